/*
 * Sends a result to the server as a suspend block that takes a CoroutineScope, either creating it
 * or updating the view model's current result depending on isUpdating, and reports the outcome
 * through viewModel.showActionState. A success with a body reports action 0 with the returned
 * result. A server error body reports action 2 with its message. Any exception reports action 2
 * with the generic server error text. The scope argument is not used.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.ResultData
import com.talrenor.app.network.ResultRequestData
import com.talrenor.app.network.ResultResponse

import kotlinx.coroutines.CoroutineScope

import retrofit2.Response

internal class AddResultViewModelAddOrUpdateResultClosure(
    private val isUpdating: Boolean,
    private val context: Context,
    private val viewModel: AddResultViewModel,
    private val resultData: ResultData
) : suspend (CoroutineScope) -> Unit {

    /**
     * Two cases end with no call to showActionState: a successful response with a null body, and
     * an error response with a null error body or one that parses to null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        var resultResponse: Response<ResultResponse>? = null
        try {
            if (isUpdating) {
                // Updates go through the null-serializing client and use the view model's
                // resultId, falling back to id 0 when no result is loaded.
                resultResponse = API_V2.Factory.createWithSerializeNulls(context = context)
                    .updateResult(resultId = viewModel.result?.resultId ?: 0, ResultRequestData(resultData))
            } else {
                resultResponse = API_V2.Factory.create(context = context)
                    .createResult(ResultRequestData(resultData))
            }

            if (resultResponse.isSuccessful) {
                val resultResponseBody = resultResponse.body()
                if (resultResponseBody != null) {
                    viewModel.showActionState(
                        actionId = 0,
                        message = context.getString(R.string.result_successfully_added),
                        result = resultResponseBody.result
                    )
                }
            } else {
                val resultResponseErrorBody = resultResponse.errorBody()
                if (resultResponseErrorBody != null) {
                    // Failures while parsing or reporting the error body fall back to the generic server error
                    try {
                        // The error body is read as the same ResultResponse shape as a success,
                        // and its message, possibly null, is passed on as it is.
                        val resultResponseResponseBody =
                            Gson().fromJson(
                                resultResponseErrorBody.string(),
                                ResultResponse::class.java
                            )
                        if (resultResponseResponseBody != null) {
                            Log.d("MY_TAG", "ERROR: ${resultResponseResponseBody.message ?: resultResponseResponseBody.error}")

                            viewModel.showActionState(
                                actionId = 2,
                                message = resultResponseResponseBody.message,
                                result = null
                            )
                        }
                    } catch (ex: Exception) {
                        viewModel.showActionState(
                            actionId = 2,
                            message = context.getString(R.string.server_error),
                            result = null
                        )
                        Log.d("MY_TAG", ex.message ?: ex.toString())
                    }
                }
            }
        } catch (ex: Exception) {
            viewModel.showActionState(
                actionId = 2,
                message = context.getString(R.string.server_error),
                result = null
            )
            Log.d("MY_TAG", ex.message ?: ex.toString())
        }
    }
}
