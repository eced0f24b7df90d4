/*
 * Adapts a one-argument function into a LiveData Observer, handing each changed value to that
 * function.
 */
package com.pelrorex.insider.ui.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: Function1<Any, Unit>
) : Observer<Any>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(it: Any) {
        function.invoke(it)
    }

    /**
     * Another observer is equal when it is also a FunctionAdapter wrapping an equal function, so
     * the same lambda wrapped twice matches, and hashCode follows the function to agree.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other is Observer<*> && other is FunctionAdapter -> {
                function == other.getFunctionDelegate()
            }
            else -> false
        }
    }

    override fun hashCode(): Int = function.hashCode()
}
