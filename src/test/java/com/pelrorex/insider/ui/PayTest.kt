package com.pelrorex.insider.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.BillingSource
import app.data.DataRepository
import app.data.ForecastSource
import app.util.PayPlay
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.pelrorex.insider.Backend
import com.pelrorex.insider.R
import com.pelrorex.insider.Run
import com.pelrorex.insider.ui.activities.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import ui.prediction.adapters.PredictionTableAdapter

/**
 * The pay screens as the app routes them. Play Billing is unavailable here; only the store's own listeners hand
 * anything in. One test per class: each class runs in a JVM of its own, as a new process.
 */
@RunWith(RobolectricTestRunner::class)
abstract class PayScreens {
    @Before fun backend() = Backend.start()
    @After fun koin() = stopKoin()

    fun at(main: MainActivity, dest: Int) = try {
        Run.until("destination $dest", stepMs = 100) { Run.nav(main).currentBackStackEntry?.takeIf { it.destination.id == dest } }
    } catch (e: IllegalStateException) { error("at ${Run.nav(main).currentDestination}; texts ${Run.texts(main)}") }

    fun texts(main: MainActivity, vararg want: String) = try {
        Run.until("the texts ${want.toList()}", stepMs = 100) { Run.texts(main).takeIf { t -> want.all { w -> t.any { w in it } } } }
    } catch (e: IllegalStateException) { error("no ${want.toList()} in ${Run.texts(main)}") }

    /** Opens the pay screen from the list row of forecast [id]. */
    fun payScreen(main: MainActivity, id: Int) {
        val rv = try { Run.until("the list", stepMs = 100) { main.findViewById<RecyclerView>(R.id.predictions_recycler_strip)?.takeIf { it.isShown } } }
        catch (e: IllegalStateException) { error("no list at ${Run.nav(main).currentDestination}; texts ${Run.texts(main)}") }
        val a = rv.adapter as PredictionTableAdapter
        val pos = Run.until("row $id", stepMs = 100) { (0 until a.itemCount).firstOrNull { (a.getItemOrNull(it) as? ForecastSource.MatchItem)?.id == id } }
        rv.scrollToPosition(pos)
        Run.until("row $id shown", stepMs = 1000) { rv.findViewHolderForAdapterPosition(pos) }.itemView.performClick()
        at(main, R.id.payFragment)
    }

    /** Some seconds on, the screen is still at [dest]: nothing more came in. */
    fun stays(main: MainActivity, dest: Int) = runCatching {
        Run.until("a move", stepMs = 100, rounds = 30) { Run.nav(main).currentDestination?.takeIf { it.id != dest } }
    }.onSuccess { error("left for $it") }

    fun click(main: MainActivity, id: Int) = Run.until("view $id", stepMs = 1000) { main.findViewById<View>(id)?.takeIf { it.isShown } }.performClick()

    val payPlay get() = KoinJavaComponent.get<PayPlay>(PayPlay::class.java)

    fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    /** The store's answer to the app's SKU query, through the library's listener. */
    fun skus(vararg sku: Pair<String, Long>, trial: String = "") = (payPlay as SkuDetailsResponseListener).onSkuDetailsResponse(result(0), sku.map { (id, micros) ->
        SkuDetails("""{"productId":"$id","type":"inapp","price":"$${micros / 10000 / 100.0}","price_amount_micros":$micros,"price_currency_code":"USD","title":"$id","description":"","freeTrialPeriod":"$trial","skuDetailsToken":"t-$id"}""")
    }.toMutableList())

    /** The store reporting a finished purchase (or [code]) through the library's listener. */
    fun purchased(sku: String?, code: Int = 0) = (payPlay as PurchasesUpdatedListener).onPurchasesUpdated(result(code), sku?.let {
        mutableListOf(Purchase("""{"orderId":"GPA.3321-0000-1111-22222","packageName":"com.pelrorex.insider","productId":"$it","purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"token-$it","acknowledged":false}""", "signature"))
    })

}

class PayTest : PayScreens() {
    @Test fun payScreenShowsTheOfferAndABonusOpensThePrediction() {
        val main = Run.main()
        payScreen(main, 103)
        // odds, the identify's premium bonus on panel 1 and the sale timer of the catalog
        texts(main, "2.10", main.getString(R.string.one_bonus))
        val timer = main.findViewById<TextView>(R.id.timer_sale_tv)
        assertTrue(timer.text.toString(), timer.isShown && Regex("\\d+:\\d\\d:\\d\\d$").containsMatchIn(timer.text))
        skus("sale_premium_sub_7days" to 7_990_000, "premium_sub_7days" to 9_990_000)
        texts(main, "$7.99 $9.99")
        click(main, R.id.btn)
        assertEquals(103, at(main, R.id.premiumFragment).arguments?.getInt("id"))
        texts(main, "Lakeside have won six matches in a row.")
    }

}

class PayPurchaseTest : PayScreens() {
    @Test fun aStorePurchaseHandedInIsRegisteredOnceAndOpensOnlyItsPrediction() {
        val main = Run.main()
        payScreen(main, 103)
        skus("1prem_forecast_sale" to 1_990_000, "1prem_forecast" to 2_990_000, "sale_premium_sub_7days" to 7_990_000)
        texts(main, "$7.99")
        purchased("1prem_forecast_sale")
        assertEquals(103, at(main, R.id.premiumFragment).arguments?.getInt("id"))
        texts(main, "Lakeside have won six matches in a row.")
        // sent once: Back leaves the forecast for good, and the pay screen of another one sends nothing for it
        main.onBackPressedDispatcher.onBackPressed()
        stays(main, R.id.payFragment)
        main.onBackPressedDispatcher.onBackPressed()
        payScreen(main, 104)
        stays(main, R.id.payFragment)
        val c = URL("http://127.0.0.1:${Backend.PORT}/api/v10/forecasts/104").openConnection() as HttpURLConnection
        c.setRequestProperty("token", runBlocking { KoinJavaComponent.get<DataRepository>(DataRepository::class.java).fetchToken() })
        assertTrue(c.inputStream.reader().readText().contains("\"purchased\": false"))
    }
}

