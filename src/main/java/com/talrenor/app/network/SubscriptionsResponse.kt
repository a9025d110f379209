/*
 * Holds a Subscriptions value under the subscriptions field that may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Subscriptions

class SubscriptionsResponse(var subscriptions: Subscriptions?)
