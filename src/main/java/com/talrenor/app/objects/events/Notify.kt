/*
 * Notification schedule; the property when is backticked because it is a Kotlin keyword.
 */
package com.talrenor.app.objects.events

import java.io.Serializable

data class Notify(
    var `when`: String?,
    var interval: String?
    ) : Serializable
