package com.pelrorex.insider.ui.authScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import clicks.setOnSafeClickListener
import app.binding.FragmentAuthScreenBinding
import images.loadImage
import app.navigation.directions.Directions

import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R

import q0.d_2

class AuthScreenFragment : BaseAuthFragment() {

    private var binding: FragmentAuthScreenBinding? = null

    /**
     * Created on first access, not at construction, since create needs this fragment.
     */
    private val viewModel: AuthScreenViewModel by lazy {
        AuthScreenViewModel.create(this)
    }

    /**
     * Observers are kept as fields so the same instances added in v1 can be removed in w1.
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
    private val backCallback = AuthBackCallback()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAuthScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun v1() {
        super.v1()
        viewModel.startObserving()
        viewModel.authFailure.observe(E0(), progressVisibilityObserver)
        viewModel.title.observe(E0(), errorObserver)
        viewModel.subtitle.observe(E0(), hintObserver)
        viewModel.message.observe(E0(), subtitleObserver)
        viewModel.hint.observe(E0(), captionObserver)
        binding?.closeButton?.setOnSafeClickListener {
            closeAuth()
        }
        binding?.authButton?.setOnSafeClickListener {
            // With a token present, sign-in is skipped entirely.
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
        a2().i().addCallback(E0(), backCallback)
    }

    override fun w1() {
        super.w1()
        viewModel.cancelJob()
        viewModel.authFailure.removeObserver(progressVisibilityObserver)
        viewModel.title.removeObserver(errorObserver)
        viewModel.subtitle.removeObserver(hintObserver)
        viewModel.message.removeObserver(subtitleObserver)
        viewModel.hint.removeObserver(captionObserver)
        binding?.closeButton?.setOnClickListener(null)
        binding?.authButton?.setOnClickListener(null)
    }

    override fun f1() {
        super.f1()
        backCallback.d()
        // Dropping the binding releases the view hierarchy; every later access uses ?. and so
        // becomes a no-op.
        binding = null
    }

    override fun onAuthResult(token: String?) {
        // Comparison is by string equality, so only the exact failureMessage value takes the
        // failure path; null posts an app message and any other string is used as a token.
        when (token) {
            null -> MyApp.emitMessage("google authorization error")
            failureMessage -> viewModel.onFailureAuth2()
            else -> viewModel.platformSignIn(token, Y())
        }
    }

    private fun closeAuth() {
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
        // INVISIBLE rather than GONE keeps the title's layout space, so nearby views don't shift
        // when text appears.
        binding?.titleText?.visibility = if (text != null) View.VISIBLE else View.INVISIBLE
    }

    private fun navigateToAllPredictions() {
        val navController = d_2.a(this)
        navController.E().P(R.id.allPredictionsFragment)
        val action = Directions.actionGlobalAllPredictionsFragment()
        navController.navigate(action)
    }

    private fun applyProgressVisibility(visible: Boolean?) {
        // Null counts as hidden; only true shows the button.
        binding?.closeButton?.visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
    }
}
