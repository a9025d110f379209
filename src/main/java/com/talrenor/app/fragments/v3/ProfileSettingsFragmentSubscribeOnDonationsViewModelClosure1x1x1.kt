/*
 * Collects donation screen states and asks the hosting activity to show the donation bottom sheet
 * for each one, with callbacks that call back into the view model.
 */
package com.talrenor.app.fragments.v3

import com.talrenor.app.viewmodels.v3.DonationsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ProfileSettingsFragmentSubscribeOnDonationsViewModelClosure1x1x1(
    private val model: DonationsViewModel,
    private val fragment: ProfileSettingsFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A newer state cancels an unfinished handler, and a state is dropped if mainTabActivity
        // is null. requireContext inside the callbacks throws if the fragment is detached.
        model.donationScreenState.collectLatest { sheetState ->
            fragment.mainTabActivity?.showDonationBottomSheet(
                sheetState,
                { amount -> model.createOrder(amount, fragment.requireContext()) },
                { model.getDonationValues(fragment.requireContext()) },
                { }
            )
        }
    }
}
