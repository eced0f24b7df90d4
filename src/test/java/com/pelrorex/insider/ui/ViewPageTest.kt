package com.pelrorex.insider.ui

import android.view.View
import android.webkit.WebView
import com.pelrorex.insider.Backend
import com.pelrorex.insider.R
import com.pelrorex.insider.Run
import com.pelrorex.insider.ui.viewpage.ViewPageFragment
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The drawer's page entry is offered in Russian only; the app keeps its language for the JVM.
@Config(qualifiers = "ru-rRU")
@RunWith(RobolectricTestRunner::class)
class ViewPageTest {
    @Before fun backend() = Backend.start()

    @After fun koin() { stopKoin() }

    @Test fun aRussianUserOpensTheRatingPageFromTheDrawer() {
        val main = Run.main()
        val entry = Run.until("the drawer's page entry", stepMs = 100) {
            main.findViewById<View>(R.id.menuNavViewPage)?.takeIf { it.visibility == View.VISIBLE }
        }
        entry.performClick()
        val page = Run.until("the rating page", stepMs = 100) {
            Run.screen(main) as? ViewPageFragment
        }
        // the stand-in's page for the language asked in, naming the phone's country
        val web = shadowOf(page.requireView().findViewById<WebView>(R.id.webView))
        Run.until("the rating shown", stepMs = 100) { web.lastLoadDataWithBaseURL?.data?.takeIf { "Bookmaker rating: Russia" in it } }
    }
}
