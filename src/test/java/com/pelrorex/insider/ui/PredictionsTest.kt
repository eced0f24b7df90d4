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
import org.junit.Assert.assertTrue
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
        // a finished free forecast says so
        val finished = Run.until("row 101", stepMs = 100) { rows(rv).indexOf(101).let { rv.scrollToPosition(it); rv.findViewHolderForAdapterPosition(it) } }
        assertTrue(Run.texts(finished.itemView).toString(), "Match completed" in Run.texts(finished.itemView))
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

class PredictionTapTest : PredictionScreens() {
    @Test fun tappingARowOpensItsScreen() {
        val main = Run.main()
        val rv = recycler(main)
        rowsWith(rv, 6)
        // no access and not bought (the identify bonuses don't count here): the pay screen
        watch(main)
        tap(main, 103)
        val pay = opened(R.id.payFragment)
        assertEquals(listOf(103, 2, -1), listOf(pay.getInt("id"), pay.getInt("type"), pay.getInt("announcementId")))
        back(main)
        tap(main, 104)
        assertEquals(3, opened(R.id.payFragment).getInt("type"))
        back(main)
        tap(main, 106)
        Run.until("the toast", stepMs = 100) { ShadowToast.getTextOfLatestToast()?.takeIf { it == main.getString(R.string.match_has_already_begun) } }
        assertEquals(R.id.allPredictionsFragment, Run.nav(main).currentDestination?.id)
        tap(main, "LiveTargetItem")
        at(main, R.id.livePayFragment)
        back(main)
        tap(main, 102)
        assertEquals(102, at(main, R.id.predictionFragment).arguments?.getInt("id"))
        back(main)
        tap(main, 102, R.id.forecast_layout_clicked)
        at(main, R.id.faqSearchFragment)
    }

}

class PredictionDetailTest : PredictionScreens() {
    @Test fun freeDetailShowsTheForecastHistoryAndResponsibleGaming() {
        val main = Run.main()
        rowsWith(recycler(main), 6)
        tap(main, 102)
        at(main, R.id.predictionFragment)
        // Westvale's last game (105, lost 1:3 to Lakeside) comes from v10/forecasts/102/games
        texts(main, "Eastbrook", "Westvale", "Total over 2.5", "Odds: 1.95", "Both sides score a lot.", "Lakeside")
        Run.until("the responsible gaming button", stepMs = 1000) {
            main.findViewById<View>(R.id.btn_responsible_gaming)?.performClick()?.takeIf { it } }
        assertEquals("Responsible", at(main, R.id.faqContentFragment).arguments?.getString("destination"))
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        Run.until("the topic's title", stepMs = 100) { toolbar.title?.takeIf { it.toString() == main.getString(R.string.faq_title_Responsible) } }
        // back on the detail, the topic's title is gone
        Run.nav(main).popBackStack()
        at(main, R.id.predictionFragment)
        assertEquals(main.title.toString(), toolbar.title.toString())
    }
}

class SavedPredictionsTest : PredictionScreens() {
    @Test fun savedForecastsNewestFirstOpenTheirDetail() {
        val main = Run.main()
        rowsWith(recycler(main), 6)
        for (id in listOf(101, 102, 105)) {
            tap(main, id)
            at(main, R.id.predictionFragment)
            saveMenu(main)
            main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save_prediction, 0)
            Run.until("the save", stepMs = 500, rounds = 1) { Unit }
            back(main)
        }
        main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.savedPredictionsFragment, 0)
        at(main, R.id.savedPredictionsFragment)
        val rv = recycler(main, R.id.follow_predictions_recycler)
        assertEquals(listOf(102, "ArchiveHeaderItem", 101, 105), Run.until("the saved rows", stepMs = 100) { rows(rv).takeIf { it.size == 4 } })
        tap(main, 101, list = R.id.follow_predictions_recycler)
        assertEquals(101, at(main, R.id.predictionFragment).arguments?.getInt("id"))
    }
}

class PremiumAndExpressDetailTest : PredictionScreens() {
    @Test fun boughtPremiumAndExpressOpenTheirDetail() {
        val main = Run.main()
        rowsWith(recycler(main), 6)
        // bought with the identify bonuses, as the pay screen's bonus button does; a pull-to-refresh syncs it
        runBlocking { KoinJavaComponent.get<SubmitSource>(SubmitSource::class.java).run { payByBonus(103, "en", "US"); payByBonus(104, "en", "US") } }
        pullToRefresh(main)
        Run.until("the bought rows", stepMs = 100) { (recycler(main).adapter as PredictionTableAdapter).let { a ->
            (0 until a.itemCount).mapNotNull { a.getItemOrNull(it) as? MatchItem }.filter { it.purchased > 0 }.map { it.id }.takeIf { it.size == 2 } } }
        tap(main, 103)
        at(main, R.id.premiumFragment)
        texts(main, "Lakeside", "Hillcrest", "Lakeside to win", "Odds: 2.10", "Lakeside in form.")
        back(main)
        tap(main, 104)
        at(main, R.id.expressFragment)
        texts(main, "Odds: 3.40", "Two safe picks.")
    }
}

class PlansTest : PredictionScreens() {
    @Test fun boughtPlansOpenTheLiveListAndThePremiumForecasts() {
        val main = Run.main()
        rowsWith(recycler(main), 6)
        val liveTab = { main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.liveFragment }
        liveTab()
        at(main, R.id.livePayFragment)
        // the plans, bought, are registered by the subscription check; the price worker, queued as the list
        // shows, identifies again and brings their ends
        for (sku in listOf("live_sub_7days", "premium_sub_7days")) {
            val plan = workDataOf("sku" to sku, "purchaseToken" to "token-$sku")
            assertEquals(Result.success(), runBlocking { TestListenableWorkerBuilder<WorkerCheckSubscribe>(main, plan).build().doWork() })
        }
        assertEquals(Result.success(), runBlocking { TestListenableWorkerBuilder<WorkerPrice>(main).build().doWork() })
        liveTab()
        at(main, R.id.liveFragment)
        texts(main, main.getString(R.string.Refresh_your_forecast_feed))
        // a live push, as the host hands it to the app, is kept for the list
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf("notificationType" to "live",
                "push_id" to "7", "title" to "Live pick", "body" to "Northfield to score next")).build())
        texts(main, "Northfield to score next")
        // with the premium plan an unbought premium row is verified and synced, not sold, and then opens
        back(main)
        tap(main, 103)
        Run.until("the verification", stepMs = 100) { ShadowToast.getTextOfLatestToast()?.takeIf { it == main.getString(R.string.payment_verification) } }
        Run.until("103 open to the plan", stepMs = 100) { (recycler(main).adapter as PredictionTableAdapter).let { a ->
            (0 until a.itemCount).firstNotNullOfOrNull { (a.getItemOrNull(it) as? MatchItem)?.takeIf { m -> m.id == 103 && m.purchased > 0 } } } }
        tap(main, 103)
        at(main, R.id.premiumFragment)
    }
}
