/*
 * Handler subclass whose constructors both require an explicit Looper, with an optional
 * Handler.Callback passed through.
 */
package binder;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }

    public LooperHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
