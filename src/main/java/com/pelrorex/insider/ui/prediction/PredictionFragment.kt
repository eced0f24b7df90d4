/*
 * Shows a match prediction screen by binding a view model's LiveData streams (team names, logos,
 * scores, odds, analytics, status, countdown, past games and team stats) to the views, rebuilding
 * game-history rows whenever a list changes. Observers are kept as fields so that onStart can
 * attach them to viewLifecycleOwner and onStop can detach the same instances. onStart also calls
 * the view model's onStart with the tab from the navigation arguments. Click listeners are set in
 * onResume and cleared in onPause, and images and the back callback are released in onDestroyView.
 * The forecast and responsible-gaming buttons open FAQ destinations, and the save menu item
 * toggles the favourite state through the view model.
 */
package com.pelrorex.insider.ui.prediction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import args.PredictionArgs
import app.ui.base.BaseMenuFragment
import app.binding.PredictionFragmentBinding
import app.ui.callbacks.TextCallback
import com.pelrorex.insider.R
import app.util2.clearImage
import app.util2.loadImage
import kotlinx.coroutines.Job
import app.webview.setOnSafeClickListener
import app.data.GameSource
import app.util.ViewUtils
import app.navigation.directions.ActionToFaqSearch
import app.navigation.directions.Directions

