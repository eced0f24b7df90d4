package c

import android.content.Context
import android.content.Intent

public abstract class a_2<I, O> {
    // Result that is available without starting the intent; null means the intent has to be started
    public open fun b(context: Context, input: I): a_3<O>? {
        return null
    }

    /**
     * Builds the intent to launch when b returned null.
     */
    public abstract fun a(context: Context, input: I): Intent

    /**
     * Turns the launched activity's result code and data into the output.
     */
    public abstract fun c(resultCode: Int, intent: Intent?): O

    public class a_3<T>(private val a: T) {
        public fun a(): T = a
    }

}
