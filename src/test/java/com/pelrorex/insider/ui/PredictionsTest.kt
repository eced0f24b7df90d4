package com.pelrorex.insider.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import app.data.ForecastSource.MatchItem
import app.messaging.MessagingService
import app.remoteconfig.RemoteConfigSource
import app.data.SubmitSource
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrorex.insider.Backend
import com.pelrorex.insider.R
import com.pelrorex.insider.Run
import com.pelrorex.insider.domain.workers.WorkerCheckSubscribe
import com.pelrorex.insider.domain.workers.WorkerPrice
import com.pelrorex.insider.domain.workers.WorkerSports
import com.pelrorex.insider.ui.activities.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ui.prediction.adapters.PredictionTableAdapter

/** The prediction screens from the start. One class per job: each class runs in a JVM of its own, as a fresh process. */
@RunWith(RobolectricTestRunner::class)
abstract class PredictionScreens {
    @Before fun backend() = Backend.start()
    @After fun koin() = stopKoin()

    fun recycler(main: MainActivity, id: Int = R.id.predictions_recycler_strip) = try {
        Run.until("the list", stepMs = 100) { main.findViewById<RecyclerView>(id)?.takeIf { it.isShown } }
    } catch (e: IllegalStateException) { error("no list at ${Run.nav(main).currentDestination}: ${Run.texts(main)}") }

    fun rows(rv: RecyclerView): List<Any> = (rv.adapter as? PredictionTableAdapter)
        ?.let { a -> (0 until a.itemCount).mapNotNull { a.getItemOrNull(it) } }.orEmpty()
        .map { if (it is MatchItem) it.id else it.javaClass.simpleName }

    /** Scrolls to the end until the week before (with 107) has loaded: up a little first, as a list already
     *  at its end doesn't move, and only a move down asks for more. */
    fun olderWeek(rv: RecyclerView) =
        Run.until("the older forecast", stepMs = 100) { rv.scrollBy(0, -500); rv.scrollBy(0, 2000); rows(rv).takeIf { 107 in it } }

    /** The rows of the list once it holds [n] forecasts. */
    fun rowsWith(rv: RecyclerView, n: Int) =
        Run.until("$n forecasts in the list", stepMs = 100) { rows(rv).takeIf { r -> r.count { it is Int } == n } }

    fun tap(main: MainActivity, row: Any, viewId: Int? = null, list: Int = R.id.predictions_recycler_strip) {
        // the list and its rows are looked up each round: coming back, the list is built anew
        val holder = try {
            Run.until("row $row", stepMs = 500) {
                val rv = recycler(main, list)
                rows(rv).indexOf(row).takeIf { it >= 0 }?.let { pos ->
                    rv.findViewHolderForAdapterPosition(pos) ?: null.also { rv.scrollToPosition(pos) } }
            }
        } catch (e: IllegalStateException) { error("no row $row in ${rows(recycler(main, list))}") }
        (viewId?.let { holder.itemView.findViewById<View>(it) } ?: holder.itemView).performClick()
    }

    fun at(main: MainActivity, dest: Int) = try {
        Run.until("destination $dest", stepMs = 100) { Run.nav(main).currentBackStackEntry?.takeIf { it.destination.id == dest } }
    } catch (e: IllegalStateException) { error("at ${Run.nav(main).currentDestination}, not ${main.resources.getResourceName(dest)}; texts ${Run.texts(main)}") }

    /** The destinations opened since [watch], with their arguments. */
    val opened = mutableListOf<Pair<Int, Bundle?>>()

    fun watch(main: MainActivity) = Run.nav(main).addOnDestinationChangedListener { _, d, a -> opened += d.id to a }

    fun opened(dest: Int) = Run.until("a visit to $dest", stepMs = 100) { opened.lastOrNull { it.first == dest }?.let { it.second ?: Bundle() } }

