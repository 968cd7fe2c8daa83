/*
 * main starts the trivia server, runs the class through JUnitCore, prints any failure traces and
 * an OK or FAILED line, stops the server and exits with 0 or 1. run() builds the launcher
 * activity, advances the clock, lays the window out at 720 × 1280, then reports and draws it.
 * Every printed line starts with "AppSession:".
 */
package de.oblazo.strichliste

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import numbers.TriviaServer
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * The app's start command, not a test (surefire's name patterns don't match it). main() hands the
 * class to JUnitCore, because only Robolectric's runner sets up its sandbox. It starts the
 * application, launches the activity that the launcher intent names, prints the toolbar title and
 * the texts that are shown, and saves a screenshot under target/. The number-trivia stand-in
 * server runs meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppSession {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // Both !! checks end the run when the package has no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start and resume, with the launcher intent as
        // its starting intent.
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        // A second after the start, when the first screen's tutorial has come.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val root = activity.window.decorView
        // An exact measure and layout fix the window at WIDTH × HEIGHT, the size of the bitmap
        // below, so the reported texts and the screenshot come from the same layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, WIDTH, HEIGHT)
        println("AppSession: title: ${(activity as AppCompatActivity).supportActionBar?.title}")
        texts(root).forEach { println("AppSession: text: $it") }
        val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The screenshot.dir system property picks the folder; otherwise the file goes to target,
        // relative to the working directory.
        val out = File(System.getProperty("screenshot.dir", "target"), "app-session.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("AppSession: screenshot ${out.absolutePath}")
    }

    /**
     * Walks the tree depth-first in child order. A view that is not shown drops its whole subtree,
     * and blank texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        private const val WIDTH = 720
        private const val HEIGHT = 1280

        @JvmStatic
        fun main(args: Array<String>) {
            // The number trivia that the counter screens fetch come from the loopback stand-in.
            val trivia = TriviaServer.start()
            val result = JUnitCore.runClasses(AppSession::class.java)
            // runClasses only returns a Result and does not report failures itself, so their
            // traces are printed here.
            result.failures.forEach { println(it.trace) }
            println("AppSession: ${if (result.wasSuccessful()) "OK" else "FAILED"}")
            trivia.stop()
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
