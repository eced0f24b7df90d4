package com.pelrorex.insider

import android.graphics.Bitmap
import android.graphics.Canvas
import com.pelrorex.insider.ui.activities.MainActivity
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the backend stand-in, then the app from its launcher intent until
 * MainActivity shows; prints the activity and its texts and saves target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @After fun koin() = stopKoin()

    @Test fun start() {
        Backend.start()
        val next = Run.splash()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val texts = Run.until("the list", stepMs = 100, rounds = 100) { Run.texts(main).takeIf { it.size > 3 } }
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
