/*
 * Lets the user build an ordered set of images from the camera or gallery, pick one to crop or
 * delete, and hand every file path back to the previous screen. Once the view exists it sets up a
 * horizontal list whose items can be dragged to reorder, then asks for camera permission straight
 * away. If permission is granted, a source dialog opens, and each result is copied to a file and
 * appended to the adapter. Tapping an item sets selectedImage, whose setter redraws the preview.
 * Crop and delete act on that selection, and setButtonsEnable recolours the buttons from it.
 */
package com.talrenor.app.fragments.v3

import android.Manifest
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.content.res.ColorStateList
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.SelectImagesItemAdapter
import com.talrenor.app.common.getFileFromContentUri
import com.talrenor.app.common.getTempFile
import com.talrenor.app.common.getUriForFile
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.components.SimpleItemTouchHelperCallback
import com.talrenor.app.databinding.FragmentSelectImagesBinding
import com.talrenor.app.fragments.SimpleRunFragment

import java.io.File

class SelectImagesFragment : SimpleRunFragment(), SelectImagesItemAdapter.OnSelectImagesListener {

    /**
     * Assigned in onCreateView; the selectedImage setter reads it, so the selection must not be
     * set before the view is created.
     */
    private lateinit var mainBinding: FragmentSelectImagesBinding
    /**
     * Target file for the camera. It is created before TakePicture is launched and read back in
     * its callback, which only receives a success flag.
     */
    private var file: File? = null

    private var selectedImage: File? = null
        set(value) {
            field = value
            // Every assignment redraws the preview, so item taps and crop results update the image
            // view through this setter alone.
            mainBinding.ivSelectedImage.setImageBitmap(BitmapFactory.decodeFile(value?.absolutePath))
        }

    /**
     * Holds the ordered list of files that Done returns; this fragment receives its click, add and
     * move callbacks.
     */
    private var adapter: SelectImagesItemAdapter = SelectImagesItemAdapter(this)

