/*
 * Runs the support chat screen: it lists messages from SupportUseCase, lets the user type text and
 * attach one picked document or image, and offers per-message actions through a long-click menu.
 * Messages are loaded once on each resume, then kept current by a flow that is collected from
 * onStart until onStop. The pending attachment is shared through MainViewModel as a link (the
 * cached copy's URI), a mime type stored with setSupportMessageText, and an attach state; the
 * icons and the send path both read that state. AtomicBoolean flags make sending, resending and
 * the purchase export ignore a second tap while one is still running.
 */
package com.pelrorex.insider.ui.support

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.method.ScrollingMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Scroller
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.pelrorex.insider.BuildConfig
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.domain.usecase.support.SupportUseCase
import com.pelrorex.insider.ui.activities.MainViewModel
import app.usecase.MailSender
import app.usecase.UrlRouter
import app.diagnostics.SupportSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.ui.QuestionListener
import app.chat.ui.SupportAdapter
import nc.ChatAdapter
import nc.ChatAdapterImpl
import app.util.PayPlay
import app.util.ViewUtils
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import app.util2.formatMillis
import app.support3.SupportData
import menu.MenuHost
import menu.MenuOptions
import com.pelrorex.insider.ui.dialogs.MenuOptionEnum
import app.navigation.directions.Directions
import java.io.BufferedWriter
import java.io.FileWriter
import app.betting.BettingViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements QuestionListener for the adapter's callbacks and View.OnClickListener for the send
 * button and the attach icon.
 */
class SupportChat : Fragment(R.layout.fragment_support_chat), QuestionListener, View.OnClickListener {
    private var navController: NavController? = null
    private var requestManager: RequestManager? = null
    private var messageAdapter: SupportAdapter? = null
    private var chatAdapter: ChatAdapter? = null
    /**
     * Created per fragment instance and internal rather than private, so it is visible to other
     * code in the module.
     */
    internal val supportUseCase : SupportUseCase = SupportUseCase()
    /**
     * Resolved on first use, because requireActivity() throws while the fragment is not attached.
     */
    internal val mainViewModel: MainViewModel by lazy {
        MainViewModel.getViewModelFrom(requireActivity())
    }
    /**
     * NONE means no locking, so this must only be read from one thread; here that is the main
     * thread.
     */
    private val mediaHelper : MenuHost by lazy(LazyThreadSafetyMode.NONE) {
        MenuHost(requireActivity())
    }
    private var inputMethodManager : InputMethodManager? = null
    private val supportSender: SupportSender by lazy {
        SupportSender()
    }
    private val emailSender: MailSender by lazy {
        MailSender()
    }
    /**
     * Holds the message whose save is waiting for the storage permission result;
     * downloadAttachment sets it and onPermissionResult reads it.
     */
    private var pendingMessage: SupportData? = null
    internal val adapter: SupportAdapter? get() = messageAdapter
    /**
     * Set to true by deleteMessage just before DeleteFunc is launched.
     */
    internal val inProgressFlag = AtomicBoolean(false)
    /**
     * A getter rather than a stored value, so every read builds a new object and its TIME entry
     * reflects the moment of the read.
     */
    internal val infoJson: JSONObject get() = buildDeviceInfo()

    internal fun copyPickedFile(uri: Uri, mimeType: String?, context: Context): String =
        copyUriToTempFile(uri, mimeType, context)

    /**
     * Both null and false hide the panel, and GONE takes no space in the layout.
     */
    private fun applyInputPanelVisibility(shouldShow: Boolean?) {
        setInputPanelVisibility(
            if (shouldShow == true) View.VISIBLE else View.GONE
        )
    }

    /**
     * Copies the picked content into the cache and returns the copy as a file URI, or the original
     * URI string when the temp file cannot be created or the copy throws. The suffix comes from
     * the mime type with its prefix replaced, so "image/png" gives ".png"; a null mime type gives
     * a null suffix, which File.createTempFile turns into ".tmp".
     */
    private fun copyUriToTempFile(uri: Uri, mimeType: String?,context: Context): String {
        val tempFile = try {
            val name = createFileNameTimestamp()
            val ext = mimeType?.replace("image/", ".")?.replace("application/", ".")
            File.createTempFile(name, ext, context.cacheDir)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }

        if (tempFile == null) return uri.toString()

        try {
            // Without a readable stream the empty temp file is still returned
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: Exception) {
            return uri.toString()
        }

        // toFileUri is an extension declared inside SupportData, so with(SupportData) is needed to
        // bring it into scope.
        return with(SupportData) { tempFile.absolutePath.toFileUri() }
    }

