/*
 * Shows the outcome after a recovery request and lets the user send it again or go to login. The
 * email comes from the fragment arguments under the "email" key, set by RecoverPasswordFragment.
 * The resend button gets a click listener only when that argument is present. Resending repeats
 * the same apiServiceV2 request and the same progressDialog show/dismiss pairing as the first
 * screen, but never navigates. Instead, it toasts the server's success message, the parsed error
 * message, or the failure message.
 */
package com.talrenor.app.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.databinding.FragmentRecoverPasswordResultBinding
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.RecoverPasswordRequestData
import com.talrenor.app.network.RecoverPasswordResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecoverPasswordResultFragment : SimpleRunFragment() {
    private lateinit var mainBinding: FragmentRecoverPasswordResultBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mainBinding = FragmentRecoverPasswordResultBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUnderlined is applied whether or not the resend button ends up with a listener.
        mainBinding.btnSendAgain.setUnderlined()

        // With no "email" argument, the resend button keeps no click listener, so tapping it does
        // nothing.
        arguments?.getString("email")?.let { email ->
            mainBinding.btnSendAgain.setOnClickListener {
                recoverPassword(email)
            }
        }
        mainBinding.btnLogin.setOnClickListener {
            findNavController().navigate(R.id.action_recoverPasswordResultFragment_to_loginFragment)
        }
    }

    /**
     * The email is not validated here; it is whatever string the previous screen passed.
     */
    private fun recoverPassword(email: String) {
        progressDialog?.show()
        val recoverPasswordData = RecoverPasswordRequestData(email)
        apiServiceV2?.recoverPassword(recoverPasswordData)
            ?.enqueue(object : Callback<RecoverPasswordResponse> {
                override fun onResponse(
                    call: Call<RecoverPasswordResponse>,
                    response: Response<RecoverPasswordResponse>
                ) {
                    progressDialog?.dismiss()
                    if (response.isSuccessful) {
                        // The toast appears only when the body and its message are both non-null;
                        // otherwise a success produces no visible feedback.
                        response.body()?.message?.let {
                            if (isAdded) {
                                // requireContext is called only after the isAdded check, while a
                                // context is attached.
                                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                            }
                        }
                    } else {
                        response.errorBody()?.let {
                            try {
                                // The error body is parsed as a BaseResponse the same way as on
                                // the first screen, preferring message over error in the toast.
                                val responseError = Gson().fromJson(response.errorBody()!!.string(), BaseResponse::class.java)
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
                                // A parse failure is only logged; the user sees no toast.
                                Log.d("MY_TAG", e.message ?: e.toString())
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<RecoverPasswordResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    if (isAdded) {
                        // The toast is shown only while the fragment is added. It falls back to
                        // localizedMessage and then to an empty string.
                        Toast.makeText(context, t.message ?: t.localizedMessage ?: "", Toast.LENGTH_LONG).show()
                    }
                }
            })
    }
}
