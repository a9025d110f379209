/*
 * Shows a bottom sheet with a horizontal row of a training's images to share, plus the shared
 * track picture when the training has a track and a share URL. setupDialog reads the training from
 * the arguments, fills the adapter with placeholder rows, then loads each URL with Picasso and
 * swaps in a local PNG file when its bitmap arrives. A click on a row or on add-image dismisses
 * the sheet and passes the event to the listener given through setOnImageForShareClickListener;
 * with no images at all, setupDialog takes the add-image path at once.
 */
package com.talrenor.app.fragments.v3

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.ImageForShare
import com.talrenor.app.adapters.v3.ImagesForShareItemAdapter
import com.talrenor.app.common.getFileForBitmap
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.objects.Image
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.tracker.TrackerTrainingImage
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File

class ImagesForShareBSFragment : BottomSheetDialogFragment(), ImagesForShareItemAdapter.OnImageForShareClickListener {
    private var training: TrackerTraining? = null
    private var file: File? = null
    private var onImageForShareClickListener: ImagesForShareItemAdapter.OnImageForShareClickListener? = null
    /**
     * Picasso keeps only weak references to targets, so this list holds them strongly until their
     * loads finish.
     */
    private val imageTargets = ArrayList<Target>()

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.fragment_bottom_images_for_share_dialog, null)
        dialog.setContentView(contentView)

        val rvImages: RecyclerView = contentView.findViewById(R.id.rvImages)!!
        val btnClose: MaterialButton = contentView.findViewById(R.id.btnClose)!!

        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val imagePadding = resources.getDimension(R.dimen.training_images_interitem_margin).toInt()
        val imagesDecoration = HorizontalSpaceItemDecoration(startSpaceWidth = 0, endSpaceWidth = 0, spaceWidth = imagePadding)
        rvImages.layoutManager = layoutManager
        rvImages.addItemDecoration(imagesDecoration)

        // Null when the argument is missing or of another type; the image list then starts empty.
        training = arguments?.getSerializable("trackerTraining") as? TrackerTraining

        val imagesForShareItemAdapter = ImagesForShareItemAdapter(this@ImagesForShareBSFragment)
        val images = ArrayList<TrackerTrainingImage>()
        images.addAll(training?.images ?: ArrayList())

        // A recorded track also offers its shared map picture
        if (training != null && training?.track != null) {
            val imageUrl = training?.share?.plain_url
            if (imageUrl != null) {
                // The width and height are fixed here, and type "track" is what makes this row
                // carry the track flag when the adapter rows are built.
                val imageUrlData = Image(path = null, url = imageUrl, width = 1024, height = 1280, type = "track", training_id = training?.training_id)
                val trackerTrainingImage = TrackerTrainingImage(null, null, image = imageUrlData, null, null, null, null)
                images.add(trackerTrainingImage)
            }
        }

        rvImages.adapter = imagesForShareItemAdapter

        if (images.isNotEmpty()) {
            // Every row starts with a placeholder file plus the image's size and track flag; rows
            // keep the same order and index as images, so a load callback can find its row.
            imagesForShareItemAdapter.images = (images.map { ImageForShare(File(""), it.image?.width, it.image?.height, it.image?.type == "track") } as ArrayList<ImageForShare>)

            // Each target captures its own index i, so a bitmap that arrives late still updates
            // the row it was started for.
            for (i in images.indices) {
                val imageTarget = object : Target {
                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        // Loads can finish after the fragment is detached, and requireContext
                        // would throw then, so such results are dropped.
                        if (!isAdded) return

                        // The bitmap becomes a PNG file that replaces row i's placeholder, and
                        // only that row is redrawn.
                        val file = requireContext().getFileForBitmap(bitmap = bitmap, format = "png")

                        imagesForShareItemAdapter.images[i].image = file
                        imagesForShareItemAdapter.notifyItemChanged(i)
                    }

                    // A failed load leaves the row on its placeholder file.
                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
                }
                imageTargets.add(imageTarget)
                Picasso.get().load(images[i].image?.url).into(imageTarget)
            }
        }
        else {
            // With nothing to pick from, the sheet dismisses itself and forwards the add-image
            // request, which only reaches a listener that was set before the dialog was built.
            onAddImageClick()
        }

        btnClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The host sets this to receive the image and add-image events that this sheet forwards after
     * dismissing itself.
     */
    fun setOnImageForShareClickListener(onImageForShareClickListener: ImagesForShareItemAdapter.OnImageForShareClickListener) {
        this.onImageForShareClickListener = onImageForShareClickListener
    }

    /**
     * The sheet is dismissed before the event is passed on; with no listener set, the click just
     * closes it.
     */
    override fun onImageClick(image: Uri, isTrackImage: Boolean) {
        dismiss()
        onImageForShareClickListener?.onImageClick(image, isTrackImage)
    }

    override fun onAddImageClick() {
        dismiss()
        onImageForShareClickListener?.onAddImageClick()
    }

    override fun getTheme() = R.style.BottomSheetDialog

}
