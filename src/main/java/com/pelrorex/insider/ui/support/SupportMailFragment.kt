/*
 * Sends a free-text support report through SupportSender.sendReport, passing the typed message and
 * the errorCode navigation argument, and navigates back only when sendReport returns true. Tapping
 * the header area clears focus from the input and hides the keyboard. Click and touch listeners
 * are attached in onStart and removed in onStop. While the input has focus, its touch handler
 * stops the parent from taking over scroll gestures.
 */
package com.pelrorex.insider.ui.support

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Scroller
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.pelrorex.insider.R
import java.lang.ref.WeakReference
import app.diagnostics.SupportSender

class SupportMailFragment : Fragment(R.layout.support_mail_fragment),
    View.OnClickListener {

    /**
     * The sender is created on first access through the viewModel getter.
     */
    private val viewModelHolder: Lazy<SupportSender> = lazy { SupportSender() }
    private val viewModel: SupportSender get() = viewModelHolder.value

    private var navController: NavController? = null
    /**
     * The arguments Bundle is read when args is first resolved, and this throws if the fragment
     * has no arguments.
     */
    private val argsLazy: NavArgsLazy<SupportChatArgs> =
        NavArgsLazy(SupportChatArgs::class) {
            arguments ?: throw IllegalStateException("Fragment $this has null arguments")
        }
    private val args: SupportChatArgs get() = resolveLazy(argsLazy)
    /**
     * Holds args.errorCode and stays -1 until onViewCreated sets it.
     */
    private var unreadCount: Int = -1

    private var inputMethodManager: InputMethodManager? = null

    // Keeps the parent from intercepting scroll gestures while the input field has focus
    private fun handleEditTouch(v: View, event: MotionEvent): Boolean {
        if (v.hasFocus()) {
            v.parent.requestDisallowInterceptTouchEvent(true)
            when (event.action and android.view.MotionEvent.ACTION_MASK) {
                // Lifting the finger hands interception back to the parent.
                android.view.MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // Returns false, so the EditText still handles the touch itself, including scrolling and
        // cursor placement.
        return false
    }

    private fun resolveLazy(argsLazy: NavArgsLazy<SupportChatArgs>): SupportChatArgs {
        return argsLazy.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 29 and below the window also resizes for the keyboard; on newer versions only the
        // hidden start state is set.
        val mode =
            if(Build.VERSION.SDK_INT<=29) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            else WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        requireActivity().window.setSoftInputMode(mode)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.fast_ask_tittle) {
            val input = view?.findViewById<EditText>(R.id.supportInputField)
            input?.let {
                it.clearFocus()
                inputMethodManager?.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        else if(v.id == R.id.supportOkButton) {
            val vm = viewModel
            val context = WeakReference(requireContext())
            val input = view?.findViewById<EditText>(R.id.supportInputField)
            val message = input?.text
            if (vm.sendReport(context, message.toString(), unreadCount))
                // When sendReport returns false the screen stays open with the typed text still in
                // place.
                navController?.navigateUp()
        }
    }

    override fun onStart() {
        super.onStart()
        view?.findViewById<Button>(R.id.supportOkButton)?.setOnClickListener(this)
        view?.findViewById<FrameLayout>(R.id.fast_ask_tittle)?.setOnClickListener(this)
        view?.findViewById<EditText>(R.id.supportInputField)?.setOnTouchListener { v, event ->
            handleEditTouch(v, event)
        }
    }

    override fun onStop() {
        super.onStop()
        view?.findViewById<Button>(R.id.supportOkButton)?.setOnClickListener(null)
        view?.findViewById<FrameLayout>(R.id.fast_ask_tittle)?.setOnClickListener(null)
        view?.findViewById<EditText>(R.id.supportInputField)?.setOnTouchListener(null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = findNavController()
        // Read here because the arguments are only needed once the view exists.
        unreadCount = args.errorCode
        view.findViewById<EditText>(R.id.supportInputField)?.apply {
            setScroller(Scroller(view.context))
            movementMethod = ScrollingMovementMethod()
        }
        // Fetched here, since onClick needs it to hide the keyboard.
        inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    }

}
