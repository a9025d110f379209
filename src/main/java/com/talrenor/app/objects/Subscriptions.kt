/*
 * Notification settings per event type, each a separate email/push Subscription; it is
 * serializable, which relies on Subscription being Serializable as well.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Subscriptions (
        val new_feed_item: Subscription,
        val new_question_answer: Subscription,
        val new_training_log_comment: Subscription,
        val training_missed: Subscription,
        val training_reminder: Subscription,
        val stage_payment: Subscription
    ): Serializable
