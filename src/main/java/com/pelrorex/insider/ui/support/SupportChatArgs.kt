package com.pelrorex.insider.ui.support

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the support chat and support mail screens (written by
 * Directions.ActionGlobalSupportChatFragment / ActionGlobalSupportMailFragment); -1 means no
 * error code.
 */
data class SupportChatArgs(val errorCode: Int = -1) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putInt("errorCode", errorCode) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SupportChatArgs {
            bundle.classLoader = SupportChatArgs::class.java.classLoader
            return SupportChatArgs(if (bundle.containsKey("errorCode")) bundle.getInt("errorCode") else -1)
        }
    }
}
