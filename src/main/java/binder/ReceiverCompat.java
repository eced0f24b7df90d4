/*
 * Registers a broadcast receiver and passes the exported flag only when
 * PlatformVersion.isAtLeastT() reports true.
 */
package binder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import com.google.android.gms.common.util.PlatformVersion;

public final class ReceiverCompat extends androidx.core.content.ContextCompat {
    @Deprecated
    @ResultIgnorabilityUnspecified
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // When PlatformVersion.isAtLeastT() is false, the two-argument overload is used and no export flag is passed.
        if (!PlatformVersion.isAtLeastT()) {
            // In both branches the method returns what registerReceiver returns: the first
            // matching sticky Intent, or null when none matches.
            return context.registerReceiver(broadcastReceiver, intentFilter);
        }
        // 2 is Context.RECEIVER_EXPORTED
        return context.registerReceiver(broadcastReceiver, intentFilter, true != PlatformVersion.isAtLeastT() ? 0 : 2);
    }
}
