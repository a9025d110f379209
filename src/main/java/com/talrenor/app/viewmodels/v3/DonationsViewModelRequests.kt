package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log
import com.talrenor.app.common.Settings
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.OrderRequestData

// Server requests of DonationsViewModel run on its scope.

// Creates the order on the server, then asks for its payment page.
internal suspend fun createOrderRequest(context: Context, request: OrderRequestData, viewModel: DonationsViewModel) {
    try {
        val response = API_V2.create(context).createOrder(request)
        val order = response.body()?.order
        if (response.isSuccessful && order != null) {
            viewModel.payForOrder(order, context)
        } else {
            Log.d("MY_TAG", "Error code: ${response.code()}")
            viewModel._errorMessageEvent.emit("Error code: ${response.code()}")
        }
    } catch (e: Exception) {
        Log.d("MY_TAG", "ERROR: ${e.message}")
        viewModel._errorMessageEvent.emit("ERROR: ${e.message}")
    }
}

// Checks a payment made outside the app (faster payments): a paid or failed payment is reported once and forgotten,
// a payment still in progress stays saved for the next check.
internal suspend fun loadOrderPayment(context: Context, paymentId: Int, orderId: Int, viewModel: DonationsViewModel) {
    try {
        val response = API_V2.create(context).getOrderPayment(paymentId, orderId)
        val status = response.body()?.payment?.status
        if (!response.isSuccessful || status == null) {
            Log.d("MY_TAG", "Error code: ${response.code()}")
            return
        }
        if (status in PAYMENT_IN_PROGRESS_STATUSES) return
        Settings.donationOrderId = -1
        Settings.donationPaymentId = -1
        viewModel._paymentResult.emit(Pair(status == PAYMENT_PAID_STATUS, status))
    } catch (e: Exception) {
        Log.d("MY_TAG", "ERROR: ${e.message}")
    }
}

// The user closed the event's donation banner: it is not shown for this event again.
internal fun bannedDonationListUpdate(eventId: Int?) {
    eventId ?: return
    Settings.closedDonationsEventsIds = Settings.closedDonationsEventsIds + eventId
}

private const val PAYMENT_PAID_STATUS = "paid"
private val PAYMENT_IN_PROGRESS_STATUSES = setOf("new", "pending")
