/*
 * Edits an existing community post's text and images. The post is seeded from the "communityPost"
 * argument and then replaced by the server's copy. A view model scoped to the navigation graph
 * keeps it across view recreation, so the argument and the first fetch are used only once. Saving
 * the text sends one update request and then leaves the screen. Image adds and reorders go to the
 * server at once, and the results are posted under three result keys so listening screens can
 * refresh. The adapter's processing position marks which slot shows as busy while a request for it
 * runs.
 */
package com.talrenor.app.fragments.v3

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.EditTrainingImagesItemAdapter
import com.talrenor.app.common.getFileFromContentUri
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.components.SimpleItemTouchHelperCallback
import com.talrenor.app.components.TakePictureFromCameraOrGalley
import com.talrenor.app.databinding.FragmentEditPostBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.AddPostData
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.CommunityPostResponse
import com.talrenor.app.network.TrackerTrainingImageData
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.PostData
import com.talrenor.app.objects.tracker.TrackerTrainingImage
import com.talrenor.app.viewmodels.v3.EditPostViewModel
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives add, delete and move events from the image adapter and turns each into a navigation, a
 * dialog or a server request.
 */
class EditPostFragment : SimpleRunFragment(), EditTrainingImagesItemAdapter.OnTrackerTrainingImageListener {

    private lateinit var mainBinding: FragmentEditPostBinding
    /**
     * Scoped to the editPostFragment graph entry rather than the view, so the loaded post survives
     * view recreation and the round trip to the image picker.
     */
    private val viewModel by navGraphViewModels<EditPostViewModel>(R.id.editPostFragment)
    /**
     * Created with the fragment, not the view, so the image list it holds is still there when the
     * view is rebuilt.
     */
    var adapter = EditTrainingImagesItemAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentEditPostBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // The spacing decoration is given only the inter-item margin, so the list has no outer
        // padding.
        val spaceBetween = resources.getDimension(R.dimen.training_images_interitem_margin).toInt()
        val spacingDecoration = HorizontalSpaceItemDecoration(0, 0,  spaceBetween)
        val horizontalLayoutManager: LinearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // The touch helper works on the same adapter and RecyclerView, so a drag gesture changes
        // the order of the adapter's items.
        val callback: ItemTouchHelper.Callback = SimpleItemTouchHelperCallback(adapter, mainBinding.rvImages, 1)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(mainBinding.rvImages)


        mainBinding.rvImages.apply {
            layoutManager = horizontalLayoutManager
            addItemDecoration(spacingDecoration)
        }

        mainBinding.rvImages.adapter = adapter

        mainBinding.btnUpdate.setOnClickListener {updatePost()}

        mainBinding.refreshLayout.setOnRefreshListener(this)

        // Runs only while the view model has no post. The argument copy is shown at once, then
        // getPost swaps in the server copy under the refresh spinner. After recreation this block
        // is skipped and nothing is refetched.
        if (viewModel.post == null)  {
            viewModel.post = arguments?.getSerializable("communityPost") as? CommunityPost
            fillPost()
            mainBinding.refreshLayout.isRefreshing = true
            getPost()
        }

