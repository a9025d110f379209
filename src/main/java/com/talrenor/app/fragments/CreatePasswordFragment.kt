/*
 * Lets a new user set a password, or skip setting one, and then sends the registration. In
 * onViewCreated the fragment reads a RegisterRequestData from its arguments. Each button writes
 * the password field of that object and calls register, which posts it through apiServiceV2. A
 * successful response with a non-empty token stores the user and token in Settings and opens
 * MainTabActivity as a new task. Error bodies and network failures are shown as toasts.
 */
package com.talrenor.app.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.FormActivity
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentCreatePasswordBinding
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.LoginResponse
import com.talrenor.app.network.RegisterRequestData
import com.talrenor.app.objects.PasscodeScreen
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreatePasswordFragment : SimpleRunFragment() {

    private lateinit var mainBinding: FragmentCreatePasswordBinding

    /**
     * Stays null when the "registerData" argument is missing or has another type; register then
     * returns at once, so neither button sends anything.
     */
    var registerData: RegisterRequestData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentCreatePasswordBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerData = arguments?.getSerializable("registerData") as? RegisterRequestData

        mainBinding.btnDone.setOnClickListener {
            if (checkFields()) {
                // checkFields has already confirmed that both fields hold the same text, so either
                // field would give this value.
                registerData?.user?.password = mainBinding.etPassword.text.toString()
                register()
            }
        }
        mainBinding.btnSkip.setOnClickListener {
            // The password is set to null explicitly, so a value written by an earlier Done
            // attempt is not sent.
            registerData?.user?.password = null
            register()
        }
    }

    private fun register() {
        // A null request returns here, before the progress dialog is shown, so no dialog is left
        // open.
        val registerData = registerData ?: return
        progressDialog?.show()
        apiServiceV2?.register(registerData)?.enqueue(object : Callback<LoginResponse?> {
            override fun onResponse(
                call: Call<LoginResponse?>,
                response: Response<LoginResponse?>
            ) {
                progressDialog?.dismiss()

                // A 2xx response without an api_token is treated as a failure: the toast is shown
                // and nothing is stored in Settings.
                if (response.isSuccessful) {
                    val token = response.body()?.api_token
                    if (token.isNullOrEmpty()) {
                        Log.d("MY_TAG", getString(R.string.tokenError))
                        if (isAdded) {
                            Toast.makeText(
                                context,
                                getString(R.string.tokenError),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        return
                    }

                    // The user and token are saved before onContinueInApp and before the activity
                    // switch, so the next screen can read them from Settings.
                    Settings.user = response.body()?.user
                    Settings.userToken = token

                    SimpleRunApplication.instance.onContinueInApp(false)
                    startMainTabActivity(
                        response.body()?.passcode?.screen,
                        response.body()?.events?.today
                    )
                } else {
                    // The error body is parsed as BaseResponse, and message is preferred over
                    // error. A body that fails to parse is only logged, so the user sees no toast.
                    response.errorBody()?.let {
                        try {
                            val data = Gson().fromJson(it.string(), BaseResponse::class.java)
                            data?.let {
                                Log.d("MY_TAG", "ERROR: " + (data.message ?: data.error))
                                if (isAdded) {
                                    Toast.makeText(
                                        context,
                                        data.message ?: data.error,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            Log.d("MY_TAG", e.message ?: e.toString())
                        }
                    }
                }
            }

            // Covers failures where no HTTP response arrived; the toast text falls back to an
            // empty string.
            override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                progressDialog?.dismiss()
                if (isAdded)
                    Toast.makeText(context, t.message ?: t.localizedMessage ?: "", Toast.LENGTH_LONG)
                        .show()
            }
        })
    }

    private fun checkFields(): Boolean {
        // The checks run in order: empty password, then empty confirmation, then mismatch. Only
        // the first check that fails gives feedback. For example, "abc" and "abd" pass both
        // emptiness checks and show the mismatch toast.
        val shakeAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.shake)

        if (mainBinding.etPassword.text.isNullOrEmpty()) {
            mainBinding.tiPassword.startAnimation(shakeAnimation)
            return false
        } else if (mainBinding.etConfirmPassword.text.isNullOrEmpty()) {
            mainBinding.tiConfirmPassword.startAnimation(shakeAnimation)
            return false
        } else if (mainBinding.etPassword.text.toString() != mainBinding.etConfirmPassword.text.toString()) {
            if (isAdded)
                Toast.makeText(context, getString(R.string.passwords_mismatch), Toast.LENGTH_LONG).show()
            return false
        }

        return true
    }

    private fun launchForm() {
        // The token is appended as a query parameter; with token t1, the URL becomes formUrl
        // followed by "?token=t1".
        var formUrl = Settings.formUrl
        val token = Settings.userToken
        if (token != null) {
            formUrl += "?token=$token"
        }
        startActivity(Intent(context, FormActivity::class.java).also {
            it.putExtra("url", formUrl)
        })
        activity?.finish()
    }

    private fun startMainTabActivity(passcodeScreen: PasscodeScreen?, numberTodayEvents: Int?) {
        // Falls back to the application context when the fragment is detached;
        // FLAG_ACTIVITY_NEW_TASK allows starting from that context, and CLEAR_TASK drops the
        // registration screens from the back stack.
        val ctx = activity ?: SimpleRunApplication.instance
        val intent = Intent(ctx, MainTabActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
        )
        intent.putExtra("passcodeScreen", passcodeScreen)
        intent.putExtra("number_of_events_today", numberTodayEvents)

        // Animations are turned off before finishing, and the fade is applied after the new
        // activity starts.
        activity?.overridePendingTransition(0, 0)
        activity?.finish()
        ctx.startActivity(intent)
        activity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
    }

}
