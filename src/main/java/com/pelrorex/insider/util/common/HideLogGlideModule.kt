/*
 * Glide app module that sets Glide's log threshold when the builder is configured, cutting Glide's
 * log output.
 */
package com.pelrorex.insider.util.common

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule

class HideLogGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Only errors are logged (android.util.Log.ERROR)
        builder.setLogLevel(6)
    }
}
