/*
 * Drives an auth screen whose texts and close-button visibility follow LiveData from
 * AuthScreenViewModel, and sends button taps into Google sign-in or on to the all-predictions
 * screen. Observers, listeners and the view model's work are started in onStart and undone in
 * onStop. View-bound setup (context, images, back callback) happens in onViewCreated and is undone
 * in onDestroyView. Sign-in outcomes arrive through onAuthResult from BaseAuthFragment and end in
 * an error message, a failure call or viewModel.platformSignIn.
 */
package com.pelrorex.insider.ui.authScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import app.webview.setOnSafeClickListener
import app.binding.FragmentAuthScreenBinding
import app.util2.loadImage
import app.navigation.directions.Directions

import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R

import androidx.navigation.fragment.NavHostFragment

class AuthScreenFragment : BaseAuthFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so later accesses go through safe
     * calls.
     */
    private var binding: FragmentAuthScreenBinding? = null

    /**
     * First touched in onViewCreated through attachContext, because onCreateView never reads it.
     */
    private val viewModel: AuthScreenViewModel by lazy {
        AuthScreenViewModel.getInstance(this)
    }

    /**
     * Observers are kept as fields so the same instances added in onStart can be removed in onStop.
     */
    private val progressVisibilityObserver = Observer<Boolean?> {
        applyProgressVisibility(it)
    }
    private val errorObserver = Observer<String?> {
        applyError(it)
    }
    private val subtitleObserver = Observer<String?> {
        applySubtitle(it)
    }
    private val hintObserver = Observer<String?> {
        applyHint(it)
    }
    private val captionObserver = Observer<String?> {
        applyCaption(it)
    }
    /**
     * One instance for the fragment's lifetime; it is enabled from construction, so back presses
     * are swallowed while it is registered.
     */
    private val backCallback = AuthBackCallback()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAuthScreenBinding.inflate(inflater, container, false)
        // The !! cannot fail because binding was assigned on the previous line.
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Paired with cancelJob in onStop, so the view model's work runs only while the fragment
        // is started.
        viewModel.startObserving()
        // The same observer instances are removed in onStop, so each start-stop cycle adds and
        // removes exactly these five.
        viewModel.authFailure.observe(viewLifecycleOwner, progressVisibilityObserver)
        viewModel.title.observe(viewLifecycleOwner, errorObserver)
        viewModel.subtitle.observe(viewLifecycleOwner, subtitleObserver)
        viewModel.message.observe(viewLifecycleOwner, hintObserver)
        viewModel.hint.observe(viewLifecycleOwner, captionObserver)
        binding?.closeButton?.setOnSafeClickListener {
            closeAuth()
        }
        binding?.authButton?.setOnSafeClickListener {
            // With a token already present, sign-in is skipped and the user goes straight on.
            if (viewModel.isTokenPresent()) navigateToAllPredictions()
            else startSignIn()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        viewModel.attachContext(context)
        binding?.iconImage?.let { it.loadImage(R.drawable.si_gradient) }
        binding?.bottomImage?.let { it.loadImage(R.drawable.image_si_3_bottom) }
        binding?.topImage?.let { it.loadImage(R.drawable.image_si_3_top) }
        // Tied to viewLifecycleOwner and also removed explicitly in onDestroyView.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    override fun onStop() {
        super.onStop()
        viewModel.cancelJob()
        viewModel.authFailure.removeObserver(progressVisibilityObserver)
        viewModel.title.removeObserver(errorObserver)
        viewModel.subtitle.removeObserver(subtitleObserver)
        viewModel.message.removeObserver(hintObserver)
        viewModel.hint.removeObserver(captionObserver)
        // Click listeners are cleared here and set again in onStart.
        binding?.closeButton?.setOnClickListener(null)
        binding?.authButton?.setOnClickListener(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backCallback.remove()
        binding = null
    }

    /**
     * Example: onAuthResult("failure") matches failureMessage and calls onFailureAuth2. Any other
     * non-null string is passed to platformSignIn as the token.
     */
    override fun onAuthResult(token: String?) {
        when (token) {
            null -> MyApp.emitMessage("google authorization error")
            failureMessage -> viewModel.onFailureAuth2()
            else -> viewModel.platformSignIn(token, requireContext())
        }
    }

    private fun closeAuth() {
        // The session is cleared before leaving, so closing does not keep a half-finished sign-in.
        viewModel.clearSession()
        navigateToAllPredictions()
    }

    private fun applyCaption(text: String?) {
        binding?.authButton?.text = text
    }

    private fun applyHint(text: String?) {
        binding?.checkSpamText?.text = text
    }

    private fun applySubtitle(text: String?) {
        binding?.subTitleText?.text = text
    }

    private fun applyError(text: String?) {
        binding?.titleText?.text = text
        // INVISIBLE rather than GONE keeps the title's layout space when there is no text.
        binding?.titleText?.visibility = if (text != null) View.VISIBLE else View.INVISIBLE
    }

    private fun navigateToAllPredictions() {
        val navController = NavHostFragment.findNavController(this)
        // The graph's start destination becomes allPredictionsFragment before navigating, so this
        // screen is no longer its start.
        navController.graph.setStartDestination(R.id.allPredictionsFragment)
        val action = Directions.allPredictions()
        navController.navigate(action)
    }

    private fun applyProgressVisibility(visible: Boolean?) {
        // Only true shows the close button; false and null both hide it.
        binding?.closeButton?.visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
    }
}
