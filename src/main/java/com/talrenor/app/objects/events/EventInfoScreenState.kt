/*
 * Three singleton screen states, so a when over them needs no else branch.
 */
package com.talrenor.app.objects.events

sealed interface EventInfoScreenState {
    object Default : EventInfoScreenState
    object UnsuccessfulCancelling : EventInfoScreenState
    object SuccessCancelling : EventInfoScreenState
}
