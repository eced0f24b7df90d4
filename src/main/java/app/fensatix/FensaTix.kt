/*
 * Records the objects whose errors were reported. When the Facebook SDK has automatic event
 * logging turned on, it also analyzes each error and saves it as crash-shield instrument data.
 * enable must be called first, and until then reportIgnored returns without doing anything. The
 * ignored objects are held in a weak set, so they can still be garbage collected.
 */
package app.fensatix

import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import java.util.Collections
import java.util.WeakHashMap
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData

object FensaTix {

    private var enabled: Boolean = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    private val ignoredObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    // Always false, so errors are never rethrown on the main thread.
    @JvmStatic
    fun isEnabled() = false

    @JvmStatic
    fun reportIgnored(error: Throwable?, toIgnore: Any): Unit {
        if (!enabled) return
        ignoredObjects.add(toIgnore)

        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(error)
            InstrumentData.Builder.build(error, InstrumentData.Type.CrashShield).save()
        }

        rethrowOnMainThread(error)
    }

    @JvmStatic
    fun isIgnored(object2Check: Any) = object2Check in ignoredObjects

    @JvmStatic
    fun rethrowOnMainThread(error: Throwable?): Unit {
        if (isEnabled()) {
            // Wraps the error in a RuntimeException thrown from a posted task, so the error would
            // surface on the main looper rather than on the reporting thread.
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    throw RuntimeException(error)
                }
            })
        }
    }
}
