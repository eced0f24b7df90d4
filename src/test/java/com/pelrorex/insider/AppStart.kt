package com.pelrorex.insider

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.insider.ui.activities.MainActivity
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the backend stand-in, then the app from its launcher intent until
 * MainActivity shows the forecasts; prints the activity and its texts and saves target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp") // tall enough for the free forecasts below the express and premium rows
class AppStart {
    @After fun koin() = stopKoin()

    @Test fun start() {
        Backend.start()
        val next = Run.splash()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // the toolbar and the bottom bar show at once: wait for the forecasts' rows, with their odds
        val texts = Run.until("the forecasts in the list", stepMs = 100, rounds = 300) {
            main.findViewById<RecyclerView>(R.id.predictions_recycler_strip)?.takeIf { it.isShown && it.childCount > 0 }
                ?.let { Run.texts(main).takeIf { t -> t.any { it.matches(Regex("\\d+\\.\\d\\d")) } } }
        }
        println("Activity: ${main.javaClass.name}")
        println("Texts: ${texts.joinToString(" | ")}")
        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
