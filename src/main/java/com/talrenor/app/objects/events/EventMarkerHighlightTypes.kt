/*
 * Highlight kinds: the two EventMarkerTypes values plus an extra none.
 */
package com.talrenor.app.objects.events

enum class EventMarkerHighlightTypes {
    none,
    training,
    other
}
