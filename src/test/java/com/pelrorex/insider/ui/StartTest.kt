/*
 * Tests the launch path from SplashActivity: where it leads when Backend answers, where it leads
 * when identify fails, the onboarding on a first start and its absence on a later one, and that a
 * backgrounded onboarding does not move on by itself. Run.splash() and Robolectric's record of
 * started activities show which activity the splash opened. After every test Koin is stopped and
 * Backend.fail is called with 0 on the identify path, the same path one test fails with 500.
 */
package com.pelrorex.insider.ui

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelrorex.insider.Backend
import com.pelrorex.insider.R
import com.pelrorex.insider.Run
import com.pelrorex.insider.ui.activities.MainActivity
import com.pelrorex.insider.ui.activities.SplashActivity
import com.pelrorex.insider.ui.settings.NoEthernetActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before fun backend() = Backend.start()

    @After fun koin() { stopKoin(); Backend.fail("v10/user/identify", 0) }

    @Test fun startReachesMainActivityWithTheForecasts() {
        val next = Run.splash()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // MainActivity is built from the splash's own intent, so it sees the extras the splash
        // passed on.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // the odds of the stand-in's express and premium forecasts of the coming hours
        Run.until("the forecasts in the list", stepMs = 100) { Run.texts(main).takeIf { it.containsAll(listOf("3.40", "2.10")) } }
    }

    /**
     * A small 320 by 470 dp screen leaves little room on each slide, so the position check below
     * catches a description that runs into the bottom image.
     */
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the texts' real heights
    @Test fun theFirstStartShowsTheOnboardingFirstAndALaterOneDoesNot() {
        // Run.signed() runs before the splash is built.
        Run.signed()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Run.launcherIntent()).setup().get()
        val next = Run.until("the onboarding button", stepMs = 500) { splash.findViewById<View>(R.id.btn) }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Nothing is started while the onboarding shows.
        assertNull(app.nextStartedActivity)
        val pager = splash.findViewById<ViewPager2>(R.id.viewpager_training)
        // The onboarding has three slides, 0 to 2.
        for (slide in 0..2) {
            // ViewPager2's first child is its inner RecyclerView; the page is taken once
            // currentItem equals the slide and that position's holder is bound.
            val page = Run.until("slide $slide", stepMs = 500) { pager.takeIf { it.currentItem == slide }
                ?.let { (it.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(slide)?.itemView } }
            // the description on the page, above the bottom image
            val desc = page.findViewById<View>(R.id.desc)
            // The description must end within the page and no lower than the top of ivBottom.
            assertTrue("slide $slide", desc.bottom <= page.height && desc.bottom <= page.findViewById<View>(R.id.ivBottom).top)
            // Each click moves on one slide; after the third the splash starts MainActivity. Unit
            // stops the wait after the first click that does not throw.
            Run.until("a click on the slides", stepMs = 500) { next.performClick(); Unit }
        }
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity?.component?.className)
        // A second splash skips the onboarding: it opens MainActivity and has no btn.
        val later = Robolectric.buildActivity(SplashActivity::class.java, Run.launcherIntent()).setup().get()
        assertEquals(MainActivity::class.java.name, Run.until("the later start to open MainActivity", stepMs = 500) { app.nextStartedActivity }.component?.className)
        assertNull(later.findViewById<View>(R.id.btn))
    }

    @Test fun theOnboardingStaysWhenTheAppComesBackFromTheBackground() {
        Run.signed()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Run.launcherIntent()).setup()
        Run.until("the onboarding button", stepMs = 500) { splash.get().findViewById<View>(R.id.btn) }
        // Pause, stop, restart, start and resume take the splash to the background and back.
        splash.pause().stop().restart().start().resume()
        // past the start's doubled timeout (80 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
        // Even past that time nothing has been started, so the onboarding is still up.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test fun identifyFailingWithAnHttpErrorLeadsToNoEthernetActivity() {
        // Identify answers HTTP 500 for this test.
        Backend.fail("v10/user/identify", 500)
        val next = Run.splash()
        assertEquals(NoEthernetActivity::class.java.name, next.component?.className)
        // The last character of the "state" extra is "0".
        assertEquals("0", next.getStringExtra("state")?.takeLast(1))
    }
}
