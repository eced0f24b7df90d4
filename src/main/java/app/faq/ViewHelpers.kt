/*
 * Defines data binding adapters that layout XML calls through the attribute name on each method.
 * Together they set images, visibility, background colors, sizes, margins, a text label and the
 * resting angle of the FAQ arrow directly on views.
 */
package app.faq

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter

object ViewHelpers {
    @BindingAdapter("android:image")
    @JvmStatic
    fun setImage(imageView: AppCompatImageView, resId: Int) {
        // A resource id of 0 leaves the current image in place rather than clearing it.
        if (resId != 0)
            imageView.setImageResource(resId)
    }

    @BindingAdapter("android:visible")
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // GONE, not INVISIBLE, so a hidden view takes up no space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @BindingAdapter("android:backgroundColor")
    @JvmStatic
    fun setBackgroundColor(view: View, color: Int) {
        view.background = ColorDrawable(color)
    }

    @BindingAdapter("android:height")
    @JvmStatic
    fun setHeight(view: View, height: Int) {
        // Setting the layoutParams object back on the view is what makes it request a new layout;
        // editing the field alone does not.
        val lp = view.layoutParams
        lp.height = height
        view.layoutParams = lp
    }
    @BindingAdapter("android:marginEnd2")
    @JvmStatic
    fun setMarginEnd2(view: AppCompatImageView, margin: Int) {
        val lp = view.layoutParams
        // Only LinearLayout parameters take the margin. Inside any other parent the value is
        // ignored, though the params are still set back on the view.
        if (lp is LinearLayout.LayoutParams) {
            lp.marginEnd = margin
        }
        view.layoutParams = lp
    }

    @BindingAdapter("android:marginStart2")
    @JvmStatic
    fun setMarginStart2(view: AppCompatImageView, margin: Int) {
        val lp = view.layoutParams
        if (lp is LinearLayout.LayoutParams) {
            lp.marginStart = margin
        }
        view.layoutParams = lp
    }

    @BindingAdapter("android:width")
    @JvmStatic
    fun setWidth(view: View, width: Int) {
        val lp = view.layoutParams
        lp.width = width
        view.layoutParams = lp
    }

    @BindingAdapter("app:badgeCount")
    @JvmStatic
    fun setTextOrHide(view: TextView, textRes: Int) {
        // No string resource (0) hides the view and clears its text.
        if (textRes <= 0) {
            view.visibility = View.GONE
            view.text = null
        } else {
            view.visibility = View.VISIBLE
            view.setText(textRes)
        }
    }

    @BindingAdapter("android:arrowExpanded")
    @JvmStatic
    fun setArrowExpanded(view: AppCompatImageView, expanded: Boolean) {
        // Closed rests at 0 and open at 180, the angles that FaqAdapter's animated turns to -360
        // and -180 look identical to.
        view.rotation = if (expanded) 180f else 0f
        view.setColorFilter(Color.parseColor("#FFFFFF"))
    }
}
