/*
 * Shows the images of a tracker training or a community post in a vertical list, lets viewers like
 * or unlike training images, lets the training's author drag images into a new order, and opens an
 * editor for an image's text. onViewCreated reads the training or post from the arguments, sets
 * the adapter's flags, fills its list and registers for image-update results. Adapter callbacks
 * then start Retrofit calls through apiServiceV2. The training field is the shared state: likes
 * and edits replace images inside it, and the updated training is passed on as fragment results so
 * other screens can refresh.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.EditTrainingImagesItemAdapter
import com.talrenor.app.adapters.tracker.ImagesGalleryItemAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.smoothSnapToPosition
import com.talrenor.app.components.SimpleItemTouchHelperCallback
import com.talrenor.app.databinding.FragmentTrainingImagesGalleryBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.TrackerTrainingImageData
import com.talrenor.app.network.TrackerTrainingResponse
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.tracker.TrackerTrainingImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImagesGalleryFragment : SimpleRunFragment(),
    ImagesGalleryItemAdapter.OnImageGalleryClickListener,
    EditTrainingImagesItemAdapter.OnTrackerTrainingImageListener {

    companion object {
        /**
         * Key this fragment listens on; a result with trainingUpdated true and a training replaces
         * the local training and is passed on under trainingUpdateResultKey.
         */
        const val TRAINING_IMAGE_UPDATE_RESULT_LISTENER = "trainingImageUpdateResultKey"
    }

    private lateinit var mainBinding: FragmentTrainingImagesGalleryBinding
    lateinit var adapter: ImagesGalleryItemAdapter

    private var post: CommunityPost? = null
    private var training: TrackerTraining? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentTrainingImagesGalleryBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ImagesGalleryItemAdapter(activity, this, this)

        // Either argument may be absent; the safe cast gives null for a missing value or one of
        // the wrong type.
        training = arguments?.getSerializable("trackerTraining") as? TrackerTraining
        post = arguments?.getSerializable("communityPost") as? CommunityPost
        // -1 means no starting image; the snaps below run only for an index of 0 or more.
        val imageIndex = arguments?.getInt("index", -1) ?: -1

        adapter.apply {
            // Like controls are enabled only when a training is shown, not for a post alone.
            hasLikes = training != null
        }

        mainBinding.rvTrainingImages.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mainBinding.rvTrainingImages.adapter = adapter

        // When a post is shown, the next block resets this to false, so post images never get
        // author controls.
        adapter.isAuthor = Settings.user?.id == training?.author?.id

        if (post != null) {
            mainTabActivity?.supportActionBar?.title = getString(R.string.title_photo)
            adapter.isAuthor = false
        }

        // Drag-to-reorder is attached only for the author and only with at least two images, since
        // a single image has nowhere to move.
        if (adapter.isAuthor && (training?.images?.size ?: 0) > 1) {
            val swipeHelperCallback = SimpleItemTouchHelperCallback(adapter, mainBinding.rvTrainingImages, -1)
            val touchHelper = ItemTouchHelper(swipeHelperCallback)
            touchHelper.attachToRecyclerView(mainBinding.rvTrainingImages)
        }

        // Training images take precedence; the post's images are loaded only if the training
        // supplied none.
        if (adapter.images.isEmpty()) {
            adapter.images = training?.images ?: ArrayList()
            if (adapter.images.isNotEmpty() && imageIndex >= 0) {
                // The snap is posted 250 ms later rather than run at once, so it happens after the
                // new list has been handed to the RecyclerView.
                mainBinding.rvTrainingImages.postDelayed({
                    mainBinding.rvTrainingImages.smoothSnapToPosition(imageIndex)
                }, 250)
            }
        }

        if (adapter.images.isEmpty()) {
            adapter.images = post?.images ?: ArrayList()
            if (adapter.images.isNotEmpty() && imageIndex >= 0) {
                mainBinding.rvTrainingImages.postDelayed({
                    mainBinding.rvTrainingImages.smoothSnapToPosition(imageIndex)
                }, 250)
            }
        }

        setFragmentResultListener(TRAINING_IMAGE_UPDATE_RESULT_LISTENER) { _, bundle ->
            val trainingUpdated = bundle.getBoolean("trainingUpdated")
            if (trainingUpdated) {
                (bundle.getSerializable("trackerTraining") as? TrackerTraining)?.let {
                    training = it
                    (bundle.getSerializable("image") as? TrackerTrainingImage)?.let { image ->
                        adapter.updateImage(image)
                    }
                    // The received bundle is forwarded unchanged, so listeners further up get the
                    // same training and image.
                    setFragmentResult("trainingUpdateResultKey", bundle)
                }
            }
        }
    }

    /**
     * Sends one image's new index to the server; ids fall back to -1 when missing. The progress
     * dialog stays up until the call succeeds or fails, and the local order is not reverted on
     * failure.
     */
    private fun changeImagePosition(image: TrackerTrainingImage, position: Int) {
        progressDialog?.show()
        val call = apiServiceV2?.changeTrainingImagePosition(
            training?.training_id ?: -1,
            TrackerTrainingImageData(image.image_id ?: -1, null, position)
        )
        call?.enqueue(object : Callback<TrackerTrainingResponse> {
            override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                progressDialog?.dismiss()
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")
            }

            override fun onResponse(call: Call<TrackerTrainingResponse>,
                response: Response<TrackerTrainingResponse>
            ) {
                progressDialog?.dismiss()
            }
        })
    }

    private fun likeTrainingImage(image: TrackerTrainingImage?) {
        // Missing training or image ids are sent as 0.
        val call = apiServiceV2?.likeTrainingImage(training?.training_id ?: 0, image?.image_id ?: 0)
        call?.enqueue(object : Callback<TrackerTrainingImage> {
            override fun onFailure(call: Call<TrackerTrainingImage>, t: Throwable) {
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")
            }

            // The response body is ignored; the like state was already changed locally by
            // onLikeButtonClick.
            override fun onResponse(call: Call<TrackerTrainingImage>,
                response: Response<TrackerTrainingImage>) {
            }
        })
    }

    private fun dislikeTrainingImage(image: TrackerTrainingImage?) {
        val call = apiServiceV2?.dislikeTrainingImage(training?.training_id ?: 0, image?.image_id ?: 0)
        call?.enqueue(object : Callback<TrackerTrainingImage> {
            override fun onFailure(call: Call<TrackerTrainingImage>, t: Throwable) {
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")
            }

            override fun onResponse(call: Call<TrackerTrainingImage>,
                response: Response<TrackerTrainingImage>) {
            }
        })
    }

    /**
     * Despite its name, this runs right after the like call is queued, not from a response, so it
     * publishes the locally changed image. It replaces the matching entry in training.images by
     * image_id, then sends the training under two result keys.
     */
    private fun handleResponse(image: TrackerTrainingImage?) {
        image?.let {
            adapter.updateImage(image)
            val index = training?.images?.indexOfFirst { it.image_id == image.image_id } ?: -1
            if (index >= 0) {
                training?.images?.set(index, image)
            }
            val bundle = Bundle()
            bundle.putBoolean("trainingUpdated", true)
            bundle.putSerializable("trackerTraining", training)
            setFragmentResult("trainingUpdateResultKey", bundle)
            setFragmentResult("profileTrainingUpdatedResultKey", bundle)
        }
    }

    override fun onImageTextClick(image: TrackerTrainingImage?) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        bundle.putSerializable("image", image)
        findNavController().navigate(R.id.action_trainingImagesGalleryFragment_to_editTrainingImageFragment, bundle)
    }

    override fun onLikesCountTextClick(image: TrackerTrainingImage?) {

    }

    /**
     * Toggles the like locally before the server answers. Example: liked with 3 likes becomes
     * unliked with 2; not liked with 0 becomes liked with 1. An unlike never takes the count below
     * 0.
     */
    override fun onLikeButtonClick(image: TrackerTrainingImage?) {
        val likesCount = image?.likes_count ?: 0
        if (image?.personal?.liked == true) {
            image?.personal?.liked = false
            image?.likes_count = if (likesCount == 0) 0 else likesCount - 1
            dislikeTrainingImage(image)
        }
        else {
            image?.personal?.liked = true
            image?.likes_count = likesCount + 1
            likeTrainingImage(image)
        }
        handleResponse(image)
    }

    /**
     * Takes the image the adapter now holds at position and sends that position to the server as
     * its new place.
     */
    override fun onImageMoved(position: Int) {
        val image = adapter.images[position]
        changeImagePosition(image, position)
    }

    override fun onDeleteImageClick(image: TrackerTrainingImage?) {

    }

    override fun onAddImageClick() {

    }
}