    /** Pull-to-refresh on the list, as the swipe gesture ends. */
    fun pullToRefresh(main: MainActivity) {
        val swipe = Run.until("the list's refresh layout", stepMs = 100) {
            generateSequence(recycler(main).parent) { it.parent }.filterIsInstance<SwipeRefreshLayout>().firstOrNull() }
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    fun back(main: MainActivity) {
        Run.nav(main).popBackStack(R.id.allPredictionsFragment, false)
        at(main, R.id.allPredictionsFragment)
    }

    fun texts(main: MainActivity, vararg want: String) = try {
        Run.until("the texts ${want.toList()}", stepMs = 100) { Run.texts(main).takeIf { it.containsAll(want.toList()) } }
    } catch (e: IllegalStateException) { error("no ${want.toList()} in ${Run.texts(main)}") }

    fun saveMenu(main: MainActivity) = Run.until("the save menu item", stepMs = 500) {
        main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.save_prediction)?.takeIf { it.isVisible } }

}

class PredictionsTest : PredictionScreens() {
    @Test fun allPredictionsShowTheWeekWithTheArchiveAndFilterBySport() {
        val main = Run.main()
        val rv = recycler(main)
        // promoted unbought express and premium first, then by start time; the archive begins at the first started match
        assertEquals(listOf("LiveTargetItem", 104, 103, 102, "PredictionLiveTargetItem", "ArchiveHeaderItem", 106,
            "PredictionLiveTargetItem", 101, "PredictionLiveTargetItem", 105, "PredictionLiveTargetItem"), rowsWith(rv, 6))
        // scrolling down to the end loads the week before: 107 was published 8 days ago
        olderWeek(rv)
        // the sports sync the start enqueued, run as WorkManager would run it
        runBlocking { TestListenableWorkerBuilder<WorkerSports>(main).build().doWork() }
        val sports = main.findViewById<ViewGroup>(R.id.category_list)
        val tennis = { (0 until sports.childCount).map { sports.getChildAt(it) }.firstOrNull { "Tennis" in Run.texts(it) } }
        Run.until("the tennis row in the drawer", stepMs = 1000, done = tennis)
        // in the open drawer, a tap on the sport entry shows the rows
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        main.findViewById<View>(R.id.menuNavKindOfSport).performClick()
        Run.until("the sport rows shown", stepMs = 100) { tennis()?.takeIf { it.isShown && (sports.parent as View).height > 0 } }.performClick()
        Run.until("only tennis forecasts", stepMs = 100) { rows(rv).filterIsInstance<Int>().takeIf { it == listOf(103, 106) } }
    }
}

class VipBannerTest : PredictionScreens() {
    @Test fun withTheBannerSwitchedOnThreeWonFreeForecastsBringTheVipBanner() {
        // the remote config, as the splash screen fetched it, switches the banner on
        val next = Run.splash()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigSource.RemoteConfigDefaults.defaults + ("enable_banner_vip" to true))
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val rv = recycler(main)
        rowsWith(rv, 6)
        // won: 101 and 105 of this week, then 107 of the week before; the banner takes the live target's place on top
        olderWeek(rv)
        assertEquals("PredictionHeaderItem", Run.until("the banner", stepMs = 100) { rows(rv).firstOrNull()?.takeIf { it != "LiveTargetItem" } })
        watch(main)
        tap(main, "PredictionHeaderItem")
        assertEquals("vip", opened(R.id.vipAccessFragment).getString("event"))
    }
}

class PredictionTabsTest : PredictionScreens() {
    @Test fun theTabSortShowsFourTabsEachWithItsType() {
        // identify answers the tab sort (forecastsOrder 3)
        Backend.offer("forecastsOrder=3")
        val main = Run.main()
        val tabs = main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayoutView)
        assertEquals(listOf("All forecasts", "Express", "Premium", "Free prediction"),
            Run.until("the tabs", stepMs = 100) { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }.takeIf { it.size == 4 } })
        rowsWith(recycler(main), 6)
        // each page holds its kind only (odds: express 3.40, premium 2.10, free 1.95; the free page says "Odds: 1.95")
        for ((tab, shown, hidden) in listOf(Triple(1, "3.40", listOf("2.10", "1.95")), Triple(2, "2.10", listOf("3.40", "1.95")),
                Triple(3, "1.95", listOf("2.10", "3.40")))) {
            tabs.getTabAt(tab)!!.select()
            Run.until("page $tab", stepMs = 100) {
                main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPagerStrip).takeIf { it.currentItem == tab } }
            Run.until("the rows of page $tab", stepMs = 100) {
                Run.texts(main).takeIf { t -> t.any { shown in it } && hidden.none { h -> t.any { h in it } } } }
        }
    }
}
