/*
 * Hosts the navigation graph behind nav_host_fragment and turns drawer taps, bottom-bar taps,
 * toolbar icons, local broadcasts and push intents into NavController navigations, many of them
 * inside try blocks that drop any failure. onCreate wires the bindings, action bar, drawer and
 * bottom navigation to the controller from getNavController. It also registers the activity as
 * destination listener, so destinationEvent reshapes bars, insets and checked tabs after every
 * move. onStart attaches LiveData observers, the broadcast receiver, a one-second Timer and three
 * coroutine jobs over app-wide flows, and onStop detaches the same set, so additions to one must
 * be mirrored in the other. ensureAuthScreen2 can make the auth screen the graph's start
 * destination, and destinationEvent then locks the drawer there.
 */
package com.pelrorex.insider.ui.activities

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import auth.AuthScreenTestUseCase
import com.google.android.material.navigation.NavigationBarView
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.domain.usecase.support.SupportUseCase
import com.pelrorex.insider.ui.strip.PredictionsViewModel
import com.pelrorex.insider.ui.views.MenuCategory
import app.webview.MainScreen
import app.util.ViewUtils
import app.binding.MainLayoutBinding
import app.binding.MenuLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.directions.Directions
import org.json.JSONException
import app.util2.getFirstInstallTime
import app.util2.getIntExtraOrDefault
import app.util2.millisToSeconds
import java.time.Instant
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The activity passes itself as click, destination, menu-item, bottom-bar and category-selection
 * listener, so each of those callbacks below is an entry point from a different view.
 */
