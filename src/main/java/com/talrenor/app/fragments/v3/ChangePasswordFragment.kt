/*
 * Lets the user change their password from a toolbar save action. The action checks the old, new
 * and confirmation fields in that order and shakes the first one that fails, then sends all three
 * values through apiServiceV2. The outcome is reported by a toast, and a success also pops back.
 * The menu provider is bound to the view lifecycle, and progressDialog is shown before the request
 * and dismissed in both callbacks.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.databinding.FragmentChangePasswordBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.ChangePasswordData
import com.talrenor.app.network.PasswordData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordFragment : SimpleRunFragment() {

    private lateinit var mainBinding: FragmentChangePasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner at RESUMED, so the save menu is added while the view is
        // resumed and removed when it falls below that state, instead of piling up each time the
        // view is recreated.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.save_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        findNavController().popBackStack()
                    }
                    R.id.save -> {
                        changePassword()
                    }
                }
                // Returns true for every item, even ids not matched above, so every selection is
                // reported as handled.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun changePassword() {
        // Loaded once and reused by every check below; view?.context is null if the view is
        // already gone.
        val shakeAnimation: Animation = AnimationUtils.loadAnimation(view?.context, R.anim.shake)

        val oldPassword = mainBinding.etOldPassword.text.toString()
        if (oldPassword.isEmpty()) {
            mainBinding.etOldPassword.startAnimation(shakeAnimation)
            return
        }

        val newPassword = mainBinding.etNewPassword.text.toString()
        if (newPassword.isEmpty()) {
            mainBinding.etNewPassword.startAnimation(shakeAnimation)
            return
        }

        val confirmPassword = mainBinding.etConfirmPassword.text.toString()
        if (confirmPassword.isEmpty()) {
            // The empty case and the mismatch case both shake the tiConfirmPassword container
            // rather than the edit text.
            mainBinding.tiConfirmPassword.startAnimation(shakeAnimation)
            return
        }
        // For example, "abc1" against "abc2" stops here, and no request or progress dialog
        // follows.
        if (newPassword != confirmPassword) {
            mainBinding.tiConfirmPassword.startAnimation(shakeAnimation)
            return
        }

        progressDialog?.show()

        val data = ChangePasswordData(
            PasswordData(
                oldPassword,
                newPassword,
                confirmPassword
            )
        )
        apiServiceV2?.changePassword(data)?.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>,
            ) {
                progressDialog?.dismiss()

                // A 2xx reply can still carry an error; the success check and the error check read
                // the body separately, so one reply can raise both toasts.
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.status == "success") {
                            // The callback can arrive after the fragment has been detached;
                            // getString and findNavController need it attached.
                            if (isAdded) {
                                Toast.makeText(context, getString(R.string.password_has_been_changed), Toast.LENGTH_LONG).show()
                                findNavController().popBackStack()
                            }
                        }
                    }
                    response.body()?.let {
                        it.error?.let { errorMessage ->
                            if (isAdded)
                                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    // For a non-2xx reply, the error body is parsed with the same BaseResponse
                    // shape, and message is preferred over error.
                    response.errorBody()?.let { errorBody ->
                        try {
                            val responseBody = Gson().fromJson(errorBody.string(), BaseResponse::class.java)
                            responseBody?.let { message ->
                                Log.d("MY_TAG", "ERROR: ${message.message ?: message.error}")
                                if (isAdded)
                                    Toast.makeText(context, message.message ?: message.error, Toast.LENGTH_LONG).show()
                            }
                        } catch (e: Exception) {
                            // A body that cannot be read or parsed is only logged, so the user
                            // sees no toast in this case.
                            Log.d("MY_TAG", e.message ?: e.toString())
                        }
                    }
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                // Runs when the request could not complete, for example when there is no
                // connection, so the dialog must be dismissed here too.
                progressDialog?.dismiss()
                if (isAdded)
                    Toast.makeText(context, t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
            }
        })
    }
}
