/*
 * Data binding adapters that layouts call by attribute name to fit a view to a LiveMessage. They
 * show or hide the link row, button and image, set click handlers that capture the bound message
 * and forward taps to a LiveClickListener, and format the creation time. A null message hides or
 * blanks the view, except in the two image click adapters, which just return.
 */
package app.livelist

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import app.data.LivesSource.LiveMessage
import app.webview.setOnSafeClickListener
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object LiveBindings {
    @JvmStatic
    @BindingAdapter(value = ["linkVisibility"], requireAll = true)
    fun bindLinkVisibility(view: LinearLayout, live: LiveMessage?) {
        if (live == null) {
            view.visibility = View.GONE
        } else {
            val v = live.btnUrl
            // The row is hidden when either the URL or the button text is null or empty, so it
            // appears only when both are present.
            val isLink = v.isNullOrEmpty() || live.btnText.isNullOrEmpty()
            view.visibility = if (isLink) View.GONE else View.VISIBLE
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["onImageUrlClick", "item"], requireAll = true)
    fun bindImageClick(view: View, live: LiveMessage?, listener: LiveClickListener?) {
        if (live == null) return
        view.setOnSafeClickListener { v ->
            if (v is ImageView)
                listener?.onUrlClick(live.imageUrl)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["onImageLiveClick", "item"], requireAll = true)
    fun bindImageLiveClick(view: View, live: LiveMessage?, listener: LiveClickListener?) {
        if (live == null) return
        view.setOnSafeClickListener { v ->
            if (v is AppCompatImageView)
                listener?.onLiveClick(live)
        }
    }


    @JvmStatic
    @BindingAdapter(value = ["loadPredictionImage"], requireAll = true)
    fun bindImageVisibility(view: View, live: LiveMessage?) {
        // Views of neither image type are left untouched; for image views, a null message or a
        // null or empty imageUrl gives GONE.
        if (view !is AppCompatImageView && view !is ImageView) return
        view.visibility = if (live?.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter(value = ["onButtonClick", "item"], requireAll = true)
    fun bindButton(view: AppCompatButton, live: LiveMessage?, listener: LiveClickListener?) {
        if (live == null) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.setOnSafeClickListener {
            listener?.onButtonClick(live)
        }
        // A null btnText becomes an empty label, so text from an earlier bind does not stay on the
        // button.
        view.text = live.btnText ?: ""
    }

    @JvmStatic
    @BindingAdapter(value = ["createTime"], requireAll = true)
    fun bindCreateTime(view: TextView, live: LiveMessage?) {
        if (live == null) {
            view.text = ""
        } else {
            // createDate is read as seconds since the epoch and shown in the device time zone,
            // e.g. 3600 shows as 01:00 on a UTC device.
            val dateTime = LocalDateTime.ofInstant(
                Instant.ofEpochSecond(live.createDate.toLong()),
                ZoneId.systemDefault()
            )
            view.text = dateTime.format(DateTimeFormatter.ofPattern("HH:mm"))
        }
    }
}
