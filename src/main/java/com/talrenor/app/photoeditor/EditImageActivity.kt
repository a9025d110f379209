/*
 * onCreate reads the extras, builds a PhotoEditor over the PhotoEditorView, decodes the image into
 * its source view and attaches a TrackImageLayoutListener to that view. addGradients and
 * addStickers read the source view's position and size, which stay zero until layout, so they are
 * only useful after the source has been laid out. The tool row sends choices to onToolSelected,
 * which sets up drawing, text, eraser, filters or emoji on the shared PhotoEditor. Saving asks
 * FileSaveHelper for a png file and passes its result to onSaveFileResult; hideLoading and
 * showSnackbar are public so code outside this class can end the progress dialog and report a
 * message.
 */
package com.talrenor.app.photoeditor

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.squareup.picasso.Picasso
import com.talrenor.app.R
import com.talrenor.app.activities.SimpleRunActivity
import com.talrenor.app.analytics.PhotoEditorLogger
import com.talrenor.app.components.TrackerTrainingFieldView
import com.talrenor.app.databinding.ActivityEditImageBinding
import com.talrenor.app.databinding.RowEditingToolsBinding
import com.talrenor.app.databinding.RowFilterViewBinding
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.photoeditor.tools.ToolType
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.PhotoFilter
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder
import ja.burhanrashid52.photoeditor.shape.ShapeType
import kotlinx.coroutines.launch

/**
 * Photo editor for sharing a training: shows the picked photo (or the track picture) with the training's
 * author and figures as stickers, lets the user add text, emoji, drawings and filters, then writes the
 * composed image to a shared file and returns its uri as "shareImageUri".
 * Extras: data = the image uri, "trackerTraining", "isTrackImage".
 */
class EditImageActivity : SimpleRunActivity() {

    private lateinit var binding: ActivityEditImageBinding
    /**
     * These lateinit fields are set in onCreate. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPhotoEditor: PhotoEditor
    lateinit var mPhotoEditorView: PhotoEditorView
    lateinit var mSaveFileHelper: FileSaveHelper
    var mSaveImageUri: Uri? = null

    /**
     * Null when the extra is missing or of another type, because of the as? cast. addStickers then
     * adds nothing.
     */
    private var training: TrackerTraining? = null
    private var isTrackImage = false
    // Picasso keeps targets weakly: hold the avatar target while it loads
    private var avatarStickerTarget: AvatarStickerTarget? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        PhotoEditorLogger.getInstance(this).logPhotoEditorFragment(javaClass.simpleName)

        // The one-argument getSerializableExtra is deprecated from API 33 but still works on every
        // level.
        @Suppress("DEPRECATION")
        training = intent.getSerializableExtra("trackerTraining") as? TrackerTraining
        isTrackImage = intent.getBooleanExtra("isTrackImage", false)

        mPhotoEditorView = binding.photoEditorView
        mPhotoEditor = PhotoEditor.Builder(this, mPhotoEditorView)
            .setPinchTextScalable(true)
            .build()
        mSaveFileHelper = FileSaveHelper(this)

        // Without a data uri the source stays empty. If the stream cannot be opened or decoded,
        // the bitmap is null and setImageBitmap(null) clears the image. use closes the stream
        // either way.
        intent.data?.let { uri ->
            val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            mPhotoEditorView.source.setImageBitmap(bitmap)
        }
        mPhotoEditorView.source.addOnLayoutChangeListener(TrackImageLayoutListener(isTrackImage, this))

        binding.btnCancel.setOnClickListener { finish() }
        binding.imgUndo.setOnClickListener { mPhotoEditor.undo() }
        binding.imgRedo.setOnClickListener { mPhotoEditor.redo() }
        // Done and Share both run the same save.
        binding.btnDone.setOnClickListener { saveImage() }
        binding.imgShare.setOnClickListener { saveImage() }

