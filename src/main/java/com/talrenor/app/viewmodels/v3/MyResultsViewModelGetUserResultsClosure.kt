/*
 * Fetches the page after viewModel.currentPage of a user's results and posts a
 * MyResultsScreenState to the view model's live data. It reads and writes shared view model state
 * (currentPage, totalPages, currentResults, isNextPageLoading), so that state must hold the last
 * loaded page before this runs. Pages after the first are appended to the results already held,
 * while the first page replaces them and chooses between Empty and Content. A non-success response
 * or any thrown exception posts Error instead.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log
import com.talrenor.app.network.API_V2
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.results.MyResultsScreenState
import com.talrenor.app.objects.results.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the next page of the user's results and publishes the new screen state.
 */
internal class MyResultsViewModelGetUserResultsClosure(
    private val context: Context,
    private val user: AbstractUser?,
    private val viewModel: MyResultsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val apiService = API_V2.create(context)

            // The user id is sent with a "u" prefix, and a null user sends "u0". The page is
            // currentPage + 1, so with currentPage 2 this requests page 3.
            val response = apiService.getUserResults("u${user?.id ?: 0}", viewModel.currentPage + 1)

            val result = response.body()

            if (response.isSuccessful) {
                if (result != null) {
                    // The server's page number replaces the local count. When meta is missing it
                    // falls back to 1, which then takes the first-page branch below.
                    viewModel.currentPage = result.meta?.page?.number ?: 1
                    viewModel.totalPages = result.meta?.page?.total ?: 1

                    // A page above 1 means appending. For example, page 3 arriving with 20 results
                    // already held and 10 new ones posts a list of 30.
                    if (viewModel.currentPage > 1) {
                        result.results?.let { newList ->
                            val list = ArrayList<Result>()
                            list.addAll(viewModel.currentResults)
                            list.addAll(newList)

                            viewModel._myResultScreenState.postValue(
                                MyResultsScreenState.Content(
                                    list,
                                    viewModel.isSameUser,
                                    user
                                )
                            )
                            // Stored after posting, so the next page is appended to this merged
                            // list.
                            viewModel.currentResults = list
                        }
                        viewModel.isNextPageLoading = false
                    } else {
                        result.results?.let { list ->
                            if (list.count() == 0)
                                viewModel._myResultScreenState.postValue(MyResultsScreenState.Empty(viewModel.isSameUser, user))
                            else {
                                viewModel._myResultScreenState.postValue(MyResultsScreenState.Content(list, viewModel.isSameUser, user))
                            }
                            // The first page replaces currentResults even when it is empty, which
                            // drops any results held from earlier loads.
                            viewModel.currentResults = list
                        }
                        viewModel.isNextPageLoading = false
                    }
                }
            } else {
                viewModel._myResultScreenState.postValue(MyResultsScreenState.Error)
                viewModel.isNextPageLoading = false
                Log.d("MY_TAG", "Error code: ${response.code()}")
            }
        } catch (e: Exception) {
            viewModel._myResultScreenState.postValue(MyResultsScreenState.Error)
            viewModel.isNextPageLoading = false
            Log.d("MY_TAG", e.message ?: e.toString())
        }
    }
}
