/*
 * Kotlin Random backed by the calling thread's ThreadLocalRandom, fetched on every call so each
 * thread uses its own generator.
 */
package random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override val impl: java.util.Random
        get() = ThreadLocalRandom.current()
}