        binding.rvConstraintTools.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvConstraintTools.adapter = EditingToolsAdapter()
        binding.rvFilterView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvFilterView.adapter = FilterViewAdapter()
        binding.rvFilterView.visibility = View.GONE
        binding.txtCurrentTool.setText(R.string.photo_editor_title)
    }

    private fun saveImage() {
        showLoading()
        // A null uri is replaced with Uri.EMPTY so onSaveFileResult always gets a Uri.
        // lifecycleScope runs it on the main thread and drops it if the activity is destroyed
        // first.
        mSaveFileHelper.createFile("png") { created, filePath, error, uri ->
            lifecycleScope.launch { onSaveFileResult(created, filePath, uri ?: Uri.EMPTY, error) }
        }
    }

    private fun showLoading() {
        getProgressDialog()?.show()
    }

    fun hideLoading() {
        getProgressDialog()?.dismiss()
    }

    fun showSnackbar(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    /** Dark shades at the top and bottom of a photo, so the white stickers stay readable. */
    fun addGradients() {
        val source = mPhotoEditorView.source
        // Each shade is a third of the source height. For example, a 900 px source gets two 300 px
        // shades, one at source.y and one at source.y + 600.
        val height = source.height / 3
        listOf(
            GradientDrawable.Orientation.TOP_BOTTOM to source.y.toInt(),
            GradientDrawable.Orientation.BOTTOM_TOP to (source.y + source.height - height).toInt()
        ).forEach { (orientation, top) ->
            val gradient = View(this)
            // Black at alpha 160 of 255, fading to fully transparent.
            gradient.background = GradientDrawable(orientation, intArrayOf(Color.argb(160, 0, 0, 0), Color.TRANSPARENT))
            // Inserting at index 1 puts the shades above the child at index 0 and below views
            // added later, such as the stickers from addStickers.
            mPhotoEditorView.addView(gradient, 1, RelativeLayout.LayoutParams(source.width, height).apply {
                leftMargin = source.x.toInt()
                topMargin = top
            })
        }
    }

    /** The author's avatar and name at the top, the training's type and figures at the bottom of the image. */
    fun addStickers(isTrackImage: Boolean) {
        val training = training ?: return
        val source = mPhotoEditorView.source
        // Track images get black text and photos get white text, since photos are darkened by
        // addGradients.
        val textColor = if (isTrackImage) Color.BLACK else Color.WHITE
        // Example: at density 2.5, dp(16) is 40 px.
        val margin = dp(16)

        val avatarStickerView = LayoutInflater.from(this).inflate(R.layout.view_photo_editor_image, mPhotoEditorView, false)
        // The inflated image sticker layout loses its close button and border, so it shows only
        // the picture.
        avatarStickerView.findViewById<View>(R.id.imgPhotoEditorClose)?.visibility = View.GONE
        avatarStickerView.findViewById<View>(R.id.frmBorder)?.background = null
        val avatarSize = dp(48)
        avatarStickerView.findViewById<ImageView>(R.id.imgPhotoEditorImage)?.apply {
            setImageDrawable(null)
            layoutParams = layoutParams.apply { width = avatarSize; height = avatarSize }
        }
        mPhotoEditorView.addView(avatarStickerView, RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = source.x.toInt() + margin
            topMargin = source.y.toInt() + margin
        })
        // An empty or missing avatar URL leaves the image view with no drawable.
        training.author?.avatar?.url?.takeIf { it.isNotEmpty() }?.let { url ->
            avatarStickerTarget = AvatarStickerTarget(avatarStickerView).also { Picasso.get().load(url).into(it) }
        }

        val userNameTextView = MaterialTextView(this)
        userNameTextView.text = training.author?.getUserName()
        userNameTextView.setTextColor(textColor)
        userNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        // The width left after the avatar and three margins. For example, a 1080 px source at
        // density 3 gives 1080 − 144 − 144 = 792 px.
        userNameTextView.maxWidth = source.width - avatarSize - 3 * margin
        mPhotoEditorView.addView(userNameTextView, RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // The name starts 24 dp to the right of the avatar and 20 dp below its top.
            leftMargin = source.x.toInt() + margin + avatarSize + dp(24)
            topMargin = source.y.toInt() + margin + dp(20)
        })
        userNameTextView.addOnLayoutChangeListener(UsernameStickerLayoutListener(userNameTextView, userNameTextView, this))

        val fieldsSticker = LinearLayout(this)
        fieldsSticker.orientation = LinearLayout.VERTICAL
        fieldsSticker.gravity = Gravity.CENTER_HORIZONTAL
        val typeTextView = MaterialTextView(this)
        typeTextView.text = training.type?.name
        typeTextView.setTextColor(textColor)
        typeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        fieldsSticker.addView(typeTextView)
        val fieldsRow = LinearLayout(this)
        // At most three fields are shown. Each gets width 0 and weight 1, so they split the row
        // evenly. A null field list leaves the row empty.
        training.fields?.take(3)?.forEach { field ->
            val fieldView = TrackerTrainingFieldView(this)
            fieldView.setTextsColor(textColor)
            fieldView.field = field
            fieldsRow.addView(fieldView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        // The row spans the source width minus both side margins.
        fieldsSticker.addView(fieldsRow, LinearLayout.LayoutParams(source.width - 2 * margin, ViewGroup.LayoutParams.WRAP_CONTENT))
        mPhotoEditorView.addView(fieldsSticker, RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = source.x.toInt() + margin
            // The bottom sticker's top is 72 dp plus one margin above the source's bottom edge.
            // For example, at density 3 with source.y 0 and height 1920, it is 1920 − 48 − 216 =
            // 1656.
            topMargin = (source.y + source.height).toInt() - margin - dp(72)
        })
    }

    /**
     * Truncates toward zero. For example, dp(16) at density 2.625 is 42.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * The filter list is hidden and brush mode turned off first, so the previous tool's state does
     * not carry over. Only SHAPE turns drawing back on.
     */
    private fun onToolSelected(toolType: ToolType) {
        binding.rvFilterView.visibility = View.GONE
        mPhotoEditor.setBrushDrawingMode(false)
        binding.txtCurrentTool.text = toolName(toolType)
        when (toolType) {
            ToolType.SHAPE -> {
                mPhotoEditor.setBrushDrawingMode(true)
                mPhotoEditor.setShape(ShapeBuilder().withShapeType(ShapeType.Brush).withShapeColor(Color.WHITE))
            }
            ToolType.TEXT -> {
                val editText = EditText(this)
                AlertDialog.Builder(this)
                    .setTitle(R.string.photo_editor_text)
                    .setView(editText)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        val text = editText.text.toString()
                        // Blank or whitespace-only text is ignored.
                        if (text.isNotBlank()) mPhotoEditor.addText(text, Color.WHITE)
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            ToolType.ERASER -> mPhotoEditor.brushEraser()
            ToolType.FILTER -> binding.rvFilterView.visibility = View.VISIBLE
            // EMOJI and STICKER both open the same emoji list from resources.
            ToolType.EMOJI, ToolType.STICKER -> {
                val emojis = resources.getStringArray(R.array.photo_editor_emoji)
                AlertDialog.Builder(this)
                    .setTitle(R.string.photo_editor_emoji)
                    .setItems(emojis) { _, which -> mPhotoEditor.addEmoji(emojis[which]) }
                    .show()
            }
        }
    }

    /**
     * Because this when is used as an expression, it must cover every ToolType; a new constant
     * will not compile until it is handled here.
     */
    private fun toolName(toolType: ToolType): String = getString(
        when (toolType) {
            ToolType.SHAPE -> R.string.photo_editor_shape
            ToolType.TEXT -> R.string.photo_editor_text
            ToolType.ERASER -> R.string.photo_editor_eraser
            ToolType.FILTER -> R.string.photo_editor_filter
            ToolType.EMOJI, ToolType.STICKER -> R.string.photo_editor_emoji
        }
    )

    private inner class EditingToolsAdapter : RecyclerView.Adapter<EditingToolsAdapter.ViewHolder>() {
        // Stickers are offered as emoji: the app ships no sticker pictures
        private val tools = listOf(ToolType.SHAPE, ToolType.TEXT, ToolType.ERASER, ToolType.FILTER, ToolType.EMOJI)

        inner class ViewHolder(val itemBinding: RowEditingToolsBinding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(RowEditingToolsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = tools.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val tool = tools[position]
            holder.itemBinding.txtTool.text = toolName(tool)
            // The icon is hidden, so each row shows only the tool name.
            holder.itemBinding.imgToolIcon.visibility = View.GONE
            holder.itemBinding.root.setOnClickListener { onToolSelected(tool) }
        }
    }

    private inner class FilterViewAdapter : RecyclerView.Adapter<FilterViewAdapter.ViewHolder>() {
        /**
         * Every PhotoFilter constant, in declaration order.
         */
        private val filters = PhotoFilter.values()

        inner class ViewHolder(val itemBinding: RowFilterViewBinding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(RowFilterViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = filters.size

        @SuppressLint("DefaultLocale")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val filter = filters[position]
            // A constant named AB_CD is shown as "Ab cd". Kotlin's lowercase() does not depend on
            // the locale.
            holder.itemBinding.txtFilterName.text = filter.name.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }
            holder.itemBinding.imgFilterView.visibility = View.GONE
            // The filter applies to the whole image, and the list stays visible until another tool
            // is chosen.
            holder.itemBinding.root.setOnClickListener { mPhotoEditor.setFilterEffect(filter) }
        }
    }
}