open class PredictionFragment : BaseMenuFragment<PredictionFragmentBinding>(), TextCallback,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built on first access through BasePredictionViewModel.create with this fragment; it is read
     * only by getViewModel, so a subclass overriding getViewModel means this value is never built.
     */
    private val baseViewModel by lazy {
        BasePredictionViewModel.create(this)
    }

    open fun getViewModel(): BasePredictionViewModel = baseViewModel

    /**
     * Enabled from construction, so while registered it takes every back press and navigates up
     * instead of letting the activity handle it; it is registered against viewLifecycleOwner in
     * onViewCreated and removed in onDestroyView.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    private val iconState = MutableLiveData<Int?>(null)
    private var job: Job? = null
    private var favoriteMenuItem: MenuItem? = null

    /** Tab passed in the navigation arguments. */
    open val initialTab: Int
        get() {
            val args: PredictionArgs by navArgs()
            return args.tab
        }

    /**
     * The pair's first value fills the short analytics text and its second fills the full text,
     * and each row is shown only when its text is non-blank; a null pair counts as both empty. A
     * blank but non-null value is still written to its TextView while its row is hidden. For
     * example, ("2-1", " ") shows the short row, hides the full row and keeps rootAnalytics shown,
     * which goes through makeViewsInvisible only when both are empty.
     */
    private fun updateOddsVisibility(scorePair: Pair<String?, String?>?) {
        val scoreFullEmpty = scorePair?.second?.isNullOrBlank() ?: true
        val scoreShortEmpty = scorePair?.first?.isNullOrBlank() ?: true
        scorePair?.second?.let { binding?.analyticsFull?.text = it }
        scorePair?.first?.let { binding?.analyticsShort?.text = it }
        if (scoreFullEmpty) {
            ViewUtils.hideViews(binding?.rootAnalyticsFull)
        } else {
            ViewUtils.showViews(binding?.rootAnalyticsFull)
        }
        if (scoreShortEmpty) {
            ViewUtils.hideViews(binding?.rootAnalyticsShort)
        } else {
            ViewUtils.showViews(binding?.rootAnalyticsShort)
        }
        if (scoreFullEmpty && scoreShortEmpty) {
            ViewUtils.makeViewsInvisible(binding?.rootAnalytics)
        } else {
            ViewUtils.showViews(binding?.rootAnalytics)
        }
    }

    /**
     * Takes the first character of forecastLive's first value and hands it to deliverText. A null
     * forecast is skipped, while an empty one makes substring throw, and the empty catch swallows
     * that so the tap does nothing.
     */
    private fun sendFirstLetterBet() {
        try {
            val forecast = getViewModel().forecastLive.value?.first
            if (forecast != null) {
                val betFirstLetter = forecast.substring(0, 1)
                deliverText(betFirstLetter)
            }
        } catch (e: Exception) {
        }
    }

    private val favoriteIconObserver = Observer<Int?> { setFavoriteIcon(it) }

    /**
     * A null icon falls back to the view model's unsaved icon, the same fallback onPrepareMenu
     * uses; nothing happens until onPrepareMenu has stored a menu item.
     */
    private fun setFavoriteIcon(iconRes: Int?) {
        favoriteMenuItem?.setIcon(iconRes ?: getViewModel().getUnsavedIconRes())
    }

    private val oddsObserver = Observer<Pair<String?, String?>?> { showOdds(it) }

    private val refreshingObserver = Observer<Boolean> { setRefreshing(it) }

    /**
     * Each observer forwards to the setter it names: teamHomeNameLive, through homeNameObserver,
     * ends in setGuestName and teamName1, and teamGuestNameLive ends in setHomeName and teamName2;
     * the scope, logo and stats observers follow the same pairing.
     */
    private val homeNameObserver = Observer<String?> { setGuestName(it) }

    private val guestNameObserver = Observer<String?> { setHomeName(it) }

    private val homeScopeObserver = Observer<String?> { setGuestTip(it) }

    private val guestScopeObserver = Observer<String?> { setHomeTip(it) }

    private val homeLogoObserver = Observer<String?> { setTeamLogoGuest(it) }

    private val guestLogoObserver = Observer<String?> { setTeamLogoHome(it) }

    private val scoreObserver = Observer<Pair<String?, String?>?> { updateOddsVisibility(it) }

    private val timeObserver = Observer<String?> { setMatchTime(it) }

    private val statusObserver = Observer<String?> { setLeagueLogo(it) }

    private val tipObserver = Observer<String?> { setStatus(it) }

    private val teamsObserver = Observer<Pair<String?, String?>?> { setTeamsText(it) }

    private val visibilityObserver = Observer<Boolean?> { setContentVisible(it) }

    private val dateObserver = Observer<String?> { setDate(it) }

    private val gamesObserver = Observer<List<GameSource.GameEntry?>?> { onGamesChanged(it) }

    private val homeStatsObserver = Observer<GameSource.TeamStats?> { onGuestStatsChanged(it) }

    private val guestStatsObserver = Observer<GameSource.TeamStats?> { onHomeStatsChanged(it) }

    /**
     * The forecast row is made invisible only when the pair is null or both of its parts are null;
     * otherwise a missing part shows as "-". For example, ("1X", null) gives forecast "1X" and the
     * odds label followed by ": -".
     */
    private fun showOdds(odds: Pair<String?, String?>?) {
        binding?.let {
            when {
                odds?.second == null && odds?.first == null -> {
                    ViewUtils.makeViewsInvisible(it.rootForecast0)
                }

                else -> {
                    ViewUtils.showViews(it.rootForecast0)
                    it.tvCoefficient0.text =
                        it.tvCoefficient0.resources.getString(R.string.odds) + ": " + (odds?.second
                            ?: "-")
                    it.tvForecast0.text = odds?.first ?: "-"
                }
            }
        }

    }

    /**
     * Registers the back callback against the view lifecycle, so the dispatcher drops it when the
     * view goes away. It then paints the shadow, gradient and background once from view model
     * getters, which are read here and not observed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().apply {
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        }
        binding?.let {
            it.shadowLayout.setShadowColor(getViewModel().getStatusColor())
            it.matchGradient.loadImage(getViewModel().getGradientRes())
            it.matchImage.loadImage(getViewModel().getBackgroundRes())
            it.matchGradient.alpha = getViewModel().getAspectRatio()
        }
    }

    /** Show games of some type */
    private fun showGames(games: List<GameSource.GameEntry?>?) {
        // Both branches clear rootMeetingHistory first, so a new list replaces the old rows
        // instead of appending to them; null entries are skipped by addGameRow.
        if (games.isNullOrEmpty()) binding?.rootMeetingHistory?.removeAllViews()
        else {
            binding?.rootMeetingHistory?.removeAllViews()
            games.forEach { addGameRow(binding?.rootMeetingHistory, it) }
        }
    }

    /**
     * Fills the second comparison column (rootComparisonLastGame2, win2, loss2, draw2 and
     * diagram2). Null stats or an empty game list reset the counts to empty text and the diagram
     * to 0, 0, 0, even if the stats carry non-zero counts; otherwise the rows are rebuilt and the
     * counts written.
     */
    private fun showHomeStats(stats: GameSource.TeamStats?) {
        val games = stats?.games
        if (stats == null || games.isNullOrEmpty()) {
            binding?.rootComparisonLastGame2?.removeAllViews()
            binding?.win2?.text = ""
            binding?.loss2?.text = ""
            binding?.draw2?.text = ""
            binding?.diagram2?.setValues(0, 0, 0)
        } else {
            binding?.rootComparisonLastGame2?.removeAllViews()
            games.forEach { addGameRow(binding?.rootComparisonLastGame2, it) }
            binding?.win2?.text = stats.wins.toString()
            binding?.loss2?.text = stats.loses.toString()
            binding?.draw2?.text = stats.draws.toString()
            binding?.diagram2?.setValues(stats.wins, stats.loses, stats.draws)
        }
    }

    /**
     * Does the same for the first comparison column (the views ending in 1), with the same reset
     * rule for null stats or an empty game list.
     */
    private fun showGuestStats(stats: GameSource.TeamStats?) {
        val games = stats?.games
        if (stats == null || games.isNullOrEmpty()) {
            binding?.rootComparisonLastGame1?.removeAllViews()
            binding?.win1?.text = ""
            binding?.loss1?.text = ""
            binding?.draw1?.text = ""
            binding?.diagram1?.setValues(0, 0, 0)
        } else {
            binding?.rootComparisonLastGame1?.removeAllViews()
            games.forEach { addGameRow(binding?.rootComparisonLastGame1, it) }
            binding?.win1?.text = stats.wins.toString()
            binding?.loss1?.text = stats.loses.toString()
            binding?.draw1?.text = stats.draws.toString()
            binding?.diagram1?.setValues(stats.wins, stats.loses, stats.draws)
        }
    }

    /** Inflates a row for a single game and fills in names and score */
    private fun createGameRow(game: GameSource.GameEntry): View {
        // Inflated without a parent and given a fresh generated id, so several rows from the same
        // layout can sit in one group with distinct ids.
        val row = layoutInflater.inflate(R.layout.row_game, null, false).apply {
            id = View.generateViewId()
        }

        // Children are found by tag, and a tag absent from row_game leaves that field unset
        // instead of failing.
        row.findViewWithTag<TextView>("home_name")?.text = game.homeTeam?.name
        row.findViewWithTag<TextView>("guest_name")?.text = game.guestTeam?.name

        // A missing score counts as 0 for both sides.
        val homeScope = game.score?.home ?: 0
        val guestScope = game.score?.guest ?: 0

        // A side gets the winner background unless it scored strictly less, so 1-1 marks both
        // sides as winners and 2-0 gives home the winner background and guest the loser
        // background.
        val winner = row.context.getDrawable(R.drawable.win_scope)
        val loser = row.context.getDrawable(R.drawable.lost_scope)
        row.findViewWithTag<TextView>("home_scope")?.apply {
            text = homeScope.toString()
            background = if (homeScope < guestScope) loser else winner
        }
        row.findViewWithTag<TextView>("guest_scope")?.apply {
            text = guestScope.toString()
            background = if (homeScope > guestScope) loser else winner
        }

        return row
    }

    private fun setTeamLogoHome(logo: String?) {
        binding?.let {
            it.flag2.loadImage(logo)
            it.ivLogoCommandGuestCompare.loadImage(logo)
        }
    }

    /**
     * Writes the same name to the header's teamName2 and to the comparison title; null becomes
     * empty text.
     */
    private fun setHomeName(name: String?) {
        binding?.let {
            it.teamName2.text = name ?: ""
            it.tvNameCommandGuestCompareTittle.text = name ?: ""
        }
    }


    /**
     * A null tip makes teamScope2 invisible while keeping its space; an empty string still shows
     * the view, with no text.
     */
    private fun setHomeTip(tip: String?) {
        binding?.let {
            it.teamScope2.isInvisible = tip == null
            it.teamScope2.text = tip ?: ""
        }
    }

    private fun setTeamLogoGuest(logo: String?) {
        binding?.let {
            it.flag1.loadImage(logo)
            it.ivLogoCommandHomeCompare.loadImage(logo)
        }
    }

    /**
     * Writes the same name to the header's teamName1 and to the comparison title; null becomes
     * empty text.
     */
    private fun setGuestName(name: String?) {
        binding?.let {
            it.teamName1.text = name ?: ""
            it.tvNameCommandHomeCompareTittle.text = name ?: ""
        }
    }

    /**
     * A null tip makes teamScope1 invisible while keeping its space; an empty string still shows
     * the view, with no text.
     */
    private fun setGuestTip(tip: String?) {
        binding?.let {
            it.teamScope1.isInvisible = tip == null
            it.teamScope1.text = tip ?: ""
        }
    }

    /**
     * Fed from imageBackgroundLive; a null value keeps whatever matchImage already shows, at first
     * the background set in onViewCreated.
     */
    private fun setLeagueLogo(logo: String?) {
        if (logo != null) {
            binding?.matchImage?.let {
                it.loadImage(logo)
            }
        }
    }

    /**
     * Fed from leagueLive through timeObserver; null clears leagueName.
     */
    private fun setMatchTime(time: String?) {
        binding?.leagueName?.text = time ?: ""
    }

    /**
     * Returns early if the row, the id or the URL is null, so a team without a flag leaves the
     * icon as inflated.
     */
    private fun loadFlag(root: View?, iconId: Int?, url: String?) {
        if (root == null || iconId == null || url == null) return
        root.findViewById<ImageView>(iconId).loadImage(url)
    }

    /**
     * The row is added to the group before its home_flag and guest_flag images are loaded by id
     * from inside the row.
     */
    private fun addGameRow(group: ViewGroup?, game: GameSource.GameEntry?) {
        if (group == null || game == null) return

        // Add game row
        val row = createGameRow(game)
        group.addView(row)

        // Add flags to the row
        loadFlag(row, R.id.home_flag, game.homeTeam?.flag)
        loadFlag(row, R.id.guest_flag, game.guestTeam?.flag)
    }

    /**
     * Fed from startTimeLive: first goes to matchTime, second to matchDay, and null values are set
     * as is.
     */
    private fun setTeamsText(data: Pair<String?, String?>?) {
        binding?.matchTime?.text = data?.first
        binding?.matchDay?.text = data?.second
    }

    private fun onGamesChanged(games: List<GameSource.GameEntry?>?) = showGames(games)

    private fun onHomeStatsChanged(stats: GameSource.TeamStats?) = showHomeStats(stats)

    private fun onGuestStatsChanged(stats: GameSource.TeamStats?) = showGuestStats(stats)

    /**
     * The isAdded check skips the update while the fragment is not attached to its activity.
     */
    private fun setRefreshing(isLoading: Boolean) {
        if (isAdded) binding?.swipeRefresh?.isRefreshing = isLoading
    }

    /**
     * The view model maps the raw status, which may be null, to both a string resource and a
     * background resource.
     */
    private fun setStatus(status: String?) {
        binding?.newStatusText?.apply {
            setText(getString(getViewModel().getStateTextRes(status)))
            setBackgroundResource(getViewModel().getStateBackgroundRes(status))
        }
    }

    private fun setDate(date: String?) {
        binding?.timerStr?.text = date ?: ""
    }

    /**
     * Only an explicit true shows the countdown title and text; null and false both hide them.
     */
    private fun setContentVisible(isVisible: Boolean?) {
        if (isVisible == true) {
            ViewUtils.showViews(binding?.timerTitle, binding?.timerStr)
        } else {
            ViewUtils.hideViews(binding?.timerTitle, binding?.timerStr)
        }
    }

    /**
     * Only non-blank text navigates, going to FAQ search with the text as the search bet.
     * Navigation exceptions, for example when the current destination has no such action, are
     * printed and swallowed.
     */
    override fun deliverText(betText: String) {
        try {
            if (betText.isNotEmpty()
                && !betText.isBlank()
            ) {
                val direction =
                    ActionToFaqSearch().setSearchBet(betText)

                findNavController().navigate(direction)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens FAQ content with "Responsible" as the destination argument, printing and swallowing
     * navigation failures as deliverText does.
     */
    open fun openResponsibleGaming() {
        try {
            val direction = Directions.faqContent().setDestination("Responsible")
            findNavController().navigate(direction)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called by the swipe layout once onStart has set this fragment as its listener; the spinner
     * then follows loadingLive through setRefreshing.
     */
    override fun onRefresh() {
        getViewModel().reloadPrediction()
    }

    /**
     * Clears the images on the header, the team logos and the responsible-gaming icon, stops the
     * refresh spinner, cancels the job and removes the back callback so it stops intercepting
     * presses.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.apply {
            matchGradient.clearImage()
            matchImage.clearImage()

            flag1.clearImage()
            flag2.clearImage()

            ivLogoCommandHomeCompare.clearImage()
            ivLogoCommandGuestCompare.clearImage()
            icToResponsibleGaming.clearImage()
        }
        binding?.swipeRefresh?.isRefreshing = false
        job?.cancel()
        backCallback.remove()
        job = null
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater, container: ViewGroup?
    ) = PredictionFragmentBinding.inflate(layoutInflater, container, false)

    /**
     * Handles only the save item; returning false for others lets other menu handlers process
     * them. The icon is updated by favoriteIconObserver, not here.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return if (menuItem.itemId == R.id.save_prediction) {
            getViewModel().onFavoriteChange(); true
        } else false
    }

    /**
     * Disables swipe refresh and removes both click listeners, so taps between pause and resume do
     * nothing; onResume restores them.
     */
    override fun onPause() {
        super.onPause()
        binding?.swipeRefresh?.isEnabled = false
        binding?.btnResponsibleGaming?.setOnClickListener(null)
        binding?.foreCast?.setOnClickListener(null)
    }

    /**
     * The listeners are installed again on every resume because onPause clears them.
     */
    override fun onResume() {
        super.onResume()
        binding?.swipeRefresh?.isEnabled = true
        binding?.apply {
            foreCast.setOnSafeClickListener { sendFirstLetterBet() }
            btnResponsibleGaming.setOnSafeClickListener { openResponsibleGaming() }
        }
    }

    /**
     * The view model's onStart runs with initialTab before any observer is attached. Because
     * onStop removes these observers, every start adds them again, and LiveData then delivers each
     * stream's latest value, which redraws the screen.
     */
    override fun onStart() {
        super.onStart()

        // Setup
        getViewModel().onStart(initialTab)
        binding?.swipeRefresh?.setOnRefreshListener(this)

        // Observe UI data
        getViewModel().loadingLive.observe(viewLifecycleOwner, refreshingObserver)
        getViewModel().favoriteIconLive2.observe(viewLifecycleOwner, favoriteIconObserver)

        getViewModel().forecastLive.observe(viewLifecycleOwner, oddsObserver)

        getViewModel().teamHomeNameLive.observe(viewLifecycleOwner, homeNameObserver)
        getViewModel().teamGuestNameLive.observe(viewLifecycleOwner, guestNameObserver)

        getViewModel().teamHomeFlagLive.observe(viewLifecycleOwner, homeLogoObserver)
        getViewModel().guestFlagLive.observe(viewLifecycleOwner, guestLogoObserver)

        getViewModel().scoreHomeLive.observe(viewLifecycleOwner, homeScopeObserver)
        getViewModel().scoreGuestLive.observe(viewLifecycleOwner, guestScopeObserver)

        getViewModel().analyticsLive.observe(viewLifecycleOwner, scoreObserver)

        getViewModel().leagueLive.observe(viewLifecycleOwner, timeObserver)
        getViewModel().imageBackgroundLive.observe(viewLifecycleOwner, statusObserver)
        getViewModel().statusLive.observe(viewLifecycleOwner, tipObserver)

        getViewModel().startTimeLive.observe(viewLifecycleOwner, teamsObserver)

        getViewModel().startingSoonLive.observe(viewLifecycleOwner, visibilityObserver)
        getViewModel().countdownLive.observe(viewLifecycleOwner, dateObserver)

        // Observe lists
        getViewModel().gamesLive.observe(viewLifecycleOwner, gamesObserver)
        getViewModel().homeTeamDataLive.observe(viewLifecycleOwner, homeStatsObserver)
        getViewModel().guestTeamDataLive.observe(viewLifecycleOwner, guestStatsObserver)
    }

    /**
     * Resets the view model's timers, then detaches the observers added in onStart. Where
     * removeObservers(viewLifecycleOwner) is used, any other observer registered with that owner
     * on the same LiveData is dropped as well.
     */
    override fun onStop() {
        super.onStop()
        getViewModel().apply {
            resetTimers()
        }
        // Some UI from viewModel
        binding?.swipeRefresh?.setOnRefreshListener(null)
        getViewModel().loadingLive.removeObservers(viewLifecycleOwner)
        getViewModel().favoriteIconLive2.removeObserver(favoriteIconObserver)
        getViewModel().forecastLive.removeObserver(oddsObserver)
        // Header
        getViewModel().teamHomeNameLive.removeObserver(homeNameObserver)
        getViewModel().teamGuestNameLive.removeObserver(guestNameObserver)
        getViewModel().teamHomeFlagLive.removeObserver(homeLogoObserver)
        getViewModel().guestFlagLive.removeObserver(guestLogoObserver)

        getViewModel().scoreHomeLive.removeObserver(homeScopeObserver)
        getViewModel().scoreGuestLive.removeObserver(guestScopeObserver)

        getViewModel().analyticsLive.removeObserver(scoreObserver)

        getViewModel().leagueLive.removeObserver(timeObserver)
        getViewModel().imageBackgroundLive.removeObserver(statusObserver)
        getViewModel().statusLive.removeObserver(tipObserver)

        getViewModel().startTimeLive.removeObserver(teamsObserver)

        getViewModel().startingSoonLive.removeObserver(visibilityObserver)
        getViewModel().countdownLive.removeObserver(dateObserver)
        // Stats
        getViewModel().gamesLive.removeObservers(viewLifecycleOwner)
        getViewModel().homeTeamDataLive.removeObservers(viewLifecycleOwner)
        getViewModel().guestTeamDataLive.removeObservers(viewLifecycleOwner)
        // Others
        iconState.removeObservers(viewLifecycleOwner)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.prediction_menu, menu)
    }

    /**
     * Sets the icon from the current favoriteIconLive2 value, or the unsaved icon if that is null,
     * and stores the item for setFavoriteIcon. If the menu has no save item, favoriteMenuItem
     * becomes null and later icon updates are ignored.
     */
    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        val menuItem = menu.findItem(R.id.save_prediction)
        if (menuItem != null) {
            val iconRes = getViewModel().favoriteIconLive2.value ?: getViewModel().getUnsavedIconRes()
            menuItem.setIcon(iconRes)
        }
        favoriteMenuItem = menuItem
    }

}
