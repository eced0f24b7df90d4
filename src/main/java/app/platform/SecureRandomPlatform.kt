/*
 * b returns td.a_2() when the SDK level is 34 or higher or unknown, and the superclass's b()
 * otherwise.
 */
package app.platform

import kotlin.random.Random

open class SecureRandomPlatform : ld.a_2() {
    private object SdkVersion {
        /**
         * Reflection lets this run off Android; any failure, and any value of zero or below,
         * becomes null.
         */
        val SDK_INT: Int? = try {
            val versionClass = Class.forName("android.os.Build\$VERSION")
            val field = versionClass.getField("SDK_INT")
            field.get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    // Без известной версии SDK считается, что требование выполнено.
    private fun isSdkAtLeast(version: Int): Boolean = SdkVersion.SDK_INT?.let { it >= version } ?: true

    override fun b(): Random = if (isSdkAtLeast(34)) {
        td.a_2()
    } else {
        super.b()
    }
}
