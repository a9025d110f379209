/*
 * Sends a pin request for one result and reports the outcome back to the view model. A successful
 * response calls updateListAfterPin with true. A non-success response with a parseable error body
 * calls showUnsuccessfulActionState with code 3 and the server message. A thrown exception calls
 * it with code 0. A non-success response whose body is missing or unparseable is only logged.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.results.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Pins a result and updates the list, or reports the failure.
 */
internal class MyResultsViewModelPinResultClosure(
    private val context: Context,
    private val result: Result,
    private val viewModel: MyResultsViewModel,
    private val user: AbstractUser?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val apiService = API_V2.create(context)

            // A missing resultId sends 0.
            val response = apiService.pinResult(result.resultId ?: 0)

            if (response.isSuccessful) {
                viewModel.updateListAfterPin(true, result, user)
            } else {
                val body = response.errorBody()

                if (body != null) {
                    try {
                        // The inner try keeps JSON parse failures out of the outer catch, so they
                        // are logged without producing the code 0 state.
                        val baseResponse = Gson().fromJson(
                            body.string(),
                            BaseResponse::class.java
                        )
                        if (baseResponse != null) {
                            Log.d("MY_TAG", "ERROR: ${baseResponse.message ?: baseResponse.error}")
                            viewModel.showUnsuccessfulActionState(3, baseResponse.message)
                        }
                    } catch (e: Exception) {
                        Log.d("MY_TAG", e.message ?: e.toString())
                    }
                }
            }
        } catch (e: Exception) {
            viewModel.showUnsuccessfulActionState(0, null)
            Log.d("MY_TAG", e.message ?: e.toString())
        }
    }
}
