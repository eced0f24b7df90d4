/*
 * Returns the fragment's arguments bundle on demand, throwing IllegalStateException when the
 * fragment has none.
 */
package com.pelrorex.insider.ui.viewpage

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class ArgumentsProvider(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        val value = fragment.getArguments()

        return if (value == null) throw IllegalStateException("Fragment " + fragment + " has null arguments") else
            value
    }
}
