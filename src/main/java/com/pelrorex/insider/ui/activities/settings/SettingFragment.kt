/*
 * Settings screen that routes the support, language and logout buttons through one click handler,
 * shows the notifications switch state, the version label and a tappable policy text, and opens
 * the language and logout dialogs. onViewCreated must run before any click, because it stores the
 * NavController and registers the listeners that onClick later matches views against. A language
 * choice goes to the title object of mainViewModel. Logout either happens directly or hands
 * initLogoutDialog to requestLogout, which gets the user's answer through a CompletableDeferred
 * that the dialog completes.
 */
package com.pelrorex.insider.ui.activities.settings

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.ActivityConfig
import com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel
import com.pelrorex.insider.ui.activities.settings.viewModels.UserViewModel
import helpers.Analytics
import helpers.ViewVisibility
import extensions.ClickDebouncer
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject
import screens.BaseFragment
import screens.SettingFragmentDirections

class SettingFragment : BaseFragment(), View.OnClickListener{

    private var navController: NavController? = null
    /**
     * A single span instance is created with the fragment and reused each time onViewCreated
     * rebuilds the policy text.
     */
    private val policyLinkSpan = PolicyLinkSpan()

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept in a field so onClick can navigate later; the safe call there makes navigation a
        // no-op while this is still null.
        navController = findNavController()
        // The saved preference is applied before the listener is attached, so setting the initial
        // state does not fire the change callback.
        binding.notificationsSwitch.isChecked = mainViewModel().getPreferences().notificationsEnabled()
        binding.notificationsSwitch.setOnCheckedChangeListener(this)
        binding.supportButton.setOnClickListener(this)
        binding.languageButton.setOnClickListener(this)
        binding.logoutButton.setOnClickListener(this)

        if(MainViewModel.currentLanguage()=="ru"){
            binding.ruLabel.text = ViewVisibility.localize(requireActivity(), R.string.ru_lang,"ru")
            binding.enLabel.text = ViewVisibility.localize(requireActivity(), R.string.ru_lang,"en")
        }else{
            binding.ruLabel.text = ViewVisibility.localize(requireActivity(), R.string.en_lang,"en")
            binding.enLabel.text = ViewVisibility.localize(requireActivity(), R.string.en_lang,"en")
        }

        binding.versionText.text = "Version 1.1.4.41 "

        // Policy text with link
        val text = getString(R.string.tittle_policy)
        val ssb = SpannableStringBuilder(text)
        // The span covers the whole string, from 0 to its length, so any tap on the text opens the
        // link; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unlinked.
        ssb.setSpan(policyLinkSpan,0,text.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.policyText.text = ssb
        // A ClickableSpan gets no touch events unless the TextView uses LinkMovementMethod.
        binding.policyText.movementMethod = LinkMovementMethod.getInstance()

        ViewVisibility.loadDrawable(R.drawable.color_primary_gradient, binding.profileAvatarBackground)
    }

    override fun onClick(view: View?) {
        if(view == null) return

        // Views are matched by equality with the binding's views, and any other view falls through
        // and does nothing.
        when(view){
            binding.supportButton ->{
                try {
                    val analyticsData = JSONObject().put("referrer", "SettingScreen").toString()
                    Analytics.logEvent("SUPPORT_CLICK",analyticsData)
                    // The destination is chosen from ActivityConfig at click time: support chat if
                    // enabled, otherwise the mail screen.
                    navController?.navigate(
                        if(ActivityConfig.isSupportChatEnabled) SettingFragmentDirections.actionSettingFragmentToSupportChat()
                        else SettingFragmentDirections.actionSettingFragmentToSupportMailFragment()
                    )
                }catch (ex: IllegalArgumentException){
                    // Navigation throws IllegalArgumentException when the action is not reachable
                    // from the current destination, for example on a second quick tap after the
                    // first navigation; the error is printed and the screen stays.
                    ex.printStackTrace()
                }catch (ex: Exception){
                    ex.printStackTrace()
                }
            }
            binding.languageButton ->{
                showLanguageDialog()
            }
            binding.logoutButton ->{
                // When hasEmail or its value is null, the else branch leaves the tap without
                // effect.
                when(userViewModel().hasEmail?.get()){
                    true -> requestLogout(::initLogoutDialog)
                    false -> logoutDirectly()
                    else -> {}
                }
            }
        }
    }

    // endregion

    private fun showLanguageDialog(){
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.change_lang_dialog)
        dialog.findViewById<AppCompatRadioButton>(R.id.rb_ru)?.text = ViewVisibility.localize(requireActivity(), R.string.ru_lang,"ru")
        dialog.findViewById<AppCompatRadioButton>(R.id.rb_en)?.text =  ViewVisibility.localize(requireActivity(), R.string.en_lang,"en")
        val currLang= MainViewModel.currentLanguage()
        // The button is preselected before the listener is attached below, so this check does not
        // call setLanguage; any code other than "en" or "ru" leaves both buttons unchecked.
        if(currLang=="en") dialog.findViewById<RadioGroup>(R.id.rg_language)?.check(R.id.rb_en)
        else if(currLang=="ru") dialog.findViewById<RadioGroup>(R.id.rg_language)?.check(R.id.rb_ru)
        dialog.show()

        dialog.findViewById<RadioGroup>(R.id.rg_language)?.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.rb_ru -> {
                    dialog.dismiss()
                    // The dialog is dismissed before the language change is applied.
                    mainViewModel().getTitle().setLanguage("ru")
                }
                R.id.rb_en -> {
                    dialog.dismiss()
                    mainViewModel().getTitle().setLanguage("en")
                }
            }
        }

        dialog.findViewById<ImageView>(R.id.close_dialog)?.let {
            // The close icon is debounced, so rapid taps are handled as one dismiss.
            ClickDebouncer.debounce(it) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Completes result exactly once on each exit path: "Yes" on the negative button gives TRUE,
     * "Cancel" on the positive button gives CANCEL, and back or an outside tap triggers the cancel
     * listener, which gives CANCEL. dismiss() does not call the cancel listener, so a button press
     * does not complete the result twice, and a repeated complete() would return false anyway.
     */
    private fun initLogoutDialog(result: CompletableDeferred<UserViewModel.LogoutDialogResult>){
        AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert).apply {
            setTitle(resources.getString(R.string.logout_from_account))
            setMessage(resources.getString(R.string.logout_ask))
            setPositiveButton(resources.getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
                result.complete(UserViewModel.LogoutDialogResult.CANCEL)
            }
            setNegativeButton(resources.getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                result.complete(UserViewModel.LogoutDialogResult.TRUE)
            }
            setOnCancelListener {
                result.complete(UserViewModel.LogoutDialogResult.CANCEL)
            }
        }.create().show()
    }

    /**
     * Declared inner so it can call the enclosing fragment's startActivity.
     */
    private inner class PolicyLinkSpan : ClickableSpan(){
        override fun onClick(view: View) {
            try {
                var browserIntent = Intent(Intent.ACTION_VIEW)
                // The new-task flags are added on API 23 and below and on API 28 and above; API 24
                // to 27 launch without them.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                }
                browserIntent.data = Uri.parse(Uri.decode("http://publisher.example/"))
                startActivity(browserIntent)
            }catch (ex: Exception){
                // Catches the failure when no app can handle the intent; the error is printed and
                // the tap does nothing.
                ex.printStackTrace()
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // After super applies the default link colour and underline, the text colour is forced
            // to white and the underline stays.
            ds.color = Color.WHITE
        }
    }
}
