/*
 * Closed set of action states: a Default object or an ActionResult record.
 */
package com.talrenor.app.objects.results

sealed interface AddResultActionsState {

    object Default : AddResultActionsState

    /**
     * Carries an action id with an optional message and Result.
     */
    data class ActionResult(
        val actionId: Int,
        val message: String?,
        val result: Result?,
    ) : AddResultActionsState
}
