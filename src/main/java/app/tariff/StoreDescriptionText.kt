/*
 * Turns the store description resource into a fully clickable text. Tapping it starts the intent
 * that UrlRouter builds for the app's own package. Each StoreDescriptionText reuses its single
 * LinkSpan for every text it builds.
 */
package app.tariff

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.data.TextSource
import app.usecase.UrlRouter
import bonuses.BonusBadSubs
import com.pelrorex.insider.R
import org.koin.java.KoinJavaComponent

class StoreDescriptionText() {
    private val resources: TextSource
        get() = KoinJavaComponent.get(TextSource::class.java)

    private val linkSpan = LinkSpan()
    class LinkSpan() : ClickableSpan() {
        override fun onClick(textView: View) {
            // The click does nothing unless BonusBadSubs().isAvailable(false) returns true.
            if (!BonusBadSubs().isAvailable(false)) return
            val packageName = textView.context.packageName
            val intent = UrlRouter().buildStoreIntent(packageName, null)
            textView.context.startActivity(intent)
        }

        // Keeps the default link styling but draws the text in white.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = -1
        }
    }

    private fun applyLinkSpan(s: String): CharSequence {
        val text = s
        val builder = SpannableStringBuilder(s)
        // The span covers the whole text. EXCLUSIVE_EXCLUSIVE means characters later inserted at
        // either end are not covered.
        builder.setSpan(linkSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return SpannableString.valueOf(builder)
    }

    fun buildStoreDescription(): CharSequence {
        return applyLinkSpan(resources.textFor(R.string.lk_store_desc))
    }
}
