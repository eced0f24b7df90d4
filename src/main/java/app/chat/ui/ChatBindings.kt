/*
 * Data-binding adapters that render a SupportData chat message. JSON content becomes tappable
 * question buttons in a FlexboxLayout. Other adapters set tap and long-press handlers, an upload
 * percentage, a read-state icon and an HH:mm time. User actions go to the QuestionListener given
 * in the layout. Each question button keeps its payload in its view tag, which the private click
 * handlers read back.
 */
package app.chat.ui

import android.animation.AnimatorInflater
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import app.support3.SupportData
import app.util2.dpToPxInt
import app.util2.getDrawable
import app.util2.loadImage
import app.util2.setRegularFont
import app.webview.setOnSafeClickListener
import com.google.android.flexbox.FlexboxLayout
import com.pelrorex.insider.R
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.json.JSONArray
import org.json.JSONObject

object ChatBindings {


    /**
     * Builds one button per JSONObject in the array and skips any other entries, then adds a final
     * Another_question button whose tap calls childClickQuestion with its default 0.
     */
    @BindingAdapter(value = ["SetData", "SetIcon"], requireAll = false)
    @JvmStatic
    fun bindQuestions(
        view: FlexboxLayout,
        support: SupportData?,
        listener: QuestionListener?
    ) {
        if (support == null) return
        // These returns happen before removeAllViews, so a non-JSON or content-less message leaves
        // earlier buttons in place.
        if (support.mime != "application/json") return
        if (support.content == null) return
        view.removeAllViews()
        // JSONException is thrown if content is not an array, or if an object lacks id or
        // question, or lacks answer when id is 500 or more.
        val array = JSONArray(support.content!!)
        for (i in 0 until array.length()) {
            val o = array.get(i)
            if (o is JSONObject) {
                val id = o.getInt("id")
                val question = o.getString("question")
                // From id 500 on the answer text itself is kept as the tag
                if (id >= 500) {
                    // Example: id 600 with answer "Open settings" gets that text as its tag, and a
                    // tap sends it to onQuestionClicked.
                    val questionId =
                        createQuestionView(view, question, o.getString("answer"))
                    questionId?.setOnClickListener { onQuestionClick(listener, it) }
                } else {
                    // Below 500 the tag is the id as text: id 7 gives "7", and a tap calls
                    // childClickQuestion(7).
                    val answer = createQuestionView(view, question, id.toString())
                    answer?.setOnClickListener { onAnswerClick(listener, it) }
                }
            }
        }
        val other = createQuestionView(
            view, view.resources.getString(R.string.Another_question),
            "other_question"
        )
        other?.setOnClickListener { onOtherQuestionClick(listener, it) }
    }


    /**
     * Adds a white 14sp button labelled s and tagged s1, with 5dp margins. It returns null and
     * adds nothing if either string is null.
     */
    private fun createQuestionView(
        layout: FlexboxLayout,
        s: String?,
        s1: String?
    ): TextView? {
        if (s1 == null) return null
        if (s == null) return null
        val view = TextView(layout.context)
        view.layoutParams = FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val layoutParams = view.layoutParams
        val textLayoutParams = if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams
        } else null
        textLayoutParams?.setMargins(
            5.dpToPxInt(),
            5.dpToPxInt(),
            5.dpToPxInt(),
            5.dpToPxInt()
        )
        view.setPadding(5.dpToPxInt(), 3.dpToPxInt(), 5.dpToPxInt(), 3.dpToPxInt())
        view.gravity = Gravity.CENTER
        view.background = layout.context.getDrawable(R.drawable.blue_btn)
        view.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(layout.context, R.animator.button_animator)
        view.text = s
        view.setTextColor(Color.WHITE)
        view.tag = s1
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        view.setRegularFont()
        layout.addView(view)
        return view
    }

    private fun onQuestionClick(listener: QuestionListener?, view: View) {
        listener?.onQuestionClicked(view.tag as? String)

    }

    /**
     * A non-String tag gives 0, and a non-numeric String tag makes toInt throw.
     */
    private fun onAnswerClick(listener: QuestionListener?, view: View) {
        listener?.childClickQuestion((view.tag as? String)?.toInt() ?: 0)
    }

    private fun onOtherQuestionClick(listener: QuestionListener?, view: View) {
        listener?.childClickQuestion()
    }

    /**
     * Returning true from the long-press listener consumes the press, so no click follows it.
     */
    @BindingAdapter("SetData", "SetDataLongClick")
    @JvmStatic
    fun bindLongClick(
        view: LinearLayout,
        support: SupportData?,
        listener: QuestionListener?
    ) {
        if (support == null) return
        view.setOnLongClickListener { onLinearLongClick(listener,support,it) }

    }

    private fun onLinearLongClick(listener: QuestionListener?,support: SupportData,it: View): Boolean {
        listener?.onMessageLongClicked(support)
        return true
    }


    /**
     * Only image views are handled. The view is visible only when the message, its content and its
     * mime are all non-null.
     */
    @BindingAdapter("SetFileData", "SetFIleDataLongClick")
    @JvmStatic
    fun bindItemView(
        view: View,
        support: SupportData?,
        listener: QuestionListener?
    ) {
        if (view !is ImageView && view !is AppCompatImageView) return
        view.visibility = if (support != null && support.content != null && support.mime != null) View.VISIBLE else View.GONE
        if (support == null) return
        // A tap passes content and mime to the listener, and a long press reports the whole
        // message.
        view.setOnSafeClickListener {
            listener?.onMessageClicked(support.content, support.mime)
        }
        view.setOnLongClickListener {
            listener?.onMessageLongClicked(support)
            true
        }

    }


    @BindingAdapter("SetPercent")
    @JvmStatic
    fun bindPercent(view: TextView, support: SupportData?) {
        // Text appears only while stateRead is 0 or less and progressPercent is non-zero; for
        // example, 42 gives "  42 %". All other cases clear the text.
        if (support == null)
            view.text = ""
        else if (support.stateRead > 0) {
            view.text = ""
        } else if (support.progressPercent == 0) {
            view.text = ""
        } else {
            view.text = "  ${support.progressPercent} %"
        }
    }


    @BindingAdapter("SetStatus")
    @JvmStatic
    fun bindStatusIcon(view: ImageView, support: SupportData?) {
        if (support == null) return
        // Icon for the message's read state
        when (support.stateRead) {
            -1 -> view.loadImage(R.drawable.ic_cross)
            // Values other than -1, 0 and 3, such as 1, fall to ic_send. For 0, the code passes 0
            // to loadImage instead of a drawable.
            3 -> view.loadImage(R.drawable.ic_read)
            0 -> view.loadImage(0)
            else -> view.loadImage(R.drawable.ic_send)
        }
    }

    @BindingAdapter("SetTime")
    @JvmStatic
    fun bindTime(view: TextView, support: SupportData?) {
        if (support == null) {
            view.text = ""
            return
        }
        // dateUpdate is read as epoch seconds in the device zone and shown without its date; for
        // example, 3600 shows 01:00 in UTC.
        val timeId = LocalDateTime.ofInstant(
            Instant.ofEpochSecond(support.dateUpdate.toLong()),
            ZoneId.systemDefault()
        ).format(DateTimeFormatter.ofPattern("HH:mm"));
        view.text = timeId

    }

}
