/*
 * Covers sharing a training as an edited image. The path runs from the profile achievement to the
 * trainings list, then a source dialog, a picked gallery photo, EditImageActivity, and finally the
 * system share chooser. NATIVE graphics mode makes bitmaps really draw and encode, which the PNG
 * written by photo and the decoded result image depend on. The second test opens the editor
 * directly with a built TrackerTraining. It compares text color and rounded backgrounds between a
 * photo and a track image.
 */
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

    /**
     * Writes a 600×400 solid blue PNG to a fixed name in the cache dir, replacing any earlier
     * file. Every call yields the same image.
     */
    private fun photo(): File = File(app.cacheDir, "picked.png").also { file ->
        val bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun ownTrainingIsSharedAsAnEditedPhoto() {
        val tab = ProfileTab()
        val profile = tab.screen(R.id.profileFragment).requireViewById<RecyclerView>(R.id.rvProfile)
        waitUntil { profile.row(0)?.requireViewById<RecyclerView>(R.id.rvAchievements)?.adapter?.itemCount == 1 }
        profile.row(0)!!.requireViewById<RecyclerView>(R.id.rvAchievements).row(0)!!.requireViewById<View>(R.id.cvEventActivity).performClick()
        val list = tab.screen(R.id.trainingsFragment).requireViewById<RecyclerView>(R.id.rvTrainingsFragment)
        waitUntil { list.adapter?.itemCount == 1 }

        // Share on the user's own training without photos: the sheet asks for a photo, camera or gallery
        list.row(0)!!.requireViewById<View>(R.id.btnShare).performClick()
        idle()
        val sourceDialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 1 of the source list is taken as the gallery entry. The ACTION_GET_CONTENT
        // assert that follows is what confirms that choice.
        sourceDialog.listView.performItemClick(null, 1, 1)
        val gallery = shadowOf(tab.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        shadowOf(tab.activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))
        idle()

        // The picked photo opens in the editor with the training
        val editorStart = shadowOf(tab.activity).nextStartedActivityForResult
        assertEquals(EditImageActivity::class.java.name, editorStart.intent.component?.className)
        @Suppress("DEPRECATION")
        val training = editorStart.intent.getSerializableExtra("trackerTraining") as TrackerTraining
        // The editor receives the whole training as a Serializable extra, and its training_id must
        // match the row seeded in start.
        assertEquals(41, training.training_id)
        val editor = Robolectric.buildActivity(EditImageActivity::class.java, editorStart.intent).setup().get()
        idle()
        val editorView = editor.mPhotoEditorView
        // The author's name must already be among the editor's text views before any edit is made.
        assertTrue(texts(editorView).contains(training.author?.getUserName()))

        // Add a text through the text tool
        val tools = editor.requireViewById<RecyclerView>(R.id.rvConstraintTools)
        (0 until tools.adapter!!.itemCount).map { tools.row(it)!! }
            .first { it.requireViewById<TextView>(R.id.txtTool).text == editor.getString(R.string.photo_editor_text) }.performClick()
        // The text tool is chosen by its label rather than its position. Its dialog's first
        // EditText, found by walking the decor view, receives the text.
        val textDialog = ShadowDialog.getLatestDialog() as AlertDialog
        (textDialog.window!!.decorView.findViewsOfType<EditText>().first()).setText("Утро, 10 км")
        textDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(texts(editorView).contains("Утро, 10 км"))

        // Done writes the image and returns its uri
        editor.requireViewById<View>(R.id.btnDone).performClick()
        // The result code and intent are read only once the editor is finishing, because they are
        // expected to be set by then.
        waitUntil { editor.isFinishing }
        val result = shadowOf(editor).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        @Suppress("DEPRECATION")
        val imageUri = result.extras!!.getParcelable<Uri>("shareImageUri")!!
        // The uri is opened through the content resolver and decoded back to a Bitmap, which shows
        // that a readable image was written.
        val saved = app.contentResolver.openInputStream(imageUri)!!.use { BitmapFactory.decodeStream(it) }
        assertNotNull(saved)
        // With a delta of 1, a saved width of 1079 against a view width of 1080 still passes.
        assertEquals(editorView.width.toFloat(), saved.width.toFloat(), 1f)   // the editor rounds the scaled size

        // Back in the list: the image goes to the share chooser
        shadowOf(tab.activity).receiveResult(editorStart.intent, Activity.RESULT_OK, result)
        // Only 300 ms of looper time is advanced, so the list must start the chooser within that
        // span after receiving the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val chooser = shadowOf(tab.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        assertEquals(imageUri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun trackImageGetsDarkStickersWithoutShades() {
        val training = TrackerTraining().apply {
            training_id = 7
            author = com.talrenor.app.objects.Author("Иван", "Смирнов")
        }
        // Both editors get the same training and file; only the isTrackImage extra differs. Any
        // difference between them therefore comes from that flag.
        fun open(isTrackImage: Boolean) = Robolectric.buildActivity(EditImageActivity::class.java,
            Intent(app, EditImageActivity::class.java).setDataAndType(Uri.fromFile(photo()), "image/jpeg")
                .putExtra("trackerTraining", training).putExtra("isTrackImage", isTrackImage)
        ).setup().get().also { idle() }

        val photoEditor = open(false).mPhotoEditorView
        val photoName = photoEditor.findViewsOfType<TextView>().first { it.text == "Иван Смирнов" }
        // On a photo the name is white and two views carry GradientDrawable backgrounds. On a
        // track image the name is black and no views do.
        assertEquals(Color.WHITE, photoName.currentTextColor)
        assertEquals(2, photoEditor.findViewsOfType<View>().count { it.background is android.graphics.drawable.GradientDrawable })

        val trackEditor = open(true).mPhotoEditorView
        val trackName = trackEditor.findViewsOfType<TextView>().first { it.text == "Иван Смирнов" }
        assertEquals(Color.BLACK, trackName.currentTextColor)
        assertEquals(0, trackEditor.findViewsOfType<View>().count { it.background is android.graphics.drawable.GradientDrawable })
    }

    private fun texts(root: View): List<String> = root.findViewsOfType<TextView>().map { it.text.toString() }

    /**
     * Depth-first walk that returns the view itself followed by every descendant. A view that is
     * not a ViewGroup contributes only itself.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Reified T lets filterIsInstance check the type at runtime, so callers can ask for TextView
     * or EditText directly.
     */
    private inline fun <reified T : View> View.findViewsOfType(): List<T> = allViews(this).filterIsInstance<T>()
}
