package app.usecase

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.lang.ref.WeakReference

/**
 * Hands a message to the mail or share apps through a chooser. Both calls return false when the
 * context is gone or no app can take the intent.
 */
class MailSender {

    /**
     * Mail to support: message is the subject, destination the body (may be null).
     */
    fun send(context: WeakReference<Context>, chooserTitle: String, message: String, destination: String?): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("help@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, message)
            if (destination != null) putExtra(Intent.EXTRA_TEXT, destination)
        }
        return start(context, Intent.createChooser(intent, chooserTitle))
    }

    /**
     * Shares a text (or a link) with the given mime type; a null mime is sent as text/plain.
     */
    fun sendFromIntent(context: WeakReference<Context>, mime: String?, text: String?): Boolean {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mime ?: "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        return start(context, Intent.createChooser(intent, null))
    }

    private fun start(context: WeakReference<Context>, intent: Intent): Boolean {
        val ctx = context.get() ?: return false
        return try {
            if (ctx !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}
