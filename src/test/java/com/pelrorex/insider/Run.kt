package com.pelrorex.insider

import android.app.Activity
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelrorex.insider.ui.activities.MainActivity
import com.pelrorex.insider.ui.activities.SplashActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the app as the host does: main looper idled, clock advanced, until a condition holds. */
object Run {
    fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)

    /** Idles the main looper, moving the clock [stepMs] per round, until [done] gives non-null. */
    fun <T> until(what: String, stepMs: Long = 0, rounds: Int = 200, done: () -> T?): T {
        repeat(rounds) {
            val looper = shadowOf(Looper.getMainLooper())
            if (stepMs > 0) looper.idleFor(Duration.ofMillis(stepMs)) else looper.idle()
            done()?.let { return it }
            Thread.sleep(100)
        }
        error("timed out waiting for $what")
    }

    /** The package is signed, as an installed app is (Robolectric's package has no signature). */
    fun signed() {
        val app = RuntimeEnvironment.getApplication()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.signatures = arrayOf(Signature("30820122"))
        info.signingInfo = SigningInfo().also { shadowOf(it).setSignatures(info.signatures) }
    }

    /** Starts SplashActivity from the launcher intent (a first start clicks through the onboarding) and returns the intent it starts next. */
    fun splash(): Intent {
        signed()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return until("the splash screen to start the next screen", stepMs = 500) {
            app.nextStartedActivity ?: null.also { splash.get().findViewById<View>(R.id.btn)?.performClick() } }
            .also { splash.pause().stop() }
    }

    /** The start as the host runs it (splash, identify), then MainActivity set up on its intent. */
    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java, splash()).setup().get()

    fun nav(main: MainActivity): NavController = main.findNavController(R.id.nav_host_fragment)

    /** The fragment the nav host shows now. */
    fun screen(main: MainActivity): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** The row of [list] that [found] accepts, scrolling the list one position a round. */
    fun row(list: RecyclerView, what: String, found: (View) -> Boolean): View {
        var position = 0
        return until(what, stepMs = 100) {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull(found)
                ?: null.also { list.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(position++ % it) } }
        }
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
