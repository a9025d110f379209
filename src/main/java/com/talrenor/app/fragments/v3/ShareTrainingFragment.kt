/*
 * Builds a shareable picture of a tracked training: a preview image (one of the training's photos,
 * a camera or gallery pick, or the track map) with the training type, its fields and freely placed
 * text or emoji items drawn over it. Two state properties steer the screen: viewState picks which
 * picker strip shows under the preview, and textViewState picks whether the logo and fields
 * overlay, the text-style tools or the keyboard is visible. Both setters touch mainBinding, so
 * they may only change after onCreateView has inflated it. Every style control acts on the one
 * item held in selectedEditText. Image picks flow from the result launchers into the adapter, and
 * adapter clicks flow into selectedImage, which redraws the preview.
 */
package com.talrenor.app.fragments.v3

import android.Manifest
import android.content.Context.INPUT_METHOD_SERVICE
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.fonts.SystemFonts
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL

import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.SelectImagesItemAdapter
import com.talrenor.app.common.getFileForBitmap
import com.talrenor.app.common.getFileFromContentUri
import com.talrenor.app.common.getTempFile
import com.talrenor.app.common.getUriForFile
import com.talrenor.app.components.BackgroundColorSpan
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.components.TrackerTrainingFieldView
import com.talrenor.app.databinding.FragmentShareTrainingBinding
import com.talrenor.app.draggableview.DraggableListener
import com.talrenor.app.draggableview.DraggableView
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.photoeditor.EditImageActivity
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.File
import java.io.FileOutputStream
import java.io.Serializable

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog
import me.jfenn.colorpickerdialog.views.picker.RGBPickerView

/**
 * Acts as the listener of its own image adapter, so taps on the thumbnail strip come back through
 * onImageClick and onAddImageClick.
 */
class ShareTrainingFragment : SimpleRunFragment(), SelectImagesItemAdapter.OnSelectImagesListener {

    /**
     * Assigned in onCreateView; every setter and listener below reads it, so none may run before
     * the view is inflated.
     */
    private lateinit var mainBinding: FragmentShareTrainingBinding
    /**
     * Created at construction time with this fragment as its callback target, before any view
     * exists.
     */
    private val adapter = SelectImagesItemAdapter(this)

    /**
     * Temp file that the camera writes into; showImageSourceDialog sets it just before launching
     * openCamera, whose callback reads it back.
     */
    private var file: File? = null
    /**
     * Read from the fragment arguments in onViewCreated and stays null when the argument is
     * missing or of another type.
     */
    private var training: TrackerTraining? = null

    /**
     * Assigning decodes the whole file and shows it in the preview, and assigning null clears the
     * preview, so every pick, crop or delete only needs to set this property.
     */
    private var selectedImage: File? = null
        set(value) {
            field = value
            mainBinding.ivSelectedImage.setImageBitmap(value?.absolutePath?.let { BitmapFactory.decodeFile(it) })
        }

    /**
     * Every assignment, even of the same value, reruns setupUI to switch the picker strips.
     */
    private var viewState = ShareTrainingViewState.Image
        set(value) {
            field = value
            setupUI()
        }

    /**
     * Each assignment drives the overlay visibility and the soft keyboard; the keyboard calls use
     * selectedEditText, so it must still point at the item when the state changes.
     */
    private var textViewState = ShareTrainingTextViewState.NotSelected
        set(value) {
            field = value
            when (value) {
                ShareTrainingTextViewState.NotSelected -> {
                    mainBinding.ivLogo.visibility = View.VISIBLE
                    mainBinding.llTrainingParameters.visibility = View.VISIBLE
                    mainBinding.llEditInstruments.visibility = View.GONE
                    // Uses the selected item's window token; with no selected item the token is
                    // null.
                    imm?.hideSoftInputFromWindow(selectedEditText?.windowToken, 0)
                }
                ShareTrainingTextViewState.Selected -> {
                    mainBinding.ivLogo.visibility = View.GONE
                    mainBinding.llTrainingParameters.visibility = View.GONE
                    mainBinding.llEditInstruments.visibility = View.VISIBLE
                    imm?.hideSoftInputFromWindow(selectedEditText?.windowToken, 0)
                }
               // Edited hides all three overlays so that only the text being typed and the
               // keyboard remain.
               ShareTrainingTextViewState.Edited -> {
                    mainBinding.ivLogo.visibility = View.GONE
                    mainBinding.llTrainingParameters.visibility = View.GONE
                    mainBinding.llEditInstruments.visibility = View.GONE
                    selectedEditText?.requestFocus()
                    imm?.showSoftInput(selectedEditText, 1)
                }
            }
        }

