/*
 * Runs the settings screen, binding its switches, language row, profile row, support row and
 * clear-data row to a SettingViewModel. onCreateView inflates the binding, onViewCreated fills in
 * switch states, labels and section visibility, onStart attaches listeners and the profile
 * observer, and onStop detaches them again. Clicks go through onClick to navigation, dialogs or
 * the option menu, and switch changes go through onCheckedChanged to the view model. The logout
 * dialog returns the user's choice through a CompletableDeferred supplied by the view model. The
 * binding is nullable shared state, so every view access goes through safe calls.
 */
package com.pelrorex.insider.ui.settings

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.SettingsActivityBinding
import app.data.DataRepository
import app.navigation.directions.Directions
import app.usecase.MobileServicesUseCase
import app.util.LocaleHelper
import app.util.ViewUtils
import app.webview.setOnSafeClickListener
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.authScreen.BaseAuthFragment
import com.pelrorex.insider.ui.dialogs.MenuOptionEnum
import com.pelrorex.insider.ui.settings.viewModels.SettingViewModel
import com.pelrorex.insider.ui.views.SwitchButton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import menu.MenuHost
import menu.MenuOptions

/**
 * The fragment is itself the click and switch listener, so one instance is registered on several
 * views and the handlers tell the source apart by comparing it with the binding's views.
 */
