package binder;

import android.os.Build;

/**
 * The flag is 0 below API 31, so OR-ing it into flags changes nothing there.
 */
public final class ApiLevelConstants {
    // PendingIntent.FLAG_MUTABLE on Android 12 and newer
    public static final int mutableFlag = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