    /**
     * A grant opens the camera-or-gallery dialog. A denial only shows a toast below API 30, and
     * only while the fragment is still attached.
     */
    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                showImageSourceDialog()
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && isAdded)
                    Toast.makeText(
                        context,
                        getString(R.string.camera_access_denied),
                        Toast.LENGTH_LONG
                    ).show()
            }
        }

    private val openGallery =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->

            if (uris.isNotEmpty()) {
                val files = ArrayList<File>()
                // Each content URI is copied to a file through the same helper the camera path
                // uses, so both sources end up as File objects.
                uris.forEach { uri -> files.add(this.requireContext().getFileFromContentUri(uri, 1024)) }
                adapter.addImages(files)

                setButtonsEnable()
            }
        }

    private val openCamera =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            if (!isSuccess)
                return@registerForActivityResult

            if (file == null)
                return@registerForActivityResult

            // The camera wrote into a content URI for this file, and it is read back through the
            // same copy helper as gallery picks.
            val uriFromFile = this.requireContext().getUriForFile(file!!)
            val fileFromContentUri = this.requireContext().getFileFromContentUri(uriFromFile, 1024)

            adapter.addImages(listOf(fileFromContentUri))

            setButtonsEnable()
        }

    /**
     * On success, the cropped output's file path replaces the selection, and adapter.updateImage
     * swaps that file into the list. A failed crop leaves both untouched.
     */
    private val cropImage =
        registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                result.uriContent
                val uriFilePath =
                    result.getUriFilePath(this.requireContext(), true)

                if (uriFilePath != null) {
                    selectedImage = File(uriFilePath)
                    selectedImage?.let { adapter.updateImage(it) }
                }
            } else {
                // an error occurred
                val exception = result.error
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentSelectImagesBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner at RESUMED, so the Done item appears only while this view is
        // resumed and is removed when the view is destroyed.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.done_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.done -> {
                        // Despite the key name, this stores absolute file paths in the adapter's
                        // current order, so drag reordering decides the order the receiver sees.
                        setFragmentResult("addImagesResultKey", Bundle().apply {
                            putStringArray("imagesUris", adapter.images.map { it.absolutePath }.toTypedArray())
                        })

                        findNavController().popBackStack()
                    }

                    android.R.id.home ->
                        findNavController().navigateUp()
                }

                // Returns true for every item, including ids not matched above.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        val layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // The dimension is truncated to whole pixels and used only between items; the start and
        // end gaps are 0.
        val interItemMargin = resources.getDimension(R.dimen.training_images_interitem_margin)
        val horizontalItemsListDecoration =
            HorizontalSpaceItemDecoration(startSpaceWidth = 0, endSpaceWidth = 0, spaceWidth = interItemMargin.toInt())

        mainBinding.rvImages.layoutManager = layoutManager
        mainBinding.rvImages.addItemDecoration(horizontalItemsListDecoration)

        // The callback is told that items of view type 1 cannot be dragged.
        val callback =
            SimpleItemTouchHelperCallback(
                adapter = adapter,
                recyclerView = mainBinding.rvImages,
                notDraggableViewType = 1
            )

        ItemTouchHelper(callback).apply {
            this.attachToRecyclerView(mainBinding.rvImages)
        }

        mainBinding.rvImages.adapter = adapter

        mainBinding.btnDeleteImage.setOnClickListener {
            deleteImage()
        }

        mainBinding.btnCropImage.setOnClickListener {
            startCropImage()
        }

        // With nothing selected yet, both buttons start grey.
        setButtonsEnable()

        // Opening the screen immediately triggers the permission request and, once granted, the
        // source dialog.
        onAddImageClick()

    }

    private fun showImageSourceDialog() {
        // Not cancelable, so back or an outside tap cannot close it; index 0 maps to the camera
        // entry and any other index to the gallery, matching the array order.
        AlertDialog.Builder(this@SelectImagesFragment.requireContext())
            .setCancelable(false)
            .setTitle(R.string.pick_image_chooser_title)
            .setItems(
                arrayOf(
                    this@SelectImagesFragment.getString(R.string.pick_image_camera),
                    this@SelectImagesFragment.getString(R.string.pick_image_gallery)
                )
            ) { _, i ->
                when (i) {
                    0 -> {
                        // TakePicture needs a URI, so a temporary jpeg file is made and exposed
                        // through getUriForFile. If no file is returned, nothing is launched.
                        file = context?.getTempFile("jpeg")
                        file?.let {
                            val uriFromFile = this.requireContext().getUriForFile(it)
                            openCamera.launch(uriFromFile)
                        }
                    }

                    else -> {
                        openGallery.launch("image/*")
                    }
                }
            }
            .show()
    }

    /**
     * The cropper works only on the current selection, because its own gallery and camera picking
     * are turned off. RESIZE_INSIDE with 1024 by 1024 scales the output to fit within that box,
     * and the aspect ratio stays free.
     */
    private fun startCropImage() {
        val cropImage = cropImage
        val cropOptions = CropImageContractOptions(
            uri = selectedImage?.toUri(),
            cropImageOptions = CropImageOptions(
                imageSourceIncludeGallery = false,
                imageSourceIncludeCamera = false,
                cropShape = CropImageView.CropShape.RECTANGLE,
                cornerShape = CropImageView.CropCornerShape.RECTANGLE,
                showProgressBar = true,
                multiTouchEnabled = true,
                fixAspectRatio = false,

                activityTitle = this@SelectImagesFragment.getString(R.string.crop_photo),
                activityMenuIconColor = Color.BLACK,

                outputRequestWidth = 1024,
                outputRequestHeight = 1024,
                outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                allowCounterRotation = true
            )
        )

        cropImage.launch(cropOptions)
    }

    /**
     * The adapter decides which item is removed. The selection is reset only once the list is
     * empty; otherwise selectedImage is left unchanged here.
     */
    private fun deleteImage() {
        this.adapter.deleteImage()

        if (this.adapter.images.isEmpty())
            selectedImage = null

        setButtonsEnable()
    }

    /**
     * Only tint and text colour change: red delete and black crop when something is selected, grey
     * otherwise. isEnabled is never touched, so both buttons still respond to clicks.
     */
    private fun setButtonsEnable() {
        val isSelected = this.selectedImage != null
        val disabledColor = ColorStateList.valueOf(Color.GRAY)
        val destructiveColor = ColorStateList.valueOf(Color.RED)
        val blackColor = ColorStateList.valueOf(Color.BLACK)

        mainBinding.btnDeleteImage.iconTint = if (isSelected) {
            ColorStateList.valueOf(Color.RED)
        } else {
            disabledColor
        }
        mainBinding.btnDeleteImage.setTextColor(if (isSelected) {
            destructiveColor
        } else {
            disabledColor
        })

        mainBinding.btnCropImage.iconTint = if (isSelected) {
            ColorStateList.valueOf(Color.BLACK)
        } else {
            disabledColor
        }
        mainBinding.btnCropImage.setTextColor(if (isSelected) {
            blackColor
        } else {
            disabledColor
        })
    }

    override fun onImageClick(position: Int) {
        // Adapter position -1 arrives for taps during layout changes, and indexing images with it
        // would throw.
        if (position == RecyclerView.NO_POSITION) return

        selectedImage = adapter.images[position]
    }

    override fun onAddImageClick() {

        // Reuses the permission launcher; when permission is already held, it reports granted
        // without a prompt, so the source dialog opens directly.
        requestCameraPermission.launch(Manifest.permission.CAMERA)
    }

    override fun onImageMoved(position: Int) {
        // After a drag, the selected file's new index is looked up and pushed to the adapter so
        // the highlight follows the file. indexOf gives -1 if the file is gone.
        selectedImage?.let {
            val selectedPosition = this.adapter.images.indexOf(it)
            this.adapter.setSelectedPosition(selectedPosition)
        }
    }
}
