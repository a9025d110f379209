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
    private val _statisticScreenState = MutableLiveData<AnnualStatisticScreenState>()
    val statisticScreenState: LiveData<AnnualStatisticScreenState> = _statisticScreenState

    private var selectedYear: Int = 0

    private var trackerTrainingTypeGroups = arrayListOf<TrackerTrainingTypeGroup>()
    private var trainingTypes = arrayListOf<TrackerTrainingType>()
    private var checkedIds = mutableListOf<Int>()

    private var selectedTrainingType: TrackerTrainingType? = null

    private var trackerStatistics: TrackerStatistics? = null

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

    fun clearData() {
        this.checkedIds.clear()
        this.trackerTrainingTypeGroups.clear()
        this.trainingTypes.clear()
        this.selectedTrainingType = null
        this.trackerStatistics = null
    }

    fun getSelectedYear(): Int {
        return selectedYear
    }

    fun setSelectedYear(selectedYear: Int) {
        this.selectedYear = selectedYear
    }

    fun getTrackerTrainingTypeGroups(): ArrayList<TrackerTrainingTypeGroup> {
        return trackerTrainingTypeGroups
    }

    fun setTrackerTrainingTypeGroups(trackerTrainingTypeGroups: ArrayList<TrackerTrainingTypeGroup>) {
        this.trackerTrainingTypeGroups = trackerTrainingTypeGroups
    }

    fun getTrainingTypes(): ArrayList<TrackerTrainingType> {
        return trainingTypes
    }

    fun setTrainingTypes(trainingTypes: ArrayList<TrackerTrainingType>) {
        this.trainingTypes = trainingTypes
    }

    fun getSelectedTrainingType(): TrackerTrainingType? {
        return selectedTrainingType
    }

    fun setSelectedTrainingType(selectedTrainingType: TrackerTrainingType?) {
        this.selectedTrainingType = selectedTrainingType
    }

    fun getTrackerStatistics(): TrackerStatistics? {
        return trackerStatistics
    }

    fun setTrackerStatistics(trackerStatistics: TrackerStatistics?) {
        this.trackerStatistics = trackerStatistics
    }

    fun getCheckedIds(): MutableList<Int> {
        return checkedIds
    }

    fun setCheckedIds(checkedIds: MutableList<Int>) {
        this.checkedIds = checkedIds
    }

    fun getAnnualStatistics(
        context: Context,
        userId: Int,
        trackerTrainingTypeGroupCodes: ArrayList<String>?,
        trackerTrainingTypeCodes: ArrayList<String>?
    ) {
        getTrackerStatisticsRequest?.cancel()
        val dayFrom: LocalDateTime = LocalDateTime.of(selectedYear, 1, 1, 0, 0, 0)
        val currentDate: LocalDateTime = LocalDateTime.now()
        val currentDayOfMonth: Month = currentDate.month
        val currentYear = currentDate.year
        val lengthOfMonth = LocalDate.now().lengthOfMonth()


        var dayTo: LocalDateTime =
            LocalDateTime.of(
                selectedYear,
                currentDayOfMonth,
                lengthOfMonth,
                23,
                59,
                59
            )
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
        val apiSpecializationFormattedId = "u$userId"
        getTrackerStatisticsRequest =
            API_V2.Factory.create(context).getAnnualStatistics(
                specializingId = apiSpecializationFormattedId,
                dayFrom = dayFromFormatted,
                dayTo = dayToFormatted,
                trackerTrainingTypeGroupCodes = trackerTrainingTypeGroupCodes?.toTypedArray(),
                trackerTrainingTypeCodes = trackerTrainingTypeCodes?.toTypedArray()
            )

        getTrackerStatisticsRequest?.enqueue(object : Callback<TrackerStatisticsResponse> {
            override fun onResponse(
                call: Call<TrackerStatisticsResponse>,
                response: Response<TrackerStatisticsResponse>
            ) {
                if (response.isSuccessful) {
                    _statisticScreenState.postValue(
                        AnnualStatisticScreenState.Content(
                            months = response.body()?.statistics?.trainings?.months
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
                Log.d("MY_TAG", "Error: ${t.message ?: t.localizedMessage}")
                _statisticScreenState.postValue(AnnualStatisticScreenState.Error)
            }

        })
    }

    fun getSelectedTrackerTrainingGroupCodes(): ArrayList<String> {
        val list = arrayListOf<String>()
        checkedIds.forEach { id ->
            list.add(trackerTrainingTypeGroups[id.toInt()].code ?: "")
        }

        return list
    }
}