    private fun openFilePicker() {
        val intent = Intent().apply {
            type = "*/*"
            val types = mutableListOf<String>().apply {
                addAll(SupportData.documentMimeTypes)
                addAll(SupportData.imageMimeTypes)
            }
            putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
            action = Intent.ACTION_GET_CONTENT
        }
        filePickerLauncher.launch(Intent.createChooser(intent, "Select File"))
    }

    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(), permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true for an empty array, since all() of nothing is true.
     */
    private fun hasAllPermissions(permissions: Array<String>): Boolean {
        return permissions.all { hasPermission(it) }
    }

    /**
     * Does nothing unless the DownloadManager service exists and the message has both a mime type
     * and an attachment URL. The saved name is the timestamp, two spaces, then the mime type with
     * its prefix replaced. For example, "application/pdf" ends the name with "  .pdf".
     */
    private fun enqueueDownload(message: SupportData){
        val downloadManager =
            context?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: return
        val type = message.mime

        if(!type.isNullOrEmpty() && !message.content.isNullOrEmpty()){
            val uri = Uri.parse(message.content)
            val request = DownloadManager.Request(uri).apply {
                // Both mobile and Wi-Fi are allowed, so the download does not wait for one network
                // type.
                setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                setTitle(getString(R.string.app_name))
                setDescription("${getString(R.string.technical_support)} ${message.mime}")
                setMimeType(message.mime)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                // The file goes to the public Downloads folder; below Android 10 this is why
                // downloadAttachment asks for write permission first.
                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    "${createFileNameTimestamp()}  ${message.mime?.replace("image/",".")?.replace("application/",".")}"
                )
            }
            downloadManager.enqueue(request)
            // Emitted as soon as the request is queued, before the download has run; the path
            // shown is that of the remote URL.
            MyApp.emitMessage("Download successfully to ${uri?.path}")
        }
    }

    /**
     * A missing clipboard service does nothing and emits no message; any exception from the
     * clipboard is reported as "Error copy".
     */
    private fun copyMessage(message: SupportData) {
        try {
            val clipboardManager =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("MsgSupport", message.text))
                MyApp.emitMessage("Copy")
            }
        } catch (e: Exception) {
            MyApp.emitMessage("Error copy")
        }
    }

    /**
     * Despite its name, this guards resendMessage: a second resend while one is running is
     * ignored, and the finally block clears the flag even when resend throws.
     */
    private val isDownloading = AtomicBoolean(false)
    private fun resendMessage(message: SupportData)  {
        if (isDownloading.get()) return

        isDownloading.set(true)
        // MainScope is not tied to the fragment, so a started resend keeps running after the view
        // is destroyed.
        MainScope().launch {
            try {
               supportUseCase.resend(message.id)
            } catch (e: java.lang.Exception) {
                if (BuildConfig.DEBUG) e.printStackTrace()
            } finally {
                isDownloading.set(false)
            }
        }
    }

    /**
     * route returns true when it handled the link; otherwise the message is passed to
     * shareMessage.
     */
    private fun openMessageLink(message: SupportData) {
        if(UrlRouter().route(message.content,WeakReference(requireContext()))){return}
        shareMessage(message)
    }

    /**
     * Below Android 10, writing to the public Downloads folder needs WRITE_EXTERNAL_STORAGE, so
     * the message is saved in pendingMessage and the download waits for onPermissionResult.
     */
    private fun downloadAttachment(message: SupportData) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // Android 9 и ниже
            val permissionsToRequest = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (hasAllPermissions(permissionsToRequest)) {
                enqueueDownload(message)
            } else {
                permissionLauncher.launch(permissionsToRequest)
                pendingMessage = message
            }
        } else { // Android 10+
            enqueueDownload(message)
        }
    }

    private var isSendingPurchases = AtomicBoolean(false)
    /**
     * Collects purchase history and active purchases, converts them to JSON off the main thread,
     * writes that JSON to a cache file, creates a record for it and hands the file to the view
     * model as an "application/json" attachment. Each failed step emits its own message and stops;
     * the finally block clears isSendingPurchases on every path, including early returns.
     */
    private fun funcSendInfoPurchases() {
        if (isSendingPurchases.get()) return
        isSendingPurchases.set(true)
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val rpCmd = KoinJavaComponent.get<PayPlay>(PayPlay::class.java)
                val history = rpCmd.purchaseHistory()
                val active = rpCmd.purchaseActive()
                // Only both lists being null stops here; one null list is still passed to the JSON
                // builder.
                if (history == null && active == null) {
                    MyApp.emitMessage("Error empty list")
                    return@launch
                }

                val jsonMapList = withContext(Dispatchers.IO) {
                    // The builder is called like a function; a null result stops the export.
                    PurchasesJsonBuilder(history, active, this@SupportChat)()
                } ?: run {
                    MyApp.emitMessage("Data conversion error")
                    return@launch
                }

                val cacheDir = requireContext().cacheDir
                if (cacheDir.isDirectory == false) {
                    MyApp.emitMessage("Error getting cache folder")
                    return@launch
                }

                val timestamp = createFileNameTimestamp()
                // createTempFile puts random digits between the timestamp prefix and the
                // "historyPurchase.json" suffix, so repeated exports do not overwrite each other.
                val file = saveJsonFile(cacheDir, jsonMapList, timestamp, "historyPurchase.json")

                if (file == null || !file.exists() || !file.isFile) {
                    MyApp.emitMessage("Data file error")
                    return@launch
                }

                val messageId = supportUseCase.createRecord(file)
                // Ids below 1 are treated as a failed record, so nothing is sent.
                if (messageId < 1L) {
                    MyApp.emitMessage("Error creating record before submitting")
                    return@launch
                }
                // The Long id is narrowed to Int; the text is null and the file path takes the
                // link slot.
                mainViewModel.sendMsgSupport(messageId.toInt(), null, file.absolutePath, "application/json")
            } catch (e: Exception) {
                MyApp.emitMessage("Action error")
                return@launch
            } finally {
                isSendingPurchases.set(false)
            }
        }
    }


    private fun forwardMessage(message: SupportData) {
        mainViewModel.sendSupportMessageFrom(message)
    }

    private fun shareMessage(message: SupportData) {
        // Hands the mime type and content to the mail sender; a false result is shown as "Error".
        if(!emailSender.sendFromIntent(WeakReference(requireContext()),message.mime,message.content)){
            MyApp.emitMessage("Error")
        }
    }

    /**
     * A null message is ignored; otherwise the options menu is built and awaited in a coroutine.
     */
    override fun onMessageLongClicked(message: SupportData?) {
        if (message == null) return
        dispatchMessage(mediaHelper,message)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The manager is fetched only once and reused by send and the touch handler.
        if(inputMethodManager == null){
            inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        }
        // Set on the activity window, so it affects the whole activity: the keyboard starts hidden
        // and the window resizes when it opens.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears items that other fragments added before the support menu is inflated;
        // setHasOptionsMenu in onViewCreated makes this callback run.
        menu.clear()
        inflater.inflate(R.menu.option_menu_support, menu)
    }

    /**
     * Detaches listeners and the adapter so the RecyclerView and refresh layout stop referring to
     * this fragment; both adapters are rebuilt in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainViewModel.getLoadingState().removeObserver(loadingObserver)
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.apply {
            setOnRefreshListener(null)
            isRefreshing = false
        }
        view?.findViewById<RecyclerView>(R.id.rvSupport)?.apply {
            clearOnScrollListeners()
            adapter = null
        }
        messageAdapter = null
        chatAdapter = null
    }

    /**
     * The parameter holds a topic key, not a Context. "Academy" is checked before the ArticleIndex
     * lookups, and empty or unknown keys fall back to the FAQ screen. Navigation exceptions are
     * caught and printed, so a failed navigation leaves the user on this screen.
     */
    override fun onQuestionClicked(context: String?) {
        try {
            when{
                context.isNullOrEmpty() -> {
                    findNavController().navigate(Directions.faq())
                }
                context == "Academy" -> {
                    findNavController().navigate(Directions.academy())
                }
                BettingViewModel.ArticleIndex.isMenuKey(context) -> {
                    val action = Directions.faqContent().apply {
                        setDestination(context)
                    }
                    findNavController().navigate(action)
                }

                BettingViewModel.ArticleIndex.isLearningTopic(context) -> {
                    val action = Directions.academyContent().apply {
                        setDestination(context)
                    }
                    findNavController().navigate(action)
                }
                else -> {
                    findNavController().navigate(Directions.faq())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A panel answer (its question id) or "Another question" (0).
     */
    override fun childClickQuestion(i: Int) {
        // Exceptions from ChildClickQuestion are swallowed and printed only in debug builds.
        lifecycleScope.launch(Dispatchers.Main){
            try {
                ChildClickQuestion(i, this@SupportChat)()
            }catch (e: java.lang.Exception){
                if (BuildConfig.DEBUG) e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the first 100 messages each time the screen resumes; pull to refresh is turned
        // back on after onPause disabled it.
        loadContentRoom()
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isEnabled = true
    }

    /**
     * Every registration here has a matching removal in onStop, so repeated start and stop cycles
     * do not stack listeners or collectors. The adapter and views already exist because
     * onViewCreated runs before onStart.
     */
    override fun onStart() {
        super.onStart()
        observerRoom()
        mainViewModel.getAttachState().observe(viewLifecycleOwner, attachStateObserver)
        view?.findViewById<Button>(R.id.supportOkButton)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.ic_assets)?.setOnClickListener(this)
        messageAdapter?.registerAdapterDataObserver(scrollListener)
        // The non-forced request; refreshMessages passes true.
        mainViewModel.getSupportMessage()
        // Observed with the fragment itself as owner, so the observer is removed explicitly in
        // onStop.
        mainViewModel.getSupportVisible().observe(this, inputPanelObserver)
    }

    override fun onStop() {
        super.onStop()
        mainViewModel.getSupportVisible().removeObserver(inputPanelObserver)
        mainViewModel.getAttachState().removeObserver(attachStateObserver)
        view?.findViewById<Button>(R.id.supportOkButton)?.setOnClickListener(null)
        view?.findViewById<ImageView>(R.id.ic_assets)?.setOnClickListener(null)
        messageAdapter?.unregisterAdapterDataObserver(scrollListener)
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * Only inserts starting at position 0 scroll the list; inserts elsewhere leave the scroll
     * position unchanged.
     */
    private val scrollListener = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart==0) {
               smoothToLive()
            }
        }
    }

    /**
     * Waits 500 ms before scrolling to position 0; if the view is gone by then, the safe calls
     * skip the scroll.
     */
    fun smoothToLive(){
        MainScope().launch {
            delay(500)
            view?.findViewById<RecyclerView>(R.id.rvSupport)?.smoothScrollToPosition(0)
        }
    }

    /**
     * Only image mime types are added to chatAdapter. Missing values and other types are
     * ignored.
     */
    override fun onMessageClicked(attachFileToMessage: String?, attachFileToMessageType: String?) {
        if(attachFileToMessage == null || attachFileToMessageType == null) return
        if(!SupportData.getMimeTypes().contains(attachFileToMessageType)) return
        chatAdapter?.addItems(listOf(attachFileToMessage))
        // Scrolls to position 0 so that the item just added is shown.
        chatAdapter?.scrollTo(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        val args: SupportChatArgs by navArgs()
        val id = args.errorCode
        // An errorCode argument of -1 means there is no code and is stored as null, which both
        // buildDeviceInfo and the sendMail report read.
        errorCode = if(id == -1) null else id

        view.findViewById<EditText>(R.id.supportInputField)?.apply {
            // The Scroller and ScrollingMovementMethod let a long multi-line input scroll inside
            // the field.
            setScroller(Scroller(view.context))
            movementMethod = ScrollingMovementMethod()
        }
        // Created here before onStart registers scrollListener on it.
        messageAdapter = SupportAdapter(mutableListOf<Any>(),this)
        view.findViewById<RecyclerView?>(R.id.rvSupport)?.apply {
            adapter = messageAdapter
            // Touching the list while the input has focus hides the keyboard, and that touch is
            // consumed.
            setOnTouchListener { v, _ ->
                hideKeyboardOnTouch(view, v)
            }
        }
        if (requestManager == null) {
            // Bound to this fragment, so Glide loads follow its lifecycle.
            requestManager = Glide.with(this)
        }
        chatAdapter = ChatAdapterImpl(view.context)
        setHasOptionsMenu(true)

        view.findViewById<ImageView?>(R.id.ic_assets_ok)?.let {
            requestManager?.load(R.drawable.ok_one)?.into(it)
        }
        view.findViewById<ImageView?>(R.id.ic_assets_wait)?.let {
            requestManager?.load(R.drawable.ic_hourglass_empty)?.into(it)
        }
        // Bound to the view lifecycle; onDestroyView also removes it explicitly.
        mainViewModel.getLoadingState().observe(viewLifecycleOwner,loadingObserver)

        view.findViewById<SwipeRefreshLayout?>(R.id.swipe_refresh)?.setOnRefreshListener { refreshMessages() }

        lifecycleScope.launch {
            // ProgressObserver starts each time the view is resumed and is cancelled when it
            // pauses.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                ProgressObserver(this@SupportChat)(this)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.purchaseInfo -> {
                funcSendInfoPurchases()
                true
            }
            R.id.sendMail -> {
                // Sends the report with a null message and the current errorCode, which is null
                // when none was passed.
                supportSender.sendReport(
                    WeakReference(requireContext()),null,
                    errorCode
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun refreshMessages(){
        // The forced reload; the loading state it drives reaches the refresh spinner through
        // loadingObserver.
        mainViewModel.getSupportMessage(true)
    }

    override fun onPause() {
        super.onPause()
        // Disabled while paused so that a refresh cannot start; onResume enables it again.
        view?.findViewById<SwipeRefreshLayout?>(R.id.swipe_refresh)?.isEnabled = false
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when(v.id){
            R.id.supportOkButton ->{
               // isSending stays true until send's finally block runs, so taps during a send are
               // ignored.
               if(isSending.get()) return
                isSending.set(true)
                send()
            }

            R.id.ic_assets ->{
                // With no link or mime type, the icon opens the picker; with both set, it removes
                // the attachment instead, unless a copy is still running.
                if(mainViewModel.getSupportLink() == null || mainViewModel.getSupportMessageText() == null){
                    openFilePicker()
                }else{
                    if(mainViewModel.getAttachState().value == SupportUseCase.StateAttachIc.WaitCopy) return
                    mainViewModel.getAttachState().value = SupportUseCase.StateAttachIc.Default
                    mainViewModel.setSupportMessageText(null)
                    mainViewModel.setSupportLink(null)
                }
            }
        }
    }

    private val loadingObserver = androidx.lifecycle.Observer<Boolean> { status ->
        updateRefreshState(status)
    }

    private val inputPanelObserver = Observer<Boolean> { shouldShow ->
        applyInputPanelVisibility(shouldShow)
    }

    private val attachStateObserver = androidx.lifecycle.Observer<SupportUseCase.StateAttachIc> {
        updateAttachmentIcons(it)
    }

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the fragment is started.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ::onPermissionResult
    )

    /**
     * Any denial clears pendingMessage; if all are granted, the pending message is downloaded. An
     * empty result map has no false value, so it counts as all granted.
     */
    private fun onPermissionResult(results: Map<String, Boolean>) {
        if (!results.values.contains(false)) pendingMessage?.let {
            enqueueDownload(
                it
            )
        } else pendingMessage = null
    }

    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onFilePicked
    )

    /**
     * Documents and images are copied to the cache (fileAttachJob / imageAttachJob). Any other
     * type clears the attachment state.
     */
    private fun onFilePicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                val mimeType = ViewUtils.getMimeType(uri, requireContext().contentResolver)
                when {
                    SupportData.documentMimeTypes.contains(mimeType) -> {
                        lifecycleScope.launch {
                            // A null mime type ends the coroutine without attaching anything.
                            fileAttachJob(mimeType ?: return@launch, uri)
                        }
                    }
                    SupportData.imageMimeTypes.contains(mimeType) -> {
                        lifecycleScope.launch {
                            imageAttachJob(mimeType ?: return@launch, uri)
                        }
                    }
                    else -> {
                        mainViewModel.getAttachState().value = SupportUseCase.StateAttachIc.Default
                        mainViewModel.setSupportMessageText(null)
                        mainViewModel.setSupportLink(null)
                    }
                }
            }
        }
    }

    private fun updateRefreshState(show: Boolean) {
        // Skips updates that arrive after the fragment is detached.
        if (!isAdded) return
        view?.findViewById<SwipeRefreshLayout?>(R.id.swipe_refresh)?.isRefreshing = show
    }

    /**
     * Maps the attach state onto three views: the clip icon shows the file or image icon after an
     * attachment is added, the OK mark shows only in those two states, and the hourglass shows
     * only while copying. Any other state shows the plain clip.
     */
    private fun updateAttachmentIcons(state: SupportUseCase.StateAttachIc) {
        view?.findViewById<ImageView>(R.id.ic_assets)?.let { icon ->
            requestManager?.load(
                when (state) {
                    SupportUseCase.StateAttachIc.AddedFile -> R.drawable.ic_file
                    SupportUseCase.StateAttachIc.AddedImage -> R.drawable.ic_image
                    else -> R.drawable.ic_clip
                }
            )?.into(icon)
        }
        view?.findViewById<ImageView>(R.id.ic_assets_ok)?.visibility = when (state) {
            SupportUseCase.StateAttachIc.AddedFile,
            SupportUseCase.StateAttachIc.AddedImage -> View.VISIBLE
            else -> View.GONE
        }
        view?.findViewById<ImageView>(R.id.ic_assets_wait)?.visibility =
            if (state == SupportUseCase.StateAttachIc.WaitCopy) View.VISIBLE else View.GONE
    }

    /**
     * Holds the Job behind the current message flow collection, so that onStop and observerRoom
     * can cancel it.
     */
    private var loadJob: Job? = null
    /**
     * Replaced in onViewCreated by the navigation argument, or by null when the argument is -1.
     */
    private var errorCode: Int? = -1

    /**
     * One-time load of 100 messages from offset 0; a null result empties the list.
     */
    private fun loadContentRoom() {
        lifecycleScope.launch(Dispatchers.Main) {
            val messages = supportUseCase
                .loadMessages(100, 0)

            messageAdapter?.refreshAdapter(
                messages?.toMutableList() ?: mutableListOf()
            )

        }
    }

    /**
     * Cancels any earlier collector before starting a new one, so repeated onStart calls never run
     * two collectors. The collector runs in a new scope whose Job is stored in loadJob as the
     * scope is built. flowOn(Main) runs the upstream, including refreshAdapter, on the main
     * thread. distinctUntilChanged skips a list equal to the previous one, and an error is logged
     * in debug builds and ends the collection.
     */
    private fun observerRoom() {
        lifecycleScope.launch(Dispatchers.Main) {
            loadJob?.cancel()
            loadJob = null
            supportUseCase
                .observe(100, 0)
                .distinctUntilChanged()
                .onEach { output ->
                    messageAdapter?.refreshAdapter(output)
                }
                .flowOn(Dispatchers.Main)
                .catch { error ->
                    if (BuildConfig.DEBUG) error.printStackTrace()
                }
                .launchIn(CoroutineScope(Dispatchers.IO + Job().also {
                    loadJob = it
                }))
        }
    }

    private val isSending = AtomicBoolean(false)
    /**
     * Returns the launched Job. It hides the keyboard, trims the text, and sends unless there is
     * neither text nor an attachment state other than Default. The network call runs on IO. A
     * result of -2 drops the attachment and shows the maximum-file-size message. A positive id
     * hands the message to the view model and clears the input and the attachment. Any other
     * result leaves the input as it is, and isSending is cleared on every path.
     */
    private fun send()  = MainScope().launch{
        try {
          val input : EditText? = view?.findViewById<EditText>(R.id.supportInputField)
            input?.let { field ->
                field.clearFocus()
                inputMethodManager?.hideSoftInputFromWindow(
                    field.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
            // Only spaces and newlines are trimmed from the ends, and blank text becomes null; for
            // example, "  hi\n" becomes "hi" and "\n \n" becomes null.
            val message =  input?.text?.toString()?.trim(' ', '\n')?.trim(' ', '\n')?.ifEmpty { null }
            if(message.isNullOrEmpty() && mainViewModel.getAttachState().value == SupportUseCase.StateAttachIc.Default) return@launch
            val serverId = withContext(Dispatchers.IO){
                sendMessageJob(message)
            }

            if(serverId == -2L){
                mainViewModel.getAttachState().value = SupportUseCase.StateAttachIc.Default
                mainViewModel.setSupportMessageText(null)
                mainViewModel.setSupportLink(null)
                MyApp.emitCode(R.string.the_maximum_file_size_is_five_mb, true)
            }
            if(serverId > 0L){
                mainViewModel.sendMsgSupport(
                    serverId.toInt(),
                    message,
                    mainViewModel.getSupportLink(),
                    mainViewModel.getSupportMessageText()
                )
                // The field is looked up again because the view may have changed while the send
                // was suspended.
                val input : EditText? = view?.findViewById<EditText>(R.id.supportInputField)
                input?.text?.clear()
                mainViewModel.getAttachState().value = SupportUseCase.StateAttachIc.Default
                mainViewModel.setSupportMessageText(null)
                mainViewModel.setSupportLink(null)
            }
        }catch (e: Exception){
           e.printStackTrace()
           return@launch
        }finally {
            isSending.set(false)
        }
    }

    /**
     * Builds a new formatter on each call, using the default locale and underscores between the
     * fields.
     */
    private fun createFileNameTimestamp(): String {
        val sdf = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * Collects build, app version, error code, device id and current time into one object and
     * nests it under a single fixed key.
     */
    private fun buildDeviceInfo(): JSONObject {
        val infoJson = JSONObject()
            .put("HARDWARE", Build.HARDWARE)
            .put("PRODUCT", Build.PRODUCT)
            .put("MODEL", Build.MODEL)
            .put("DISPLAY", Build.DISPLAY)
            .put("ANDROID", Build.VERSION.RELEASE)
            .put("VERSION_NAME", BuildConfig.VERSION_NAME)
            .put("VERSION_CODE", BuildConfig.VERSION_CODE)
            .put("ERROR_CODE", errorCode)
            .put("DEV_ID", MyApp.uuid)
            .put(
                "TIME",
                Instant.now().toEpochMilli().formatMillis("yyyy-MM-dd HH:mm")
            )

        return JSONObject().put("72", infoJson)
    }

    private suspend fun saveJsonFile(
        directory: File,
        jsonString: String,
        timestamp: String,
        extraString: String,
    ): File? = withContext(Dispatchers.IO) {
        // Only delegates to stringToFile, with the timestamp as prefix and the extra string as
        // suffix.
        stringToFile(timestamp, extraString, directory, jsonString)
    }

    private fun setInputPanelVisibility(visibility: Int) {
        val inputPanel = view?.findViewById<View>(R.id.input_panel)
        inputPanel?.visibility = visibility
    }

    private fun dispatchMessage(helper: MenuHost, message: Any?) =
        lifecycleScope.launch{
            menuOptionJob(message,helper)
    }

    /**
     * Returns true only when it actually closed the keyboard, so only that touch is consumed;
     * other touches reach the list as usual.
     */
    private fun hideKeyboardOnTouch(
        rootView: View,
        v: View
    ): Boolean {
        val input = rootView.findViewById<EditText?>(R.id.supportInputField)

        if (input?.isFocused == true) {
            input.clearFocus()
            inputMethodManager?.hideSoftInputFromWindow(
                v.windowToken,
                0
            )
            return true
        }
        return false
    }

    private fun deleteMessage(support: SupportData) {
        inProgressFlag.set(true)
        // Runs DeleteFunc in lifecycleScope, with the fragment passed in so that it can reach the
        // shared state.
        lifecycleScope.launch { DeleteFunc(support, this@SupportChat)() }
    }

    /**
     * Shows WaitCopy while the copy runs on IO, then stores the copy's URI as the link and the
     * mime type as the message text before marking an image as added. The state is set on the main
     * thread because the caller launches this in lifecycleScope.
     */
    suspend fun imageAttachJob(label: String, uri: Uri) {
        mainViewModel.getAttachState().value = SupportUseCase.StateAttachIc.WaitCopy
        mainViewModel.setSupportLink(withContext(Dispatchers.IO) { copyPickedFile(uri, label, this@SupportChat.requireContext()) })
        mainViewModel.setSupportMessageText(label)
        mainViewModel.getAttachState().value = SupportUseCase.StateAttachIc.AddedImage
    }

    /**
     * Same steps as imageAttachJob, except that it ends in AddedFile.
     */
    suspend fun fileAttachJob(label: String, uri: Uri) {
        mainViewModel.getAttachState().value = SupportUseCase.StateAttachIc.WaitCopy
        mainViewModel.setSupportLink(withContext(Dispatchers.IO) { copyPickedFile(uri, label, this@SupportChat.requireContext()) })
        mainViewModel.setSupportMessageText(label)
        mainViewModel.getAttachState().value = SupportUseCase.StateAttachIc.AddedFile
    }

    /**
     * Runs on IO from send; any id other than -2 comes from the use case, and send treats only
     * positive ids as success.
     */
    suspend fun sendMessageJob(text: String?): Long {
        // -2 marks a message whose attachment did not pass the check
        if (!mainViewModel.isAttachmentAcceptable(mainViewModel.getSupportLink())) return -2L
        return supportUseCase.send(text, mainViewModel.getSupportMessageText(), mainViewModel.getSupportLink())
    }

    /**
     * Builds the long-click menu. A null operatorName marks the user's own message: attachment
     * actions appear only once stateRead is at least 2, and delete and retry only below 2.
     * Operator messages get copy and the attachment actions whatever their stateRead. For example,
     * an own message with text, an attachment and stateRead 1 gets COPY, DELETE and RETRY_SENDING.
     * A null selection does nothing.
     */
    suspend fun menuOptionJob(view: Any?, menu: MenuHost?) {
        try {
            val data = view as? SupportData ?: return
            val range = menu ?: return
            val options = mutableListOf<MenuOptionEnum>()
            if (data.operatorName == null){
                if (data.message != null) options.add(MenuOptionEnum.COPY)
                if (data.content != null && data.mime != null && data.stateRead >= 2) {
                    options.add(MenuOptionEnum.SHARE)
                    options.add(MenuOptionEnum.OPEN_BROWSER)
                    options.add(MenuOptionEnum.SAVE)
                }
                if (data.stateRead < 2) {
                    options.add(MenuOptionEnum.DELETE)
                    options.add(MenuOptionEnum.RETRY_SENDING)
                }
            }
            else {
                if (data.message != null) options.add(MenuOptionEnum.COPY)
                if (data.content != null && data.mime != null) {
                    options.add(MenuOptionEnum.SHARE)
                    options.add(MenuOptionEnum.OPEN_BROWSER)
                    options.add(MenuOptionEnum.SAVE)
                }
            }
            val message = MenuOptions(options)
            val selected = range.awaitOption(message)?.selected
            if(selected == MenuOptionEnum.COPY) copyMessage(data)
            if(selected == MenuOptionEnum.SHARE) shareMessage(data)
            if(selected == MenuOptionEnum.OPEN_BROWSER) openMessageLink(data)
            if(selected == MenuOptionEnum.SAVE) downloadAttachment(data)
            if(selected == MenuOptionEnum.DELETE) deleteMessage(data)
            if(selected == MenuOptionEnum.RETRY_SENDING) resendMessage(data)
        } catch (_: UninitializedPropertyAccessException) {
        }
    }

    /**
     * Writes the content to a new temp file in dir and returns it. On an IOException the partly
     * written file is deleted and null is returned. The writer is closed in finally on both paths,
     * and other exceptions reach the caller.
     */
    suspend fun stringToFile(prefix: String, suffix: String, dir: File, content: String): File? =
        withContext(Dispatchers.IO) {
            var file: File? = null
            var writer: BufferedWriter? = null
            var result: File?
            try {
                file = File.createTempFile(prefix, suffix, dir)
                writer = BufferedWriter(FileWriter(file))
                writer.write(content)
                result = file
            } catch (e: IOException) {
                e.printStackTrace()
                if (file?.exists() == true) file.delete()
                result = null
            } finally {
                writer?.close()
            }
            result
        }
}
