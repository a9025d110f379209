/*
 * Closed set of results-list screen states; Loading, Empty, NextPageLoading and Content each carry
 * isSameUser and an optional otherUser, so that pair is present in every state except UpdateScreen
 * and Error, which carry nothing.
 */
package com.talrenor.app.objects.results

import com.talrenor.app.objects.AbstractUser

sealed interface MyResultsScreenState {

    object UpdateScreen : MyResultsScreenState

    data class Loading(
        val isSameUser: Boolean,
        val otherUser: AbstractUser?,
    ) : MyResultsScreenState

    object Error : MyResultsScreenState

    data class Empty(
        val isSameUser: Boolean,
        val otherUser: AbstractUser?,
    ) : MyResultsScreenState

    data class NextPageLoading(
        val isSameUser: Boolean,
        val otherUser: AbstractUser?,
    ) : MyResultsScreenState

    /**
     * Only Content holds the list of Result records.
     */
    data class Content(
        val results: List<Result>,
        val isSameUser: Boolean,
        val otherUser: AbstractUser?,
    ) : MyResultsScreenState
}