class PayExpressPurchaseTest : PayScreens() {
    @Test fun anExpressSingleHandedInOnTheExpressScreenIsRegisteredAndOpensIt() {
        val main = Run.main()
        payScreen(main, 104)
        skus("1express_forecast_sale" to 2_990_000, "1express_forecast" to 3_990_000, "sale_express_sub_7days" to 7_990_000)
        texts(main, "$7.99")
        purchased("1express_forecast_sale")
        assertEquals(104, at(main, R.id.expressFragment).arguments?.getInt("id"))
        texts(main, "Both favourites are rested and at full strength.")
    }

}

class VipAccessTest : PayScreens() {
    @Test fun vipAccessFromThePayScreenOffersCloudPaymentWhenBillingIsUnavailable() {
        val main = Run.main()
        payScreen(main, 103)
        click(main, R.id.btn_vip)
        at(main, R.id.vipAccessFragment)
        skus("diamond_sub_month" to 14_990_000, "diamond_sub_month_up" to 19_990_000)
        texts(main, "14.99", "19.99")
        click(main, R.id.tv_price)
        purchased(null, 3)
        assertEquals("diamond_sub_month", at(main, R.id.viewCloudFragment).arguments?.getString("sku"))
    }

}

class LivePayTest : PayScreens() {
    @Test fun livePayFromTheDrawerOffersCloudPaymentWhenBillingIsUnavailable() {
        val main = Run.main()
        // the store's answer is kept before the screen opens: the screen's own first read of the kept details
        // sets them, null too, once it is done, and would undo an answer that came in meanwhile
        skus("trial_live_sub_7days" to 3_990_000, "live_sub_7days" to 4_990_000, "live_sub_month" to 9_990_000, trial = "P7D")
        val billing = KoinJavaComponent.get<BillingSource>(BillingSource::class.java)
        Run.until("the details kept", stepMs = 100) { runBlocking(Dispatchers.IO) { billing.getSkuDetails("live_sub_month") } }
        main.findViewById<View>(R.id.menuNavLive).performClick()
        at(main, R.id.livePayFragment)
        texts(main, "3.99", "9.99", "then $3.99 USD after 7 free days, per week", main.getString(R.string.btn_text_subscribe))
        click(main, R.id.btn)
        purchased(null, 3)
        at(main, R.id.viewCloudFragment)
    }

}

class ListSubsTest : PayScreens() {
    @Test fun allSubscriptionsShowFiveCardsAndATapStartsBilling() {
        val main = Run.main()
        click(main, R.id.allSubsOption)
        at(main, R.id.listSubsFragment)
        skus("diamond_sub_month" to 14_990_000, "diamond_sub_month_up" to 19_990_000, "sale_express_sub_7days" to 7_990_000,
            "express_sub_7days" to 9_990_000, "sale_premium_sub_7days" to 6_490_000, "premium_sub_7days" to 8_990_000,
            "trial_live_sub_7days" to 3_990_000, "live_sub_month" to 9_990_000, trial = "P3D")
        // the premium card's head: price, struck price, the trial in words
        val premium = main.findViewById<View>(R.id.premiumFrame)
        Run.until("the premium head", stepMs = 1000) { head(premium).takeIf { it == listOf("$6.49", "$8.99", "3 days for free") } }
        // each card shown, with its own text inside it, below the head it draws its prices in (36dp)
        for ((desc, card) in listOf(R.id.diamondDesc to R.id.diamondFrame, R.id.expressDesc to R.id.expressFrame,
                R.id.premiumDesc to R.id.premiumFrame, R.id.liveFreeDesc to R.id.liveFrameWeek, R.id.liveDesc to R.id.liveFrameMonth)) {
            val (d, c) = listOf(desc, card).map { main.findViewById<View>(it) }
            val (dy, cy) = listOf(d, c).map { IntArray(2).also(it::getLocationInWindow)[1] }
            assertTrue("$desc in $card", c.isShown && d.height > 0 && dy >= cy + 36 * main.resources.displayMetrics.density && dy + d.height <= cy + c.height)
        }
        // the store answers "billing unavailable": the cloud payment of the tapped plan (once its details are in)
        val cloud = Run.until("the cloud payment", stepMs = 1000) {
            main.findViewById<View>(R.id.premiumFrame)?.performClick(); purchased(null, 3)
            Run.nav(main).currentBackStackEntry?.takeIf { it.destination.id == R.id.viewCloudFragment } }
        assertEquals("sale_premium_sub_7days", cloud.arguments?.getString("sku"))
    }

    /** The texts a card draws. */
    private fun head(card: View) = mutableListOf<String>().also { seen ->
        card.draw(object : Canvas(Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { seen += text }
        })
    }
}

class PaySubscriptionTest : PayScreens() {
    @Test fun aSubscriptionHandedInOnTheExpressScreenIsRegisteredAndPollsItsPrediction() {
        val main = Run.main()
        payScreen(main, 104)
        purchased("sale_express_sub_7days")
        // registered with the stand-in (204): back to the list, and the prediction of this screen is polled
        at(main, R.id.allPredictionsFragment)
        val wm = androidx.work.WorkManager.getInstance(main)
        Run.until("the poll of 104", stepMs = 100) { wm.getWorkInfosForUniqueWork("WorkerNameOpenPrediction104").get().firstOrNull() }
    }
}