        // Expects a string array of file paths from the image picker. The busy marker is cleared
        // first. For a non-empty array, the slot one past the last image is marked busy and the
        // files are uploaded together. An empty array only redraws the list, which removes any
        // stale busy state.
        setFragmentResultListener("addImagesResultKey") {_, bundle ->
            val imagesUris = bundle.getStringArray("imagesUris")
            imagesUris?.let {uris ->
                adapter.setProcessingPosition(-1)
                if (uris.isNotEmpty()) {
                    val imagesFiles = uris.map { uri -> File(uri) }
                    adapter.setProcessingPosition(adapter.images.size)
                    adapter.notifyItemChanged(adapter.images.size)
                    addImages(imagesFiles)
                } else
                    adapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Opens the cropper with both gallery and camera as sources and a free rectangular crop. The
     * output is scaled to fit inside 1024×1024.
     */
    private fun startCropImage() {
        cropImage.launch(
            CropImageContractOptions(
                null,
                CropImageOptions(
                    imageSourceIncludeGallery = true,
                    imageSourceIncludeCamera = true,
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
     * On grant the cropper is started. A denial shows a toast only below Android R and only while
     * the fragment is attached.
     */
    private val requestCameraPermission =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted)
                startCropImage()
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && isAdded)
                Toast.makeText(
                    context, getString(R.string.camera_access_denied), Toast.LENGTH_LONG
                ).show()
        }

    /**
     * A successful crop is turned into a file path and uploaded through addImage. A failed or
     * cancelled crop changes nothing.
     */
    private val cropImage = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            result.uriContent
            result.getUriFilePath(requireContext(), true)
                ?.let { uri -> addImage(File(uri)) }
        } else
            result.error
    }

    /**
     * Only the first URI returned by the chooser is used. It is copied to a file, with 1024 passed
     * to the helper, and then uploaded.
     */
    private val openChooser = registerForActivityResult(TakePictureFromCameraOrGalley(false) ) { uriList: List<Uri>? ->
        uriList?.firstOrNull()?.let { uri ->
            val file = requireContext().getFileFromContentUri(uri, 1024)
            addImage(file)
        }
    }

    /**
     * When a post has both lead and text, text is set last and wins. Missing images become an
     * empty list, so the adapter is always reset.
     */
    private fun fillPost() {
        viewModel.post?.lead?.let { lead ->
            mainBinding.etPostText.setText(lead)
        }

        viewModel.post?.text?.let { text ->
            mainBinding.etPostText.setText(text)
        }

        val images = viewModel.post?.images ?: arrayListOf()
        adapter.setImages(images)
    }

    /**
     * Only the text is sent. Images are saved separately as soon as they change.
     */
    private fun updatePost() {
        val shakeAnimation = AnimationUtils.loadAnimation(view?.context, R.anim.shake)
        val text = mainBinding.etPostText.text?.toString()
        // Only null or empty input is rejected. Whitespace-only text passes this check.
        if (text.isNullOrEmpty()) {
            mainBinding.tiPostText.startAnimation(shakeAnimation)
            return
        }

        progressDialog?.show()

        val data = AddPostData(PostData(null, text))

        // A missing post id is sent as -1.
        apiServiceV2?.updatePost(viewModel.post?.post_id ?: -1, data)?.enqueue( object : Callback<CommunityPostResponse> {
            override fun onResponse(call: Call<CommunityPostResponse>, response: Response<CommunityPostResponse>) {
                progressDialog?.dismiss()

                // On an HTTP error the server's status message is shown and the screen stays open
                // for another try.
                if (!response.isSuccessful) {
                    if (isAdded)
                        Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show()
                    return
                }

                val bundle = Bundle().apply {
                    putBoolean("postUpdated", true)
                    // If the body is missing, the bundle carries a null post while still flagging
                    // the post as updated.
                    putSerializable("communityPost", response.body()?.post)
                }
                // The same bundle goes to three result keys, so the feed, the profile and the
                // comments screen can each pick it up.
                setFragmentResult("communityUpdateResultKey", bundle)
                setFragmentResult("profileCommunityUpdateResultKey", bundle)
                setFragmentResult(PostCommentsFragment.POST_EDIT_RESULT_LISTENER, bundle)
                // The screen is left only after a successful update, never on failure.
                findNavController().popBackStack()
            }

            override fun onFailure(call: Call<CommunityPostResponse>, t: Throwable) {
                progressDialog?.dismiss()
                if (isAdded)
                    Toast.makeText(context, t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
            }
        })

    }

    /**
     * Uploads one file as the multipart part "image", always under the name post_image.jpeg. The
     * image list is replaced only when the response carries a post with an images list.
     */
    private fun addImage(postImage: File) {
        val reqFile = RequestBody.create(MediaType.parse("image/*"), postImage)
        val body = MultipartBody.Part.createFormData("image", "post_image.jpeg", reqFile)

        apiServiceV2?.uploadPostImage(viewModel.post?.post_id ?: -1, body,"PUT")?.enqueue( object : Callback<CommunityPostResponse> {
            override fun onResponse(call: Call<CommunityPostResponse>, response: Response<CommunityPostResponse>) {
                // Dismisses the progress dialog even though this path never shows it.
                progressDialog?.dismiss()

                response.body()?.post?.images?.let {images ->
                    adapter.setImages(images)
                    onPostUpdated(response.body()?.post)
                }


            }

            override fun onFailure(call: Call<CommunityPostResponse>, t: Throwable) {
                progressDialog?.dismiss()
                if (isAdded)
                    Toast.makeText(context, t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
            }
        })

    }

    /**
     * Each file gets its own indexed part name. For example, three files are sent as image_0,
     * image_1 and image_2, all with the same file name.
     */
    private fun addImages(images: List<File>) {
        val imagesBody = mutableListOf<MultipartBody.Part>()
        for ((index, imageFile) in images.withIndex()) {
            MultipartBody.Part.createFormData(
                "image_$index",
                "training_image.jpeg",
                RequestBody.create(MediaType.parse("image/*"), imageFile)
            ) .let {
                imagesBody.add(it)
            }
        }

        // An empty list sends no request and leaves the busy marker as it was.
        if (imagesBody.isNotEmpty()) {
            adapter.setProcessingPosition(adapter.images.size)
            adapter.notifyItemChanged(adapter.images.size)

            apiServiceV2?.uploadPostImages(viewModel.post?.post_id ?: -1, imagesBody, "PUT")?.enqueue( object : Callback<CommunityPostResponse> {
                override fun onResponse(
                    call: Call<CommunityPostResponse>,
                    response: Response<CommunityPostResponse>
                ) {
                    // The busy marker is cleared and the trailing slot redrawn before the new list
                    // arrives, so the spinner goes away even when there is no body.
                    adapter.setProcessingPosition(-1)
                    adapter.notifyItemChanged(adapter.images.size)

                    response.body()?.post?.let {post ->
                        adapter.setImages(post.images ?: arrayListOf())
                        // Copies the adapter's list back into the view model, so a rebuilt view
                        // shows the new images instead of the old ones.
                        viewModel.post?.images = adapter.images
                        onPostUpdated(post)
                    }

                    // An error body is parsed as BaseResponse JSON. Its message is preferred and
                    // error is the fallback. A body that fails to parse is only logged.
                    response.errorBody()?.let { errorBody ->
                        try {
                            val baseResponse =
                                Gson().fromJson(errorBody.string(), BaseResponse::class.java)
                            baseResponse?.let {
                                Log.d("MY_TAG", "ERROR: ${it.message ?: it.error}")
                                if (isAdded)
                                    Toast.makeText(context, it.message ?: it.error, Toast.LENGTH_LONG).show()
                            }
                        } catch (e: Exception) {
                            val msg = e.message ?: e.localizedMessage
                            Log.d("MY_TAG", msg)
                        }
                    }

                }

                // A network failure only clears the busy slot and shows no message.
                override fun onFailure(call: Call<CommunityPostResponse>, t: Throwable) {
                    adapter.setProcessingPosition(-1)
                    adapter.notifyItemChanged(adapter.images.size)
                    isAdded
                }
            })
        }

    }

    /**
     * Posts the same three results as a successful text update but keeps the screen open, so
     * earlier screens stay current while images change.
     */
    fun onPostUpdated(post: CommunityPost?) {
        val bundle = Bundle().apply {
            putBoolean("postUpdated", true)
            putSerializable("communityPost", post)
        }
        setFragmentResult("communityUpdateResultKey", bundle)
        setFragmentResult("profileCommunityUpdateResultKey", bundle)
        setFragmentResult(PostCommentsFragment.POST_EDIT_RESULT_LISTENER, bundle)
    }

    /**
     * The refresh spinner stops on every outcome. The stored post and the form change only when
     * the body contains a post, so an error response leaves them as they were.
     */
    private fun getPost() {
        apiServiceV2?.getCommunityPost(viewModel.post?.post_id ?: -1)?.enqueue(object : Callback<CommunityPostResponse> {
            override fun onResponse(call: Call<CommunityPostResponse>, response: Response<CommunityPostResponse>) {
                mainBinding.refreshLayout.isRefreshing = false
                response.body()?.post?.let{post ->
                    viewModel.post = post
                    fillPost()
                }
            }

            override fun onFailure(call: Call<CommunityPostResponse>, t: Throwable) {
                mainBinding.refreshLayout.isRefreshing = false
            }
        })
    }

    /**
     * Clears any busy marker left by an unfinished upload before the list is reloaded.
     */
    override fun onRefresh() {
        super.onRefresh()
        adapter.setProcessingPosition(-1)
        getPost()
    }

    override fun onAddImageClick() {
        // The picked files come back through the "addImagesResultKey" listener set up in
        // onViewCreated.
        findNavController().navigate(R.id.action_editPostFragment_to_selectImagesFragment)
    }

    override fun onDeleteImageClick(image: TrackerTrainingImage?) {
        image?.let {image ->
            showDeleteTrainingImageDialog(image)
        }
    }

    /**
     * A position equal to the image count lies past the last image, so there is no image to move.
     * Otherwise the image now at that index is sent with its new index.
     */
    override fun onImageMoved(position: Int) {
        if (position == adapter.images.size) {
            return
        }
        val image = adapter.images[position]
        changeImagePosition(image, position)
    }

    private fun showFileChooser() {
       openChooser.launch(null)
    }

    private fun deleteImage(image: TrackerTrainingImage) {
        // Finds the image by id, not by reference, so a list refreshed from the server still
        // matches. When the id is not found, no slot is marked but the request is still sent with
        // position -1.
        val position = adapter.images.indexOfFirst { it.image_id == image.image_id }
        if (position >= 0) {
            adapter.setProcessingPosition(position)
            adapter.notifyItemChanged(position)
        }

        // A missing image id is sent as -1.
        val data = TrackerTrainingImageData(image.image_id ?: -1, null, null)
        apiServiceV2?.deletePostImage(viewModel.post?.post_id ?: -1, data)?.enqueue( EditPostFragmentDeleteImageClosure( position, this, image ) )
    }

    /**
     * Deletion runs only after the user confirms. Cancel just closes the dialog.
     */
    private fun showDeleteTrainingImageDialog(image: TrackerTrainingImage) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.delete_training_image_question))
            .setPositiveButton(R.string.yes) { dialog, _ ->
                deleteImage(image)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> }
            .show()
    }