    /**
     * True while the dragged item's anchor point is over the trash icon; it keeps the grow
     * animation from restarting on every move event and tells onStopDrag to delete the item.
     */
    private var viewInTrash = false
    /**
     * The text item currently being styled; color, size, font and background controls apply only
     * to it and do nothing while it is null.
     */
    private var selectedEditText: TextInputEditText? = null
    private var imm: InputMethodManager? = null
    /**
     * Font files whose list index equals the id of the matching chip in cgFonts, so a checked chip
     * id maps straight back to its file.
     */
    private var fonts: ArrayList<File> = ArrayList()
    /**
     * Holds the Picasso targets until they finish, because Picasso keeps only a weak reference to
     * a Target and an unreferenced one could be collected before its callback fires.
     */
    private val imageTargets = ArrayList<Target>()
    /**
     * Shared by every draggable text item: while an item moves it shows the trash icon and hides
     * the other overlays, and when it is released it deletes or restores.
     */
    private val textViewDraggableListener = object : DraggableListener {

        override fun onPositionChanged(view: View) {
            Log.d("MY_TAG", "X: ${view.x}, Y: ${view.y}")
            mainBinding.ivTrash.visibility = View.VISIBLE
            mainBinding.ivLogo.visibility = View.GONE
            mainBinding.llTrainingParameters.visibility = View.GONE
            mainBinding.llEditInstruments.visibility = View.GONE
            // Anchor point of the dragged view, tested against the trash icon bounds
            val mLeft = view.x + view.width/2 + 32
            val mTop = view.y + view.height/3 + 16
            if (
                mLeft in mainBinding.ivTrash.x..(mainBinding.ivTrash.x + mainBinding.ivTrash.width) &&
                mTop in mainBinding.ivTrash.y..(mainBinding.ivTrash.y + mainBinding.ivTrash.height)
            ) {
                // The icon grows only on entering the trash area and shrinks only on leaving it,
                // so the animation runs once per crossing.
                if (!viewInTrash) {
                    viewInTrash = true
                    mainBinding.ivTrash.animate().scaleX(2f).scaleY(2f).setDuration(50)
                }
            } else if (viewInTrash) {
                viewInTrash = false
                mainBinding.ivTrash.animate().scaleX(1f).scaleY(1f).setDuration(50)
            }
        }

        override fun onStopDrag(view: View) {
            if (viewInTrash) {
                // Removes the released view from the overlay layout; it is the same view that was
                // added in addEditTextToImage.
                mainBinding.flEditTexts.removeView(view)
                viewInTrash = false
                mainBinding.ivTrash
                    .animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(50)
                    .withEndAction { mainBinding.ivTrash.visibility = View.GONE }
                // Resetting to NotSelected brings the logo and fields back once the dropped item
                // is gone.
                textViewState = ShareTrainingTextViewState.NotSelected
            } else {
                mainBinding.ivTrash.visibility = View.GONE
            }
            // Restores whatever overlay the current text state calls for, since onPositionChanged
            // hid all of them during the drag.
            when(textViewState) {
                ShareTrainingTextViewState.NotSelected -> {
                    mainBinding.ivLogo.visibility = View.VISIBLE
                    mainBinding.llTrainingParameters.visibility = View.VISIBLE
                }
                ShareTrainingTextViewState.Selected -> {
                    mainBinding.llEditInstruments.visibility = View.VISIBLE
                }
                ShareTrainingTextViewState.Edited -> {
                    //NOOP
                }
            }
        }

        override fun onLongPress(view: View?) {
           // NOOP
        }
    }

