/*
 * Contract from a permission name to whether that permission is granted. b returns true at once
 * when the permission is already granted; otherwise a builds the request intent and c reads the
 * grant results.
 */
package c

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

public class c_2: a_2<String, Boolean>() {

	public override fun a(context: Context, input: String): Intent {
		return b_2.a.a(arrayOf(input))
	}

	public override fun b(context: Context, input: String): a_2.a_3<Boolean>? {
		if (androidx.core.content.a_2.a(context, input) == PackageManager.PERMISSION_GRANTED) {
			return a_2.a_3(true)
		}
		return null
	}

	public override fun c(resultCode: Int, intent: Intent?): Boolean {
		// A cancelled request or a missing intent counts as denied.
		if (intent == null || resultCode != Activity.RESULT_OK) return false
		val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
		// Granted if any entry is granted; with the one permission requested here, that is its
		// single result.
		return grantResults != null && grantResults.any { it == PackageManager.PERMISSION_GRANTED }
	}
}
