/*
 * Wraps a Boolean lambda that is evaluated anew on each b() call. Equality and hash code follow
 * the wrapped lambda, so two wrappers of one lambda are equal.
 */
package app.condition

import kotlin.jvm.internal.FunctionAdapter
import r0.c_2

class LazyCondition(private val block: () -> Boolean) : c_2.b_2, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = block

    override fun b() = block()

    override fun equals(other: Any?) = other is c_2.b_2 && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
