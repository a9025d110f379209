/*
 * Two marker kinds, training and other, written as enum constant names.
 */
package com.talrenor.app.objects.events

enum class EventMarkerTypes {
    training,
    other
}
