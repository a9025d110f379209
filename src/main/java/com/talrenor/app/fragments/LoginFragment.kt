/*
 * Drives the first login screen, where one text field serves two modes chosen by passcodeMode.
 * showMode rewrites the title, text, hint and switch button for the mode. The continue button
 * either passes the e-mail to the password screen or sends the passcode to the server. A passcode
 * reply with a token stores the user and token and restarts on the main tab activity, while an
 * error reply is shown under the field. The remaining buttons navigate to registration or
 * recovery, or enter the app without an account.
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
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentLoginBinding
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.LoginResponse
import com.talrenor.app.network.PasscodeRequestData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// First step of the login: the e-mail (then EnterPasswordFragment asks for the password), or a passcode
class LoginFragment : SimpleRunFragment() {

    /**
     * Set in onCreateView; every later method reads it, so none may run before the view exists.
     */
    private lateinit var mainBinding: FragmentLoginBinding

    private var passcodeMode = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentLoginBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opened with openFor set to register, the screen forwards to registration at once.
        // Removing the argument first keeps a later return here, which runs this method again,
        // from forwarding a second time.
        if (arguments?.getSerializable("openFor") == OpenFor.register) {
            arguments?.remove("openFor")
            findNavController().navigate(R.id.action_loginFragment_to_registerFragment)
        }

        showMode()

        mainBinding.btnContinue.setOnClickListener {
            if (passcodeMode) loginByPasscode() else toPassword()
        }

        // Toggling the mode clears the field and its error, as neither value carries over to the
        // other mode.
        mainBinding.btnPasscodeDescription.setOnClickListener {
            passcodeMode = !passcodeMode
            mainBinding.etEmail.text = null
            mainBinding.tiEmail.error = null
            showMode()
        }

        mainBinding.btnRegister.setUnderlined()
        mainBinding.btnRegister.setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_registerFragment)
        }

        mainBinding.btnForgotPassword.setUnderlined()
        mainBinding.btnForgotPassword.setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_recoverPasswordFragment)
        }

        // Enters without an account. onContinueInApp gets true here and false after a passcode
        // login, and the hosting activity is finished so back cannot return to it.
        mainBinding.btnContinueWithoutRegister.setOnClickListener {
            SimpleRunApplication.instance.onContinueInApp(true)
            startActivity(Intent(activity, MainTabActivity::class.java))
            activity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
            activity?.finish()
        }
    }

    private fun showMode() {
        mainBinding.tvTitle.text = getString(if (passcodeMode) R.string.login_passcode_title else R.string.login_title)
        mainBinding.tvText.text = getString(if (passcodeMode) R.string.login_passcode_text else R.string.login_text)
        mainBinding.tiEmail.hint = getString(if (passcodeMode) R.string.passcode else R.string.email)
        mainBinding.btnPasscodeDescription.text =
            getString(if (passcodeMode) R.string.login_by_email else R.string.login_by_passcode)
        mainBinding.btnForgotPassword.visibility = if (passcodeMode) View.GONE else View.VISIBLE
    }

    /**
     * A field that is blank after trimming is refused with a shake; the trimmed address goes to
     * the password screen as the argument email.
     */
    private fun toPassword() {
        val email = mainBinding.etEmail.text?.toString()?.trim().orEmpty()
        if (email.isEmpty()) {
            mainBinding.tiEmail.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
            return
        }
        findNavController().navigate(
            R.id.action_loginFragment_to_enterPasswordFragment,
            Bundle().apply { putString("email", email) }
        )
    }

    /**
     * The passcode is typed into the same field as the e-mail.
     */
    private fun loginByPasscode() {
        val passcode = mainBinding.etEmail.text?.toString()?.trim().orEmpty()
        if (passcode.isEmpty()) {
            mainBinding.tiEmail.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
            return
        }

        progressDialog?.show()

        apiServiceV2?.loginByPasscode(PasscodeRequestData(passcode))?.enqueue(object : Callback<LoginResponse> {
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                progressDialog?.dismiss()
                // The reply can come after the fragment has left its activity, so the toast is
                // shown only while the fragment is added.
                if (isAdded) {
                    Toast.makeText(context, t.localizedMessage ?: t.message ?: "", Toast.LENGTH_LONG).show()
                }
            }

            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                progressDialog?.dismiss()

                if (response.isSuccessful) {
                    val body = response.body()
                    // A success without a token counts as a failed login, and nothing is stored.
                    if (body?.api_token.isNullOrEmpty()) {
                        if (isAdded) {
                            Toast.makeText(context, getString(R.string.tokenError), Toast.LENGTH_LONG).show()
                        }
                        return
                    }
                    Settings.user = body?.user
                    Settings.userToken = body?.api_token

                    SimpleRunApplication.instance.onContinueInApp(false)

                    // The application context stands in when the activity is gone. NEW_TASK lets
                    // such a context start an activity, and CLEAR_TASK clears the existing task,
                    // so back cannot return to the login screens.
                    val ctx = activity ?: SimpleRunApplication.instance
                    val intent = Intent(ctx, MainTabActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    // The passcode screen value and today's event count (0 when missing) are
                    // handed to the main activity as extras.
                    intent.putExtra("passcodeScreen", body?.user?.passcode?.screen)
                    intent.putExtra(MainTabActivity.NUMBER_OF_EVENTS_TODAY, body?.events?.today ?: 0)
                    activity?.finish()
                    ctx.startActivity(intent)
                    activity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
                } else {
                    // An error status carries a BaseResponse body. Its message, else its error, is
                    // set as the field's error; a body that fails to parse is only logged.
                    response.errorBody()?.let { body ->
                        try {
                            val error = Gson().fromJson(body.string(), BaseResponse::class.java)
                            error?.let {
                                Log.d("MY_TAG", "ERROR: ${it.message ?: it.error}")
                                if (isAdded) mainBinding.tiEmail.error = it.message ?: it.error
                            }
                        } catch (e: Exception) {
                            Log.d("MY_TAG", e.message ?: e.toString())
                        }
                    }
                }
            }
        })
    }
}
