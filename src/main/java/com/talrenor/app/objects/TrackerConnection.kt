/*
 * A serializable record of a tracker connection whose only logic, isConnected, returns true just
 * when status equals connected, so a null status or any other status gives false.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class TrackerConnection(
    val connection_id: Int?,
    val tracker: String?,
    val status: TrackerConnectionStatus?,
    val name: String?,
    val image: Image?,
    var origin: TrackerConnectionOrigin?
) : Serializable {
    fun isConnected(): Boolean {
        return (
            status == TrackerConnectionStatus.connected
        )
    }
}
