/*
 * Loads the user's subscriptions from API_V2 and shows them on twelve check boxes, an email box
 * and a push box for each of six kinds. Toggling any box sends the whole set back to the server.
 * Loading and saving share one callback, so the server's answer to a save redraws the boxes too.
 * The box order in checkBoxes, the value order in showSubscriptions and the pair order in
 * saveSubscriptions all depend on each other.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.checkbox.MaterialCheckBox
import com.talrenor.app.R
import com.talrenor.app.databinding.FragmentNotificationSettingsBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.SubscriptionsData
import com.talrenor.app.network.SubscriptionsResponse
import com.talrenor.app.objects.Subscription
import com.talrenor.app.objects.Subscriptions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Email and push subscriptions of the user, one pair of check boxes per kind; every change is saved at once. */
class NotificationSettingsFragment : SimpleRunFragment() {

    private lateinit var mainBinding: FragmentNotificationSettingsBinding
    /**
     * A new list is built from the binding on every read. The order is kind by kind, email before
     * push, and it must match the index order used by showSubscriptions and saveSubscriptions.
     */
    private val checkBoxes: List<MaterialCheckBox>
        get() = with(mainBinding) {
            listOf(cbNewFeedItemEmail, cbNewFeedItemPush, cbNewQuestionAnswerEmail, cbNewQuestionAnswerPush,
                cbNewTrainingCommentEmail, cbNewTrainingCommentPush, cbTrainingMissedEmail, cbTrainingMissedPush,
                cbTrainingReminderEmail, cbTrainingReminderPush, cbStagePaymentEmail, cbStagePaymentPush)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentNotificationSettingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainTabActivity?.supportActionBar?.title = getString(R.string.notifications_settings)
        swipeRefreshLayout = mainBinding.srlRefresh
        mainBinding.srlRefresh.setOnRefreshListener(this)
        updateContent()
    }

    override fun onRefresh() {
        super.onRefresh()
        updateContent()
    }

    override fun updateContent() {
        super.updateContent()
        mainBinding.srlRefresh.isRefreshing = true
        API_V2.create().getSubscriptions().enqueue(callback)
    }

    /**
     * The isAdded guard matters because a response can arrive after the fragment is detached, and
     * requireContext would then throw.
     */
    private val callback = object : Callback<SubscriptionsResponse> {
        override fun onResponse(call: Call<SubscriptionsResponse>, response: Response<SubscriptionsResponse>) {
            if (!isAdded) return
            mainBinding.srlRefresh.isRefreshing = false
            // A body without subscriptions leaves the boxes as they were.
            response.body()?.subscriptions?.let { showSubscriptions(it) }
        }

        override fun onFailure(call: Call<SubscriptionsResponse>, t: Throwable) {
            if (!isAdded) return
            mainBinding.srlRefresh.isRefreshing = false
            Toast.makeText(requireContext(), R.string.load_data_error, Toast.LENGTH_LONG).show()
        }
    }

    private fun showSubscriptions(subscriptions: Subscriptions) {
        // Flattening gives twelve booleans in box order: index 0 is new_feed_item.email, index 1
        // is new_feed_item.push, and so on up to index 11, stage_payment.push.
        val values = with(subscriptions) {
            listOf(new_feed_item, new_question_answer, new_training_log_comment, training_missed, training_reminder, stage_payment)
        }.flatMap { listOf(it.email, it.push) }
        // The listener is removed before isChecked is set. Otherwise the programmatic change would
        // call saveSubscriptions, and its response would redraw the boxes and save again in a
        // loop.
        checkBoxes.forEachIndexed { index, checkBox ->
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = values[index]
            checkBox.setOnCheckedChangeListener { _, _ -> saveSubscriptions() }
        }
    }

    private fun saveSubscriptions() {
        // chunked(2) turns the twelve states into six (email, push) pairs. For example, boxes
        // [true, false, ...] give Subscription(true, false) for the feed item kind. pairs[5] needs
        // all twelve boxes to be present.
        val pairs = checkBoxes.map { it.isChecked }.chunked(2).map { Subscription(it[0], it[1]) }
        val subscriptions = Subscriptions(pairs[0], pairs[1], pairs[2], pairs[3], pairs[4], pairs[5])
        // A save does not go through updateContent, so no refresh spinner is shown; the shared
        // callback still clears it and redraws from the answer.
        API_V2.create().updateSubscriptions(SubscriptionsData(subscriptions)).enqueue(callback)
    }
}
