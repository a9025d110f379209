/*
 * Collects a name, surname, email and phone for sign-up, checks that each is filled, then asks the
 * server to validate them before opening the password step with the data in a bundle. The view
 * binding is stored in onCreateView so that the click handlers set in onViewCreated and validate()
 * can read the inputs. A login link and a continue-without-registering path are also wired. Server
 * replies are shown as toasts, and only while the fragment is still added.
 */
package com.talrenor.app.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.MainActivity
import com.talrenor.app.databinding.FragmentRegisterBinding
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.RegisterRequestData
import com.talrenor.app.network.UserRegisterData
import com.talrenor.app.network.ValidateRegisterRequestData
import com.talrenor.app.objects.Name
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterFragment : SimpleRunFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws, because it is lateinit.
     */
    private lateinit var mainBinding: FragmentRegisterBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentRegisterBinding.inflate(inflater, container, false)
        mainBinding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainBinding.btnRegister.setOnClickListener {
            validate()
        }

        mainBinding.btnLogin.setUnderlined()
        mainBinding.btnLogin.setOnClickListener {
            findNavController().navigate(R.id.action_registerFragment_to_loginFragment)
        }

        mainBinding.btnContinueWithoutRegister.setOnClickListener {
            SimpleRunApplication.instance.onContinueInApp(true)
            // Inside MainActivity this pops back to mainFragment and keeps it on the stack; any
            // other host starts MainActivity and finishes itself.
            if (activity is MainActivity) {
                findNavController().popBackStack(R.id.mainFragment, false)
            } else {
                val intent = Intent(activity, MainActivity::class.java)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
                activity?.finish()
            }
        }
    }

    /**
     * Fields are checked in order (name, surname, email, phone), and checking stops at the first
     * empty one, so one tap shakes at most one view; for email the shake goes on tiEmail rather
     * than etEmail.
     */
    private fun validate() {
        val shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake)
        if (mainBinding.etName.text.isNullOrEmpty()) {
            mainBinding.etName.startAnimation(shakeAnimation)
            return
        }

        if (mainBinding.etSurname.text.isNullOrEmpty()) {
            mainBinding.etSurname.startAnimation(shakeAnimation)
            return
        }

        if (mainBinding.etEmail.text.isNullOrEmpty()) {
            mainBinding.tiEmail.startAnimation(shakeAnimation)
            return
        }

        if (mainBinding.etPhone.text.isNullOrEmpty()) {
            mainBinding.etPhone.startAnimation(shakeAnimation)
            return
        }

        // Both onResponse and onFailure dismiss this dialog.
        progressDialog?.show()
        val daName = Name(
            mainBinding.etName.text.toString(),
            mainBinding.etSurname.text.toString()
        )
        val daData = UserRegisterData(
            daName,
            mainBinding.etEmail.text.toString(),
            mainBinding.etPhone.text.toString(),
            null
        )
        // The same UserRegisterData is wrapped twice: validateData is sent now, and data is handed
        // on to the password step.
        val data = RegisterRequestData(daData)
        val validateData = ValidateRegisterRequestData(daData)
        apiServiceV2?.validateRegisterData(validateData)?.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                progressDialog?.dismiss()

                if (response.isSuccessful) {
                    val rsp = response.body()
                    // Only the status "success" navigates; any other status, or a null body, falls
                    // through to the error toast.
                    if (rsp?.status == "success") {
                        val bundle = Bundle()
                        bundle.putSerializable("registerData", data)
                        // The isAdded check skips navigation if the reply arrives after the
                        // fragment is detached; the return keeps the error toast below from also
                        // showing.
                        if (isAdded) findNavController().navigate(R.id.action_registerFragment_to_createPasswordFragment, bundle)
                        return
                    }

                    response.body()?.error?.let {
                        if (isAdded) {
                            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                        }
                    }

                } else {
                    response.errorBody()?.let {

                        try {
                            // A non-2xx error body is parsed as BaseResponse and message is
                            // preferred over error; a parse failure is only logged, so the user
                            // sees no toast.
                            val errorBody =
                                Gson().fromJson(it.string(), BaseResponse::class.java)

                            if (errorBody != null) {
                                Log.d("MY_TAG", "ERROR: ${errorBody.message ?: errorBody.error}")
                                if (isAdded) Toast.makeText(
                                    context,
                                    errorBody.message ?: errorBody.error,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e: Exception) {
                            Log.d("MY_TAG", e.message ?: e.toString())

                        }
                    }
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                progressDialog?.dismiss()
                // The toast text falls back from message to localizedMessage to an empty string.
                if (isAdded) Toast.makeText(
                    context,
                    t.message ?: t.localizedMessage ?: "",
                    Toast.LENGTH_LONG
                ).show()

            }

        })
    }
}