    /**
     * Copies in 8 KB chunks until read returns zero or -1. Neither stream is closed, so the caller
     * keeps ownership of both.
     */
    @Throws(IOException::class)
    private fun copy(source: InputStream, target: OutputStream) {
        val buf = ByteArray(8192)
        var length: Int
        while (source.read(buf).also { length = it } > 0) {
            target.write(buf, 0, length)
        }
    }

    /**
     * Marks the moved slot busy until the server answers.
     */
    private fun changeImagePosition(image: TrackerTrainingImage, position: Int ) {
        adapter.setProcessingPosition(position)
        adapter.notifyItemChanged(position)

        val data = TrackerTrainingImageData(image.image_id ?: -1, null, position)
        apiServiceV2?.changePostImagePosition(viewModel.post?.post_id ?: -1, data)?.enqueue(object :
            Callback<CommunityPostResponse> {
            // Runs for any HTTP status. It posts the post held in the view model, not the response
            // body, so listeners get the locally known post.
            override fun onResponse(call: Call<CommunityPostResponse>, response: Response<CommunityPostResponse>) {
                adapter.setProcessingPosition(-1)
                adapter.notifyItemChanged(position)
                viewModel.post?.let{post ->
                    onPostUpdated(post)
                }

            }

            // A failed move only clears the busy marker and logs. The list keeps the order the
            // user dragged it to.
            override fun onFailure(call: Call<CommunityPostResponse>, t: Throwable) {
                adapter.setProcessingPosition(-1)
                adapter.notifyItemChanged(position)
                Log.d("MY_TAG", "Error: " + t.localizedMessage)
            }
        })

    }
}