    /**
     * Camera permission gates the source dialog, which offers both camera and gallery, so a denial
     * blocks the gallery path too.
     */
    private val requestCameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { success ->
        if (success) {
            showImageSourceDialog()
        } else {
            // The denial toast is shown only below Android 11, and only while the fragment is
            // still attached, because getString and the context need that.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (isAdded) {
                    Toast.makeText(
                        this.context,
                        this.getString(R.string.camera_access_denied),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Every returned content Uri is copied into a local file before the adapter sees it; an empty
     * result (the picker was dismissed) changes nothing.
     */
    private val openGallery = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { images ->
        if (images.isNotEmpty()) {
            adapter.addImages(images.map { getFileFromContentUri(requireContext(), it, 1024) })
        }
    }

    /**
     * TakePicture writes into the Uri it was launched with, so the result only reports success and
     * the picture is read back from the file field.
     */
    private val openCamera = registerForActivityResult(ActivityResultContracts.TakePicture()) { imageTaken ->
        if (imageTaken) {
            file?.let {
                val photoURI = getUriForFile(
                    requireContext(),
                    it
                )
                adapter.addImages(listOf(getFileFromContentUri(requireContext(), photoURI, 1024))
                )
            }
        }
    }

    /**
     * On success the cropped image replaces the preview and the adapter's current entry; the
     * failure branch takes no action.
     */
    private val cropImage = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            result.uriContent
            result.getUriFilePath(requireContext(), true)?.let { uri ->
                selectedImage = File(uri)
                selectedImage?.let { adapter.updateImage(it) }
            }
        } else {
            result.error
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept for the life of the view, and its root becomes the fragment's view.
        mainBinding = FragmentShareTrainingBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        val spacing = resources.getDimension(R.dimen.training_images_interitem_margin).toInt()
        // The interitem margin is applied as spacing between thumbnails in the horizontal strip.
        val dividerItemDecoration = HorizontalSpaceItemDecoration(0, 0, spacing)

        mainBinding.rvImages.layoutManager = layoutManager
        mainBinding.rvImages.addItemDecoration(dividerItemDecoration)
        mainBinding.rvImages.adapter = adapter

        // The keyboard manager stays null if the service is not an InputMethodManager, and every
        // keyboard call is null-safe.
        imm = requireContext().getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager

        training = arguments?.getSerializable("trackerTraining") as? TrackerTraining

        // The first image goes straight into the preview, while each image, the first included, is
        // also downloaded as a bitmap and saved to a PNG file for the thumbnail strip.
        training?.images?.let { trainingImages ->
            Picasso.get().load(trainingImages.firstOrNull()?.image?.url).into(mainBinding.ivSelectedImage)
            trainingImages.forEach { trackerTrainingImage ->
                val target = object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        // The target removes itself on both outcomes, so imageTargets only holds
                        // downloads that are still running.
                        imageTargets.remove(this)
                        // The callback can arrive after the fragment is detached, where
                        // requireContext would throw.
                        if (!isAdded) return
                        adapter.addImages(listOf(requireContext().getFileForBitmap(bitmap, "png")))
                    }

                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        imageTargets.remove(this)
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                        //NOOP
                    }

                }
                imageTargets.add(target)
                Picasso.get().load(trackerTrainingImage.image?.url).into(target)
            }
        }

