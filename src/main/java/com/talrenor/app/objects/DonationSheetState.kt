/*
 * Closed set of six donation sheet states; loading, success and error are singletons.
 */
package com.talrenor.app.objects

sealed interface DonationSheetState {

    object LoadingSums : DonationSheetState

    /**
     * Matches ContentEventDonation field for field; only the type tells them apart.
     */
    data class ContentProjectDonation(
        val sums: List<Int>,
        val default: Int?
    ) : DonationSheetState

    data class ContentEventDonation(
        val sums: List<Int>,
        val default: Int?
    ) : DonationSheetState

    object LoadingPayment : DonationSheetState

    object PaymentSuccess : DonationSheetState

    object Error : DonationSheetState
}
