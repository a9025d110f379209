/*
 * Lets a signed-in user write a community post, optionally attach a cropped image, and publish it.
 * Assigning a file to selectedPostImage updates the whole preview and resizes its frame.
 * Publishing sends the text first. Only after a successful response, and only if an image is
 * selected, is the image uploaded against the returned post id. On success either path puts the
 * post into a fragment result under "communityUpdateResultKey" and pops the back stack, while
 * users without a token get an overlay that leads to login instead.
 */
package com.talrenor.app.fragments.v3

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.ablanco.zoomy.Zoomy
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.common.parseErrorResponse
import com.talrenor.app.databinding.FragmentAddPostBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.AddPostData
import com.talrenor.app.network.CommunityPostResponse
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.PostData
import java.io.File
import jp.wasabeef.blurry.Blurry
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddPostFragment : SimpleRunFragment() {

    /**
     * Assigned in onCreateView, so the selectedPostImage setter and every listener below must only
     * run once the view exists.
     */
    private lateinit var mainBinding: FragmentAddPostBinding

    /**
     * The setter drives the preview UI. Null shows the add-image placeholder and unregisters zoom.
     * A file shows the image and registers Zoomy on it, then the frame is resized from the image's
     * aspect ratio.
     */
    private var selectedPostImage: File? = null
        set(value) {
            field = value

            mainBinding.ivPostImage.setImageURI(field?.let { Uri.fromFile(it) })
            if (field == null) {
                mainBinding.btnClearPostImage.visibility = View.GONE
                mainBinding.tvAddImage.visibility = View.VISIBLE
                mainBinding.flPostImage.setBackgroundResource(R.drawable.add_training_image_background)
                mainBinding.ivPostImage.visibility = View.GONE
                Zoomy.unregister(mainBinding.ivPostImage)
            } else {
                mainBinding.btnClearPostImage.visibility = View.VISIBLE
                mainBinding.tvAddImage.visibility = View.GONE
                mainBinding.flPostImage.setBackgroundResource(0)
                mainBinding.ivPostImage.visibility = View.VISIBLE
                Zoomy.Builder(this.activity).target(mainBinding.ivPostImage)
                    .enableImmersiveMode(false).register()
            }

            // The frame's new height is computed relative to this width value taken from its
            // layout params.
            val maxWidth = mainBinding.flPostImage.layoutParams.width
            mainBinding.ivBackgroundPostImage.visibility = View.GONE
            // After setImageURI(null) there is no drawable, so clearing skips the resize entirely.
            mainBinding.ivPostImage.drawable?.let { drawable ->
                drawable.intrinsicWidth.let { width ->
                    val height = drawable.intrinsicHeight
                    // Portrait images get a square frame with height equal to maxWidth, with a
                    // blurred copy filling the background. For example, a 600x900 image with
                    // maxWidth 1000 gets a frame 1000 high.
                    if (height > width) {
                        mainBinding.apply {
                            ivPostImage.adjustViewBounds = false

                            (flPostImage.layoutParams as ConstraintLayout.LayoutParams)
                                .also { layoutParams ->
                                    layoutParams.dimensionRatio = ""
                                    layoutParams.height = maxWidth
                                    flPostImage.layoutParams = layoutParams
                                }

                            // The blurred background only becomes visible when the drawable
                            // converts to a bitmap; otherwise it stays hidden from the reset
                            // above.
                            drawable.toBitmapOrNull()?.let { bitmap ->
                                Blurry.with(context)
                                    .radius(10)
                                    .sampling(25)
                                    .color(Color.argb(85, 255, 255, 255))
                                    .async()
                                    .from(bitmap)
                                    .into(ivBackgroundPostImage)
                                ivBackgroundPostImage.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // Landscape or square images fit the frame to the image's own ratio.
                        mainBinding.apply {
                            ivPostImage.adjustViewBounds = true
                            (flPostImage.layoutParams as ConstraintLayout.LayoutParams)
                                .also { layoutParams ->
                                    layoutParams.dimensionRatio = ""
                                    // Integer math multiplies before dividing, so a 1024x768 image
                                    // with maxWidth 1000 gives 1000*768/1024 = 750.
                                    layoutParams.height = maxWidth * height / width
                                    flPostImage.layoutParams = layoutParams
                                }
                        }
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentAddPostBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (!Settings.userToken.isNullOrEmpty()).let {
            mainBinding.vUnauthorizedView.visibility = if (it) View.GONE else View.VISIBLE

            if (it) {
                // A tap starts picking only while no image is selected, so replacing an image
                // requires clearing it first.
                mainBinding.flPostImage.setOnClickListener {
                    if (selectedPostImage == null) {
                        requestCameraPermission.launch("android.permission.CAMERA")
                    }
                }

                // The setter already restores the placeholder. The extra steps here restore the
                // "w,9:16" ratio with height 0, so the constraint ratio sizes the frame again
                // instead of the fixed height the setter applied.
                mainBinding.btnClearPostImage.setOnClickListener {
                    this.selectedPostImage = null
                    mainBinding.ivPostImage.setImageDrawable(null)
                    mainBinding.ivPostImage.visibility = View.GONE
                    mainBinding.btnClearPostImage.visibility = View.GONE

                    mainBinding.ivBackgroundPostImage.visibility = View.GONE
                    (mainBinding.flPostImage.layoutParams as ConstraintLayout.LayoutParams).also { layoutParams ->
                        layoutParams.dimensionRatio = "w,9:16"
                        layoutParams.height = 0
                        mainBinding.flPostImage.layoutParams = layoutParams
                    }
                }

                mainBinding.btnPublish.setOnClickListener {
                    publishPost()
                }
            } else {
                // Passes the nav controller and the login action id to the overlay, so
                // unauthenticated taps go to login.
                mainBinding.vUnauthorizedView.setOnClickListeners(
                    findNavController(),
                    R.id.action_addPostFragment_to_login_main
                )
            }
        }
    }

    // Обработчик для запроса разрешения
    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted)
                // Registered as a property initializer so registration happens before the fragment
                // starts, as the Activity Result API requires. Denial shows a toast only below
                // Android 11 and only while attached.
                startCropImage()
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && isAdded)
                Toast.makeText(context, getString(R.string.camera_access_denied), Toast.LENGTH_LONG)
                    .show()
        }

    private val cropImage = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            result.uriContent
            // On success the cropped result is turned into a file path. Assigning the file runs
            // the setter, which refreshes the preview. A failed or cancelled crop leaves the
            // previous selection untouched.
            result.getUriFilePath(requireContext(), true)?.let { path ->
                File(path).let {
                    selectedPostImage = it
                }
            }
        } else {
            // an error occurred
            result.error
        }
    }

    private fun startCropImage() {
        // With no source uri the cropper itself offers gallery or camera. The crop is free-form,
        // and output is scaled to fit inside 1024x1024 while keeping its aspect ratio.
        val config = CropImageContractOptions(
            uri = null,
            cropImageOptions = CropImageOptions(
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
        cropImage.launch(config)
    }

    /**
     * Empty or missing text only shakes the input field, and no request is sent.
     */
    private fun publishPost() {
        val view = view
        val shakeAnimation = AnimationUtils.loadAnimation(view?.context, R.anim.shake)
        val postText = mainBinding.etPostText.text?.toString()
        if (!postText.isNullOrEmpty()) {
            progressDialog?.show()
            val addPostData = AddPostData(post = PostData(null, postText))
            apiServiceV2?.addPost(addPostData)?.enqueue(object :
                Callback<CommunityPostResponse> {
                override fun onResponse(
                    call: Call<CommunityPostResponse>,
                    response: Response<CommunityPostResponse>
                ) {
                    // An unsuccessful response just closes the dialog and keeps the user on this
                    // screen.
                    if (!response.isSuccessful) {
                        progressDialog?.dismiss()
                        return
                    }
                    // With an image selected the dialog stays open, because uploadPostImage
                    // dismisses it and sends the result only after the upload finishes.
                    if (selectedPostImage != null) {
                        uploadPostImage(response.body()?.post)
                    } else {
                        progressDialog?.dismiss()
                        // Callbacks can arrive after the fragment is detached, so the result and
                        // navigation calls are guarded by isAdded.
                        if (!isAdded) return

                        val bundle = Bundle()
                        bundle.putBoolean("postAdded", true)
                        // Without an image the result carries the post from the create response.
                        // In the image path it carries the post returned by the upload instead.
                        bundle.putSerializable("communityPost", response.body()?.post)
                        setFragmentResult("communityUpdateResultKey", bundle)

                        findNavController().popBackStack()
                    }
                }

                // A network failure on creation only closes the dialog.
                override fun onFailure(call: Call<CommunityPostResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                }
            })
        } else {
            mainBinding.tiPostText.startAnimation(shakeAnimation)
        }
    }

    private fun uploadPostImage(post: CommunityPost?) {
        selectedPostImage?.let { postImage ->
            val requestFile = RequestBody.create(MediaType.parse("image/*"), postImage)
            val multiPartBody =
                MultipartBody.Part.createFormData("image", "post_image.jpeg", requestFile)

            // Uses the id of the post just created, or -1 when the create response had no post.
            // The method argument is passed as "PUT".
            apiServiceV2?.uploadPostImage(
                postId = post?.post_id ?: -1,
                file = multiPartBody,
                method = "PUT"
            )
                ?.enqueue(object : Callback<CommunityPostResponse?> {
                    override fun onResponse(
                        call: Call<CommunityPostResponse?>, response: Response<CommunityPostResponse?>
                    ) {
                        // The dialog is dismissed before the isAdded check, so it closes even when
                        // the fragment has gone.
                        progressDialog?.dismiss()
                        if (!isAdded) return
                        // Error responses are handed to parseErrorResponse, and the screen stays
                        // open so the user can retry.
                        if (!response.isSuccessful) { requireContext().parseErrorResponse(response); return }

                        val bundle = Bundle()
                        bundle.putBoolean("postAdded", true)
                        bundle.putSerializable("communityPost", response.body()?.post)
                        setFragmentResult("communityUpdateResultKey", bundle)

                        findNavController().popBackStack()
                    }

                    // Transport failures show the throwable's message as a long toast, but only
                    // while the fragment is attached.
                    override fun onFailure(call: Call<CommunityPostResponse?>, t: Throwable) {
                        progressDialog?.dismiss()

                        if (isAdded) {
                            Toast.makeText(
                                context,
                                t.message ?: t.localizedMessage,
                                Toast.LENGTH_LONG
                            ).show()
                        }

                    }
                })
        }
    }

}
