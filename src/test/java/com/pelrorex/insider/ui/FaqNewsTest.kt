/*
 * Robolectric tests that drive MainActivity from the FAQ tab, the forecast strip, the drawer's
 * academy entry, the news tab and direct navigation to FAQ content. Each test starts with
 * Run.main, reaches a screen by a tap or navigation, and uses Run.until to poll until the wanted
 * fragment is current. It then checks that fragment's arguments, its texts or the toolbar title.
 * Name order makes the test with the "a" prefix run first.
 */
package com.pelrorex.insider.ui

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelrorex.insider.Backend
import com.pelrorex.insider.R
import com.pelrorex.insider.Run
import com.pelrorex.insider.ui.activities.MainActivity
import com.pelrorex.insider.ui.faq.AcademyFragment
import com.pelrorex.insider.ui.faq.FaqFragment
import com.pelrorex.insider.ui.faq.FaqSearchFragment
import com.pelrorex.insider.ui.faq.articles.AcademyContentFragment
import com.pelrorex.insider.ui.faq.articles.FaqContentFragment
import app.navigation.directions.Directions
import com.pelrorex.insider.ui.news.fragment.NewsFragment
import com.pelrorex.insider.ui.news.fragment.ShowNewsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

// PredictionsViewModel.previewDownloaded is static (once per process), so only the first test of
// this JVM gets the forecast list: the forecast tap runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class FaqNewsTest {
    /**
     * The backend is started anew before each test, and Koin's global context is stopped after it
     * so that none of it carries into the next test's activity.
     */
    @Before fun backend() = Backend.start()

    @After fun koin() { stopKoin() }

    private fun tab(main: MainActivity, id: Int) {
        // Run.until ends on a non-null result, so returning Unit stops it after the first round
        // that doesn't throw, with 500 ms between rounds.
        Run.until("a tap on the tab", stepMs = 500) { main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = id; Unit }
    }

    /**
     * This works like tab but performs a click, with 700 ms between rounds.
     */
    private fun click(view: View) = Run.until("a tap", stepMs = 700) { view.performClick(); Unit }

    @Test fun faqRowOpensItsTopic() {
        val main = Run.main()
        tab(main, R.id.faqFragment)
        // An AcademyFragment also passes the FaqFragment cast, so it is excluded to wait for the
        // plain FAQ list.
        val faq = Run.until("the FAQ list", stepMs = 100) { (Run.screen(main) as? FaqFragment)?.takeIf { it !is AcademyFragment } }
        val list = faq.requireView().findViewById<RecyclerView>(R.id.faq_recycler)
        val pay = Run.row(list, "the How to pay row") { main.getString(R.string.faq_title_how_to_pay) in Run.texts(it) }
        // The click goes to the arrow's parent view rather than to the arrow itself.
        click(pay.findViewById<View>(R.id.arrow_view_rg).parent as View)
        val topic = Run.until("the topic", stepMs = 100) { Run.screen(main) as? FaqContentFragment }
        // The row hands its topic key to the content screen as the "destination" argument.
        assertEquals("how_to_pay", topic.arguments?.getString("destination"))
        assertTrue(main.getString(R.string.faq_text_how_to_pay) in Run.texts(topic.requireView()))
        // The toolbar takes the topic's title, not the screen's own title.
        assertEquals(main.getString(R.string.faq_title_how_to_pay), main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
    }

    @Test fun aForecastTapOpensTheFaqSearch() {
        val main = Run.main()
        // This waits until the strip has at least one row, since Run.row needs rows to search.
        val list = Run.until("the forecasts", stepMs = 100) { main.findViewById<RecyclerView>(R.id.predictions_recycler_strip)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        click(Run.row(list, "the forecast \"Both teams to score\"") { "Both teams to score" in Run.texts(it) }.findViewById(R.id.forecast_layout_clicked))
        // The forecast's tap leads to the FAQ search, not to the forecast itself.
        val search = Run.until("the FAQ search", stepMs = 100) { Run.screen(main) as? FaqSearchFragment }
        val rows = search.requireView().findViewById<RecyclerView>(R.id.faq_recycler)
        // the articles starting with "B", not the nine rows of the FAQ tab
        Run.until("the search rows", stepMs = 100) { rows.adapter?.itemCount?.takeIf { it in 1..8 } }
        val article = Run.row(rows, "the article row") { main.getString(R.string.Both_teams_to_score) in Run.texts(it) }
        click(article.findViewById<View>(R.id.arrow_view_rg).parent as View)
        val content = Run.until("the article", stepMs = 100) { Run.screen(main) as? FaqContentFragment }
        // The destination is the article key, written the same way as its string resource name.
        assertEquals("Both_teams_to_score", content.arguments?.getString("destination"))
    }

    @Test fun academyFromTheDrawerOpensAnArticleByItsKey() {
        val main = Run.main()
        // The academy is opened from the drawer's menu entry, not from a tab.
        click(main.findViewById(R.id.menuNavAcademy))
        val academy = Run.until("the academy", stepMs = 100) { Run.screen(main) as? AcademyFragment }
        val list = academy.requireView().findViewById<RecyclerView>(R.id.faq_recycler)
        val math = Run.row(list, "the Mathematical rates row") { main.getString(R.string.Mathematical_rates) in Run.texts(it) }
        click(math.findViewById<View>(R.id.arrow_view_rg).parent as View)
        val article = Run.until("the article", stepMs = 100) { Run.screen(main) as? AcademyContentFragment }
        // screen_text_mathematical_rates is the one article with the Stairs and Flat texts
        assertTrue(article.requireView().findViewById<View>(R.id.Stairs) != null)
        // The academy article keeps the Analytics title instead of taking the row's title.
        assertEquals(main.getString(R.string.Analytics), main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
    }

    @Test fun newsListOpensTheNewsItem() {
        val main = Run.main()
        tab(main, R.id.newsFragment)
        val news = Run.until("the news screen", stepMs = 100) { Run.screen(main) as? NewsFragment }
        // the system reports the default network to the callbacks registered for it
        val connectivity = shadowOf(main.getSystemService(ConnectivityManager::class.java))
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        val list = news.requireView().findViewById<RecyclerView>(R.id.news_recycler)
        // The row is matched by its headline, which shows only after the network callback above.
        val item = Run.row(list, "the news titles") { "Cup draw made" in Run.texts(it) }
        click(item)
        val read = Run.until("the news item", stepMs = 100) { Run.screen(main) as? ShowNewsFragment }
        // The body text is polled, as it can appear after the fragment is already current.
        Run.until("the news text", stepMs = 100) { Run.texts(read.requireView()).takeIf { "The cup draw paired the favourites early." in it } }
    }

    @Test fun faqContentShowsTheTopicOfAMenuKeyAndTheArticleOfAnyOtherKey() {
        val main = Run.main()
        // as the forecast screens' responsible-gaming buttons navigate
        Run.nav(main).navigate(Directions.faqContent().setDestination("Responsible"))
        val topic = Run.until("the FAQ content", stepMs = 100) { Run.screen(main) as? FaqContentFragment }
        assertTrue(main.getString(R.string.faq_text_Responsible) in Run.texts(topic.requireView()))
        // Any other key, such as Strategy_Corridor, shows an article.
        Run.nav(main).navigate(Directions.faqContent().setDestination("Strategy_Corridor"))
        // The screen class is the same, so the identity check waits for the new fragment instance
        // instead of the old topic.
        val article = Run.until("the article", stepMs = 100) { (Run.screen(main) as? FaqContentFragment)?.takeIf { it !== topic } }
        assertTrue(main.getString(R.string.Strategy_Corridor) in Run.texts(article.requireView()))
    }
}
