/*
 * Holds the annual statistics screen state: the selected year, the loaded training type groups and
 * types, the checked group positions and the latest statistics request. getAnnualStatistics builds
 * a date range for selectedYear and asks the server for statistics filtered by group and type
 * codes. It then publishes Content or Error through statisticScreenState from a Retrofit callback.
 * getSelectedTrackerTrainingGroupCodes turns checkedIds into group codes that callers can pass
 * back as the group filter, so trackerTrainingTypeGroups must be filled before it is called.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talrenor.app.common.Formatter
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.TrackerStatisticsResponse
import com.talrenor.app.objects.TrackerStatistics
import com.talrenor.app.objects.tracker.AnnualStatisticScreenState
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.objects.tracker.TrackerTrainingTypeGroup

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Month
import java.time.format.DateTimeFormatter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AnnualStatisticViewModel : ViewModel() {
    /**
     * Written with postValue because Retrofit callbacks update it; the UI observes only the
     * read-only statisticScreenState.
     */
    private val _statisticScreenState = MutableLiveData<AnnualStatisticScreenState>()
    val statisticScreenState: LiveData<AnnualStatisticScreenState> = _statisticScreenState

    /**
     * Year that getAnnualStatistics uses for both ends of the range, so it should be set before
     * that call.
     */
    var selectedYear: Int = 0

    var trackerTrainingTypeGroups = arrayListOf<TrackerTrainingTypeGroup>()
    var trainingTypes = arrayListOf<TrackerTrainingType>()
    /**
     * These are positions in trackerTrainingTypeGroups, not group ids, because
     * getSelectedTrackerTrainingGroupCodes indexes the list with them.
     */
    var checkedIds = mutableListOf<Int>()

    var selectedTrainingType: TrackerTrainingType? = null

    var trackerStatistics: TrackerStatistics? = null

    /**
     * Kept so that a new getAnnualStatistics call can cancel the request still in flight.
     */
    private var getTrackerStatisticsRequest: Call<TrackerStatisticsResponse>? = null

    fun clearTrackerTrainingTypeGroups() {
        trackerTrainingTypeGroups.clear()
    }

    fun clearTrainingTypes() {
        trainingTypes.clear()
    }

    fun addToTrainingTypes(trackerTrainingType: TrackerTrainingType) {
        trainingTypes.add(trackerTrainingType)
    }

    fun addAllToTrainingTypes(listTrackerTrainingType: ArrayList<TrackerTrainingType>) {
        trainingTypes.addAll(listTrackerTrainingType)
    }

    /**
     * Resets selections and cached data but leaves selectedYear, the pending request and the last
     * posted screen state untouched.
     */
    fun clearData() {
        this.checkedIds.clear()
        this.trackerTrainingTypeGroups.clear()
        this.trainingTypes.clear()
        this.selectedTrainingType = null
        this.trackerStatistics = null
    }













    fun getAnnualStatistics(
        context: Context,
        userId: Int,
        trackerTrainingTypeGroupCodes: ArrayList<String>?,
        trackerTrainingTypeCodes: ArrayList<String>?
    ) {
        getTrackerStatisticsRequest?.cancel()
        // The range always starts at midnight on January 1 of selectedYear.
        val dayFrom: LocalDateTime = LocalDateTime.of(selectedYear, 1, 1, 0, 0, 0)
        val currentDate: LocalDateTime = LocalDateTime.now()
        val currentDayOfMonth: Month = currentDate.month
        val currentYear = currentDate.year
        val lengthOfMonth = LocalDate.now().lengthOfMonth()


        // For the current year the range ends at 23:59:59 on the last day of the current month;
        // for example, while today is in April it ends on April 30, so later months are not
        // requested.
        var dayTo: LocalDateTime =
            LocalDateTime.of(
                selectedYear,
                currentDayOfMonth,
                lengthOfMonth,
                23,
                59,
                59
            )
        // Any other year, past or future, is covered up to December 31 at 23:59:59.
        if (selectedYear != currentYear) {
            dayTo =
                LocalDateTime.of(
                    selectedYear,
                    12,
                    31,
                    23,
                    59,
                    59
                )
        }

        val dayFromFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern(Formatter.serverDateFormat.toPattern())
        val dayFromFormatted: String = dayFrom.format(dayFromFormatter)
        val dayToFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern(Formatter.dateTimeSecFormat.toPattern())
        val dayToFormatted: String = dayTo.format(dayToFormatter)
        // The server expects the user id with a u prefix, so user 42 is sent as u42.
        val apiSpecializationFormattedId = "u$userId"
        // Null code lists are passed through as null arrays rather than empty ones.
        getTrackerStatisticsRequest =
            API_V2.Factory.create(context).getAnnualStatistics(
                userId = apiSpecializationFormattedId,
                beginningOfPeriod = dayFromFormatted,
                endOfPeriod = dayToFormatted,
                groups = trackerTrainingTypeGroupCodes?.toTypedArray(),
                types = trackerTrainingTypeCodes?.toTypedArray()
            )

        getTrackerStatisticsRequest?.enqueue(object : Callback<TrackerStatisticsResponse> {
            override fun onResponse(
                call: Call<TrackerStatisticsResponse>,
                response: Response<TrackerStatisticsResponse>
            ) {
                if (response.isSuccessful) {
                    // A successful response with a missing body, statistics or months still yields
                    // Content, with an empty month list and a possibly null tracker.
                    _statisticScreenState.postValue(
                        AnnualStatisticScreenState.Content(
                            statistics = response.body()?.statistics?.trainings?.months
                                ?: listOf(),
                            tracker = response.body()?.tracker
                        )
                    )
                } else {
                    _statisticScreenState.postValue(AnnualStatisticScreenState.Error)
                }
            }

            override fun onFailure(
                call: Call<TrackerStatisticsResponse>,
                t: Throwable
            ) {
                // Request failures are logged and shown as Error.
                Log.d("MY_TAG", "Error: ${t.message ?: t.localizedMessage}")
                _statisticScreenState.postValue(AnnualStatisticScreenState.Error)
            }

        })
    }

    /**
     * Maps each checked position to its group code in checkedIds order and uses an empty string
     * for a null code; a position outside trackerTrainingTypeGroups throws
     * IndexOutOfBoundsException.
     */
    fun getSelectedTrackerTrainingGroupCodes(): ArrayList<String> {
        val list = arrayListOf<String>()
        checkedIds.forEach { id ->
            list.add(trackerTrainingTypeGroups[id.toInt()].code ?: "")
        }

        return list
    }
}
