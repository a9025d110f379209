/*
 * Sends user feedback through apiService.sendFeedback. Name and email are also asked for when
 * Settings.userToken is empty. onViewCreated hides those fields when a token exists, and
 * sendFeedback applies the same check, so hidden fields are never required. A returned body opens
 * a success dialog whose OK button pops back. An error body is parsed as BaseResponse and shown as
 * a toast.
 */
package com.talrenor.app.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentFeedbackBinding
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.FeedbackRequestData
import com.talrenor.app.objects.Feedback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedbackFragment : SimpleRunFragment() {

    private lateinit var mainBinding: FragmentFeedbackBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainBinding = FragmentFeedbackBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        if (!Settings.userToken.isNullOrEmpty()) {
            mainBinding.etNameLayout.visibility = View.GONE
            mainBinding.vNameSeparator.visibility = View.GONE
            mainBinding.etEmailLayout.visibility = View.GONE
            mainBinding.vEmailSeparator.visibility = View.GONE
        }

        mainBinding.btnSendFeedback.setOnClickListener {
            sendFeedback()
        }
    }

    private fun sendFeedback() {

        val animShake = AnimationUtils.loadAnimation(context, R.anim.shake)

        // Name and email are read and sent even when their fields are hidden.
        val name = mainBinding.etName.text.toString()
        val email = mainBinding.etEmail.text.toString()
        val feedbackText = mainBinding.etFeedbackText.text.toString()

        // Fields are checked in the order name, email, text. The first empty one shakes and stops
        // the send, so only one field shakes per tap.
        if (Settings.userToken.isNullOrEmpty()) {
            if (name.isEmpty()) {
                mainBinding.etNameLayout.startAnimation(animShake)
                return
            }

            if (email.isEmpty()) {
                mainBinding.etEmailLayout.startAnimation(animShake)
                return
            }
        }

        if (feedbackText.isEmpty()) {
            mainBinding.etFeedbackTextLayout.startAnimation(animShake)
            return
        }

        progressDialog?.show()

        val requestData = FeedbackRequestData(name, email, feedbackText)

        apiService?.sendFeedback(requestData)?.enqueue(object : Callback<Feedback?> {
            override fun onFailure(call: Call<Feedback?>, t: Throwable) {
                progressDialog?.dismiss()
                context?.let { Toast.makeText(it, t.localizedMessage ?: t.message ?: "", Toast.LENGTH_LONG).show() }
            }

            override fun onResponse(call: Call<Feedback?>, response: Response<Feedback?>) {
                progressDialog?.dismiss()

                // Body and error body are handled separately; a successful reply with a null body
                // shows nothing beyond dismissing the dialog.
                response.body()?.let {
                    onFeedbackSended()
                }

                // Parsed like the login screen's errors: message is preferred over error, and read
                // or parse failures are only logged.
                response.errorBody()?.let { body ->

                    try {
                        val jsonString = body.string()
                        val ers: BaseResponse? = Gson().fromJson(jsonString, BaseResponse::class.java)
                        ers?.let {
                            Log.d("MY_TAG", "ERROR: ${it.message ?: it.error}")
                            if (isAdded) {
                                Toast.makeText(context, it.message ?: it.error, Toast.LENGTH_LONG).show()
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        Log.d("MY_TAG", e.message ?: e.toString())
                    }
                }
            }
        })
    }

    /**
     * Does nothing when the fragment has no context; otherwise OK pops the back stack to leave the
     * screen.
     */
    private fun onFeedbackSended() {
        context?.let {
            AlertDialog.Builder(it, R.style.AppThemeDialog)
                .setTitle(getString(R.string.success))
                .setMessage(getString(R.string.feedback_success_message))
                .setPositiveButton("OK") { _, _ ->
                    findNavController().popBackStack()
                }
                .show()
        }
    }

}
