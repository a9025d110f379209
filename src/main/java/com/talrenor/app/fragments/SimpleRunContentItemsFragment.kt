/*
 * Base fragment that gives content feeds one shared bottom popup menu, confirmation dialogs and
 * server actions for tracker trainings, community posts, planned trainings, user events, day notes
 * and results, plus an image-sharing flow for trainings. onViewCreated builds the shared
 * popupWindow from popupContentItemBinding. Each showMoreButtonPopupWindow overload hides several
 * buttons, wires the ones its item needs, and shows the window at the bottom of the given
 * container. Delete, hide and follow calls go through apiServiceV2 with Retrofit callbacks; on
 * success they call empty open hooks such as onTrackerTrainingDeleted, which subclasses override.
 * Image sharing runs from a camera permission request to a source dialog, then camera or gallery,
 * then EditImageActivity, then a share chooser, and the chosen training is kept in a private field
 * between these steps.
 */
package com.talrenor.app.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.ImagesForShareItemAdapter
import com.talrenor.app.analytics.ShareLogger
import com.talrenor.app.common.getTempFile
import com.talrenor.app.common.getUriForFile
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.PopupContentItemMenuBinding
import com.talrenor.app.databinding.PopupShareTrainingBinding
import com.talrenor.app.fragments.v3.ImagesForShareBSFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.FollowUserResponse
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.ContentItem
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventItem
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.objects.events.UserDayNote
import com.talrenor.app.objects.events.UserEvent
import com.talrenor.app.objects.results.Result
import com.talrenor.app.photoeditor.EditImageActivity

import java.io.File

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Open base class. Subclasses inherit the menus and server actions and override the empty open
 * hooks to react when an item is deleted, hidden or updated. It also receives image clicks from
 * the share bottom sheet, because onShareTrainingButtonClick registers this fragment as that
 * sheet's listener.
 */
