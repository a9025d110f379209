package com.talrenor.app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talrenor.app.server.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * "Start the app" (README): not a test, nothing is asserted, and Surefire's default includes skip it.
 * Run with `mvn -B -o test -Dtest=StartAppRun`. It starts the backend stand-in, points Settings at it, launches the
 * launcher activity from the manifest the way the system does, follows the activities it hands on to and saves the
 * first screen a user sees as target/start-app/first-screen.png, with its texts in first-screen.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartAppRun {

    @Test
    fun startApp() {
        val server: BackendServer = startBackend()
        val app = RuntimeEnvironment.getApplication()
        // This resolves the launcher activity the way the system would, from the manifest.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch
        ).setup().get()
        // the launcher may hand on to the next screen (after a server answer): follow until one stays
        while (true) {
            var next: Intent? = null
            try {
                // A screen counts as handing on only when it is finishing and has started another
                // activity. After 3 s without that, the current screen is the one that stays.
                waitUntil(3_000) { activity.isFinishing && shadowOf(activity).nextStartedActivity?.also { next = it } != null }
            } catch (e: AssertionError) {
                break
            }
            val intent = next!!
            activity = Robolectric.buildActivity(
                Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
            ).setup().get()
        }
        // This predicate holds at once, so it gives a single main-looper pass before drawing.
        waitUntil(2_000) { true }

        val root = activity.window.decorView
        // The size comes from the @Config qualifiers: 411 × 891 dp at xxhdpi (3×) is about 1233 ×
        // 2673 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/start-app").apply { mkdirs() }
        // PNG is lossless, so the quality value of 100 has no effect.
        File(dir, "first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        File(dir, "first-screen.txt").writeText(
            "${activity.javaClass.name} (backend ${com.talrenor.app.common.Settings.domain})\n" +
                "title: ${activity.title}\n" + texts.joinToString("\n") + "\n"
        )
        println("Start the app: ${activity.javaClass.simpleName}; screenshot ${File(dir, "first-screen.png").absolutePath}")
        println(texts.joinToString("\n"))
        server.stop()
    }

    /**
     * Texts are collected depth-first in view order. Hidden subtrees are skipped whole, and blank
     * texts are dropped.
     */
    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
