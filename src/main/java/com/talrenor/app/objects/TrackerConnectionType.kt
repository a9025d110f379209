/*
 * An enum of four tracker connection types, written as lowercase constants.
 */
package com.talrenor.app.objects

enum class TrackerConnectionType {
    garmin,
    polar,
    suunto,
    wahoo
}
