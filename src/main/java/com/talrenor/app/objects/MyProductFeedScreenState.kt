/*
 * Lists the states the product feed screen can be in; because the interface is sealed, a when over
 * these states can cover every case.
 */
package com.talrenor.app.objects

import com.talrenor.app.objects.events.EventItem
import java.util.ArrayList

sealed interface MyProductFeedScreenState {
    object Loading : MyProductFeedScreenState
    /**
     * Unlike the singleton states, this state carries a loading flag for the next page.
     */
    data class NextPageLoading(val isLoading: Boolean) : MyProductFeedScreenState
    data class Content(
        val items: ArrayList<EventItem>
    ) : MyProductFeedScreenState
    object Empty : MyProductFeedScreenState
    object Cancel : MyProductFeedScreenState
    object Error : MyProductFeedScreenState
}
