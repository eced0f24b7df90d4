/*
 * Glide helpers that clear or load an ImageView and swallow any exception Glide throws.
 */
package app.util2

import android.widget.ImageView
import com.bumptech.glide.Glide

fun <T : ImageView> T.clearImage() {
    try {
        Glide.with(this).run { clear(this@clearImage) }
    } catch (e: Exception) {}
}

fun <T : ImageView, P> T.loadImage(src: P, placeholder: Int? = null) {
    // Skips a 0 resource id, null or an empty string unless a placeholder is set; a string ending
    // in '/' is skipped even with one.
    if (src is Int && src == 0 && placeholder == null) return
    if (src == null && placeholder == null) return
    if (src is String) {
        if (src.isEmpty() && placeholder == null) return
        if (src.lastOrNull() == '/') return
    }
    try {
        Glide.with(this).let { glide ->
            glide.load(src).also { if (placeholder != null) it.placeholder(placeholder) }
        }.into(this)
    } catch (e: Exception) {}
}
