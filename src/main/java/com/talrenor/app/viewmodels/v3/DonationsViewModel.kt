/*
 * Loads the donation sums, builds and pays for a one-item order, and reports every outcome to the
 * UI through shared flows instead of return values. Screen state, error text, payment-page
 * requests and payment results each have their own flow. The sums are cached in fields, and
 * showContentState re-emits them after a payment attempt so the sheet returns from its loading
 * state. setOrderProduct has to run before createOrder, and setDonationType picks the content
 * variant. For one gateway, order and payment ids are stored in Settings so that
 * checkIfThereWasPayment can look the payment up later.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.Order
import com.talrenor.app.network.OrderData
import com.talrenor.app.network.OrderItem
import com.talrenor.app.network.OrderProduct
import com.talrenor.app.network.OrderRequestData
import com.talrenor.app.network.PaymentData
import com.talrenor.app.network.PaymentRequest
import com.talrenor.app.objects.DonationSheetState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DonationsViewModel : ViewModel() {
    /**
     * Only the sums request is kept here, so cancelLoadingDonations stops that load but no order
     * or payment call; a second call to getDonationValues overwrites the reference without
     * cancelling the first job.
     */
    private var getScope: Job? = null

    /**
     * These flows have no replay, so anything emitted while no collector is active is lost.
     */
    private val _donationScreenState = MutableSharedFlow<DonationSheetState>()
    val donationScreenState = _donationScreenState.asSharedFlow()

    internal val _errorMessageEvent = MutableSharedFlow<String>()
    val errorMessageEvent = _errorMessageEvent.asSharedFlow()

    private val _openPaymentPageEvent = MutableSharedFlow<Pair<String, String>>()
    val openPaymentPageEvent = _openPaymentPageEvent.asSharedFlow()

    internal val _paymentResult = MutableSharedFlow<Pair<Boolean, String>>()
    val paymentResult = _paymentResult.asSharedFlow()

    /**
     * Calling createOrder before setOrderProduct throws UninitializedPropertyAccessException,
     * because this field has no default.
     */
    private lateinit var orderProduct: OrderProduct

    /**
     * Defaults to PROJECT_DONATION; any value other than 0 or 1 makes showContentState emit
     * nothing, leaving the sheet in its loading state.
     */
    private var donationType: Int = 0

    private var availableSumsToDonate = listOf<Int>()
    private var defaultSumToDonate: Int? = null

    fun getDonationValues(context: Context) {
        getScope = viewModelScope.launch(Dispatchers.IO) {
            // Loading is emitted before the network call, so the UI shows a spinner even if the
            // request fails at once.
            _donationScreenState.emit(DonationSheetState.LoadingSums)
            try {
                val service = API_V2.create(context)
                val response =
                    service.getDonationValues()
                if (response.isSuccessful) {
                    val values = response.body()
                    // A successful response with no body yields an empty sum list and a null
                    // default rather than an error state.
                    availableSumsToDonate = values?.sums ?: emptyList()
                    defaultSumToDonate = values?.default
                    showContentState()
                } else {
                    _donationScreenState.emit(DonationSheetState.Error)
                    Log.d(
                        "MY_TAG",
                        "Error code: ${response.code()}"
                    )
                }
            } catch (e: Exception) {
                _donationScreenState.emit(DonationSheetState.Error)
                Log.d("MY_TAG", "ERROR: ${e.message}")
            }
        }
    }

    fun createOrder(value: Int, context: Context) {
        // The order always holds exactly one item: the chosen value paired with the product set
        // earlier.
        val orderItem = listOf(OrderItem(value, orderProduct))
        val orderItems = OrderData(orderItem)
        val orderDataRequest = OrderRequestData(orderItems)
        viewModelScope.launch(Dispatchers.IO) {
            // The request and its response handling live in createOrderRequest, which gets this
            // view model so it can reach the internal flows and payForOrder.
            createOrderRequest(context, orderDataRequest, this@DonationsViewModel)
        }

    }

    internal fun payForOrder(order: Order?, context: Context) {
        // A null order is still sent, with amount 0 and order id -1.
        val amount = order?.due ?: 0
        val orderId = order?.orderId ?: -1
        val paymentData = PaymentData(amount, "app_android")
        val payOrderBody = PaymentRequest(paymentData)
        viewModelScope.launch(Dispatchers.IO) {
            _donationScreenState.emit(DonationSheetState.LoadingPayment)
            try {
                val service = API_V2.create(context)
                val response =
                    service.payForOrder(orderId, payOrderBody)
                if (response.isSuccessful) {
                    val values = response.body()
                    val paymentUrl = values?.payment?.paymentUrl
                    // If the response names no gateway, a fixed default name is used, so the
                    // gateway check below does not match.
                    val gateway = values?.payment?.gateway ?: "tinkoff"
                    // Content is restored before any event is emitted, so the sheet leaves
                    // LoadingPayment on both branches.
                    showContentState()
                    if (!paymentUrl.isNullOrEmpty()) {
                        // Only this gateway stores ids for a later status check; other gateways
                        // just open the page.
                        if (gateway == "tinkoff_fps") {
                            // Remember the order so its payment can be checked later
                            val paymentId = values?.payment?.paymentId ?: -1
                            // A missing payment id is saved as -1, which the check in
                            // checkIfThereWasPayment then skips.
                            saveOrderPaymentData(orderId, paymentId)
                        }
                        _openPaymentPageEvent.emit(Pair(paymentUrl, gateway))
                    } else {
                        _errorMessageEvent.emit(context.getString(R.string.error_getting_payment_url))
                    }
                } else {
                    Log.d("MY_TAG", "Error code: ${response.code()}")
                    showContentState()
                    _errorMessageEvent.emit("Error code: ${response.code()}")
                }
            } catch (e: Exception) {
                Log.d("MY_TAG", "ERROR: ${e.message}")
                showContentState()
                _errorMessageEvent.emit("ERROR: ${e.message}")
            }
        }
    }

    private fun getOrderPayment(orderId: Int, paymentId: Int, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // Like createOrderRequest, loadOrderPayment is given this view model to publish its
            // outcome.
            loadOrderPayment(context, paymentId, orderId, this@DonationsViewModel)
        }
    }

    fun addEventToBannedDonationList(eventId: Int?) {
        // Runs on Dispatchers.Default, unlike the network calls, which use IO.
        viewModelScope.launch(Dispatchers.Default) {
            bannedDonationListUpdate(eventId)
        }
    }

    private suspend fun showContentState() {
        // Both branches emit the same cached sums and differ only in the state type.
        when(donationType) {
            PROJECT_DONATION -> {
                _donationScreenState.emit(
                    DonationSheetState.ContentProjectDonation(
                        availableSumsToDonate,
                        defaultSumToDonate
                    )
                )
            }
            EVENT_DONATION -> {
                _donationScreenState.emit(
                    DonationSheetState.ContentEventDonation(
                        availableSumsToDonate,
                        defaultSumToDonate
                    )
                )
            }
        }
    }

    private fun saveOrderPaymentData(orderId: Int, paymentId: Int) {
        // These values persist past this view model, and checkIfThereWasPayment reads them back.
        Settings.donationOrderId = orderId
        Settings.donationPaymentId = paymentId
    }

    fun setOrderProduct(product: OrderProduct) {
        orderProduct = product
    }

    fun setDonationType(type: Int) {
        donationType = type
    }

    fun cancelLoadingDonations() {
        getScope?.cancel()
    }

    fun checkIfThereWasPayment(context: Context) {
        viewModelScope.launch {
            // Both ids must be non-negative. For example, an order 12 with payment -1 is not
            // queried.
            if (Settings.donationOrderId >= 0 && Settings.donationPaymentId >= 0) {
                getOrderPayment(Settings.donationOrderId, Settings.donationPaymentId , context)
            }
        }
    }

    companion object {
        const val EVENT_DONATION = 1
        const val PROJECT_DONATION = 0
        const val DONATION_RESULT = "donation_result"
    }
}