class MainActivity : MainActivityPlatform(),
    View.OnClickListener,
    NavController.OnDestinationChangedListener,
    MainScreen,
    MenuItem.OnMenuItemClickListener,
    NavigationBarView.OnItemSelectedListener,
    MenuCategory.OnSelectItemListener {

    /**
     * Both bindings are assigned in onCreate; being lateinit, any use before that throws. The
     * header binding wraps header view 0 of the navigation drawer.
     */
    internal lateinit var binding: MainLayoutBinding
    internal lateinit var bindingNavHeaderMain: MenuLayoutBinding
    /**
     * Set by onCreateOptionsMenu and onPrepareOptionsMenu and cleared on destroy;
     * announcementCreate, RestrictAcceptAnnouncementRead and updateBonusVisibility do nothing to
     * the toolbar while it is null.
     */
    private var optionsMenu: Menu? = null
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Each job is started in onStart and cancelled and nulled in onStop, so every start begins
     * with fresh collectors.
     */
    private var toastJob: Job? = null
    private var state40XJob: Job? = null
    private var destinationJob: Job? = null

    /**
     * True for two seconds after the first back press at the root screen; a second press inside
     * that window leaves the screen.
     */
    private var exitFlag = false
    private var announcementReceiver: BroadcastReceiver? = null
    /**
     * One filter carries all three actions; the receiver built in onCreate switches on the action
     * string.
     */
    private var intentFilter = IntentFilter("OpenPrediction").apply {
        addAction("Bonus")
        addAction("Announcement")
    }
    private var globalTimer: Timer? = null

    /**
     * Resolved lazily, so the view models are first created on first use, which happens inside
     * onCreate.
     */
    private val mainViewModel: MainViewModel by lazy { MainViewModel.getViewModel(this) }
    private val predictionsViewModel: PredictionsViewModel by lazy { PredictionsViewModel.forActivity(this) }

    private var screenDensity: Float = 3.0f

    /**
     * A null value is treated as false, hiding the bonus entries.
     */
    private val onBonus = Observer<Boolean?> { updateBonusVisibility(it == true) }

    /**
     * A null list is ignored and the current categories stay; a non-empty list is copied with
     * toMutableList and an empty one becomes a new ArrayList.
     */
    private val onCategories = Observer<List<MenuCategory.Category>?> { list ->
        list ?: return@Observer
        bindingNavHeaderMain.categoryList.setCategory(
            if (list.isNotEmpty()) list.toMutableList() else ArrayList()
        )
    }

    /**
     * The pair's first value is the announcement count and the second whether it is read, as
     * announcementCreate reads them.
     */
    private val onAnnouncements = Observer<Pair<Int, Boolean>?> { counter -> announcementCreate(counter) }

    /**
     * Whether the drawer's category list is open; toggleCategoryList flips it and
     * collapseCategoryList resets it to false.
     */
    private var subCategoriesExpanded = false

    override val activity: MainActivity
        get() = this

    private fun initMainViewModel() {
        // The first install time is converted from milliseconds to seconds before being cached.
        MainViewModel.setCachedTime(getFirstInstallTime().millisToSeconds())
        if (MainViewModel.getCachedTime() < MainViewModel.getServerTime()) {
            MainViewModel.setServerTime(MainViewModel.getServerTime())
        }

        mainViewModel.initInfo()
    }

    private fun observerDestination() {
        // Any earlier collector is cancelled and a new Job is made; the collection runs in its own
        // scope built on that Job rather than in lifecycleScope, so cancelling destinationJob in
        // onStop is what stops it.
        lifecycleScope.launch(Dispatchers.IO) {
            destinationJob?.cancel()
            destinationJob = null

            destinationJob = Job()
            val scope = CoroutineScope(Dispatchers.IO + destinationJob!!)
            // Each distinct back-stack entry invalidates the options menu, which calls
            // onPrepareOptionsMenu again and rebinds the toolbar action views; errors in the flow
            // are printed and end the collection.
            getNavController().currentBackStackEntryFlow
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
                .onEach { invalidateOptionsMenu() }
                .flowOn(Dispatchers.Main)
                .catch { it.printStackTrace() }
                .launchIn(scope)
        }
    }

    private fun observerState40X() {
        // While the activity is at least resumed, each value from the code state flow re-runs
        // ensureAuthScreen2 on the UI thread, so the auth screen can appear over whatever is
        // shown.
        state40XJob = lifecycleScope.launch(Dispatchers.Default) {
            MyApp.getCodeStateFlow()
                .flowWithLifecycle(this@MainActivity.lifecycle, Lifecycle.State.RESUMED)
                .catch { it.printStackTrace() }
                .collect { runOnUiThread { ensureAuthScreen2() } }
        }
    }

    private fun observerToast() {
        // Events are collected only while resumed; each is destructured into a string resource id,
        // a long-duration flag and optional text.
        toastJob = lifecycleScope.launch(Dispatchers.Default) {
            MyApp.EventFlow
                .flowWithLifecycle(this@MainActivity.lifecycle, Lifecycle.State.RESUMED)
                .catch { it.printStackTrace() }
                .collect { (resId, isLong, text) ->
                    runOnUiThread {
                        // Non-empty text wins over the resource: text "Saved" shows "Saved"
                        // whatever the id is. Null or empty text falls back to getString(resId),
                        // and with a null resId the lambda returns before makeText, so no toast
                        // appears.
                        Toast.makeText(
                            this@MainActivity,
                            (text ?: "").ifEmpty { getString(resId ?: return@runOnUiThread) },
                            if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        }
    }

    private fun destinationEvent(navController: NavController, destination: NavDestination, bundle: Bundle?) {
        // On the auth screen the drawer is closed and locked so it cannot be swiped open; every
        // other destination unlocks it.
        if (destination.id == R.id.authScreenFragment) {
            binding.drawerLayout.closeDrawers()
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
        // Each destination starts with the app's title; the FAQ and academy content set their own.
        binding.appBarMain.toolbar.title = title

        // Payment, VIP and auth screens hide the bottom bar, make the status bar transparent and
        // on API 30 and above draw behind system bars. viewPageFragment shows the bar with a flat
        // content container, and all others show it and fit system windows again.
        when(destination.id) {
            R.id.authScreenFragment,
                    R.id.livePayFragment,
                    R.id.payFragment,
                    R.id.vipAccessFragment -> {
                ViewUtils.hideViews(binding.appBarMain.bottomBar)
                ViewUtils.setTransparentStatusBar(this)
                binding.appBarMain.contentContainer.layoutParams.height = 0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowCompat.setDecorFitsSystemWindows(window, false)
                }
            }
            R.id.viewPageFragment -> {
                ViewUtils.showViews(binding.appBarMain.bottomBar)
                binding.appBarMain.contentContainer.elevation = 0f
                ViewUtils.setupStatusBar(this)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    binding.appBarMain.contentContainer.layoutParams.height = 0
                    WindowCompat.setDecorFitsSystemWindows(window, true)
                }
            }
            else -> {
                ViewUtils.showViews(binding.appBarMain.bottomBar)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowCompat.setDecorFitsSystemWindows(window, true)

                    // On API 30 and above, where the window fits system windows, the bottom
                    // navigation keeps its side and top padding but its bottom padding is set to
                    // 0.
                    binding.appBarMain.bottomNavigation.setPadding(binding.appBarMain.bottomNavigation.paddingLeft,
                        binding.appBarMain.bottomNavigation.paddingTop,
                        binding.appBarMain.bottomNavigation.paddingRight, 0)
                }

                ViewUtils.setupStatusBar(this)
                binding.appBarMain.contentContainer.layoutParams.height = 0
            }
        }

        // Tabs appear only on the all-predictions list, and only when the sort order is
        // time-descending; onCreate applies the same rule before the first destination arrives.
        if (destination.id == R.id.allPredictionsFragment && predictionsViewModel.isSortTimeDescending()) {
            ViewUtils.showViews(binding.appBarMain.tabLayout)
        } else {
            ViewUtils.hideViews(binding.appBarMain.tabLayout)
        }

        // Keeps the checked bottom item in step when a screen was reached from the drawer or from
        // code. listSubsFragment maps to the allSubsOption item. A missing menu item throws, and
        // the throw is logged instead of crashing.
        try {
            when (destination.id) {
                R.id.allPredictionsFragment -> binding.appBarMain.bottomNavigation.menu.findItem(R.id.allPredictionsFragment).isChecked = true
                R.id.faqFragment -> binding.appBarMain.bottomNavigation.menu.findItem(R.id.faqFragment).isChecked = true
                R.id.listSubsFragment -> binding.appBarMain.bottomNavigation.menu.findItem(R.id.allSubsOption).isChecked = true
                R.id.liveFragment -> binding.appBarMain.bottomNavigation.menu.findItem(R.id.liveFragment).isChecked = true
                R.id.newsFragment -> binding.appBarMain.bottomNavigation.menu.findItem(R.id.newsFragment).isChecked = true
            }
        } catch (ex: Exception) {
            logger.logException(ex)
        }
    }

    /**
     * true delays the navigation through createTimerJob; false navigates at once.
     */
    private fun toAppEventView(isClick: Boolean) {
        if (isClick) {
            createTimerJob()
        } else navigateToViewPageEvent()
    }

    /**
     * Read and written from an IO coroutine and from the main thread, hence an AtomicBoolean.
     */
    private var clickFlag = AtomicBoolean(false)
    /**
     * Returns early when the event screen is already shown, so repeated triggers do not stack
     * copies of it.
     */
    internal fun navigateToViewPageEvent() {
        try {
            if (isDestination(getNavController(), R.id.viewPageEventFragment)) return
            getNavController().navigate(Directions.viewPageEvent())
        } catch (ex: Exception) { }
    }

    // Ignores repeated requests while a delayed navigation is pending
    private fun createTimerJob() {
        // Timeline: a request at 0 ms sets the flag, navigation runs on the main thread at about
        // 1000 ms and the flag clears at about 2000 ms, so every request in those two seconds is
        // dropped.
        if (clickFlag.get()) return

        clickFlag.set(true)
        CoroutineScope(Dispatchers.IO).launch {
            delay(1000L)
            withContext(Dispatchers.Main) {
                navigateToViewPageEvent()
            }
            delay(1000L)
            clickFlag.set(false)
        }
    }

    /**
     * Fills the VIP access directions from the bundle: id defaults to 0 and event may be null. The
     * announcement id is only set when its key is present, falling back to -1 if the stored value
     * is not an Int.
     */
    override fun openSettings(data: Bundle) {
        try {
            val navController = getNavController()
            val dr = Directions.vipAccess()
            data.apply {
                dr.setId(this.getInt("id", 0))
                dr.setEvent(this.getString("event"))

                if (containsKey("mAnnouncementId")) {
                    dr.setAnnouncementId(this.getInt("mAnnouncementId", -1))
                }
            }
            navController.navigate(dr)
        } catch (ex: Exception) { }
    }

    /**
     * Nothing happens without a signed-in user. Only positive ids are applied: postId 0 with
     * AnnouncementId 7 sets the announcement id, price and currency but leaves the post id at its
     * default.
     */
    override fun toDialogCloudPayment(name: String, postId: Int, AnnouncementId: Int, AnnouncementMicroPrice: Long, AnnouncementCurrency: String?) {
        try {
            if (mainViewModel.settings.getUser() == null) return
            val navController = getNavController()
            val dr = Directions.viewCloud(name)

            if (postId > 0) dr.setId(postId)

            if (AnnouncementId > 0) {
                dr.setAnnouncementId(AnnouncementId)
                dr.setMicroPrice(AnnouncementMicroPrice)
                dr.setCurrency(AnnouncementCurrency)
            }
            navController.navigate(dr)
        } catch(ex: Exception) { }
    }

    /**
     * Navigates to the live destination; setProgressVisible, the drawer and the bottom bar call it
     * when access is valid.
     */
    override fun finishApp() {
        try {
            getNavController().navigate(Directions.live())
        } catch (ex: Exception) { }
    }

    /**
     * SupportUseCase.isAvailable() picks the chat or the mail route, and both receive the ticket id.
     */
    override fun toSupport(id: Int) {
        try {
            val dr = if(SupportUseCase.isAvailable()) Directions.supportChat().setErrorCode(id)
            else Directions.supportMail().setErrorCode(id)
            getNavController().navigate(dr)
        } catch (ex: Exception) { }
    }

    override fun navigateDestId(id: Int, data: Bundle?) {
        // The VIP constant (-1) is treated as no destination; any other id is navigated to with
        // its bundle, and an unknown id throws and is ignored.
        if (id == VIEW) return

        try {
            getNavController().navigate(id, data)
        } catch (ex: Exception) { }
    }

    override fun onCategoryChanged(counter: Int?, alert: String?) {
        // A null counter selects kind 0; the subtitle changes only on the all-predictions screen,
        // where a null alert clears it.
        predictionsViewModel.selectKind(counter ?: 0)
        if (isDestination(getNavController(), R.id.allPredictionsFragment)) {
            binding.appBarMain.toolbar.subtitle = alert ?: ""
        }
    }

    override fun setBottomBarVisible(alwaysWarning: Boolean) {
        // Delegates to appService from the base class, inside a main-thread coroutine tied to this
        // lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            appService.getIsPurchaseSUBS(alwaysWarning)
        }
    }

    /**
     * Returns the application context, not the activity, so callers cannot use it for
     * activity-scoped UI.
     */
    override val context: Context
        get() = applicationContext

    fun updateAnnouncement(postId: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            mainViewModel.announcementEvent(postId)
        }
    }

    override fun showTab(errorCode: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            showErrorCodeMess(errorCode)
        }
    }

    override fun showUpdateFallback() {
        Toast.makeText(this, "An update has just been downloaded.", Toast.LENGTH_LONG).show()
    }

    /**
     * The arguments are not used; any pick in the category list collapses it and returns to the
     * predictions list.
     */
    override fun onSelectItemCategoryList(countMessages: Int?, versionChat: String?) {
        collapseCategoryList()
    }

    fun restartApp() {
        // Starts the splash screen in a cleared task, finishes this activity, then ends the whole
        // process with exit(0), so nothing queued after this call runs.
        val intent = Intent(this, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)

        Runtime.getRuntime().exit(0)
    }

    /**
     * Goes to the all-predictions list; collapseCategoryList and the bottom bar use it.
     */
    override fun refresh() {
        try {
            getNavController().navigate(Directions.allPredictions())
        } catch(ex: Exception) {}
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        destinationEvent(controller, destination, arguments)
    }

    /**
     * Type 1 opens a prediction, 2 premium and 3 express, each with predictionId. On the pay
     * screen type 1 is ignored: showDialog(42, 1) there does nothing, elsewhere it opens
     * prediction 42. The NO_DATA type -1 from a broadcast, or a null current destination, also
     * does nothing.
     */
    override fun showDialog(predictionId: Int, type: Int) {
        try {
            val destinationId = getNavController().currentDestination?.id
            if (destinationId != null) {
                when (destinationId) {
                    R.id.payFragment -> {
                        val dr = when (type) {
                            2 -> Directions.premium().setId(predictionId)
                            3 -> Directions.express().setId(predictionId)
                            else -> null
                        }
                        navigateIfNotNull(dr)
                    }
                    else -> {
                        val dr = when (type) {
                            1 -> Directions.prediction().setId(predictionId)
                            2 -> Directions.premium().setId(predictionId)
                            3 -> Directions.express().setId(predictionId)
                            else -> null
                        }
                        navigateIfNotNull(dr)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A null argument is the "unknown type" case from showDialog and is skipped.
     */
    private fun navigateIfNotNull(directions: NavDirections?) {
        directions ?: return
        getNavController().navigate(directions)
    }

    override fun toTheShowcase(predictionId: Int, predictionType: Int, page: Int) {
        // Only premium (2) and express (3) open the pay screen; the page number is passed through
        // setAnnouncementId.
        if (predictionType == 2 || predictionType == 3) {
            try {
                val dr = Directions.pay().setId(predictionId).setType(predictionType).setAnnouncementId(page)
                getNavController().navigate(dr)
            } catch (ex: Exception) { }
        }
    }

    /**
     * With access the user goes to the live screen, otherwise to the live payment screen; each is
     * skipped when already shown.
     */
    override fun setProgressVisible(hasAccess: Boolean) {
        val navController = getNavController()
        if (hasAccess) {
            if (isNotDestination(navController, R.id.liveFragment)) finishApp()
        } else if (isNotDestination(getNavController(), R.id.livePayFragment)) {
            navigateToLivePay()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ViewUtils.setTransparentStatusBar(this)

        // The binding must exist before setContentView and before the header binding, which wraps
        // the first header view of the drawer.
        binding = MainLayoutBinding.inflate(layoutInflater)
        bindingNavHeaderMain = MenuLayoutBinding.bind(binding.navigationView.getHeaderView(0))
        setContentView(binding.root)

        ViewUtils.setupStatusBar(this)

        screenDensity = resources.displayMetrics.density

        // The toolbar becomes the action bar before setupActionBarWithNavController, which needs a
        // support action bar to drive.
        setSupportActionBar(binding.appBarMain.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only the predictions list is top-level, so it shows the drawer icon and every other
        // screen an up arrow. The fallback returns false, so an up press with nothing to pop
        // reaches super.onSupportNavigateUp.
        appBarConfiguration = AppBarConfiguration.Builder(setOf(R.id.allPredictionsFragment))
            .setOpenableLayout(binding.drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()

        // Runs before the action bar, drawer and bottom bar are tied to the controller, so the
        // start destination may already be the auth screen when they attach.
        ensureAuthScreen2()
        setupActionBarWithNavController(getNavController(), appBarConfiguration)
        binding.navigationView.setupWithNavController(getNavController())

        // setupWithNavController installs its own item listener, and the next line replaces it, so
        // bottom-bar taps go through onNavigationItemSelected and its already-there checks.
        binding.appBarMain.bottomNavigation.setupWithNavController(getNavController())
        binding.appBarMain.bottomNavigation.setOnItemSelectedListener(this)
        getNavController().addOnDestinationChangedListener(this)

        lifecycleScope.launch(Dispatchers.Main) {
            // Stores the launch moment in epoch milliseconds.
            mainViewModel.settings.saveLastLaunch(Instant.now().toEpochMilli())
        }

        initMainViewModel()
        // Handles a push that launched the activity; later pushes arrive through onNewIntent.
        mainViewModel.openPredictionPush(intent)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        mainViewModel.observerBonuses()

        binding.navigationView.menu.findItem(R.id.supportChatOption)?.setOnMenuItemClickListener(this)
        binding.navigationView.menu.findItem(R.id.allSubsOption)?.setOnMenuItemClickListener(this)
        binding.navigationView.menu.findItem(R.id.menuItemBonusesInfo)?.setOnMenuItemClickListener(this)

        bindingNavHeaderMain.apply {
            menuNavAcademy.setOnClickListener(this@MainActivity)
            menuNavViewPage.setOnClickListener(this@MainActivity)
            menuNavLive.setOnClickListener(this@MainActivity)
            menuNavKindOfSport.setOnClickListener(this@MainActivity)

            // Preselects the kind held by the predictions view model, or 0 when it has none yet.
            categoryList.setSelectItem(predictionsViewModel.selectedKindLiveData.value ?: 0)
            categoryList.setListenerSelectItem(this@MainActivity)
        }

        // Excludes a strip on the left screen edge from system gestures; its bounds come from
        // ViewUtils.dpToPx of 40 in width and of 150 and 350 in height.
        ViewCompat.setSystemGestureExclusionRects(
            window.decorView,
            listOf(Rect(0, ViewUtils.dpToPx(150), ViewUtils.dpToPx(40), ViewUtils.dpToPx(350)))
        )

        // Built here, registered in onStart and unregistered in onStop, so broadcasts arrive only
        // while the activity is started.
        announcementReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent ?: return
                when(intent.action) {
                    "Announcement" -> {
                        // A missing id becomes 0, which is still passed to the view model but does
                        // not open the event view; a positive id opens it after the one-second
                        // delay.
                        val announcementID = intent.getIntExtra("AnnouncementId", 0)
                        mainViewModel.announcementEvent(announcementID)
                        if (announcementID > 0) toAppEventView(true)
                    }
                    "Bonus" -> {
                        val existBonus = intent.getBooleanExtra("existBonus", false)
                        mainViewModel.updateLocaleFlag(existBonus)
                        updateBonusVisibility(existBonus)
                    }
                    "OpenPrediction" -> {
                        // Missing extras become NO_DATA (-1), which showDialog maps to no
                        // navigation.
                        val predictionId = intent.getIntExtraOrDefault("idPrediction", NO_DATA)
                        val viewType = intent.getIntExtraOrDefault("typePrediction", NO_DATA)
                        showDialog(predictionId, viewType)
                    }
                }
            }
        }

        // The sort order is refreshed first so the tab visibility below reads the current value.
        predictionsViewModel.refreshSortOrder()

        binding.appBarMain.tabLayout.apply {
            if (predictionsViewModel.isSortTimeDescending()) ViewUtils.showViews(this)
            else ViewUtils.hideViews(this)
        }

        mainViewModel.setTagSentrySignatureApp(this@MainActivity.applicationContext)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_top_menu, menu)
        // Keeps the menu so observers can change its items later.
        optionsMenu = menu
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        return getNavController().navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // Order: an open drawer closes first, then any enabled back callback, then the root
        // double-press rule, and otherwise the back stack is popped.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        // Back callbacks of the screens (web history, auth screen) go first.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
            return
        }

        val navController = getNavController()
        // At the graph's start with nothing below it, the first press emits the click_to_exit
        // message and arms exitFlag for 2000 ms. A second press in time goes to the dispatcher,
        // which with no enabled callbacks falls back to the platform's default back handling.
        if (isCurrentDestination(navController) && navController.previousBackStackEntry == null) {
            if (exitFlag) {
                onBackPressedDispatcher.onBackPressed()
            } else {
                exitFlag = true
                MyApp.emitCode(R.string.click_to_exit)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ exitFlag = false }, 2000L)
            }
        } else {
            // On the auth screen back does nothing, so the user cannot leave it this way.
            if (!isDestination(navController, R.id.authScreenFragment)) {
                navController.popBackStack()
            }
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {

        // Each branch closes the drawer first; returning false when already on the target skips a
        // duplicate navigation. These navigations are not wrapped in try, so a failure here
        // propagates.
        return when (menuItem.itemId) {
            R.id.allSubsOption -> {
                closeDrawer()
                val navController = getNavController()
                if (isDestination(navController, R.id.listSubsFragment)) return false
                navController.navigate(Directions.listSubs())
                true
            }
            R.id.menuItemBonusesInfo -> {
                closeDrawer()
                val navController = getNavController()
                if (isDestination(navController, R.id.bonusesInfo)) return false
                navController.navigate(Directions.bonusesInfo())
                true
            }
            R.id.supportChatOption -> {
                closeDrawer()
                val dr = if(SupportUseCase.isAvailable()) Directions.supportChat()
                else Directions.supportMail()
                getNavController().navigate(dr)
                true
            }
            else -> false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu

        val announcementItem = menu.findItem(R.id.announcement)
        announcementItem?.actionView?.apply {
            if (hasOnClickListeners()) setOnClickListener(null)
            setOnClickListener { v -> onAnnouncementClick(v) }
        }

        // Asks the view model to re-evaluate announcements so the icon state can be applied to the
        // freshly prepared menu.
        mainViewModel.invalidateAnnouncement()

        optionsMenu?.findItem(R.id.bonusOptionMenuItem)?.actionView?.apply {
            if (hasOnClickListeners()) setOnClickListener(null)

            setOnClickListener { v -> onBonusClick(v) }
        }
        return true
    }

    /**
     * The announcement icon opens the event view at once, without the delay used for unread
     * announcements.
     */
    private fun onAnnouncementClick(view: View) {
        toAppEventView(false)
    }

    private fun onBonusClick(view: View) {
        navigateToViewPage()
    }

    /**
     * true hides the notRead badge inside the announcement action view, false shows it.
     */
    private fun RestrictAcceptAnnouncementRead(value: Boolean) {
        optionsMenu?.apply {
            findItem(R.id.announcement)?.actionView?.apply {
                val btnNotReadAnnouncement = findViewById<ImageView>(R.id.notRead)
                btnNotReadAnnouncement?.apply {
                    if (value) ViewUtils.hideViews(this) else ViewUtils.showViews(this)
                }
            }
        }
    }

    private fun announcementCreate(counter: Pair<Int, Boolean>?) {
        // A null pair counts as 0. For (3, false) the icon shows with the unread badge and a
        // delayed trip to the event view starts; (3, true) shows it without the badge; (0, any)
        // hides the icon.
        val showAnnouncement = (counter?.first ?: 0) > 0
        optionsMenu?.apply {
            val sv = findItem(R.id.announcement)
            sv?.let {
                it.isVisible = showAnnouncement
                if (showAnnouncement) {
                    val isRead = counter != null && counter.second
                    RestrictAcceptAnnouncementRead(isRead)
                    if (!isRead) toAppEventView(true)
                }
            }
        }
    }

    private fun updateBonusVisibility(isShowBonus: Boolean) {
        // Both the flag and a language of "ru", compared ignoring case, are required; the toolbar
        // item and the drawer header entry follow the same result.
        val isShow = isShowBonus && MyApp.languageOrDefault.equals("ru", true)
        val bonusTopMenuItem = optionsMenu?.findItem(R.id.bonusOptionMenuItem)
        bonusTopMenuItem?.isVisible = isShow

        bindingNavHeaderMain.menuNavViewPage.apply {
            visibility = if (!isShow) View.GONE else View.VISIBLE
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Handles the push in the new intent directly; the activity's stored intent is not
        // replaced here.
        mainViewModel.openPredictionPush(intent)
    }

    override fun onStart() {
        super.onStart()

        // Receiver, observers, timer and flow collectors are all attached here and released one
        // for one in onStop.
        announcementReceiver?.apply {
            LocalBroadcastManager.getInstance(this@MainActivity).registerReceiver(this, intentFilter)
        }

        mainViewModel.getAnnouncementLive().observe(this, onAnnouncements)
        mainViewModel.getLoadingView().observe(this, onBonus)

        mainViewModel.invalidateAnnouncement()
        mainViewModel.ratingInit()

        // Starts the one-second ticker that drives the pending-time flow and the view model's
        // periodic checks.
        startTimer()

        predictionsViewModel.onStarted()
        predictionsViewModel.kindsLiveData.observe(this, onCategories)

        observerDestination()
        observerToast()
        observerState40X()
    }

    override fun onStop() {
        super.onStop()

        // Mirrors onStart: observers are removed and the receiver unregistered before the timer
        // and coroutine jobs are stopped.
        predictionsViewModel.kindsLiveData.removeObserver(onCategories)
        predictionsViewModel.cancelKindsObserving()

        mainViewModel.getLoadingView().removeObserver(onBonus)
        mainViewModel.getAnnouncementLive().removeObserver(onAnnouncements)

        announcementReceiver?.apply {
            LocalBroadcastManager.getInstance(this@MainActivity).unregisterReceiver(this)
        }

        stopTimer()

        toastJob?.cancel()
        toastJob = null

        state40XJob?.cancel()
        state40XJob = null

        destinationJob?.cancel()
        destinationJob = null
    }

    /**
     * Clears the click and menu listeners that point back at this activity and drops the receiver
     * and menu references.
     */
    private fun onActivityDestroy() {
        mainViewModel.cancelJob()

        binding.navigationView.menu.apply {
            findItem(R.id.supportChatOption)?.setOnMenuItemClickListener(null)
            findItem(R.id.allSubsOption)?.setOnMenuItemClickListener(null)
            findItem(R.id.menuItemBonusesInfo)?.setOnMenuItemClickListener(null)
        }

        bindingNavHeaderMain.apply {
            menuNavAcademy.setOnClickListener(null)
            menuNavViewPage.setOnClickListener(null)
            menuNavLive.setOnClickListener(null)
            menuNavKindOfSport.setOnClickListener(null)
            categoryList.setListenerSelectItem(null)
        }

        announcementReceiver = null
        optionsMenu = null
    }

    override fun onDestroy() {
        super.onDestroy()

        onActivityDestroy()
    }


    override fun onRestart() {
        // The auth check runs before super.onRestart, on returning from the background.
        ensureAuthScreen2()
        super.onRestart()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Device info is sent once after creation, on an IO thread so package-manager work stays
        // off the main thread.
        lifecycleScope.launch {
            infoEvent()
        }
    }

    private suspend fun infoEvent() {
        withContext(Dispatchers.IO) {
            val activityName = this@MainActivity::class.java.name
            logger.sendDeviceInfo(activityName, packageManager, packageName)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // A hardware keyboard hides the bottom navigation and removing it shows it again; an
        // undefined state leaves it as it is.
        when (newConfig.hardKeyboardHidden) {
            Configuration.HARDKEYBOARDHIDDEN_NO -> ViewUtils.hideViews(binding.appBarMain.bottomNavigation)
            Configuration.HARDKEYBOARDHIDDEN_YES -> ViewUtils.showViews(binding.appBarMain.bottomNavigation)
        }
    }

    override fun onClick(view: View?) {
        // Handles the drawer header entries; each one except the category toggle closes the drawer
        // before navigating.
        view ?: return

        when (view.id) {
            R.id.menuNavAcademy -> {
                closeDrawer()
                val navController = getNavController()
                if (isNotDestination(navController, R.id.academyFragment)) {
                    try {
                        getNavController().navigate(Directions.academy())
                    } catch (ex: Exception) { }
                }
            }
            R.id.menuNavKindOfSport -> {
                toggleCategoryList(bindingNavHeaderMain.arrowView, bindingNavHeaderMain.categoryListLayout, subCategoriesExpanded)
            }
            R.id.menuNavLive -> {
                closeDrawer()
                // Valid access leads to the live screen and expired access to the live payment
                // screen, each skipped when already there.
                if (MyApp.hasValidExpiry()) {
                    if (isNotDestination(getNavController(), R.id.liveFragment)) finishApp()
                } else {
                    if (isNotDestination(getNavController(), R.id.livePayFragment)) navigateToLivePay()
                }
            }
            R.id.menuNavViewPage -> {
                closeDrawer()
                if (isNotDestination(getNavController(), R.id.viewPageFragment)) navigateToViewPage()
            }
        }
    }

    private fun navigateToLivePay() {
        try {
            getNavController().navigate(Directions.livePay())
        } catch (ex: Exception) {}
    }

    private fun navigateToViewPage() {
        try {
            getNavController().navigate(Directions.viewPage())
        } catch (ex: Exception) {}
    }

    private fun startTimer() {
        // First run is immediate, then every 1000 ms on the Timer's own background thread, not the
        // main thread. Each run emits the scheduled time in seconds with tryEmit, which does not
        // suspend, and polls the view model.
        globalTimer = Timer().apply {
            schedule(object: TimerTask() {
                override fun run() {
                    MyApp.getPendingStateFlow().tryEmit(scheduledExecutionTime().millisToSeconds())
                    mainViewModel.workViewedLive()
                    mainViewModel.getSupportMessage()
                }
            }, 0L, 1000L)
        }
    }

    private fun stopTimer() {
        // cancel stops future runs and purge drops cancelled tasks; the field is nulled so the
        // next onStart builds a new Timer, since a cancelled one cannot be scheduled again.
        globalTimer?.apply {
            cancel()
            purge()
        }
        globalTimer = null
    }

    private fun toggleCategoryList(arrow: View, subCategories: View, flag: Boolean) {
        // flag is the state before the tap, and the field stores the opposite.
        subCategoriesExpanded = !flag

        subCategories.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The target height is measured once before the animation starts.
        val requiredHeight = subCategories.measuredHeight

        // Expands the list when it was collapsed, collapses it otherwise
        val torque = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                // With flag false and a measured height of 300, height reaches 150 at
                // interpolatedTime 0.5 and 300 at the end; with flag true it runs from 300 down to
                // 0.
                val progress = if (flag) 1f - interpolatedTime else interpolatedTime
                subCategories.layoutParams.height = (requiredHeight * progress).toInt()
                subCategories.requestLayout()
            }

            override fun willChangeBounds(): Boolean = true
        }
        if (torque.hasStarted()) torque.cancel()

        // The arrow turns to 180 degrees when expanding and back to 0 when collapsing, over the
        // same 250 ms as the height animation.
        arrow.animate().rotation(if (subCategoriesExpanded) 180.0f else 0.0f).setDuration(250L).apply {
            torque.duration = 250L
            torque.interpolator = LinearInterpolator()

            start()
        }
        subCategories.startAnimation(torque)
        with(subCategories) {
            requestLayout()
        }

        // The divider under the sport entry becomes invisible while the list is open and reappears
        // when it closes.
        if (subCategoriesExpanded) ViewUtils.makeViewsInvisible(bindingNavHeaderMain.menuNavKindOfSportDivider)
        else ViewUtils.showViews(bindingNavHeaderMain.menuNavKindOfSportDivider)
    }

    private fun collapseCategoryList() {
        // Returns to the predictions list unless already there, so the chosen kind is seen on that
        // screen.
        if (isNotDestination(getNavController(), R.id.allPredictionsFragment)) refresh()
        subCategoriesExpanded = false
        // Collapses at once without animation, resetting height and arrow to the closed state that
        // toggleCategoryList expects next.
        with(bindingNavHeaderMain.categoryListLayout) {
            val params = layoutParams
            params.height = 0
            layoutParams = params
            requestLayout()
        }
        with(bindingNavHeaderMain.arrowView) {
            rotation = if (subCategoriesExpanded) 180.0f else 0.0f
            requestLayout()
        }

        ViewUtils.showViews(bindingNavHeaderMain.menuNavKindOfSportDivider)

        closeDrawer()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returning true lets the bottom bar select the tapped item and false leaves the selection
        // unchanged. Taps on the current screen and any thrown exception both return false.
        // Example: the live tab with expired access while on the live payment screen returns
        // false.
        try {
            when(item.itemId) {
                R.id.allPredictionsFragment -> {
                    if (isDestination(getNavController(), R.id.allPredictionsFragment)) return false
                    refresh()
                }
                R.id.allSubsOption -> {
                    if (isDestination(getNavController(), R.id.listSubsFragment)) return false
                    getNavController().navigate(Directions.listSubs())
                }
                R.id.faqFragment -> {
                    if (isDestination(getNavController(), R.id.faqFragment)) return false
                    getNavController().navigate(Directions.faq())
                }
                R.id.liveFragment -> {
                    if (MyApp.hasValidExpiry()) {
                        if (isDestination(getNavController(), R.id.liveFragment)) return false
                        finishApp()
                    } else {
                        if (isDestination(getNavController(), R.id.livePayFragment)) return false
                        navigateToLivePay()
                    }
                }
                R.id.newsFragment -> {
                    if (isDestination(getNavController(), R.id.newsFragment)) return false
                    getNavController().navigate(Directions.news())
                }
                R.id.savedPredictionsFragment -> {
                    if (isDestination(getNavController(), R.id.savedPredictionsFragment)) return false
                    getNavController().navigate(Directions.savedPredictions())
                }
                R.id.supportChatOption -> {
                    val dr = if(SupportUseCase.isAvailable()) Directions.supportChat()
                    else Directions.supportMail()
                    getNavController().navigate(dr)
                }
                R.id.viewPageFragment -> {
                    if (isDestination(getNavController(), R.id.viewPageFragment)) return false
                    getNavController().navigate(Directions.viewPage())
                }
                else -> return false
            }
            return true
        } catch (ex: Exception) {}
        return false
    }

    private fun closeDrawer() {
        with(binding.drawerLayout) {
            if (isDrawerOpen(GravityCompat.START)) closeDrawer(GravityCompat.START)
        }
    }

    private fun ensureAuthScreen2() {
        // Making the auth screen the start destination lets isCurrentDestination treat it as the
        // root.
        if (AuthScreenTestUseCase().shouldShowAuth()) {
            val navController = getNavController()
            // Already shown: a new copy would drop the sign-in under way (e.g. on the resume after Google's screen).
            if (isDestination(navController, R.id.authScreenFragment)) return
            navController.graph.setStartDestination(R.id.authScreenFragment)
            navController.navigate(Directions.authScreen())
        }
    }

    /**
     * Called for nearly every navigation; when no controller is found the fallback starts a fresh
     * copy of this activity.
     */
    fun getNavController(): NavController {
        return try {
            findNavController(R.id.nav_host_fragment)
        } catch (ex: Exception) { // relaunch the activity and return a detached controller
            val intent = Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            startActivity(intent)

            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
            finish()
            NavController(this)
        }
    }

    private fun isDestination(navController: NavController, id: Int): Boolean {
        // A missing current destination maps to id 0, so the check fails for every real
        // destination id.
        val currentDestination = navController.currentDestination?.id ?: 0
        return currentDestination == id
    }

    private fun isNotDestination(navController: NavController, id: Int): Boolean {
        val currentDestination = navController.currentDestination?.id ?: 0
        return currentDestination != id
    }

    /**
     * True at the graph's start destination, which ensureAuthScreen2 may have switched to the auth
     * screen.
     */
    private fun isCurrentDestination(navController: NavController): Boolean {
        val currentDestination = navController.currentDestination?.id ?: 0
        return currentDestination == navController.graph.startDestinationId
    }
    companion object {
        /**
         * NO_DATA marks missing broadcast extras; VIEW is the id navigateDestId refuses.
         */
        private const val NO_DATA = -1
        private const val VIEW = -1
    }
}
