/*
 * Loads one page of community trainings that match a filter and publishes the result as screen
 * states on the shared view model. It asks for page currentPage + 1, then stores the page number
 * and total from the response meta, so each call moves one page further. Pages after the first are
 * appended to currentListOfTrainings, while page one replaces it. Every path clears
 * isNextPageLoading, and a failed request or an exception posts Error or Cancel instead of
 * content.
 */
package com.talrenor.app.viewmodels.community.v2

import android.content.Context
import android.util.Log

import com.talrenor.app.common.Formatter
import com.talrenor.app.network.API_V2
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.TrainingsFragmentScreenState
import com.talrenor.app.objects.community.v2.CommunityTrainingsFilter

import kotlinx.coroutines.CoroutineScope

internal class CommunityTrainingsViewModelGetAllTrainingsWithFilterClosure(
    private val filter: CommunityTrainingsFilter,
    private val context: Context,
    private val viewModel: CommunityTrainingsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            //preprocess data from filter
            try {
                // Both date bounds are optional: a null bound stays null and is passed on as null.
                val createdAtFrom = filter.createdAtFrom?.let { Formatter.serverDateFormat.format(it)}
                val createdAtTo = filter.createdAtTo?.let {Formatter.serverDateFormat.format(it)}

                // Boolean filter flags are sent as 1 when set, omitted otherwise
                val response = API_V2.Factory.create(context).getAllTrackerTrainingsWithFilter(
                    currentPage + 1,
                    createdAtFrom,
                    createdAtTo,
                    filter.trackerTrainingType?.code,
                    if (filter.hasPhoto) 1 else null,
                    if (filter.hasTrack) 1 else null,
                    if (filter.hasComments) 1 else null,
                    if (filter.hasLikes) 1 else null,
                    if (filter.hasDescription) 1 else null,
                )

                val responseBody = response.body()
                if (response.isSuccessful) {
                    responseBody?.let {
                        // Missing meta falls back to 0. For example, a response for page 3 of 5
                        // sets currentPage to 3 and totalPages to 5, so the next call requests
                        // page 4.
                        currentPage = responseBody.meta?.page?.number ?: 0
                        totalPages = responseBody.meta?.page?.total ?: 0
                        // Only a page number above 1 takes the append branch, so page 1 and a
                        // missing page number (0) both replace the list.
                        if (currentPage > 1) {
                            _trainingsScreenState.postValue(
                                TrainingsFragmentScreenState.NextPageLoading(
                                    false
                                )
                            )

                            // A new list is built from the old items plus this page's non-null
                            // tracker_training entries. The posted Content gets a read-only copy
                            // made with toList.
                            val newList = ArrayList<TrackerTraining>()
                            newList.addAll(currentListOfTrainings)
                            newList.addAll(
                                responseBody.items?.mapNotNull { it.tracker_training } ?: emptyList()
                            )

                            _trainingsScreenState.postValue(
                                TrainingsFragmentScreenState.Content(newList.toList())
                            )
                            currentListOfTrainings = newList
                            isNextPageLoading = false
                        } else {
                            _trainingsScreenState.postValue(
                                TrainingsFragmentScreenState.NextPageLoading(
                                    false
                                )
                            )

                            // This branch reads the response's trainings field rather than items,
                            // and an empty result posts Empty instead of Content.
                            val newList =
                                responseBody.trainings?.toList() ?: emptyList()

                            _trainingsScreenState.postValue(
                                if (newList.isEmpty()) TrainingsFragmentScreenState.Empty
                                else TrainingsFragmentScreenState.Content(newList)
                            )
                            currentListOfTrainings = newList.toMutableList()
                            isNextPageLoading = false
                        }
                    }
                } else {
                    isNextPageLoading = false
                    // An Error state is posted only while trackerTrainingsJob is still active.
                    if (trackerTrainingsJob?.isActive == true) {
                        _trainingsScreenState.postValue(TrainingsFragmentScreenState.Error)
                    }
                    Log.d("MY_TAG", "Error code: ${response.code()}")
                }
            } catch (e: Exception) {
                isNextPageLoading = false
                Log.d("MY_TAG", "ERROR: ${e.message}")
                // Cancellation is detected only by the message containing either spelling of
                // "cancel(l)ed". An exception with a null message posts no state at all.
                e.message?.let {
                    if (it.contains("cancelled") || it.contains("canceled")) {
                        _trainingsScreenState.postValue(TrainingsFragmentScreenState.Cancel)
                    } else {
                        _trainingsScreenState.postValue(TrainingsFragmentScreenState.Error)
                    }
                }
            }
        }
    }
}
