/*
 * Closed set: a Default object or an ActionResult with id and message.
 */
package com.talrenor.app.objects.results

sealed interface MyResultActionsState {

    object Default : MyResultActionsState

    data class ActionResult(val actionId: Int, val message: String?) : MyResultActionsState
}