        // The system font list API exists only from Android 10, so older devices show no font
        // chips.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val systemFonts = SystemFonts.getAvailableFonts()
            // Fonts without a backing file are dropped before indexes are given out, so chip ids
            // stay aligned with the fonts list.
            fonts = ArrayList(systemFonts.mapNotNull { it.file })
            fonts.forEachIndexed { index, fontFile ->
                val chip = Chip(context)
                chip.id = index
                chip.text = fontFile.name
                chip.typeface = Typeface.createFromFile(fontFile)
                mainBinding.cgFonts.addView(chip)
            }
        }
        // Initial screen: trash and style tools hidden, and the photo/map toggle disabled until a
        // track image URL is known.
        mainBinding.ivTrash.visibility = View.GONE
        mainBinding.tgShareTrainingImageType.isEnabled = false
        mainBinding.llEditInstruments.visibility = View.GONE
        // The toggle is enabled and wired only when the training has a track map image URL.
        training?.track?.image?.url?.let { url ->
            mainBinding.tgShareTrainingImageType.isEnabled = true
            // The listener also fires for the button that becomes unchecked, so only the newly
            // checked one is handled.
            mainBinding.tgShareTrainingImageType.addOnButtonCheckedListener { _, checkedId, isChecked ->
                if (isChecked) {
                    when (checkedId) {
                        R.id.btnMap -> {
                            viewState = ShareTrainingViewState.Map
                            mainBinding.btnImageState.visibility = View.GONE
                            mainBinding.btnTrackState.visibility = View.GONE
                            mainBinding.btnEmojiState.visibility = View.VISIBLE
                            Picasso.get().load(url).into(mainBinding.ivSelectedImage)
                            val layoutParams = mainBinding.flSelectedImage.layoutParams as ConstraintLayout.LayoutParams
                            // An empty ratio removes the square constraint, so the map keeps its
                            // own proportions.
                            layoutParams.dimensionRatio = ""
                            mainBinding.flSelectedImage.layoutParams = layoutParams
                        }
                        R.id.btnPhoto -> {
                            viewState = ShareTrainingViewState.Image
                            mainBinding.btnImageState.visibility = View.VISIBLE
                            mainBinding.btnTrackState.visibility = View.VISIBLE
                            mainBinding.btnEmojiState.visibility = View.VISIBLE
                            mainBinding.ivSelectedImage.setImageBitmap(selectedImage?.absolutePath?.let {
                                BitmapFactory.decodeFile(
                                    it
                                )
                            })
                            val layoutParams = mainBinding.flSelectedImage.layoutParams as ConstraintLayout.LayoutParams
                            // In ConstraintLayout "w,1:1" derives the width from the height in a
                            // 1:1 ratio, which gives a square photo frame.
                            layoutParams.dimensionRatio = "w,1:1"
                            mainBinding.flSelectedImage.layoutParams = layoutParams
                        }
                    }
                    // Forces the new ratio to take effect right away, and setEditTextColors then
                    // switches the overlay to white on photos and black on the map.
                    mainBinding.container.requestLayout()
                    setEditTextColors()
                }
            }
        }

        mainBinding.btnImageState.setOnClickListener {
            viewState = ShareTrainingViewState.Image
        }

        mainBinding.btnTrackState.setOnClickListener {
            viewState = ShareTrainingViewState.Map
        }

        mainBinding.btnEmojiState.setOnClickListener {
            viewState = ShareTrainingViewState.Emoji
        }

        mainBinding.btnTextState.setOnClickListener {
            viewState = ShareTrainingViewState.Text
            // Each tap adds a new text item with the starter text.
            addEditTextToImage("Text")
        }

        mainBinding.btnTextColor.setOnClickListener {
            val colorPickerDialog = ColorPickerDialog()
                .withTitle("Select color")
                .withCornerRadius(16f)
                .withAlphaEnabled(true)
                .withColor(selectedEditText?.textColors?.defaultColor ?: getEditTextColor())
                .clearPickers()
                .withPicker(RGBPickerView::class.java)
                .withPresets(
                    Color.BLACK,
                    Color.WHITE,
                    Color.RED,
                    Color.GREEN,
                    Color.BLUE,
                    Color.YELLOW,
                    Color.MAGENTA,
                    Color.CYAN,
                    Color.GRAY,
                    Color.LTGRAY,
                    Color.DKGRAY
                )
                .withTheme(R.style.ColorPickerDialog_Light)
                .withListener { _, color ->
                    selectedEditText?.setTextColor(color)
                }
            colorPickerDialog.show(childFragmentManager, "colorPicker")
        }

        mainBinding.btnTextBackgroundColor.setOnClickListener {
            // Reads the first background span already on the selected text so the picker opens at
            // its color; with no span the start value is 0.
            val colorSpan = (selectedEditText?.text as? Spanned)?.let {
                it.getSpans(0, it.length, BackgroundColorSpan::class.java).firstOrNull()
            }
            val defaultBackgroundColor = colorSpan?.backgroundColor ?: 0
            val colorPickerDialog = ColorPickerDialog()
                .withTitle("Select color")
                .withCornerRadius(16f)
                .withAlphaEnabled(true)
                .withColor(defaultBackgroundColor)
                .clearPickers()
                .withPicker(RGBPickerView::class.java)
                .withPresets(
                    Color.BLACK,
                    Color.WHITE,
                    Color.RED,
                    Color.GREEN,
                    Color.BLUE,
                    Color.YELLOW,
                    Color.MAGENTA,
                    Color.CYAN,
                    Color.GRAY,
                    Color.LTGRAY,
                    Color.DKGRAY
                )
                .withCornerRadiusPx(6)
                .withListener { _, color ->
                    selectedEditText?.text?.let {
                        val span = BackgroundColorSpan(
                            color,
                            resources.getDimensionPixelSize(R.dimen.default_half_margin),
                            resources.getDimensionPixelSize(R.dimen.default_half_margin),
                        )
                        // The span covers the whole current text; with SPAN_EXCLUSIVE_EXCLUSIVE,
                        // characters typed later at either end fall outside it.
                        it.setSpan(span, 0, selectedEditText?.text?.length ?: 0, SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            colorPickerDialog.show(childFragmentManager, "colorPicker")
        }

        // A tap on the empty overlay area deselects; the state changes first so the setter can
        // still use the item's window token to hide the keyboard.
        mainBinding.flEditTexts.setOnClickListener {
            textViewState = ShareTrainingTextViewState.NotSelected
            selectedEditText?.clearFocus()
            selectedEditText?.background = null
            selectedEditText = null
        }

        // The slider value is read as dp, matching how the slider is set from textSize divided by
        // density.
        mainBinding.slFontSize.addOnChangeListener { _, value, _ ->
            selectedEditText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
        }

        // With nothing checked the checked id is -1, and getOrNull(-1) returns null, so the font
        // stays unchanged.
        mainBinding.cgFonts.setOnCheckedStateChangeListener { group, _ ->
            fonts.getOrNull(group.checkedChipId)?.let { fontFile ->
                selectedEditText?.typeface = Typeface.createFromFile(fontFile)
            }
        }

        mainBinding.tvActivityType.text = training?.type?.name
        mainBinding.llFieldsContainer.removeAllViews()
        // Fields are handled in groups of three, and an absent field list gives no groups.
        val chunkedFields = training?.fields?.chunked(3) ?: arrayListOf()
        chunkedFields.forEach { fields ->
            fields.forEach { field ->
                val trackerTrainingFieldView = TrackerTrainingFieldView(mainBinding.llFieldsContainer.context)
                trackerTrainingFieldView.setTextsColor(Color.WHITE)
                trackerTrainingFieldView.layoutParams = LinearLayoutCompat.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    1F
                ).also {
                    it.gravity = Gravity.CENTER
                }
                trackerTrainingFieldView.field = field
                mainBinding.llFieldsContainer.addView(trackerTrainingFieldView)
            }
            // This checks the whole container, not the group: with exactly 2 fields the first
            // group leaves 2 children and a blank third view is added; with 1 or 5 fields the
            // count after each group is 1, or 3 then 5, so nothing is added.
            if (mainBinding.llFieldsContainer.childCount == 2) {
                val trackerTrainingFieldView = TrackerTrainingFieldView(mainBinding.llFieldsContainer.context)
                trackerTrainingFieldView.setTextsColor(Color.WHITE)
                trackerTrainingFieldView.layoutParams = LinearLayoutCompat.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    1F
                )
                trackerTrainingFieldView.field = null
                mainBinding.llFieldsContainer.addView(trackerTrainingFieldView, )
            }
        }

        // A picked emoji becomes its own draggable text item.
        mainBinding.vEmojiPicker.setOnEmojiPickedListener { emoji ->
            addEditTextToImage(emoji.emoji)
        }

        mainBinding.btnShare.setOnClickListener {
            // Hands the chosen photo file, typed as JPEG, and the training to the image editor;
            // with no photo chosen the intent carries null data.
            val intent = Intent(context, EditImageActivity::class.java)
            intent.setDataAndType(selectedImage?.let { Uri.fromFile(it) }, "image/jpeg")
            intent.putExtra("trackerTraining", training as Serializable?)
            activity?.startActivity(intent)
        }

        setupUI()
    }

    /**
     * Only the thumbnail strip and the emoji picker depend on viewState; Map and Text hide both.
     */
    private fun setupUI() {
        when(viewState) {
            ShareTrainingViewState.Image -> {
                mainBinding.rvImages.visibility = View.VISIBLE
                mainBinding.vEmojiPicker.visibility = View.GONE
            }
            ShareTrainingViewState.Map -> {
                mainBinding.rvImages.visibility = View.GONE
                mainBinding.vEmojiPicker.visibility = View.GONE
            }
            ShareTrainingViewState.Emoji -> {
                mainBinding.rvImages.visibility = View.GONE
                mainBinding.vEmojiPicker.visibility = View.VISIBLE
            }
            ShareTrainingViewState.Text -> {
                mainBinding.rvImages.visibility = View.GONE
                mainBinding.vEmojiPicker.visibility = View.GONE
            }
        }
    }

    /**
     * Recolors the overlay to contrast with the current background; only the selected text item
     * gets the new frame drawable, and other items keep their current text colors.
     */
    private fun setEditTextColors() {
        val color = getEditTextColor()
        mainBinding.tvActivityType.setTextColor(color)
        mainBinding.ivLogo.imageTintList = ColorStateList.valueOf(color)
        mainBinding.ivTrash.imageTintList = ColorStateList.valueOf(color)
        selectedEditText?.background = getEditTextBackgroundDrawable()
        mainBinding.llFieldsContainer.children
            .filterIsInstance<TrackerTrainingFieldView>()
            .forEach { it.setTextsColor(color) }
    }

    private fun getEditTextColor(): Int {
        // A checked photo button gives white, and any other state, including no button checked,
        // gives black.
        return if (mainBinding.tgShareTrainingImageType.checkedButtonId == R.id.btnPhoto) {
            Color.WHITE
        } else {
            Color.BLACK
        }
    }

    /**
     * Picks the selection frame drawable with the same photo-versus-other rule as
     * getEditTextColor.
     */
    private fun getEditTextBackgroundDrawable(): Drawable? {
        return ContextCompat.getDrawable(
            requireContext(),
            if (mainBinding.tgShareTrainingImageType.checkedButtonId == R.id.btnPhoto) {
                R.drawable.shared_edit_text_background
            } else {
                R.drawable.shared_edit_text_background_black
            }
        )
    }


    /**
     * The dialog cannot be cancelled, so the user must pick a source; item 0 (camera) and item 1
     * (gallery) follow the order of the array.
     */
    private fun showImageSourceDialog() {
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(R.string.pick_image_chooser_title)
            .setItems(
                arrayOf(
                    getString(R.string.pick_image_camera),
                    getString(R.string.pick_image_gallery)
                )
            ) { _, which ->
                when (which) {
                    0 -> {
                        // The temp file is stored in the field before launch because the camera
                        // callback reads it back from there.
                        file = context?.let { getTempFile(it, "jpeg") }
                        if (file != null) {
                            val photoURI = getUriForFile(requireContext(), file!!)
                            openCamera.launch(photoURI)
                        }
                    }
                    1 -> openGallery.launch("image/*")
                }
            }
            .show()
    }

    /**
     * Deselects any current item, builds a new centered text item styled for the current
     * background, makes it draggable and selects it.
     */
    private fun addEditTextToImage(text: String) {
        selectedEditText?.background = null
        selectedEditText = null

        val defaultTextColor = getEditTextColor()
        val shadowLayer = resources.getDimensionPixelSize(R.dimen.default_half_margin)
        val editText = TextInputEditText(requireContext())
        editText.setText(text)
        editText.gravity = Gravity.CENTER
        editText.textSize = 32f
        editText.setTextColor(defaultTextColor)
        editText.setBackgroundColor(Color.TRANSPARENT)
        // The half-margin value serves as padding on all four sides and as the radius of a fully
        // transparent shadow.
        editText.setPadding(shadowLayer, shadowLayer, shadowLayer, shadowLayer)
        editText.setShadowLayer(shadowLayer.toFloat(),0f,0f,Color.TRANSPARENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Tint the text cursor with the text color
            editText.textCursorDrawable = editText.textCursorDrawable?.apply {
                colorFilter = BlendModeColorFilter(defaultTextColor, BlendMode.SRC_ATOP)
            }
        }
        editText.isClickable = true
        editText.isFocusable = true
        editText.background = getEditTextBackgroundDrawable()
        // Taps step a state machine: a tap on another item selects it; on the selected item,
        // NotSelected goes to Selected, and Selected goes to Edited for text, or, for an emoji,
        // only hides the font chips; Edited ignores taps.
        editText.setOnClickListener {
            if (selectedEditText == editText) {
                when(textViewState) {
                    ShareTrainingTextViewState.NotSelected -> {
                        selectedEditText?.background = getEditTextBackgroundDrawable()
                        textViewState = ShareTrainingTextViewState.Selected
                        // Converts pixels back to dp; for example 88 px at density 2.75 gives 32.
                        // Material's Slider rejects values outside its range or step, so the
                        // result must fit the slider's setup.
                        mainBinding.slFontSize.value = editText.textSize / resources.displayMetrics.density

                    }
                    ShareTrainingTextViewState.Selected -> {
                        if(editText.text.toString().isTextEmoji()) {
                            mainBinding.cgFonts.visibility = View.GONE
                        } else {
                            mainBinding.cgFonts.visibility = View.VISIBLE
                            textViewState = ShareTrainingTextViewState.Edited
                        }
                    }
                    else -> {
                        //NOOP
                    }
                }
            } else {
                // The previous item loses focus and its frame before the new one is stored.
                selectedEditText?.clearFocus()
                selectedEditText?.background = null

                selectedEditText = editText

                selectedEditText?.background = getEditTextBackgroundDrawable()
                textViewState = ShareTrainingTextViewState.Selected
                mainBinding.slFontSize.value = editText.textSize / resources.displayMetrics.density
                if(editText.text.toString().isTextEmoji()) {
                    mainBinding.cgFonts.visibility = View.GONE
                } else {
                    mainBinding.cgFonts.visibility = View.VISIBLE
                }
            }
        }
        editText.addTextChangedListener(ShareTrainingFragmentAddEditTextToImageClosure2())
        // The builder wraps the item so that drag events reach the shared trash listener.
        val draggableView = DraggableView.Builder(editText)
            .setAnimated(true)
            .setListener(textViewDraggableListener)
            .build()
        mainBinding.flEditTexts.addView(
            draggableView.view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        // Resets the slider to the new item's starting size of 32.
        mainBinding.slFontSize.value = 32f
        selectedEditText = editText
        // Emoji stay in Selected with fonts hidden because fonts do not apply to them, while plain
        // text goes straight to Edited, which focuses it and opens the keyboard.
        if(text.isTextEmoji()) {
            textViewState = ShareTrainingTextViewState.Selected
            mainBinding.cgFonts.visibility = View.GONE
        } else {
            textViewState = ShareTrainingTextViewState.Edited
        }
    }

    /**
     * Treats a string of 1 to 4 UTF-16 units as an emoji when its first or last code point lies
     * above U+FFFF, its first lies in the Miscellaneous Symbols or Technical blocks, or its last
     * is a variation selector. "😀" (a surrogate pair) and "☀️" (U+2600 then U+FE0F) pass; "Text"
     * fails the block tests, and "Hello" fails the length test.
     */
    private fun String.isTextEmoji(): Boolean {
        if (length > 0 && this.length < 5) {
            val first = Character.codePointAt(this, 0)
            // codePointBefore at the string's length yields the last code point, joining a
            // trailing surrogate pair into one value.
            val second = Character.codePointBefore(this, this.length)
            if (Character.isValidCodePoint(first) && Character.isValidCodePoint(second)) {
                if (Character.isSupplementaryCodePoint(first)
                    || Character.isSupplementaryCodePoint(second)
                    || Character.UnicodeBlock.of(first) == Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS
                    || Character.UnicodeBlock.of(first) == Character.UnicodeBlock.MISCELLANEOUS_TECHNICAL
                    || Character.UnicodeBlock.of(second) == Character.UnicodeBlock.VARIATION_SELECTORS
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Opens the cropper on the current preview file only, with camera and gallery sources turned
     * off, and shrinks the output to fit inside 1024 by 1024.
     */
    private fun startCropImage() {
        cropImage.launch(
            CropImageContractOptions(
                selectedImage?.let { Uri.fromFile(it) },
                CropImageOptions(
                    imageSourceIncludeGallery = false,
                    imageSourceIncludeCamera = false,
                    cropShape = CropImageView.CropShape.RECTANGLE,
                    cornerShape = CropImageView.CropCornerShape.RECTANGLE,
                    showProgressBar = true,
                    multiTouchEnabled = true,
                    fixAspectRatio = false,
                    activityTitle = getString(R.string.crop_photo),
                    activityMenuIconColor = Color.BLACK,
                    outputRequestWidth = 1024,
                    outputRequestHeight = 1024,
                    outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                    allowCounterRotation = true
                )
            )
        )
    }

    /**
     * The adapter decides which entry goes; once none remain the preview is cleared.
     */
    private fun deleteImage() {
        adapter.deleteImage()
        if (adapter.images.isEmpty()) {
            selectedImage = null
        }
    }

    /**
     * Deselects first so the selection frame is not drawn, and resets the state so the logo and
     * fields are visible, then paints each overlay view onto a bitmap of the preview and saves it
     * as a PNG.
     */
    private fun createImageForShare() {
        selectedEditText?.background = null
        selectedEditText = null
        textViewState = ShareTrainingTextViewState.NotSelected
        // core-ktx drawToBitmap throws if the view has not been laid out, so this runs only on a
        // displayed screen.
        val photo = mainBinding.ivSelectedImage.drawToBitmap()
        val logo = mainBinding.ivLogo.drawToBitmap()
        val activityTypeText = mainBinding.tvActivityType.drawToBitmap()
        val canvas = Canvas(photo)
        // The logo and text items are placed by their own x and y, which are relative to their
        // parent layouts.
        canvas.drawBitmap(logo, mainBinding.ivLogo.x, mainBinding.ivLogo.y, null)
        mainBinding.flEditTexts.children.filterIsInstance<EditText>().toList().forEach { editText ->
            val bitmap = editText.drawToBitmap()
            canvas.drawBitmap(bitmap, editText.x, editText.y, null)
        }
        val trainingTextRect = Rect()
        mainBinding.tvActivityType.getDrawingRect(trainingTextRect)
        // Converts the label's bounds into the coordinates of the preview frame, the same space
        // the bitmap covers.
        mainBinding.flSelectedImage.offsetDescendantRectToMyCoords(mainBinding.tvActivityType, trainingTextRect)
        canvas.drawBitmap(activityTypeText, trainingTextRect.left.toFloat(), trainingTextRect.top.toFloat(), null)
        mainBinding.llFieldsContainer.children.filterIsInstance<TrackerTrainingFieldView>().forEach { field ->
            val fieldNameBitmap = field.getFieldNameBitmap()
            val fieldValueBitmap = field.getFieldValueBitmap()
            // Each field view reports name and value bounds already offset to the preview frame.
            val fieldNameBounds = field.getOffsetFieldNameBounds(mainBinding.flSelectedImage)
            val fieldValueBounds = field.getOffsetFieldValueBounds(mainBinding.flSelectedImage)
            canvas.drawBitmap(fieldNameBitmap, fieldNameBounds.left.toFloat(), fieldNameBounds.top.toFloat(), null)
            canvas.drawBitmap(fieldValueBitmap, fieldValueBounds.left.toFloat(), fieldValueBounds.top.toFloat(), null)
        }
        val trainingShareFile = getTempFile(requireContext(), "png")
        var streamOut: FileOutputStream? = null
        try {
            streamOut = FileOutputStream(trainingShareFile)
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            photo.compress(Bitmap.CompressFormat.PNG, 100, streamOut)
            streamOut.flush()
            // Sharing starts only after the bytes are flushed; any failure is printed, and the
            // stream is closed in all cases.
            training?.shareTrainingTrackImage(requireContext(), trainingShareFile!!)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            streamOut?.close()
        }
    }

    override fun onImageClick(position: Int) {
        // -1 is RecyclerView's no-position value, sent when the tapped item is no longer bound.
        if (position == -1) return
        // Assigning through the setter also redraws the preview.
        selectedImage = adapter.images[position]
    }

    override fun onAddImageClick() {
        // Adding an image always goes through the camera permission request, whose grant opens the
        // source dialog.
        requestCameraPermission.launch(Manifest.permission.CAMERA)
    }

    override fun onImageMoved(position: Int) {
        // NOOP
    }
}
