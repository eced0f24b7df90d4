/*
 * Reads the news id from a navigation Bundle and falls back to 0 when the key is absent.
 */
package com.pelrorex.insider.ui.news.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Argument of the news reading screen (Directions.ActionGlobalShowNewsFragment, key "newsId").
 */
data class ShowNewsFragmentArgs(val newsId: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShowNewsFragmentArgs {
            // Sets the Bundle's class loader to this class's before any value is read.
            bundle.classLoader = ShowNewsFragmentArgs::class.java.classLoader
            return ShowNewsFragmentArgs(if (bundle.containsKey("newsId")) bundle.getInt("newsId") else 0)
        }
    }
}
