/*
 * Builds a short support message and hands it to both an error reporter and a mail sender.
 * sendFromIntent reads optional Intent extras and calls sendReport. sendReport assembles the
 * title, an app-info block and optional error-code and subject tags. It then passes the domain,
 * content and subject to SupportReporter and returns the result of MailSender.send.
 */
package app.diagnostics

import android.content.Context
import android.content.Intent
import android.os.Build
import app.data.TextSource
import app.support2.SupportReporter
import app.usecase.MailSender
import com.pelrorex.insider.BuildConfig
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import org.koin.java.KoinJavaComponent
import java.lang.ref.WeakReference

class SupportSender {

    private val strings: TextSource
        get() = KoinJavaComponent.get(TextSource::class.java)

    private val chooserTitle: String
        get() = strings.textFor(R.string.supportTitleChooser)

    private val supportTitle: String
        get() = strings.textFor(R.string.supportTitle)

    fun sendFromIntent(context: Context?, intent: Intent) {
        val domain = if (intent.hasExtra("http")) intent.getStringExtra("http") else null
        val subject = if (intent.hasExtra("state")) intent.getStringExtra("state") else null
        val content = if (intent.hasExtra("eMessage")) intent.getStringExtra("eMessage") else null
        // errorCode is passed as null, so this path never adds an ":E" tag.
        sendReport(context = WeakReference(context), destination = null, errorCode = null, domain = domain, content = content, subject = subject)
    }

    fun sendReport(
        context: WeakReference<Context>?,
        destination: String?,
        errorCode: Int? = -1,
        domain: String? = null,
        content: String? = null,
        subject: String? = null,
    ): Boolean {
        // Only a null reference returns false here. A WeakReference whose context has been cleared
        // still passes.
        val validContext = context ?: return false

        val builder = StringBuilder()
        builder.append(supportTitle)
        builder.append(buildAppInfo())
        // Null and the default -1 both mean no code. For example, errorCode 42 with subject "sync"
        // appends ":E42:Async".
        if (errorCode != null && errorCode != -1) {
            builder.append(":E$errorCode")
        }
        if (subject != null) builder.append(":A$subject")

        val message = builder.toString()
        SupportReporter().reportError(url = domain, error = content, process = subject)
        return MailSender().send(validContext, chooserTitle, message, destination)
    }

    private fun buildAppInfo(): String {
        // Produces text such as " [country:osRelease:versionName:google]".
        return " [${MyApp.getCountryOrDefault()}:${Build.VERSION.RELEASE}:${BuildConfig.VERSION_NAME}:google]"
    }
}
