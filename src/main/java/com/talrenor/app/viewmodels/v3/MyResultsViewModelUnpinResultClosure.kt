/*
 * Sends an unpin request for one result, then calls updateListAfterPin with false.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log
import com.talrenor.app.network.API_V2
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.results.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Unpins a result and updates the list, or reports the failure.
 */
internal class MyResultsViewModelUnpinResultClosure(
    private val context: Context,
    private val result: Result,
    private val viewModel: MyResultsViewModel,
    private val user: AbstractUser?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val apiService = API_V2.create(context)

            // The response status is not checked. Only a thrown exception skips the list update,
            // and it calls showUnsuccessfulActionState with code 1.
            apiService.unpinResult(result.resultId ?: 0)

            viewModel.updateListAfterPin(false, result, user)
        } catch (e: Exception) {
            viewModel.showUnsuccessfulActionState(1, null)
            Log.d("MY_TAG", e.message ?: e.toString())
        }
    }
}
