/*
 * Two ways of viewing the tracker: metrics or the map.
 */
package com.talrenor.app.services

enum class TrackerViewingMode {
    metrics,
    map
}
