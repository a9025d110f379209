/*
 * Handles the password step of sign-in: it takes the email from the fragment arguments, reads a
 * password and sends both through apiServiceV2.login. On success the returned user and token go
 * into Settings, and the screen is left in one of two ways depending on the host. Inside
 * MainActivity it sets a fragment result and pops back to mainFragment. Any other host is replaced
 * by MainTabActivity. The continue-without-registering button uses the same host check.
 */
package com.talrenor.app.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.MainActivity
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentEnterPasswordBinding
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.LoginRequestData
import com.talrenor.app.network.LoginResponse
import com.talrenor.app.objects.PasscodeScreen
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EnterPasswordFragment : SimpleRunFragment() {

    /**
     * Set in onCreateView; the click handlers and login read it, so they rely on the view
     * existing.
     */
    private lateinit var mainBinding: FragmentEnterPasswordBinding

    /**
     * Filled from the "email" argument in onViewCreated; login returns silently while it is null
     * or empty.
     */
    var email: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainBinding = FragmentEnterPasswordBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        email = arguments?.getString("email")

        mainBinding.btnContinue.setOnClickListener {
            login()
        }

        mainBinding.btnRegister.setUnderlined()
        mainBinding.btnRegister.setOnClickListener {
            findNavController().navigate(R.id.action_enterPasswordFragment_to_registerFragment)
        }

        mainBinding.btnForgotPassword.setUnderlined()
        mainBinding.btnForgotPassword.setOnClickListener {
            findNavController().navigate(R.id.action_enterPasswordFragment_to_recoverPasswordFragment)
        }

        mainBinding.btnContinueWithoutRegister.setOnClickListener {

            // Called with true here, while a successful login calls it with false.
            SimpleRunApplication.instance.onContinueInApp(true)

            // Popping to mainFragment with inclusive false leaves mainFragment on top; any other
            // host is replaced by MainTabActivity with a fade and then finished.
            if (activity is MainActivity) {
                // Navigate to MainFragment
                findNavController().popBackStack(R.id.mainFragment, false)
            } else {
                startActivity(Intent(activity, MainTabActivity::class.java))
                activity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
                activity?.finish()
            }
        }

    }

    /**
     * Validates input, then sends the request asynchronously. Both callbacks dismiss the progress
     * dialog first, and toasts are guarded by isAdded because the fragment may be detached when
     * the reply arrives.
     */
    private fun login() {

        if (this.email == null || this.email!!.isEmpty())
            return

        val animShake = AnimationUtils.loadAnimation(context, R.anim.shake)

        // An empty password shakes the input layout and returns before the dialog is shown.
        if (mainBinding.etPassword.text == null || mainBinding.etPassword.text!!.isEmpty()) {
            mainBinding.tiPassword.startAnimation(animShake)
            return
        }

        progressDialog?.show()

        val requestData = LoginRequestData(this.email.toString(), mainBinding.etPassword.text.toString())

        apiServiceV2?.login(requestData)?.enqueue(object : Callback<LoginResponse> {
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                progressDialog?.dismiss()
                if (isAdded) {
                    Toast.makeText(context, t.localizedMessage ?: t.message ?: "", Toast.LENGTH_LONG).show()
                }
            }

            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {

                progressDialog?.dismiss()

                if (response.isSuccessful) {

                    // The user is saved before the token check, so Settings.user can be set even
                    // when userToken is not.
                    Settings.user = response.body()?.user

                    // A 2xx reply without api_token counts as a failure: it only logs and toasts,
                    // with no navigation.
                    if (response.body()?.api_token.isNullOrEmpty()) {

                        Log.d("MY_TAG", getString(R.string.tokenError))
                        if (isAdded) {
                            Toast.makeText(context, getString(R.string.tokenError), Toast.LENGTH_LONG).show()
                        }

                    } else {

                        Settings.userToken = response.body()?.api_token

                        SimpleRunApplication.instance.onContinueInApp(false)

                        // Within MainActivity the result "loginResultKey" with userLogin=true is
                        // published, and a passcode screen is shown if the user has one. The pop
                        // to mainFragment is then posted to run 150 ms later on the main looper.
                        if (activity is MainActivity) {
                            setFragmentResult("loginResultKey", bundleOf("userLogin" to true))

                            response.body()?.user?.passcode?.screen?.let {
                                mainTabActivity?.showPasscodeScreen(it)
                            }

                            // Navigate to MainFragment
                            Handler(Looper.getMainLooper()).postDelayed({
                                findNavController().popBackStack(R.id.mainFragment, false)
                            }, 150)

                        } else {
                            startMainTabActivity(response.body()?.user?.passcode?.screen, response.body()?.events?.today)
                        }
                    }

                } else {

                    // For a non-2xx reply the error body is read once with string() and parsed;
                    // message is preferred over error. Read or parse failures are only logged.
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
            }
        })

    }

    /**
     * Starts MainTabActivity as the root of a new task, since NEW_TASK plus CLEAR_TASK removes the
     * existing activities. NEW_TASK is also what allows starting from the application instance,
     * the fallback context when the fragment has no activity.
     */
    private fun startMainTabActivity(passcodeScreen: PasscodeScreen?, numberTodayEvents: Int?) {
        val ctx = activity ?: SimpleRunApplication.instance
        val intent = Intent(ctx, MainTabActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra("passcodeScreen", passcodeScreen)
        intent.putExtra("number_of_events_today", numberTodayEvents)

        // The current activity is finished with no transition before the start, and the fade is
        // then requested on that same activity.
        this@EnterPasswordFragment.activity?.overridePendingTransition(0, 0)
        this@EnterPasswordFragment.activity?.finish()
        ctx.startActivity(intent)
        activity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
    }

}
