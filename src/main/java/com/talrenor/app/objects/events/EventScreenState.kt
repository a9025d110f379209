/*
 * States of an event screen: participation is not allowed, loading failed, next page is loading,
 * or the activity is shown to a participant or to a non-participant with a time-left message.
 */
package com.talrenor.app.objects.events

sealed interface EventScreenState {
    object CanNotParticipate: EventScreenState

    object DataLoadingError: EventScreenState

    data class NextPageLoading(val isLoading: Boolean): EventScreenState

    data class UserIsNotParticipant(
        val timeLeftMessage: String,
        val eventActivity: EventActivity
    ) : EventScreenState

    data class UserParticipant(
        val eventActivity: EventActivity
    ) : EventScreenState
}
