/*
 * Models donation screen states as a closed set, so when-expressions can cover all four.
 */
package com.talrenor.app.objects

sealed interface DonationScreenState {

    object Loading : DonationScreenState

    /**
     * message defaults to null when omitted.
     */
    data class Content(
        val sums: List<Int>,
        val isUserNew: Boolean,
        val message: String? = null
    ) : DonationScreenState

    data class OpenPaymentPage(
        val paymentUrl: String
    ) : DonationScreenState

    object Error : DonationScreenState
}
