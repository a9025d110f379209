/*
 * One notification setting that says whether email and push delivery are on; it is serializable.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Subscription (
        val email: Boolean,
        val push: Boolean
): Serializable
