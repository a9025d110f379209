/*
 * Wraps one non-null Subscriptions value under the subscriptions field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Subscriptions

class SubscriptionsData(var subscriptions: Subscriptions)