class SettingFragment : BaseAuthFragment(), View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep views after
     * they are destroyed; code running after that sees null and does nothing.
     */
    private var binding: SettingsActivityBinding? = null

    // ViewModel
    private val viewModel: SettingViewModel by lazy {
        // Obtained on first access, which is the first time any lifecycle callback or handler
        // below touches it.
        SettingViewModel.obtain(this@SettingFragment)
    }

    /**
     * Not synchronized; in this class it is first read from a click handler on the main thread,
     * when requireActivity can succeed because the fragment is attached.
     */
    private val menuHelper: MenuHost by lazy(LazyThreadSafetyMode.NONE) {
        MenuHost(requireActivity())
    }


    /**
     * Kept in a field so onStop can remove the same instance that onStart registered; a new lambda
     * would not match and would stay registered.
     */
    private val logoutResultObserver = Observer<DataRepository.UserProfile2> { userData ->
        onUserDataChanged(userData)
    }

    /**
     * Registered during field initialization, before the fragment is created, as the result API
     * requires; the empty callback ignores whether the user grants or denies.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * Does nothing below API 33, and otherwise prompts only when notifications are off; it runs on
     * every onViewCreated, so the check repeats each time the view is rebuilt.
     */
    private fun requestNotificationPermission(context: Context) {
        // Check if on Android 13+ and if notification preferences are enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            if (!areNotificationsEnabled) {
                // Notifications are not enabled, request permission from the user.
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Evaluated only from onViewCreated, so the two sections do not update when the profile
     * observer reports a login or logout.
     */
    private fun updateSectionVisibility() {
        val isLoggedIn = viewModel.isLoggedIn()
        binding?.memoryClearDataFrame?.isVisible = isLoggedIn

        val hasPendingItems = viewModel.hasPendingItems()
        binding?.frameAlternativePayment?.isVisible = hasPendingItems
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // also stores the binding before the root view is returned, so later callbacks can reach
        // the views.
        return SettingsActivityBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the view's lifecycle scope, so it is cancelled if the view is destroyed before
        // the view model calls finish.
        viewLifecycleOwner.lifecycleScope.launch {
            val isAuthorized = viewModel.isAuthorized()
            binding?.cloudPaymentPrioritySwitch?.setChecked(isAuthorized)

            val isNewForecastPushEnabled = viewModel.isNewForecastPushEnabled()
            val isPmsAvailable = MobileServicesUseCase().isPmsAvailable(requireContext())
            val isLivePushEnabled = viewModel.isLivePushEnabled()

            binding?.pushNewPredictionSwitch?.setChecked(isNewForecastPushEnabled)
            // The live switch is shown on only when both the stored preference and mobile services
            // agree; enabled=true with services missing gives an unchecked switch.
            binding?.liveStateBtnSwitch?.setChecked(isLivePushEnabled && isPmsAvailable)
        }

        // Any language other than Russian, not only English, selects the English label resource.
        val currentLang = if (MyApp.languageOrDefault == LocaleHelper.getRussianLocale().language) {
            R.string.ru_lang
        } else {
            R.string.en_lang
        }

        // The same label resource is rendered twice: in the app's current language and in English,
        // so a Russian user sees both forms.
        binding?.currentLang?.setText(getLocalizedLanguageName(currentLang, MyApp.languageOrDefault))
        binding?.currentLangEn?.setText(getLocalizedLanguageName(currentLang, LocaleHelper.getEnglishLocale().language))
        // The version number is a literal here, not read from the package.
        binding?.versionText?.text = "${view.resources.getString(R.string.txt_version)} 1.2.16.72 "
        ViewUtils.loadImageRes(
            R.drawable.color_primary_gradient,
            binding?.profileAvatarBackground
        )

        val context = view.context
        requestNotificationPermission(context)
        updateSectionVisibility()
    }

    /**
     * Resolves the resource for the given language code instead of the context's current
     * configuration.
     */
    private fun getLocalizedLanguageName(res: Int, languageCode: String): String {
        return LocaleHelper.getStringForLocale(requireContext(), res, languageCode)
    }

    override fun onStart() {
        super.onStart()
        // Every listener attached here is cleared in onStop; adding a new row or switch needs both
        // halves.
        binding?.cloudPaymentPrioritySwitch?.setOnCheckedChangeListener(this)
        binding?.pushNewPredictionSwitch?.setOnCheckedChangeListener(this)
        binding?.liveStateBtnSwitch?.setOnCheckedChangeListener(this)
        binding?.supportSendMailFrame?.setOnClickListener(this)
        binding?.langLinear?.setOnClickListener(this)
        binding?.profileFrame?.setOnClickListener(this)
        binding?.clearRepoAppFrame?.setOnClickListener(this)

        // The view model starts observing before the LiveData is subscribed; onStop undoes the two
        // in reverse order.
        viewModel.startObserving()
        viewModel.getProfileState().observe(viewLifecycleOwner, logoutResultObserver)
    }

    override fun onStop() {
        super.onStop()
        binding?.cloudPaymentPrioritySwitch?.setOnCheckedChangeListener(null)
        binding?.pushNewPredictionSwitch?.setOnCheckedChangeListener(null)
        binding?.liveStateBtnSwitch?.setOnCheckedChangeListener(null)
        binding?.supportSendMailFrame?.setOnClickListener(null)
        binding?.langLinear?.setOnClickListener(null)
        binding?.profileFrame?.setOnClickListener(null)
        binding?.clearRepoAppFrame?.setOnClickListener(null)

        viewModel.getProfileState().removeObserver(logoutResultObserver)
        viewModel.cancelProfileObserver()
    }

    /**
     * Views are matched by equality with the binding's views; when the binding is null no branch
     * matches and the click is ignored.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v) {
            binding?.supportSendMailFrame -> {
                openSupport()
            }

            binding?.clearRepoAppFrame ->{
                showMenuOptions()
            }

            binding?.langLinear -> {
                showLanguageDialog()
            }

            binding?.profileFrame -> {
                val isLoggedIn = viewModel.getHasEmail()
                // A null result falls to the else branch, and the tap does nothing.
                when (isLoggedIn) {
                    true -> {
                        performLogout()
                    }
                    false -> {
                        startSignIn()
                    }
                    else -> {
                        // skip
                    }
                }
            }

        }
    }

    /**
     * syncSettings runs before isSupportAvailable is read. navigate throws
     * IllegalArgumentException when the action is unknown from the current destination; both
     * catches only print the trace, so a failed navigation leaves the user on this screen.
     */
    private fun openSupport() {
        try {
            viewModel.syncSettings()
            val action = if (viewModel.isSupportAvailable()) {
                Directions.supportChat()
            } else {
                Directions.supportMail()
            }
            findNavController().navigate(action)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Both callbacks are handed to the view model, which decides whether to show the confirmation
     * dialog or attempt a silent sign-in.
     */
    private fun performLogout() {
        viewModel.logoutClick(
            ::initLogoutDialog, ::trySilentSignIn
        )
    }

    override fun onAuthResult(authResult: String?) {
        // The failure sentinel is no token: it is reported like a missing one.
        viewModel.platformSignIn(authResult.takeIf { it != failureMessage })
    }

    private fun onUserDataChanged(userData: DataRepository.UserProfile2) {
        bindUserData(userData.email, userData.name, userData.surname, userData.avatar)
    }

    /** Bind user data to UI. */
    private fun bindUserData(email: String?, name: String?, surname: String?, avatar: String?) {
        // The avatar is loaded before the email check, so the signed-out branch still loads
        // whatever avatar value arrives, including null.
        ViewUtils.loadImage(avatar, binding?.userAvatar)
        if (email == null) {
            binding?.userDataText?.setText(R.string.sign_in)
            binding?.userEmailText?.setText(R.string.with_store)
        } else {
            binding?.userEmailText?.text = email
            // Both parts give "Ann Lee"; one part alone, such as name "Ann" with a null surname,
            // gives "Ann"; both null give an empty string.
            binding?.userDataText?.text = if (name != null && surname != null) {
                "$name $surname"
            } else {
                name ?: surname ?: ""
            }
        }
    }

    /**
     * The menu offers a single DELETE entry.
     */
    private fun showMenuOptions() {
        val options = mutableListOf<MenuOptionEnum>()
        options.add(MenuOptionEnum.DELETE)
        launchMenuOption(menuHelper, MenuOptions(options))
    }

    /**
     * The parameter named viewModel hides the field, which is why the field is reached through
     * this@SettingFragment. The coroutine uses the fragment's lifecycle scope, not the view's.
     */
    private fun launchMenuOption(
        viewModel: MenuHost?,
        menuOptions: MenuOptions,
    ) = lifecycleScope.launch {
        try {
            (viewModel ?: return@launch).awaitOption(menuOptions)?.let { selectedOption ->
                if (selectedOption.selected == MenuOptionEnum.DELETE) {
                    this@SettingFragment.viewModel.signInWithActivity(requireActivity())
                }
            }
        } catch (e: UninitializedPropertyAccessException) {

        }
    }

    /**
     * A null button returns at once; for the other switches the new state goes straight to the
     * view model without any rollback.
     */
    override fun onCheckedChanged(button: SwitchButton?, isChecked: Boolean) {
        when (button) {
            null -> return
            binding?.liveStateBtnSwitch -> {
                // This scope is not tied to the fragment's lifecycle, so the check can finish
                // after the view is gone.
                CoroutineScope(Dispatchers.Main).launch {
                    val isPmsAvailable = MobileServicesUseCase().isPmsAvailable(button.context)
                    if (!isPmsAvailable) {
                        // Without mobile services the switch is turned back off before the view
                        // model is asked.
                        button.setChecked(false, false)
                        return@launch
                    }
                    val pushStatus = viewModel.getPushStatus(isChecked)
                    // A false push status from the view model also puts the switch back off.
                    if (!pushStatus) {
                        button.setChecked(false, false)
                    }
                }
            }
            binding?.pushNewPredictionSwitch -> {
                viewModel.onChangePushChecked(isChecked)
            }
            binding?.cloudPaymentPrioritySwitch -> {
                viewModel.setPushChecked(isChecked)
            }
        }
    }

    /** Show logout dialog. */
    private fun initLogoutDialog(logoutResult: CompletableDeferred<SettingViewModel.LogoutDialogResult>) = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
        .setTitle(resources.getString(R.string.logout_from_account))
        .setMessage(resources.getString(R.string.logout_ask))
        .setNegativeButton(
            resources.getString(R.string.cancel)
        ) { di, _ ->
            onLogoutNegativeClick(logoutResult, di)
        }
        .setPositiveButton(
            resources.getString(R.string.yes),
        ) { di, _ ->
            onLogoutPositiveClick(logoutResult, di)
        }
        .setOnCancelListener { di ->
            onLogoutDialogCancelled(logoutResult, di)
        }
        .create()
        .show()

    /**
     * Back press or a touch outside reports CANCEL, the same result as the negative button.
     * CompletableDeferred keeps only its first value, so the waiting caller gets exactly one
     * answer.
     */
    private fun onLogoutDialogCancelled(logoutResult: CompletableDeferred<SettingViewModel.LogoutDialogResult>, di: DialogInterface) {
        logoutResult.complete(SettingViewModel.LogoutDialogResult.CANCEL)
    }

    private fun onLogoutPositiveClick(
        logoutResult: CompletableDeferred<SettingViewModel.LogoutDialogResult>,
        dialogInterface: DialogInterface,
    ) {
        // The dialog is dismissed before the result is completed, so it is already closing when
        // the waiting view model resumes.
        dialogInterface.dismiss()
        logoutResult.complete(SettingViewModel.LogoutDialogResult.TRUE)
    }

    private fun onLogoutNegativeClick(
        logoutResult: CompletableDeferred<SettingViewModel.LogoutDialogResult>,
        dialogInterface: DialogInterface,
    ) {
        dialogInterface.dismiss()
        logoutResult.complete(SettingViewModel.LogoutDialogResult.CANCEL)
    }

    private fun showLanguageDialog() {
        val dialog = Dialog(requireActivity())
        // The title is removed before setContentView so the custom layout fills the whole dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.change_lang_dialog)
        dialog.findViewById<AppCompatRadioButton>(R.id.rb_ru)?.text = getLocalizedLanguageName(R.string.ru_lang, LocaleHelper.getRussianLocale().language)
        dialog.findViewById<AppCompatRadioButton>(R.id.rb_en)?.text = getLocalizedLanguageName(R.string.en_lang, LocaleHelper.getEnglishLocale().language)

        val language = MyApp.languageOrDefault
        // A language that is neither English nor Russian leaves both buttons unchecked.
        when (language) {
            LocaleHelper.getEnglishLocale().language -> {
                dialog.findViewById<RadioGroup>(R.id.rg_language)?.check(R.id.rb_en)
            }
            LocaleHelper.getRussianLocale().language -> {
                dialog.findViewById<RadioGroup>(R.id.rg_language)?.check(R.id.rb_ru)
            }
        }

        dialog.show()

        // The listener is attached after the initial check; attaching it first would make check()
        // fire onLanguageSelected and change the locale as soon as the dialog opened.
        dialog.findViewById<RadioGroup>(R.id.rg_language)?.setOnCheckedChangeListener { group, checkedId ->
            onLanguageSelected(dialog, group, checkedId)
        }

        // The close icon only dismisses the dialog, and the locale stays as it was.
        dialog.findViewById<ImageView>(R.id.close_dialog)?.setOnSafeClickListener {
            dialog.dismiss()
        }
    }

    private fun onLanguageSelected(
        dialog: Dialog,
        group: RadioGroup,
        checkedId: Int,
    ) {
        // Only the two radio ids act; each passes its locale and the possibly null activity to the
        // view model, then closes the dialog.
        when (checkedId) {
            R.id.rb_en -> {
                val myLocale = LocaleHelper.getEnglishLocale()
                viewModel.changeLocale(myLocale, activity)
                dialog.dismiss()
            }
            R.id.rb_ru -> {
                val myLocale = LocaleHelper.getRussianLocale()
                viewModel.changeLocale(myLocale, activity)
                dialog.dismiss()
            }
        }
    }
}
