package binder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import binder.h_2;

public final class ReceiverCompat extends androidx.core.content.a_2 {
    @Deprecated
    @ResultIgnorabilityUnspecified
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // When h_2.a() is false, the two-argument overload is used and no export flag is passed.
        if (!h_2.a()) {
            return context.registerReceiver(broadcastReceiver, intentFilter);
        }
        // 2 is Context.RECEIVER_EXPORTED
        return context.registerReceiver(broadcastReceiver, intentFilter, true != h_2.a() ? 0 : 2);
    }
}