open class SimpleRunContentItemsFragment : SimpleRunFragment(),
    ImagesForShareItemAdapter.OnImageForShareClickListener {
    /**
     * Lateinit, inflated in onViewCreated. Every showMoreButtonPopupWindow overload must therefore
     * run only after the view exists; before that, reading it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var popupContentItemBinding: PopupContentItemMenuBinding
    /**
     * Lateinit and inflated again on each showShareTrainingPopupWindow call; only that method and
     * its click listeners read it.
     */
    internal lateinit var popupShareTrainingBinding: PopupShareTrainingBinding
    /**
     * The one menu window shared by every content type. Its buttons keep the visibility and
     * listeners set by the last overload that showed it, which is why the overloads set visibility
     * on buttons before showing it.
     */
    internal var popupWindow: PopupWindow? = null
    /**
     * Stays null until showShareTrainingPopupWindow first runs, which the ?. call in onDestroyView
     * allows for.
     */
    internal var shareTrainingPopupWindow: PopupWindow? = null

    /**
     * Empty hook called from the menu's detail button; nothing opens unless a subclass overrides
     * it.
     */
    open fun onTrainingTextClick(training: TrackerTraining) {}

    /**
     * Empty hook run when the share popup's image option is chosen; nothing happens unless a
     * subclass overrides it.
     */
    open fun shareTrackerTraining(training: TrackerTraining) {}

    /**
     * Registered as a property initializer, so the launcher exists before the fragment starts, as
     * the Activity Result API requires. A grant opens the camera-or-gallery dialog, so the gallery
     * choice is reachable only after camera permission has been granted.
     */
    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                showImageSourceDialog()
            } else {
                // A toast is shown only below Android 11 and only while the fragment is attached;
                // on Android 11 and above a denial passes with no message. isAdded also guards
                // getString, which needs an attached fragment.
                val deniedByUser = Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                if (deniedByUser && isAdded) {
                    val message = getString(R.string.camera_access_denied)
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
            }
        }

    /**
     * GetContent returns null when the user backs out of the picker. Only a picked URI goes on to
     * the editor, and it is marked as not a track image.
     */
    private val openGallery =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                onImageClick(it, false)
            }
        }

    /**
     * Temp JPEG created when the camera option is chosen. It is kept here because the TakePicture
     * callback reports only success, not where the photo was written.
     */
    private var file: File? = null
    /**
     * TakePicture writes into the URI passed to launch. On success the URI is rebuilt from the
     * saved file and sent to the editor; a cancelled capture or a missing file leaves nothing to
     * do.
     */
    private val openCamera =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success: Boolean ->
            if (success && file != null) {
                onImageClick(getUriForFile(requireContext(), file!!), false)
            }
        }

    /**
     * The editor returns the finished image as the Parcelable extra "shareImageUri". Any other
     * result code, or a missing extra, ends the flow without sharing.
     */
    private val openImageEditor =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.extras
                    ?.getParcelable<Uri>("shareImageUri")?.let {
                        // Starts the share on the main thread 250 ms after the result arrives,
                        // instead of from inside the result callback itself.
                        Handler(Looper.getMainLooper()).postDelayed({
                            shareImage(it)
                        }, 250)
                    }
            }
        }

    /**
     * Training chosen in onShareTrainingButtonClick. onImageClick passes it to the editor, and
     * shareImage reads it for the link text and analytics, then sets it back to null.
     */
    private var training: TrackerTraining? = null
    /**
     * Builds the shared menu once per view: a full-screen, non-focusable window with the side-menu
     * animation, dismissed by Cancel or by a tap on its container.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflated with no parent, because the PopupWindow rather than the fragment's layout holds
        // this view.
        popupContentItemBinding =
            PopupContentItemMenuBinding.inflate(layoutInflater, null, false)
        popupWindow = PopupWindow(
            popupContentItemBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, false
        ).also {
            it.contentView = popupContentItemBinding.root
        }
        // Outside touches do not dismiss it. The window fills the parent, so the container
        // listener below is what closes it instead.
        popupWindow?.isOutsideTouchable = false
        popupWindow?.animationStyle = R.style.PopupSideMenu
        popupContentItemBinding.btnCancel.setOnClickListener {
            popupWindow?.dismiss()
        }
        popupContentItemBinding.container.setOnClickListener {
            popupWindow?.dismiss()
        }
    }

    /**
     * Dismisses both windows when the view goes away, so neither stays shown over a destroyed
     * view. The ?. calls cover a share popup that was never created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        popupWindow?.dismiss()
        shareTrainingPopupWindow?.dismiss()
    }

    /**
     * Fetches the training's track image for sharing. It shows the progress dialog, requests the
     * image by training_id (-1 when the id is null), and hands a successful response to
     * training.shareTrainingTrackImage. Network failures and parsed error bodies appear as long
     * toasts while the fragment is attached.
     */
    open fun getTrackImage(training: TrackerTraining) {
        // Captured in a local so the callbacks dismiss the same dialog that was shown here; the
        // other request methods below use the same pattern.
        val progressDialog = progressDialog
        progressDialog?.show()
        apiServiceV2?.getTrackImageForShare(training.training_id ?: -1)
            ?.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    progressDialog?.dismiss()
                    if (isAdded) Toast.makeText(
                        requireContext(),
                        t.message ?: t.localizedMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    progressDialog?.dismiss()
                    // The image is handed on only while the fragment is attached, because sharing
                    // needs a context; the dialog is dismissed either way.
                    if (response.isSuccessful && isAdded) {
                        training.shareTrainingTrackImage(context, response)
                    }
                    // Retrofit's errorBody is null for successful responses, so this block only
                    // handles failed ones. The body is parsed as BaseResponse and its message is
                    // preferred over error; JSON that fails to parse is only logged.
                    response.errorBody()?.let {
                        try {
                            val errorResponse: BaseResponse? = Gson().fromJson(
                                it.string(),
                                BaseResponse::class.java
                            )
                            if (errorResponse != null) {
                                Log.d(
                                    "MY_TAG",
                                    "ERROR: " + (errorResponse.message ?: errorResponse.error)
                                )
                                if (isAdded) Toast.makeText(
                                    context,
                                    errorResponse.message ?: errorResponse.error,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e: Exception) {
                            Log.d(
                                "MY_TAG",
                                e.message ?: e.localizedMessage
                            )
                        }
                    }
                }
            })
    }

    /**
     * Chooses between a direct link share and the image picker sheet. Example: another user's
     * training with no images and no track image URL shares its public link at once. The same
     * training opened by its author, or any training with a photo or a track image, opens
     * ImagesForShareBSFragment instead.
     */
    open fun onShareTrainingButtonClick(training: TrackerTraining, container: View) {
        if (training.images.isNullOrEmpty() && training.track?.image?.url.isNullOrEmpty()
            && userId != training.author?.id
        ) {
            training.shareTrainingPublicLink(requireContext())
        } else {
            // Remembered for the editor and for shareImage, which run later from result callbacks.
            this.training = training
            val trainingBSFragment = ImagesForShareBSFragment()
            trainingBSFragment.arguments = Bundle().apply {
                putSerializable("trackerTraining", training)
            }
            // Makes this fragment receive the sheet's onImageClick and onAddImageClick calls.
            trainingBSFragment.setOnImageForShareClickListener(this)
            showBottomSheetDialogFragment(trainingBSFragment)
        }
    }

    /**
     * Non-cancelable chooser in which item 0 is the camera and any other index is the gallery, so
     * the order of the array must match that check.
     */
    private fun showImageSourceDialog() {
        AlertDialog.Builder(requireContext()).setCancelable(false)
            .setTitle(R.string.pick_image_chooser_title).setItems(
                arrayOf<CharSequence>(
                    getString(R.string.pick_image_camera),
                    getString(R.string.pick_image_gallery)
                )
            ) { _: DialogInterface?, which: Int ->
                if (which == 0) {
                    // context is null if the fragment detached while the dialog was open; then no
                    // file is made and the camera does not launch.
                    file = context?.let { getTempFile(it, "jpeg") }
                    file?.let {
                        // The content URI from getUriForFile lets the camera app write into this
                        // app's temp file.
                        openCamera.launch(
                            getUriForFile(
                                requireContext(),
                                it
                            )
                        )
                    }
                } else {
                    // Restricts the picker to images of any subtype.
                    openGallery.launch("image/*")
                }
            }.show()
    }

    /**
     * Opens EditImageActivity on the picked or captured image with the stored training and the
     * track-image flag; its result comes back through openImageEditor. The type is set to
     * image/jpeg whatever the source.
     */
    override fun onImageClick(image: Uri, isTrackImage: Boolean) {
        val intent = Intent(context, EditImageActivity::class.java).apply {
            setDataAndType(image, "image/jpeg")
            putExtra("trackerTraining", training)
            putExtra("isTrackImage", isTrackImage)
        }
        openImageEditor.launch(intent)
    }

    /**
     * Starts the add-image flow from the share sheet with a camera permission request; the source
     * dialog follows only on a grant.
     */
    override fun onAddImageClick() {
        requestCameraPermission.launch(android.Manifest.permission.CAMERA)
    }

    /**
     * Sends the edited image through a system chooser. A text line is added only when the training
     * has a track and a share web_url, in the form "<more_details_via_link text> <web_url>". The
     * share is then logged and the stored training cleared.
     */
    private fun shareImage(saveImageUri: Uri) {
        val shareIntent: Intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, saveImageUri)
            if (training?.track != null) {
                training?.share?.web_url?.let {
                    putExtra(
                        Intent.EXTRA_TEXT,
                        getString(R.string.more_details_via_link) + " " + it
                    )
                }
            }
        }
        // Logged before the chooser opens, so it records that sharing started, not that a target
        // was picked.
        ShareLogger.getInstance(requireContext()).logShareTraining(training, "")
        startActivity(
            Intent.createChooser(
                shareIntent,
                getString(R.string.msg_share_image)
            )
        )
        // Cleared so a later editor result cannot pick up this training; the next share has to
        // begin again from onShareTrainingButtonClick.
        training = null
    }

    /**
     * Builds a new full-screen window with close, share-link and share-image options on every call
     * and shows it at the bottom of container. Both share options dismiss the window first, and
     * the image option defers to the shareTrackerTraining hook.
     */
    open fun showShareTrainingPopupWindow(training: TrackerTraining, container: View) {
        // A fresh binding each time, so the listeners below capture this call's training.
        popupShareTrainingBinding =
            PopupShareTrainingBinding.inflate(layoutInflater, null, false)
        shareTrainingPopupWindow = PopupWindow(
            popupShareTrainingBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, false
        ).also {
            it.contentView = popupShareTrainingBinding.root
        }
        shareTrainingPopupWindow?.isOutsideTouchable = false
        shareTrainingPopupWindow?.animationStyle = R.style.PopupSideMenu
        popupShareTrainingBinding.btnClose.setOnClickListener {
            shareTrainingPopupWindow?.dismiss()
        }
        popupShareTrainingBinding.cvShareLink.setOnClickListener {
            shareTrainingPopupWindow?.dismiss()
            training.shareTrainingPublicLink(context)
        }
        popupShareTrainingBinding.cvShareImage.setOnClickListener {
            shareTrainingPopupWindow?.dismiss()
            shareTrackerTraining(training)
        }
        shareTrainingPopupWindow?.showAtLocation(container, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Menu for a tracker training. It first hides the buttons used by planned trainings and
     * results. It then shows edit, detail and delete to the author, or follow or unfollow, detail
     * and complaint to other users.
     */
    open fun showMoreButtonPopupWindow(training: TrackerTraining, container: View) {
        popupContentItemBinding.btnConfirmComplete.visibility = View.GONE
        popupContentItemBinding.btnReuploadTraining.visibility = View.GONE
        popupContentItemBinding.btnTrainingInDetail.visibility = View.GONE
        popupContentItemBinding.btnPin.visibility = View.GONE
        popupContentItemBinding.btnUnpin.visibility = View.GONE
        // Ownership means the signed-in user's id equals the author's id. When both are null the
        // comparison is true, and the author menu is shown.
        if (Settings.user?.id == training.author?.id) {
            popupContentItemBinding.btnComplaint.visibility = View.GONE
            popupContentItemBinding.btnFollowUser.visibility = View.GONE
            popupContentItemBinding.btnEdit.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    // Dismiss and edit are posted through the activity; if the activity is gone,
                    // the click does nothing, not even dismiss.
                    activity?.runOnUiThread {
                        popupWindow?.dismiss()
                        editTraining(training)
                    }
                }
            }
            popupContentItemBinding.btnTrainingInDetail.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    popupWindow?.dismiss()
                    onTrainingTextClick(training)
                }
            }
            popupContentItemBinding.btnDelete.run {
                // The same delete button is reused for posts, so its text is set for trainings
                // each time.
                text = getString(R.string.delete_training)
                visibility = View.VISIBLE
                setOnClickListener {
                    activity?.runOnUiThread {
                        popupWindow?.dismiss()
                        showDeleteTrainingDialog(training)
                    }
                }
            }
        } else {
            popupContentItemBinding.btnEdit.visibility = View.GONE
            popupContentItemBinding.btnDelete.visibility = View.GONE
            popupContentItemBinding.btnFollowUser.apply {
                // Follow actions need a signed-in user, detected by a non-empty userToken; without
                // one the button stays hidden.
                if (Settings.userToken.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    // A null author or a null personal counts as not followed, so the button
                    // offers Follow.
                    val isFollower = training.author?.personal?.follower == true
                    if (isFollower) {
                        visibility = View.VISIBLE
                        setText(R.string.unfollow_user)
                        setOnClickListener {
                            activity?.runOnUiThread { popupWindow?.dismiss() }
                            // With no author the click only dismisses the menu. Otherwise
                            // unfollowing goes through a confirmation dialog, while following
                            // below is sent at once.
                            showUnfollowDialog(training.author ?: return@setOnClickListener)
                        }
                    } else {
                        visibility = View.VISIBLE
                        setText(R.string.follow_user)
                        setOnClickListener {
                            popupWindow?.dismiss()
                            followUser(training.author ?: return@setOnClickListener)
                        }
                    }
                }
            }
            // On other users' trainings the detail button is shown only to signed-in users.
            if (Settings.userToken.isNullOrEmpty().not()) {
                popupContentItemBinding.btnTrainingInDetail.run {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        popupWindow?.dismiss()
                        onTrainingTextClick(training)
                    }
                }
            }
            // Complaint is offered to signed-out users too; the complaintTraining hook decides
            // what happens.
            popupContentItemBinding.btnComplaint.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    activity?.runOnUiThread {
                        popupWindow?.dismiss()
                        complaintTraining(training)
                    }
                }
            }
        }
        popupWindow?.showAtLocation(container, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Empty hook for the author's edit button.
     */
    open fun editTraining(training: TrackerTraining) {}

    /**
     * Confirmation dialog: only Yes starts deleteTraining, and Cancel just closes it.
     */
    open fun showDeleteTrainingDialog(training: TrackerTraining) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.delete_training_question))
            .setPositiveButton(R.string.yes) { _, _ -> deleteTraining(training) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * Deletes a tracker training on the server, sending -1 when training_id is null. It calls
     * onTrackerTrainingDeleted only on a successful response and does not change the local object.
     */
    open fun deleteTraining(training: TrackerTraining) {
        val progressDialog = progressDialog
        progressDialog?.show()
        apiServiceV2?.deleteTraining(training.training_id ?: -1)?.enqueue(
            object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    if (isAdded) Toast.makeText(
                        requireContext(),
                        t.message ?: t.localizedMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    progressDialog?.dismiss()
                    if (response.isSuccessful) {
                        onTrackerTrainingDeleted(training)
                    } else {
                        // A null error body returns from onResponse with no toast or log; the
                        // progress dialog has already been dismissed above.
                        try {
                            val errorResponse: BaseResponse? = Gson().fromJson(
                                response.errorBody()?.string() ?: return,
                                BaseResponse::class.java
                            )
                            if (errorResponse != null) {
                                Log.d(
                                    "MY_TAG",
                                    "ERROR: " + (errorResponse.message ?: errorResponse.error)
                                )
                                if (isAdded) Toast.makeText(
                                    context,
                                    errorResponse.message ?: errorResponse.error,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e: Exception) {
                            Log.d(
                                "MY_TAG",
                                e.message ?: e.localizedMessage
                            )
                        }
                    }
                }
            })
    }

    /**
     * Empty hook called after a successful tracker-training delete, where a subclass can drop the
     * item.
     */
    open fun onTrackerTrainingDeleted(training: TrackerTraining) {}

    /**
     * Optimistic like: the object and its counter change, and onTrackerTrainingUpdated runs,
     * before the request is sent; the enqueued closure receives the result. A null likes count
     * counts as 0 and becomes 1, while a null statistics object leaves the count untouched. Here
     * the id falls back to 0.
     */
    open fun likeTraining(training: TrackerTraining) {
        training.personal?.liked = true
        training.statistics?.likes = (training.statistics?.likes ?: 0) + 1
        onTrackerTrainingUpdated(training)
        apiServiceV2?.likeTraining(
            training.training_id ?: 0
        )?.enqueue(SimpleRunContentItemsFragmentLikeTrainingClosure())
    }

    /**
     * Reverse of likeTraining: liked is cleared and the count drops by one but never below zero.
     * For example, 3 becomes 2 and 0 stays 0. With null statistics the count is left alone.
     */
    open fun dislikeTraining(training: TrackerTraining) {
        training.personal?.liked = false
        training.statistics?.run {
            likes = when {
                likes == 0 -> 0
                else -> likes - 1
            }
        }
        onTrackerTrainingUpdated(training)
        apiServiceV2?.dislikeTraining(
            training.training_id ?: 0
        )?.enqueue(SimpleRunContentItemsFragmentDislikeTrainingClosure())
    }

    /**
     * Empty hook called after the local like and dislike changes so a subclass can redraw the
     * item.
     */
    open fun onTrackerTrainingUpdated(training: TrackerTraining) {}

    /**
     * Follows the author by id (-1 when null). On success the Author object is marked as followed,
     * onUserUpdate is called and a toast confirms. Network failures and error bodies become toasts
     * while the fragment is attached.
     */
    open fun followUser(user: Author) {
        apiServiceV2?.followUser(
            user.id ?: -1
        )?.enqueue(
            object : Callback<FollowUserResponse> {
                override fun onFailure(call: Call<FollowUserResponse>, t: Throwable) {
                    Log.d("MY_TAG", "Error: " + t.localizedMessage)
                    if (isAdded) Toast.makeText(
                        requireContext(),
                        t.message ?: t.localizedMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onResponse(
                    call: Call<FollowUserResponse>,
                    response: Response<FollowUserResponse>
                ) {
                    // The author is changed in place, so the next menu opened for this Author
                    // object offers Unfollow.
                    if (response.isSuccessful) {
                        user.personal?.follower = true
                        onUserUpdate(user)
                        if (isAdded) Toast.makeText(
                            requireContext(),
                            getString(R.string.you_follow_user),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // Checked after the success branch rather than in an else; errorBody is null
                    // on success, so only failed responses are parsed.
                    response.errorBody()?.let {
                        try {
                            val errorResponse: BaseResponse? = Gson().fromJson(
                                it.string(),
                                BaseResponse::class.java
                            )
                            if (errorResponse != null) {
                                Log.d(
                                    "MY_TAG",
                                    "ERROR: " + (errorResponse.message ?: errorResponse.error)
                                )
                                if (isAdded) Toast.makeText(
                                    context,
                                    errorResponse.message ?: errorResponse.error,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e: Exception) {
                            Log.d(
                                "MY_TAG",
                                e.message ?: e.localizedMessage
                            )
                        }
                    }
                }
            })
    }

    /**
     * Asks before unfollowing; Yes calls unfollowUser with the same author.
     */
    open fun showUnfollowDialog(user: Author) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.unfollow_user_question))
            .setPositiveButton(R.string.yes) { _, _ -> unfollowUser(user) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * Mirror of followUser: success clears follower, calls onUserUpdate and confirms with a toast.
     */
    open fun unfollowUser(user: Author) {
        apiServiceV2?.unfollowUser(
            user.id ?: -1
        )?.enqueue(
            object : Callback<FollowUserResponse> {
                override fun onFailure(call: Call<FollowUserResponse>, t: Throwable) {
                    Log.d("MY_TAG", "Error: " + t.localizedMessage)
                    if (isAdded) Toast.makeText(
                        requireContext(),
                        t.message ?: t.localizedMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onResponse(
                    call: Call<FollowUserResponse>,
                    response: Response<FollowUserResponse>
                ) {
                    if (response.isSuccessful) {
                        user.personal?.follower = false
                        onUserUpdate(user)
                        if (isAdded) Toast.makeText(
                            requireContext(),
                            getString(R.string.you_unfollow_user),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // Only unsuccessful responses reach here; parse failures are logged, not
                        // shown.
                        response.errorBody()?.let {
                            try {
                                val errorResponse: BaseResponse? = Gson().fromJson(
                                    it.string(),
                                    BaseResponse::class.java
                                )
                                if (errorResponse != null) {
                                    Log.d(
                                        "MY_TAG",
                                        "ERROR: " + (errorResponse.message ?: errorResponse.error)
                                    )
                                    if (isAdded) Toast.makeText(
                                        context,
                                        errorResponse.message ?: errorResponse.error,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            } catch (e: Exception) {
                                Log.d(
                                    "MY_TAG",
                                    e.message ?: e.localizedMessage
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Menu for a community post. The author gets edit and a post-specific delete; others get
     * follow or unfollow and complaint. Detail is hidden, and the follow button is the only part
     * that depends on sign-in.
     */
    open fun showMoreButtonPopupWindow(post: CommunityPost, container: View) {
        popupContentItemBinding.btnConfirmComplete.visibility = View.GONE
        popupContentItemBinding.btnReuploadTraining.visibility = View.GONE
        popupContentItemBinding.btnTrainingInDetail.visibility = View.GONE
        // Same ownership test as for trainings, including the case where both ids are null.
        if (Settings.user?.id == post.author?.id) {
            popupContentItemBinding.btnComplaint.visibility = View.GONE
            popupContentItemBinding.btnFollowUser.visibility = View.GONE
            popupContentItemBinding.btnReply.visibility = View.GONE
            popupContentItemBinding.btnEdit.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    popupWindow?.dismiss()
                    editPost(post)
                }
            }
            popupContentItemBinding.btnDelete.run {
                text = getString(R.string.delete_community_post)
                visibility = View.VISIBLE
                setOnClickListener {
                    popupWindow?.dismiss()
                    showDeletePostDialog(post)
                }
            }
        } else {
            popupContentItemBinding.btnEdit.visibility = View.GONE
            popupContentItemBinding.btnDelete.visibility = View.GONE
            popupContentItemBinding.btnFollowUser.apply {
                if (Settings.userToken.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    val isFollower = post.author?.personal?.follower == true
                    if (isFollower) {
                        visibility = View.VISIBLE
                        setText(R.string.unfollow_user)
                        setOnClickListener {
                            popupWindow?.dismiss()
                            showUnfollowDialog(post.author ?: return@setOnClickListener)
                        }
                    } else {
                        visibility = View.VISIBLE
                        setText(R.string.follow_user)
                        setOnClickListener {
                            popupWindow?.dismiss()
                            followUser(post.author ?: return@setOnClickListener)
                        }
                    }
                }
            }
            // Complaint is shown to signed-out users too; the complaintPost hook decides what
            // happens.
            popupContentItemBinding.btnComplaint.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    popupWindow?.dismiss()
                    complaintPost(post)
                }
            }
        }
        popupWindow?.showAtLocation(container, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Empty hooks for the complaint buttons of posts and, below, trainings.
     */
    open fun complaintPost(post: CommunityPost) {
    }

    open fun complaintTraining(training: TrackerTraining) {
    }

    open fun editPost(post: CommunityPost) {}

    /**
     * Confirmation before deletePost; Cancel does nothing.
     */
    open fun showDeletePostDialog(post: CommunityPost) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.delete_community_post_question))
            .setPositiveButton(R.string.yes) { _, _ -> deletePost(post) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * Deletes a post by post_id (-1 when null) with the progress dialog shown. It then calls
     * onCommunityPostDeleted on success, or toasts the parsed error message while attached.
     */
    open fun deletePost(post: CommunityPost) {
        val progressDialog = progressDialog
        progressDialog?.show()
        apiServiceV2?.deletePost(
            post.post_id ?: -1
        )?.enqueue(
            object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    if (isAdded) Toast.makeText(
                        requireContext(),
                        t.message ?: t.localizedMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    progressDialog?.dismiss()
                    // Success and error handling are exclusive here, unlike getTrackImage and
                    // followUser, which check the error body after the success branch.
                    if (response.isSuccessful) {
                        onCommunityPostDeleted(post)
                    } else response.errorBody()?.let {
                        try {
                            val errorResponse: BaseResponse? = Gson().fromJson(
                                it.string(),
                                BaseResponse::class.java
                            )
                            if (errorResponse != null) {
                                Log.d(
                                    "MY_TAG",
                                    "ERROR: " + (errorResponse.message ?: errorResponse.error)
                                )
                                if (isAdded) Toast.makeText(
                                    context,
                                    errorResponse.message ?: errorResponse.error,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e: Exception) {
                            Log.d(
                                "MY_TAG",
                                e.message ?: e.localizedMessage
                            )
                        }
                    }
                }
            })
    }

    /**
     * Empty hook called after a post is deleted.
     */
    open fun onCommunityPostDeleted(post: CommunityPost) {}

    /**
     * Optimistic like for a post, with the same rules as likeTraining: liked is set, a null count
     * becomes 1, onCommunityPostUpdated runs, and then the request goes out with post_id or 0.
     */
    open fun likePost(post: CommunityPost) {
        post.personal?.liked = true
        post.statistics?.likes = (post.statistics?.likes ?: 0) + 1
        onCommunityPostUpdated(post)
        apiServiceV2?.likePost(post.post_id ?: 0)
            ?.enqueue(SimpleRunContentItemsFragmentLikePostClosure())
    }

    /**
     * Clears liked and lowers the count, floored at 0, before notifying and sending the dislike.
     */
    open fun dislikePost(post: CommunityPost) {
        post.personal?.liked = false
        post.statistics?.run {
            likes = when {
                likes == 0 -> 0
                else -> likes - 1
            }
        }

        onCommunityPostUpdated(post)
        apiServiceV2?.dislikePost(post.post_id ?: 0)
            ?.enqueue(SimpleRunContentItemsFragmentDislikePostClosure())
    }

    /**
     * Empty hook for redrawing a post after a local like change.
     */
    open fun onCommunityPostUpdated(post: CommunityPost) {}

    /**
     * Menu for a planned training. Complete is offered only when the training is not in the
     * future, and edit and delete only for manual trainings. Hidden buttons still get listeners,
     * but GONE views receive no clicks.
     */
    open fun showMoreButtonPopupWindow(
        training: PlannedTraining, navigationId: Int, container: View
    ) {
        popupContentItemBinding.btnComplaint.visibility = View.GONE
        popupContentItemBinding.btnFollowUser.visibility = View.GONE
        popupContentItemBinding.btnReply.visibility = View.GONE
        popupContentItemBinding.btnReuploadTraining.visibility = View.GONE
        popupContentItemBinding.btnTrainingInDetail.visibility = View.GONE
        // A training for which isInFuture returns false shows the complete button.
        if (training.isInFuture()) {
            popupContentItemBinding.btnConfirmComplete.visibility = View.GONE
        } else {
            popupContentItemBinding.btnConfirmComplete.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    popupWindow?.dismiss()
                    completePlannedTraining(training)
                }
            }
        }
        popupContentItemBinding.btnEdit.run {
            // is_manual must be exactly true: null and false both hide edit and delete.
            visibility = if (training.is_manual == true) View.VISIBLE else View.GONE
            setOnClickListener {
                popupWindow?.dismiss()
                editTraining(training)
            }
        }
        popupContentItemBinding.btnDelete.run {
            visibility = if (training.is_manual == true) View.VISIBLE else View.GONE
            setOnClickListener {
                popupWindow?.dismiss()
                showDeleteTrainingDialog(training)
            }
        }
        popupWindow?.showAtLocation(container, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Empty hooks for editing a planned training and confirming it complete.
     */
    open fun editTraining(training: PlannedTraining) {}

    open fun completePlannedTraining(plannedTraining: PlannedTraining) {}

    /**
     * Same question text as for tracker trainings, but Yes calls the PlannedTraining overload of
     * deleteTraining, chosen by the argument's type.
     */
    open fun showDeleteTrainingDialog(training: PlannedTraining) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.delete_training_question))
            .setPositiveButton(R.string.yes) { _, _ -> deleteTraining(training) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * Deletes a planned training through its own endpoint, with -1 for a null id. It calls
     * onPlannedTrainingDelete on success; unsuccessful responses toast the server's message.
     */
    open fun deleteTraining(training: PlannedTraining) {
        val progressDialog = progressDialog
        progressDialog?.show()
        apiServiceV2?.deletePlannedTraining(
            training.training_id ?: -1
        )?.enqueue(
            object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    if (isAdded) Toast.makeText(
                        requireContext(),
                        t.message ?: t.localizedMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    progressDialog?.dismiss()
                    if (response.isSuccessful) {
                        onPlannedTrainingDelete(training)
                    } else response.errorBody()?.let {
                        try {
                            val errorResponse: BaseResponse? = Gson().fromJson(
                                it.string(),
                                BaseResponse::class.java
                            )
                            if (errorResponse != null) {
                                Log.d(
                                    "MY_TAG",
                                    "ERROR: " + (errorResponse.message ?: errorResponse.error)
                                )
                                if (isAdded) Toast.makeText(
                                    context,
                                    errorResponse.message ?: errorResponse.error,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e: Exception) {
                            Log.d(
                                "MY_TAG",
                                e.message ?: e.localizedMessage
                            )
                        }
                    }
                }
            })
    }

    /**
     * Empty hook run after a planned training is deleted.
     */
    open fun onPlannedTrainingDelete(training: PlannedTraining) {}

    /**
     * Menu for a user event: the other actions are hidden, edit and delete are always offered, and
     * delete goes through a confirmation.
     */
    open fun showMoreButtonPopupWindow(event: UserEvent, container: View) {
        popupContentItemBinding.btnComplaint.visibility = View.GONE
        popupContentItemBinding.btnFollowUser.visibility = View.GONE
        popupContentItemBinding.btnReply.visibility = View.GONE
        popupContentItemBinding.btnConfirmComplete.visibility = View.GONE
        popupContentItemBinding.btnReuploadTraining.visibility = View.GONE
        popupContentItemBinding.btnTrainingInDetail.visibility = View.GONE
        popupContentItemBinding.btnEdit.run {
            visibility = View.VISIBLE
            setOnClickListener {
                popupWindow?.dismiss()
                editUserEvent(event)
            }
        }
        popupContentItemBinding.btnDelete.run {
            visibility = View.VISIBLE
            setOnClickListener {
                popupWindow?.dismiss()
                showDeleteUserEventDialog(event)
            }
        }
        popupWindow?.showAtLocation(container, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Empty hook for the event edit button.
     */
    open fun editUserEvent(event: UserEvent) {}

    /**
     * Yes calls deleteUserEvent; Cancel only closes the dialog.
     */
    open fun showDeleteUserEventDialog(event: UserEvent) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.delete_event_question))
            .setPositiveButton(R.string.yes) { _, _ -> deleteUserEvent(event) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * Deletes the event by event_id (-1 when null), toasts failures while attached, and calls
     * onUserEventDeleted only on success.
     */
    open fun deleteUserEvent(event: UserEvent) {
        val progressDialog = progressDialog
        progressDialog?.show()
        apiServiceV2?.deleteUserEvent(
            event.event_id ?: -1
        )?.enqueue(
            object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    if (isAdded) Toast.makeText(
                        requireContext(),
                        t.message ?: t.localizedMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    progressDialog?.dismiss()
                    if (response.isSuccessful) {
                        onUserEventDeleted(event)
                    } else response.errorBody()?.let {
                        try {
                            val errorResponse: BaseResponse? = Gson().fromJson(
                                it.string(),
                                BaseResponse::class.java
                            )
                            if (errorResponse != null) {
                                Log.d(
                                    "MY_TAG",
                                    "ERROR: " + (errorResponse.message ?: errorResponse.error)
                                )
                                if (isAdded) Toast.makeText(
                                    context,
                                    errorResponse.message ?: errorResponse.error,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e: Exception) {
                            Log.d(
                                "MY_TAG",
                                e.message ?: e.localizedMessage
                            )
                        }
                    }
                }
            })
    }

    /**
     * Empty hook run after a user event is deleted.
     */
    open fun onUserEventDeleted(event: UserEvent) {}

    /**
     * Menu for a day note, built like the event menu: edit and delete are shown and the other
     * listed buttons are hidden.
     */
    open fun showMoreButtonPopupWindow(note: UserDayNote, container: View) {
        popupContentItemBinding.btnComplaint.visibility = View.GONE
        popupContentItemBinding.btnFollowUser.visibility = View.GONE
        popupContentItemBinding.btnReply.visibility = View.GONE
        popupContentItemBinding.btnConfirmComplete.visibility = View.GONE
        popupContentItemBinding.btnReuploadTraining.visibility = View.GONE
        popupContentItemBinding.btnTrainingInDetail.visibility = View.GONE
        popupContentItemBinding.btnEdit.run {
            visibility = View.VISIBLE
            setOnClickListener {
                popupWindow?.dismiss()
                editUserDayNote(note)
            }
        }
        popupContentItemBinding.btnDelete.run {
            visibility = View.VISIBLE
            setOnClickListener {
                popupWindow?.dismiss()
                showDeleteUserDayNoteDialog(note)
            }
        }
        popupWindow?.showAtLocation(container, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Empty hook for the note edit button.
     */
    open fun editUserDayNote(note: UserDayNote) {}

    /**
     * Menu for a result: edit and delete are always shown, and the pin buttons follow isPinned.
     */
    open fun showMoreButtonPopupWindow(result: Result, container: View) {
        popupContentItemBinding.btnComplaint.visibility = View.GONE
        popupContentItemBinding.btnFollowUser.visibility = View.GONE
        popupContentItemBinding.btnReply.visibility = View.GONE
        popupContentItemBinding.btnConfirmComplete.visibility = View.GONE
        popupContentItemBinding.btnReuploadTraining.visibility = View.GONE
        popupContentItemBinding.btnEdit.run {
            visibility = View.VISIBLE
            setOnClickListener {
                popupWindow?.dismiss()
                editItem(result)
            }
        }
        popupContentItemBinding.btnDelete.run {
            visibility = View.VISIBLE
            setOnClickListener {
                popupWindow?.dismiss()
                showDeleteResultDialog(result)
            }
        }
        // isPinned is nullable and read as three states. Null shows both Pin and Unpin, true shows
        // only Unpin, and false (the else branch) shows only Pin.
        when (result.isPinned) {
            // Pin state unknown: offer both actions
            null -> {
                popupContentItemBinding.btnPin.run {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        popupWindow?.dismiss()
                        pinItem(result)
                    }
                }
                popupContentItemBinding.btnUnpin.run {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        popupWindow?.dismiss()
                        unpinItem(result)
                    }
                }
            }

            true -> {
                popupContentItemBinding.btnPin.visibility = View.GONE
                popupContentItemBinding.btnUnpin.run {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        popupWindow?.dismiss()
                        unpinItem(result)
                    }
                }
            }

            else -> {
                popupContentItemBinding.btnUnpin.visibility = View.GONE
                popupContentItemBinding.btnPin.run {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        popupWindow?.dismiss()
                        pinItem(result)
                    }
                }
            }
        }
        popupWindow?.showAtLocation(container, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Confirmation before deleteUserDayNote.
     */
    open fun showDeleteUserDayNoteDialog(note: UserDayNote) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.delete_user_day_note_question))
            .setPositiveButton(R.string.yes) { _, _ -> deleteUserDayNote(note) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * Deletes the note by note_id (-1 when null) and calls onUserDayNoteDeleted on success.
     * Network failures and parsed error bodies become toasts while attached.
     */
    open fun deleteUserDayNote(note: UserDayNote) {
        val progressDialog = progressDialog
        progressDialog?.show()
        apiServiceV2?.deleteUserDayNote(
            note.note_id ?: -1
        )?.enqueue(
            object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    if (isAdded) Toast.makeText(
                        requireContext(),
                        t.message ?: t.localizedMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    progressDialog?.dismiss()
                    if (response.isSuccessful) {
                        onUserDayNoteDeleted(note)
                    } else response.errorBody()?.let {
                        try {
                            val errorResponse: BaseResponse? = Gson().fromJson(
                                it.string(),
                                BaseResponse::class.java
                            )
                            if (errorResponse != null) {
                                Log.d(
                                    "MY_TAG",
                                    "ERROR: " + (errorResponse.message ?: errorResponse.error)
                                )
                                if (isAdded) Toast.makeText(
                                    context,
                                    errorResponse.message ?: errorResponse.error,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e: Exception) {
                            Log.d(
                                "MY_TAG",
                                e.message ?: e.localizedMessage
                            )
                        }
                    }
                }
            })
    }

    /**
     * Empty hook run after a day note is deleted.
     */
    open fun onUserDayNoteDeleted(note: UserDayNote) {}

    /**
     * Empty edit hooks for results, content items and event items; the overload is chosen by the
     * argument's type.
     */
    open fun editItem(result: Result) {}

    open fun editItem(item: ContentItem) {}
    open fun editItem(item: EventItem) {}

    /**
     * Empty pin and unpin hooks, called from the result menu after it is dismissed.
     */
    open fun pinItem(result: Result) {}

    open fun unpinItem(result: Result) {}

    /**
     * Empty event-item hooks; onEventItemHidden is called after a successful hideEventItem.
     */
    open fun onEventItemHidden(item: EventItem) {}

    open fun onEventItemDelete(item: EventItem) {}

    open fun onUserDayNoteUpdated(note: UserDayNote) {}

    /**
     * Empty hook that followUser and unfollowUser call after changing the author's follower flag;
     * an Author is passed as the AbstractUser.
     */
    open fun onUserUpdate(user: AbstractUser) {}

    /**
     * Asks before hiding an event item; Yes calls hideEventItem.
     */
    open fun showHideEventItemDialog(item: EventItem) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.hide_event_question))
            .setPositiveButton(R.string.yes) { _, _ -> hideEventItem(item) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * Hides an event item on the server by item_id (-1 when null) with the progress dialog shown.
     * It then calls onEventItemHidden on success, or shows the parsed error message.
     */
    open fun hideEventItem(item: EventItem) {
        val progressDialog = progressDialog
        progressDialog?.show()
        apiServiceV2?.hideEventItem(
            item.item_id ?: -1
        )?.enqueue(
            object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    if (isAdded) Toast.makeText(
                        requireContext(),
                        t.message ?: t.localizedMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    progressDialog?.dismiss()
                    if (response.isSuccessful) {
                        onEventItemHidden(item)
                    } else response.errorBody()?.let {
                        try {
                            val errorResponse: BaseResponse? = Gson().fromJson(
                                it.string(),
                                BaseResponse::class.java
                            )
                            if (errorResponse != null) {
                                Log.d(
                                    "MY_TAG",
                                    "ERROR: " + (errorResponse.message ?: errorResponse.error)
                                )
                                if (isAdded) Toast.makeText(
                                    context,
                                    errorResponse.message ?: errorResponse.error,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e: Exception) {
                            Log.d(
                                "MY_TAG",
                                e.message ?: e.localizedMessage
                            )
                        }
                    }
                }
            })
    }

    /**
     * Empty update hooks for events and planned trainings.
     */
    open fun onUserEventUpdated(event: UserEvent) {}

    open fun onPlannedTrainingUpdate(training: PlannedTraining) {}

    /**
     * Yes hands the result to deleteItem, which is empty here, so the delete has no effect unless
     * a subclass overrides it.
     */
    open fun showDeleteResultDialog(result: Result) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.delete_result_question))
            .setPositiveButton(R.string.yes) { _, _ -> deleteItem(result) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .show()
    }

    open fun deleteItem(result: Result) {}

    /**
     * Shows a bottom sheet through the activity's fragment manager.
     */
    open fun showBottomSheetDialogFragment(bottomSheetDialogFragment: BottomSheetDialogFragment) {
        // Skips a sheet that is already added, because showing the same fragment instance twice
        // throws; with no activity nothing is shown.
        if (!bottomSheetDialogFragment.isAdded) {
            activity?.supportFragmentManager?.let {
                // The tag passed is the fragment's own, which is null for a sheet that has not
                // been shown before.
                bottomSheetDialogFragment.show(it, bottomSheetDialogFragment.tag) }
        }
    }
}
