/*
 * Lets the user edit their "about" text and save it to the server. The text field is filled from
 * the "about" argument. A save menu, tied to the view's lifecycle, calls updateMyProfile. That
 * method sends the new text through apiServiceV2 while a progress dialog is shown. On success it
 * stores the returned user in Settings, posts a result under profileUserUpdateResultKey and pops
 * back. On failure it shows the server's or the network's message in a toast.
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
import android.widget.Toast

import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController

import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentAboutUserBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.MyProfileResponse
import com.talrenor.app.network.UpdateUserAboutData
import com.talrenor.app.network.UserAboutData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Key for the result bundle holding "userUpdated" and "user"; the fragment listening for it must
 * use the same key.
 */
const val profileUserUpdateResultKey = "profileUserUpdateResultKey"

class AboutUserFragment : SimpleRunFragment() {
    private lateinit var mainBinding: FragmentAboutUserBinding
    /**
     * Text from the "about" argument; null when the argument is missing.
     */
    private var about: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentAboutUserBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        about = arguments?.getString("about")

        mainBinding.etAboutUserText.setText(about)


        // Binding the provider to viewLifecycleOwner at RESUMED shows the menu only while the view
        // is resumed. It is removed when the view is destroyed, so recreating the view does not
        // add the menu twice.
        activity?.addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.save_menu, menu)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        android.R.id.home -> {
                            findNavController().popBackStack()
                        }
                        R.id.save -> {
                            updateMyProfile()
                        }
                    }
                    // Returns true for every item, including unhandled ones, so each selection
                    // counts as consumed.
                    return true
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    private fun updateMyProfile() {
        progressDialog?.show()
        // Reads the field at save time, so any edits made after the argument was loaded are sent.
        val about = mainBinding.etAboutUserText.text.toString()
        val userAboutData = UserAboutData(userAbout = about)
        val updateUserAboutData = UpdateUserAboutData(user = userAboutData)

        apiServiceV2?.updateMyAbout(updateUserAboutData)?.enqueue(object : Callback<MyProfileResponse> {
            override fun onResponse(call: Call<MyProfileResponse>, response: Response<MyProfileResponse>) {
                progressDialog?.dismiss()
                if (response.isSuccessful) {
                    // Set before the isAdded check, so the cached user is updated even if the
                    // fragment has already left the screen; it becomes null if the response has no
                    // body.
                    Settings.user = response.body()?.user
                    val result = Bundle().apply {
                        putBoolean("userUpdated", true)
                        putSerializable("user", response.body()?.user)
                    }
                    // The callback can arrive after the fragment is detached; setFragmentResult
                    // and findNavController need it attached, so both are skipped then.
                    if (this@AboutUserFragment.isAdded) {
                        setFragmentResult(
                            profileUserUpdateResultKey,
                            result
                        )
                        findNavController().popBackStack()
                    }

                    return
                }

                // With no error body, the method returns without any message; the dialog has
                // already been dismissed.
                val errorBody = response.errorBody() ?: return
                try {
                    val gson = Gson()
                    // Malformed or non-JSON error text throws here; the catch below only logs it,
                    // so the user sees no toast in that case.
                    val resp = gson.fromJson(errorBody.string(), BaseResponse::class.java)
                    resp?.let { body ->
                        Log.d("MY_TAG", "ERROR: ${body.message ?: body.error}")
                        if (this@AboutUserFragment.isAdded) {
                            Toast.makeText(
                                this@AboutUserFragment.context,
                                body.message ?: body.error,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                } catch (e: Exception) {
                    Log.d("MY_TAG", e.message ?: e.toString())
                }
            }

            // Called on network or conversion failure; there is no retry.
            override fun onFailure(call: Call<MyProfileResponse>, t: Throwable) {
                progressDialog?.dismiss()
                if (this@AboutUserFragment.isAdded) {
                    Toast.makeText(
                        this@AboutUserFragment.context,
                        t.message ?: t.localizedMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

        })
    }
}
