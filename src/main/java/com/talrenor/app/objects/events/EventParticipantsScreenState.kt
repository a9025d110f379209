/*
 * Screen states for an event's participant list, with loading, error and not-found cases.
 */
package com.talrenor.app.objects.events

sealed interface EventParticipantsScreenState {
    object Loading : EventParticipantsScreenState

    object NextPageLoading : EventParticipantsScreenState

    object Error : EventParticipantsScreenState

    object NotFound : EventParticipantsScreenState

    /**
     * isNecessaryToScroll tells the view whether to scroll after the list is shown.
     */
    data class Content(
        val participants: List<EventParticipant>,
        val isNecessaryToScroll: Boolean
    ) : EventParticipantsScreenState
}
