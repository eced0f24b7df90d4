/*
 * Returns the fragment's arguments bundle, throwing IllegalStateException with the fragment's
 * description instead of returning null.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import android.os.Bundle

import androidx.fragment.app.Fragment

internal fun Fragment.requireNavArguments(): Bundle {
    return this.arguments ?: throw IllegalStateException("Fragment $this has null arguments")
}
