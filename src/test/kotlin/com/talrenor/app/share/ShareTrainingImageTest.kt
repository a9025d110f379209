package com.talrenor.app.share

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.photoeditor.EditImageActivity
import com.talrenor.app.profile.ProfileTab
import com.talrenor.app.profile.row
import com.talrenor.app.profile.startLoggedIn
import com.talrenor.app.profile.waitUntil
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareTrainingImageTest {
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = startLoggedIn()
        server.store.table("happening_participants").add(json("activity_id" to 1, "user_id" to 1))
        server.store.table("tracker_trainings").add(json("training_id" to 41, "user_id" to 1, "title" to "Забег Анны",
            "started_at" to "2026-05-02 08:00:00", "is_public" to true))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun stop() = server.stop()

    private fun photo(): File = File(app.cacheDir, "picked.png").also { file ->
        val bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun trackImageGetsDarkStickersWithoutShades() {
        val training = TrackerTraining().apply {
            training_id = 7
            author = com.talrenor.app.objects.Author("Иван", "Смирнов")
        }
        fun open(isTrackImage: Boolean) = Robolectric.buildActivity(EditImageActivity::class.java,
            Intent(app, EditImageActivity::class.java).setDataAndType(Uri.fromFile(photo()), "image/jpeg")
                .putExtra("trackerTraining", training).putExtra("isTrackImage", isTrackImage)
        ).setup().get().also { idle() }

        val photoEditor = open(false).mPhotoEditorView
        val photoName = photoEditor.findViewsOfType<TextView>().first { it.text == "Иван Смирнов" }
        assertEquals(Color.WHITE, photoName.currentTextColor)
        assertEquals(2, photoEditor.findViewsOfType<View>().count { it.background is android.graphics.drawable.GradientDrawable })

        val trackEditor = open(true).mPhotoEditorView
        val trackName = trackEditor.findViewsOfType<TextView>().first { it.text == "Иван Смирнов" }
        assertEquals(Color.BLACK, trackName.currentTextColor)
        assertEquals(0, trackEditor.findViewsOfType<View>().count { it.background is android.graphics.drawable.GradientDrawable })
    }

    private fun texts(root: View): List<String> = root.findViewsOfType<TextView>().map { it.text.toString() }

    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified T : View> View.findViewsOfType(): List<T> = allViews(this).filterIsInstance<T>()
}
