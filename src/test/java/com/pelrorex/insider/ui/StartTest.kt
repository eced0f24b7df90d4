package com.pelrorex.insider.ui

import com.pelrorex.insider.Backend
import com.pelrorex.insider.Run
import com.pelrorex.insider.ui.activities.MainActivity
import com.pelrorex.insider.ui.settings.NoEthernetActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before fun backend() = Backend.start()

    @After fun koin() { stopKoin(); Backend.fail("v10/user/identify", 0) }

    @Test fun startReachesMainActivityWithTheForecasts() {
        val next = Run.splash()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        Run.until("the forecasts in the list", stepMs = 100) { Run.texts(main).takeIf { "Eastbrook" in it } }
    }

    @Test fun identifyFailingWithAnHttpErrorLeadsToNoEthernetActivity() {
        Backend.fail("v10/user/identify", 500)
        val next = Run.splash()
        assertEquals(NoEthernetActivity::class.java.name, next.component?.className)
        assertEquals("0", next.getStringExtra("state")?.takeLast(1))
    }
}
