/*
 * Contract that passes the given intent through unchanged and returns the result code and data
 * wrapped in an ActivityResult without interpreting them.
 */
package c

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

public class d_2: c.a_2<Intent, ActivityResult>() {
	public override fun a(context: Context, input: Intent): Intent = input

	public override fun c(resultCode: Int, intent: Intent?): ActivityResult {
		return ActivityResult(resultCode, intent)
	}

	public companion object a_2
}
