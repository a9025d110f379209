/*
 * Settings hub: shows the stored user's avatar and name, sends card taps to other navigation
 * destinations, starts a project donation and logs the user out. A donation is set up on
 * DonationsViewModel (type, product, then getDonationValues). Four coroutine blocks, tied to the
 * view lifecycle, receive the view model and this fragment. Payment results come back two ways: a
 * fragment result under DONATION_RESULT, and a payment check on every resume.
 */
package com.talrenor.app.fragments.v3

import agency.tango.android.avatarview.AvatarPlaceholder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentProfileSettingsBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.OrderProduct
import com.talrenor.app.objects.DonationSheetState
import com.talrenor.app.viewmodels.v3.DonationsViewModel
import com.squareup.picasso.Picasso
import kotlinx.coroutines.launch

class ProfileSettingsFragment : SimpleRunFragment() {

    private lateinit var mainBinding: FragmentProfileSettingsBinding
    /**
     * The view model is scoped to the navigation graph entry with id profileSettingsFragment. It
     * therefore outlives this fragment's view and is shared with other fragments that ask for the
     * same scope.
     */
    private val donationsViewModel: DonationsViewModel by navGraphViewModels(R.id.profileSettingsFragment)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentProfileSettingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainTabActivity?.supportActionBar?.title = getString(R.string.settings)

        // Settings.user may be null. The placeholder is then built from an empty name, and the
        // name view gets null text.
        val user = Settings.user
        Picasso.get()
            .load(user?.avatar?.url)
            .placeholder(AvatarPlaceholder(user?.getUserName() ?: ""))
            .into(mainBinding.avProfileAvatar)
        mainBinding.tvProfileUserName.text = user?.getUserName()

        mainBinding.cvChangeProfile.setOnClickListener {
            findNavController().navigate(R.id.action_profileSettingsFragment_to_editProfileFragment)
        }
        mainBinding.cvTrackerSettings.setOnClickListener {
            findNavController().navigate(R.id.action_profileSettingsFragment_to_tracker_settings)
        }
        mainBinding.cvNotificationsSettings.setOnClickListener {
            findNavController().navigate(R.id.action_profileSettingsFragment_to_notificationSettingsFragment)
        }
        // The programs card is shown only when the user menu supplies a link. The click handler
        // checks for null again before handling the link.
        val programsLink = user?.user_menu?.all_programs?.link
        mainBinding.cvTrainingProgramms.visibility = if (programsLink != null) View.VISIBLE else View.GONE
        mainBinding.cvTrainingProgramms.setOnClickListener {
            programsLink?.let { mainTabActivity?.handleLink(it, R.id.action_profileSettingsFragment_to_webViewFragment, false) }
        }
        mainBinding.cvDonations.setOnClickListener {
            donationsViewModel.setDonationType(DonationsViewModel.PROJECT_DONATION)
            donationsViewModel.setOrderProduct(OrderProduct(0, "project"))
            donationsViewModel.getDonationValues(requireContext())
        }
        mainBinding.cvLogout.setOnClickListener { showLogoutDialog() }
        mainBinding.btnAbout.setOnClickListener {
            findNavController().navigate(R.id.action_profileSettingsFragment_to_aboutFragment)
        }
        mainBinding.btnFeedback.setOnClickListener {
            findNavController().navigate(R.id.action_profileSettingsFragment_to_feedbackFragment)
        }

        // Bundle.getBoolean gives false when "paymentSuccess" is missing. The empty message means
        // a failed result coming through this path shows no toast.
        setFragmentResultListener(DonationsViewModel.DONATION_RESULT) { _, bundle ->
            managePaymentResult(bundle.getBoolean("paymentSuccess"), "")
        }
        subscribeOnDonationsViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from an external app opened by goToPaymentPage.
        donationsViewModel.checkIfThereWasPayment(requireContext())
    }

    private fun subscribeOnDonationsViewModel() {
        // Blocks in viewLifecycleOwner's scope are cancelled when the view is destroyed. They are
        // launched again on each onViewCreated, so they never outlive the binding they belong to.
        viewLifecycleOwner.lifecycleScope.launch(block = ProfileSettingsFragmentSubscribeOnDonationsViewModelClosure1x1x1(donationsViewModel, this))
        viewLifecycleOwner.lifecycleScope.launch(block = ProfileSettingsFragmentSubscribeOnDonationsViewModelClosure1x2x1(donationsViewModel, this))
        viewLifecycleOwner.lifecycleScope.launch(block = ProfileSettingsFragmentSubscribeOnDonationsViewModelClosure1x3x1(donationsViewModel, this))
        viewLifecycleOwner.lifecycleScope.launch(block = ProfileSettingsFragmentSubscribeOnDonationsViewModelClosure1x4x1(donationsViewModel, this))
    }

    /**
     * These methods are internal rather than private, so other classes in the module, including
     * those that receive this fragment, can call them. showToast is ignored once the fragment is
     * detached.
     */
    internal fun showToast(message: String) {
        if (isAdded) Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    internal fun goToPaymentPage(payment: Pair<String, String>) {
        val (url, gateway) = payment
        // Any other gateway loads in the app's web view destination, with the url, the project
        // donation type and the gateway passed as arguments.
        if (gateway == "tinkoff_fps") {
            // Faster Payments links are opened by the bank app; the payment is checked on return
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            findNavController().navigate(R.id.action_profileSettingsFragment_to_webViewFragment, Bundle().apply {
                putString("url", url)
                putString("donation_type", DonationsViewModel.PROJECT_DONATION.toString())
                putString("paymentGateway", gateway)
            })
        }
    }

    /**
     * Success opens the success bottom sheet with empty callbacks. A failure is shown only when it
     * carries a non-empty message.
     */
    internal fun managePaymentResult(isSuccessful: Boolean, message: String) {
        if (isSuccessful) {
            mainTabActivity?.showDonationBottomSheet(DonationSheetState.PaymentSuccess, {}, {}, {})
        } else if (message.isNotEmpty()) {
            showToast(message)
        }
    }

    private fun showLogoutDialog() {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(R.string.logout_title)
            .setMessage(getString(R.string.logout_question))
            .setPositiveButton(R.string.yes) { _, _ -> logout() }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The progress dialog stays up until the application's logout callback runs. The callback then
     * finishes the current activity and starts MainTabActivity with CLEAR_TASK and NEW_TASK, so no
     * screen from before the logout stays on the back stack.
     */
    private fun logout() {
        progressDialog?.show()
        SimpleRunApplication.instance.logout {
            progressDialog?.dismiss()
            val intent = Intent(context, MainTabActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.finish()
            startActivity(intent)
        }
    }
}
