package alert

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.pelrorex.insider.R
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Error dialog for a bundle from ErrorHandler.createErrorBundle ("Tittle", "Text"). show
 * returns true with the bundle when the user asks for support, false when the dialog is closed.
 */
class ErrorAlert(private val activity: Activity) {

    private val builder = AlertDialog.Builder(activity)

    fun bind(bundle: Bundle) {
        builder.setTitle(bundle.getString("Tittle"))
        builder.setMessage(bundle.getString("Text"))
    }

    suspend fun show(bundle: Bundle): Pair<Boolean, Bundle?>? = suspendCancellableCoroutine { cont ->
        var result = false
        val dialog = builder
            .setPositiveButton(android.R.string.ok) { _, _ -> result = false }
            .setNeutralButton(R.string.supportTitle) { _, _ -> result = true }
            .setOnDismissListener { if (cont.isActive) cont.resume(Pair(result, bundle)) }
            .create()
        cont.invokeOnCancellation { dialog.dismiss() }
        if (activity.isFinishing) cont.resume(null) else dialog.show()
    }
}
