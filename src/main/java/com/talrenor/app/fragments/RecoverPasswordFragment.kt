/*
 * Runs the password-recovery form: an email is read from the input, checked for non-emptiness, and
 * sent asynchronously through apiServiceV2's recoverPassword call. The inherited progressDialog is
 * shown before the request and dismissed in both Retrofit callbacks. A successful HTTP response
 * navigates to the result screen, passing the email under the "email" key. An error response is
 * parsed with Gson as a BaseResponse and shown as a toast, and a transport failure toasts the
 * throwable's message. A separate button navigates straight to the login screen.
 */
package com.talrenor.app.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.databinding.FragmentRecoverPasswordBinding
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.RecoverPasswordRequestData
import com.talrenor.app.network.RecoverPasswordResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecoverPasswordFragment : SimpleRunFragment() {
    /**
     * Assigned in onCreateView; touching it before then throws because it is lateinit.
     */
    private lateinit var mainBinding: FragmentRecoverPasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        mainBinding = FragmentRecoverPasswordBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainBinding.btnContinue.setOnClickListener {
            recoverPassword()
        }
        mainBinding.btnLogin.setOnClickListener {
            findNavController().navigate(R.id.action_recoverPasswordFragment_to_loginFragment)
        }

    }

    /**
     * An empty field shakes the email input layout and sends nothing. The check does not trim, so
     * an input of "  " passes and is sent as is.
     */
    private fun recoverPassword() {
        val shake: Animation = AnimationUtils.loadAnimation(context, R.anim.shake)
        if (mainBinding.etEmail.text.isNullOrEmpty()) {
            mainBinding.tiEmail.startAnimation(shake)
        } else {
            // Each callback below dismisses this dialog, whatever the outcome.
            progressDialog?.show()
            val email: String = mainBinding.etEmail.text.toString()
            val recoverPasswordData = RecoverPasswordRequestData(email)
            apiServiceV2?.recoverPassword(recoverPasswordData)
                ?.enqueue(object : Callback<RecoverPasswordResponse> {
                    override fun onResponse(
                        call: Call<RecoverPasswordResponse>,
                        response: Response<RecoverPasswordResponse>
                    ) {
                        progressDialog?.dismiss()
                        if (response.isSuccessful) {
                            // The reply can arrive after the fragment is detached, so navigation
                            // is only attempted while it is still added.
                            if (!isAdded) return
                            // The "email" key must match the one RecoverPasswordResultFragment
                            // reads from its arguments to enable its resend button.
                            val bundle = bundleOf("email" to recoverPasswordData.email)
                            findNavController().navigate(R.id.action_recoverPasswordFragment_to_recoverPasswordResultFragment, bundle)
                        } else {
                            response.errorBody()?.let {
                                try {
                                    val responseError =
                                        Gson().fromJson(response.errorBody()!!.string(), BaseResponse::class.java)
                                    if (responseError != null) {
                                        Log.d("MY_TAG", "ERROR: ${responseError.message ?: responseError.error}")
                                        if (isAdded) {
                                            Toast.makeText(
                                                context,
                                                responseError.message ?: responseError.error,
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }
                                    }
                                } catch (e: Exception) {
                                    // JSON that cannot be parsed is only logged, so the user sees
                                    // no toast in that case.
                                    Log.d("MY_TAG", e.message ?: e.toString())
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<RecoverPasswordResponse>, t: Throwable) {
                        progressDialog?.dismiss()
                        if (isAdded) {
                            // Falls back from message to localizedMessage to an empty string, so a
                            // throwable with neither still shows an empty toast.
                            Toast.makeText(context, t.message ?: t.localizedMessage ?: "", Toast.LENGTH_LONG).show()
                        }
                    }
                })
        }
    }
}
