/*
 * Asks the user to confirm uploading the video passed in the "videoUri" argument, compresses it
 * into the app cache, then sends it as a multipart "video" part and cross-fades to the uploaded
 * layout on success. One determinate progress dialog is reused for both phases: compression
 * progress comes from the compressor listener, and upload progress comes from ProgressRequestBody
 * through this fragment's UploadCallbacks methods. A compression failure hands control back
 * through UploadReelActivity.pushUploadReelFragment. An upload failure shows a retry button that
 * re-sends the already compressed file at destPath without compressing it again.
 */
package com.talrenor.app.reels

import android.animation.Animator
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.talrenor.app.R
import com.talrenor.app.activities.UploadReelActivity
import com.talrenor.app.components.ProgressDialogDeterminate
import com.talrenor.app.databinding.FragmentUploadingReelBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.ProgressRequestBody
import com.talrenor.app.network.ReelResponse

import java.io.File

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadingReelFragment : SimpleRunFragment(), ProgressRequestBody.UploadCallbacks {

    private lateinit var mainBinding: FragmentUploadingReelBinding
    /**
     * Built in onViewCreated only when a context is available, so every use below goes through a
     * null-safe call.
     */
    var progressDialogDeterminate : ProgressDialogDeterminate? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentUploadingReelBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { progressDialogDeterminate = ProgressDialogDeterminate(it) }

        mainBinding.btnRetryUpload.setOnClickListener {
            retryUploadVideo()
        }

        mainBinding.btnRunningOn.setOnClickListener {
            activity?.finish()
        }

        // Without a video argument, the user sees an error toast and the host activity finishes
        // before any dialog appears.
        val videoUri: Uri? = arguments?.getParcelable("videoUri")
        if (videoUri != null) {
            showUploadVideoDialog(videoUri)
        } else {
            Toast.makeText(context, getString(R.string.video_data_error), Toast.LENGTH_LONG).show()
            activity?.finish()
        }
    }

    /**
     * Kept as a field so that retryUploadVideo can re-send the same compressed file; it stays
     * empty until compressVideo runs.
     */
    var destPath = ""
    private fun compressVideo(videoUri: Uri) {
        // If there is no cache directory, this returns silently and nothing is compressed or
        // shown.
        val cachePath = requireContext().cacheDir?.absolutePath ?: return
        destPath = cachePath + File.separator + "compressed_reel.mp4"
        // The output name is fixed, so any previous result is deleted first and the compressor
        // writes a fresh file.
        File(destPath).delete()
        VideoCompressor.start(
            requireContext(),
            videoUri,
            null,
            destPath,
            null,
            object : CompressionListener {
                override fun onProgress(percent: Float) {
                    Log.d("MY_TAG", "Progress: ${percent}")
                    // The result is posted to the UI thread before the dialog is touched; a value
                    // such as 42.7 becomes 42 through toInt.
                    activity?.runOnUiThread {
                        progressDialogDeterminate?.setProgress(percent.toInt())
                    }
                }

                override fun onStart() {
                    // Compression start
                    activity?.runOnUiThread {
                        progressDialogDeterminate?.let {
                            it.progressText = getString(R.string.export_video)
                            // No cancel action is attached during compression; uploadReel sets one
                            // only once the upload starts.
                            it.cancelButtonClickListener = null
                            it.show()
                        }
                    }
                }

                override fun onSuccess() {
                    // Passes the field rather than a local, so the upload and any later retry read
                    // the same path.
                    uploadReel(destPath)
                }

                override fun onFailure(failureMessage: String) {
                    progressDialogDeterminate?.hide()
                    Log.d("MY_TAG","onFailure: ${failureMessage}")
                    onExportVideoError(failureMessage)
                }

                override fun onCancelled() {
                    progressDialogDeterminate?.hide()
                    Log.d("MY_TAG","onCancelled")
                    onExportVideoError("Export cancelled")
                }
            },
            Configuration(VideoQuality.MEDIUM, null, false, null, false)
        )
    }

    var uploadReelRequest: Call<ReelResponse>? = null
    /**
     * Resets the dialog text and progress to 0 so that a retry starts from an empty bar, and wires
     * cancel to the call stored below.
     */
    private fun uploadReel(destPath1: String) {
        activity?.runOnUiThread {
            progressDialogDeterminate?.let {
                it.progressText = getString(R.string.uploading_video)
                it.cancelButtonClickListener = View.OnClickListener {
                    // A cancelled call is reported to onFailure, where the "Canceled" message
                    // closes the activity instead of offering a retry.
                    uploadReelRequest?.cancel()
                }
                it.setProgress(0)
            }
        }
        val file = File(destPath1)
        // Passing this fragment as the callback routes byte progress to onProgressUpdate, onError
        // and onFinish.
        val requestBodyFile = ProgressRequestBody(file, "video", this)
        val filePart = MultipartBody.Part.createFormData("video", "compressed_reel.mp4", requestBodyFile)
        // Stored before enqueue so the dialog's cancel listener can reach the running call.
        uploadReelRequest = apiServiceV2?.uploadReel(filePart)
        uploadReelRequest?.enqueue(object : Callback<ReelResponse> {
            override fun onResponse(call: Call<ReelResponse>, response: Response<ReelResponse>) {
                // Any non-successful HTTP status goes to the retry path with an empty message, so
                // no toast is shown.
                if (response.isSuccessful) {
                    onVideoUploaded()
                } else {
                    onUploadVideoError("")
                }
            }

            override fun onFailure(call: Call<ReelResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
                // Only these two exact messages count as a user cancel; any other failure keeps
                // the screen open with the retry button.
                if (t.message == "Canceled" || t.message == "Socket closed") {
                    activity?.finish()
                } else {
                    onUploadVideoError("")
                }
            }
        })
    }

    private fun onExportVideoError(error: String) {
        progressDialogDeterminate?.hide()
        // An empty message skips the toast, and isAdded prevents a toast after the fragment is
        // detached.
        if (error.length > 0 && isAdded)
            Toast.makeText(context, error, Toast.LENGTH_LONG).show()
        if (activity is UploadReelActivity) {
            (activity as? UploadReelActivity)?.pushUploadReelFragment()
        }
    }

    /**
     * Both calls in this file pass an empty string, so in practice this only hides the dialog and
     * reveals the retry button.
     */
    private fun onUploadVideoError(error: String) {
        progressDialogDeterminate?.hide()
        mainBinding.btnRetryUpload.visibility = View.VISIBLE
        if (error.length > 0 && isAdded)
            Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    /**
     * Hides the retry button and shows the dialog again; uploadReel then resets the progress and
     * re-enqueues.
     */
    private fun retryUploadVideo() {
        mainBinding.btnRetryUpload.visibility = View.GONE
        progressDialogDeterminate?.show()
        uploadReel(destPath)
    }

    /**
     * Fades the uploading layout out and the uploaded layout in over 500 ms each.
     */
    private fun onVideoUploaded() {
        progressDialogDeterminate?.hide()
        mainBinding.flUploadingLayout.animate()?.apply {
            duration = 500
            alpha(0F)
            setListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    // Forces the final alpha and sets the view to GONE, so the faded layout no
                    // longer takes space or input.
                    mainBinding.flUploadingLayout.alpha = 0f
                    mainBinding.flUploadingLayout.visibility = View.GONE
                }
            })
        }?.start()

        mainBinding.clUploadedLayout.animate()?.apply {
            duration = 500
            alpha(1F)
            setListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    mainBinding.clUploadedLayout.alpha = 1f
                }

                override fun onAnimationStart(p0: Animator) {
                    // Made visible when the animation starts so the fade-in can be seen.
                    mainBinding.clUploadedLayout.visibility = View.VISIBLE
                }
            })
        }?.start()
    }

    /**
     * Called during the request body write, which runs off the UI thread, hence the post before
     * updating the dialog.
     */
    override fun onProgressUpdate(percentage: Int) {
        activity?.runOnUiThread {
            progressDialogDeterminate?.setProgress(percentage)
        }
    }

    /**
     * Error and finish from the request body only close the dialog; the Retrofit callback decides
     * between retry and finish.
     */
    override fun onError() {
        progressDialogDeterminate?.hide()
    }

    override fun onFinish() {
        progressDialogDeterminate?.hide()
    }

    private fun showUploadVideoDialog(videoUri: Uri) {
        // The dialog is not cancelable, so the user must pick one: Yes starts compression, and
        // Cancel finishes the activity.
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.upload_video_question))
            .setCancelable(false)
            .setPositiveButton(R.string.yes) { _, _ ->
                compressVideo(videoUri)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                activity?.finish()
            }
            .show()
    }
}
