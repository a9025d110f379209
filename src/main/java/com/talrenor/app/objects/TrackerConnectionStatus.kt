/*
 * An enum of the six tracker connection states; only connected makes TrackerConnection.isConnected
 * return true.
 */
package com.talrenor.app.objects

enum class TrackerConnectionStatus {
    `init`,
    connecting,
    connected,
    disconnecting,
    disconnected,
    failed
}
