/*
 * Display modes for the tracker map, either normal or hybrid.
 */
package com.talrenor.app.services

enum class TrackerMapViewingMode {
    normal,
    hybrid
}
