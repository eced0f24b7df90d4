/*
 * Keeps a lock-guarded map from generational work ids to start/stop tokens. Tokens are created on
 * first request and reused until removed, either singly or all together for one work spec id.
 */
package androidx.work.impl

import androidx.work.impl.StartStopToken as v_2
import androidx.work.impl.model.WorkGenerationalId as m_2
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.generationalId

class w_2 {
    /**
     * Private lock object; every map access below synchronizes on it.
     */
    private val a: Any = Any()
    private val b = LinkedHashMap<m_2, v_2>()

    fun a(id: m_2): Boolean = synchronized(a) {
        b.containsKey(id)
    }

    fun b(id: m_2): v_2? = synchronized(a) {
        b.remove(id)
    }

    // Removes and returns every entry whose id belongs to the given work spec.
    fun c(workSpecId: String): List<v_2> = synchronized(a) {
        // Matches are copied first and removed in a second loop, because removing from b while
        // iterating it would throw.
        val map = LinkedHashMap<m_2, v_2>()
        for ((key, value) in b) {
            if (key.workSpecId == workSpecId) {
                map[key] = value
            }
        }
        for (key in map.keys) {
            b.remove(key)
        }
        map.values.toList()
    }

    fun d(id: m_2): v_2 = synchronized(a) {
        // getOrPut returns the stored token when present, so repeated calls for one id yield the
        // same instance.
        b.getOrPut(id) { v_2(id) }
    }

    fun e(spec: WorkSpec): v_2 =
        d(spec.generationalId())
}
