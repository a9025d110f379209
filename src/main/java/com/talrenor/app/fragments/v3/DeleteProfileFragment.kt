/*
 * Lets the user delete their profile by confirming a password, then restarts the app at the main
 * tab screen. The binding inflated in onCreateView is used by every later method. A tap on the
 * delete button checks the password, shows the progress dialog and passes the password to the
 * application-level deleteMyProfile call. Its callback dismisses the dialog and lets
 * onDeleteProfileResponse show an inline error, an error toast, or a success toast followed by a
 * fresh task.
 */
package com.talrenor.app.fragments.v3

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.databinding.FragmentDeleteProfileBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.DeleteProfileData

class DeleteProfileFragment : SimpleRunFragment() {

    private lateinit var mainBinding: FragmentDeleteProfileBinding


    /* ------------------------------------------ Lifecycle methods -------------------------------------------------- */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentDeleteProfileBinding.inflate(inflater, container, false)
        return mainBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainBinding.btnDeleteProfile.setOnClickListener { deleteMyProfile() }
        mainBinding.btnCancel.setOnClickListener { findNavController().popBackStack() }
    }



    /* --------------------------------------- Helper methods ---------------------------------------------------- */

    private fun deleteMyProfile() {
        val password = mainBinding.etPassword.text.toString()

        // An empty password sends no request; the field shakes, and any earlier error message
        // stays.
        if (password.isEmpty()) {
            val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
            mainBinding.etPassword.startAnimation(shake)
            return
        }
        // Clears the incorrect-password message from a previous attempt before retrying.
        mainBinding.tiPassword.error = null

        // Held in a local so the callback dismisses the same dialog instance that was shown.
        val progressDialog = progressDialog
        progressDialog?.show()
        val data = DeleteProfileData(password)
        SimpleRunApplication.instance.deleteMyProfile(data) { passwordIncorrect, error ->
            progressDialog?.dismiss()
            onDeleteProfileResponse(passwordIncorrect, error)
        }
    }


    private fun onDeleteProfileResponse(passwordIncorrect: Boolean, error: String?) {
        // The callback can arrive after the fragment is detached, when getString and
        // requireContext would throw, hence each isAdded check; the success path still restarts
        // the app either way.
        if (passwordIncorrect) {
            if (isAdded) mainBinding.tiPassword.error = getString(R.string.incorrect_password)
        } else if (error != null) {
            if (isAdded) {
                Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
            }
        } else {
            if (isAdded) {
                Toast.makeText(requireContext(), getString(R.string.profile_has_been_deleted), Toast.LENGTH_LONG).show()
            }
            startMainTabActivity()
        }
    }


    private fun startMainTabActivity() {
        // Falls back to the application context when detached; NEW_TASK lets a non-activity
        // context start the activity, and CLEAR_TASK removes every activity already in the task.
        val ctx = activity ?: SimpleRunApplication.instance
        val intent = Intent(ctx, MainTabActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
        activity?.finish()
        ctx.startActivity(intent)
        activity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
    }
}
