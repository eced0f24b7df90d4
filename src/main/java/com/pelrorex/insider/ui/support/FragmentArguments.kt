package com.pelrorex.insider.ui.support

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Getting fragment arguments, throwing exception if they are missing. */
class FragmentArguments(private val fragment: Fragment) : Function0<Bundle> {
    /**
     * Call only once arguments are set; otherwise this throws instead of returning an empty
     * Bundle.
     */
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
