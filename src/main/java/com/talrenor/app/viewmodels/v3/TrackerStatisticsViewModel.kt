/*
 * Backs a tracker statistics screen by loading a profile, then statistics filtered by training
 * type group and type codes, and exposing the results through flows and LiveData. getProfile picks
 * the current user's endpoints or another user's by comparing the stored user id with the id of
 * user. A successful profile response replaces trackerTrainingTypeGroups and rebuilds
 * trainingTypes, then either fetches statistics directly or launches a closure block.
 * getMyTrackerStatistics, getUserTrackerStatistics and getAnnualStatistics share one request slot,
 * so starting any of them cancels whichever request is still pending. Screen state is a StateFlow,
 * annual data is LiveData, and messages, check ids and group lists go out as SharedFlow events.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.MyProfileResponse
import com.talrenor.app.network.TrackerStatisticsResponse
import com.talrenor.app.network.UserProfileResponse
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.TrackerStatistics
import com.talrenor.app.objects.TrackerStatisticsScreenState
import com.talrenor.app.objects.User
import com.talrenor.app.objects.tracker.AnnualStatisticScreenState
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.objects.tracker.TrackerTrainingTypeGroup

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Month
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no Android views; every method that calls the network takes a Context, used only to build
 * the API_V2 client for that call.
 */
class TrackerStatisticsViewModel : ViewModel() {

    /**
     * Starts at Default and is set to Loading synchronously by both profile loaders; internal
     * rather than private, so other code in the same module can emit to it while collectors see
     * only the read-only view below.
     */
    internal val _trackerStatisticsScreenState =
        MutableStateFlow<TrackerStatisticsScreenState>(TrackerStatisticsScreenState.Default)
    val trackerStatisticsScreenState = _trackerStatisticsScreenState.asStateFlow()

    /**
     * Only getAnnualStatistics writes this, through postValue, which can be called from any thread
     * and keeps only the latest value if several arrive before the main thread runs.
     */
    private val _annualStatisticScreenState = MutableLiveData<AnnualStatisticScreenState>()
    val annualStatisticScreenState: LiveData<AnnualStatisticScreenState> =
        _annualStatisticScreenState

    /**
     * Created with no replay and no buffer, so a value emitted while nothing is collecting is
     * dropped rather than kept for a later collector.
     */
    internal val _messageEvent = MutableSharedFlow<String>()
    val messageEvent = _messageEvent.asSharedFlow()

    internal val _checkEvent = MutableSharedFlow<Int>()
    val checkEvent = _checkEvent.asSharedFlow()

    /**
     * Carries whole group lists as one-off events, separate from the trackerTrainingTypeGroups
     * field that the profile responses replace.
     */
    internal val _trackerGroupEvent = MutableSharedFlow<ArrayList<TrackerTrainingTypeGroup>>()
    val trackerGroupEvent = _trackerGroupEvent.asSharedFlow()

    /**
     * Replaced with a new list on each successful profile response, not mutated, so a reference
     * taken earlier keeps the old groups; clearTrackerTrainingTypeGroups empties the current list
     * in place.
     */
    var trackerTrainingTypeGroups = arrayListOf<TrackerTrainingTypeGroup>()
    var trainingTypes = arrayListOf<TrackerTrainingType>()

    /**
     * Overwritten by each statistics response, including unsuccessful ones, whose null body leaves
     * this null.
     */
    var trackerStatistics: TrackerStatistics? = null

    var user: AbstractUser? = null
    /**
     * Read once when the view model is created and not updated when getMyProfile later writes
     * Settings.user.
     */
    private var userId: Int? = Settings.user?.id

    var selectedTrainingType: TrackerTrainingType? = null

    /**
     * The single slot shared by all three statistics calls; each call cancels the previous one
     * here before storing its own.
     */
    private var getTrackerStatisticsRequest: Call<TrackerStatisticsResponse>? = null

    /**
     * Must be set before getAnnualStatistics runs; with the default 0 the requested period covers
     * year 0.
     */
    var selectedYear: Int = 0

    /**
     * True when both ids are equal, including when both are null; false when user is null but
     * Settings held an id.
     */
    private fun isSameUser(): Boolean {
        return userId == user?.id
    }

    private fun getMyTrackerStatistics(
        context: Context,
        trackerTrainingTypeGroupCodes: ArrayList<String>?,
        trackerTrainingTypeCodes: ArrayList<String>?,
    ) {
        // Cancelling the old call makes it fail with a cancellation message, which the check in
        // onFailure then skips.
        getTrackerStatisticsRequest?.cancel()
        getTrackerStatisticsRequest = API_V2.create(context).getTrackerStatistics(
            trackerTrainingTypeGroupCodes?.toTypedArray(),
            trackerTrainingTypeCodes?.toTypedArray(),
        )
        getTrackerStatisticsRequest?.enqueue(object : Callback<TrackerStatisticsResponse> {
            override fun onFailure(call: Call<TrackerStatisticsResponse>, t: Throwable) {
                // Failures caused by cancelling the previous request are ignored
                if (t.message != "Canceled" && t.message != "Socket closed") {
                    viewModelScope.launch(
                        block = TrackerStatisticsViewModelGetMyTrackerStatisticsOnFailureClosure1x1(
                            this@TrackerStatisticsViewModel,
                            t
                        )
                    )
                }
            }

            override fun onResponse(
                call: Call<TrackerStatisticsResponse>,
                response: Response<TrackerStatisticsResponse>,
            ) {
                // Assigned before the closure is launched, so the block already sees the new
                // statistics when it runs.
                trackerStatistics = response.body()?.statistics
                viewModelScope.launch(
                    block = TrackerStatisticsViewModelGetMyTrackerStatisticsOnResponseClosure1x1(
                        this@TrackerStatisticsViewModel
                    )
                )
            }
        })
    }

    private fun getUserTrackerStatistics(
        context: Context,
        user: AbstractUser?,
        trackerTrainingTypeGroupCodes: ArrayList<String>?,
        trackerTrainingTypeCodes: ArrayList<String>?,
    ) {
        getTrackerStatisticsRequest?.cancel()
        // A null user sends -1 as the id.
        getTrackerStatisticsRequest = API_V2.create(context).getUserTrackerStatistics(
            user?.id ?: -1,
            trackerTrainingTypeGroupCodes?.toTypedArray(),
            trackerTrainingTypeCodes?.toTypedArray()
        )
        getTrackerStatisticsRequest?.enqueue(object : Callback<TrackerStatisticsResponse> {
            override fun onFailure(call: Call<TrackerStatisticsResponse>, t: Throwable) {
                // Failures caused by cancelling the previous request are ignored
                if (t.message != "Canceled" && t.message != "Socket closed") {
                    viewModelScope.launch(
                        block = TrackerStatisticsViewModelGetUserTrackerStatisticsOnFailureClosure1x1(
                            this@TrackerStatisticsViewModel,
                            t
                        )
                    )
                }
            }

            override fun onResponse(
                call: Call<TrackerStatisticsResponse>,
                response: Response<TrackerStatisticsResponse>,
            ) {
                trackerStatistics = response.body()?.statistics
                viewModelScope.launch(
                    block = TrackerStatisticsViewModelGetUserTrackerStatisticsOnResponseClosure1x1(
                        this@TrackerStatisticsViewModel
                    )
                )
            }
        })
    }

    /**
     * Builds a period from January 1 of selectedYear to the end of that year, or for the current
     * year to the end of the current month, and posts Content or Error to
     * annualStatisticScreenState.
     */
    fun getAnnualStatistics(
        context: Context,
        userId: Int,
        trackerTrainingTypeGroupCodes: ArrayList<String>?,
        trackerTrainingTypeCodes: ArrayList<String>?,
    ) {
        // Cancels any profile-driven statistics request too, since the slot is shared.
        getTrackerStatisticsRequest?.cancel()

        val periodFrom = LocalDateTime.of(selectedYear, Month.JANUARY, 1, 0, 0, 0)

        val now = LocalDateTime.now()

        // For a past or future year the period ends December 31 at 23:59:59; for the current year
        // it ends on the last day of the current month, for example day 30 at 23:59:59 when now
        // falls in April.
        val periodTo = if (selectedYear != now.year) {
            LocalDateTime.of(selectedYear, Month.DECEMBER, 31, 23, 59, 59)
        } else {
            LocalDateTime.of(
                selectedYear,
                now.month,
                LocalDate.now().lengthOfMonth(),
                23,
                59,
                59
            )
        }

        // The start uses Formatter.serverDateFormat's pattern and the end uses
        // Formatter.dateTimeSecFormat's pattern, both reapplied through java.time's
        // DateTimeFormatter.
        val periodFromStr =
            periodFrom.format(DateTimeFormatter.ofPattern(Formatter.serverDateFormat.toPattern()))
        val periodToStr =
            periodTo.format(DateTimeFormatter.ofPattern(Formatter.dateTimeSecFormat.toPattern()))

        // Shadows both the parameter and the field; an id of 42 is sent as "u42".
        val userId = "u${userId}"

        getTrackerStatisticsRequest = API_V2.create(context).getAnnualStatistics(
            userId,
            periodFromStr,
            periodToStr,
            trackerTrainingTypeGroupCodes?.toTypedArray(),
            trackerTrainingTypeCodes?.toTypedArray(),
        )
        getTrackerStatisticsRequest?.enqueue(object : Callback<TrackerStatisticsResponse> {
            override fun onResponse(
                call: Call<TrackerStatisticsResponse>,
                response: Response<TrackerStatisticsResponse>,
            ) {
                // A successful response with no body, statistics, trainings or months still posts
                // Content, with an empty list.
                if (response.isSuccessful) {
                    _annualStatisticScreenState.postValue(
                        AnnualStatisticScreenState.Content(
                            response.body()?.statistics?.trainings?.months ?: emptyList(),
                            null
                        )
                    )
                } else {
                    _annualStatisticScreenState.postValue(AnnualStatisticScreenState.Error)
                }
            }

            // Unlike the other two statistics callbacks, this one does not filter cancellation
            // messages, so every failure, including a cancelled call, posts Error.
            override fun onFailure(call: Call<TrackerStatisticsResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: ${t.message ?: t.localizedMessage}")
                _annualStatisticScreenState.postValue(AnnualStatisticScreenState.Error)
            }
        })
    }

    /**
     * Resets trainingTypes to a leading "all types" entry with id -1, followed by the types of the
     * group at index; an index at or past the end, or an empty group list, leaves only that entry.
     */
    fun buildTrainingTypesListForFilter(index: Int, context: Context) {
        clearTrainingTypes()
        addToTrainingTypes(TrackerTrainingType().apply {
            id = -1L
            name = context.getString(R.string.all_types_of_training)
        })
        // A group whose types are null adds nothing after the leading entry.
        if (trackerTrainingTypeGroups.isNotEmpty() && index < trackerTrainingTypeGroups.size) {
            addAllToTrainingTypes(trackerTrainingTypeGroups[index].types ?: arrayListOf())
        }
    }

    /**
     * Sets the screen state to Loading before returning; the request result arrives later through
     * the callbacks.
     */
    fun getProfile(
        context: Context,
        mainTabActivity: MainTabActivity?,
    ) {
        if (isSameUser()) {
            getMyProfile(context, mainTabActivity)
        } else {
            getUserProfile(context)
        }
    }

    private fun getMyProfile(
        context: Context,
        mainTabActivity: MainTabActivity?,
    ) {
        // Set on the calling thread, so collectors see Loading before the request starts.
        _trackerStatisticsScreenState.value = TrackerStatisticsScreenState.Loading

        API_V2.create(context).getMyProfile()
            .enqueue(object : Callback<MyProfileResponse> {
                override fun onFailure(call: Call<MyProfileResponse>, t: Throwable) {
                    Log.d("MY_TAG", t.message ?: t.toString())
                    viewModelScope.launch(
                        block = TrackerStatisticsViewModelGetMyProfileOnFailureClosure1x1(
                            this@TrackerStatisticsViewModel
                        )
                    )
                }

                override fun onResponse(
                    call: Call<MyProfileResponse>,
                    response: Response<MyProfileResponse>,
                ) {
                    if (response.isSuccessful) {
                        // Settings.user gets null when the returned user is not a User, because of
                        // the safe cast below.
                        user = response.body()?.user
                        Settings.user = user as? User
                        mainTabActivity?.getOrCreateBadges()
                        mainTabActivity?.setNotificationBadge()
                        // Replaced before the closure launch and buildTrainingTypesListForFilter,
                        // so both work with the new groups and index 0 means the first new group.
                        trackerTrainingTypeGroups =
                            response.body()?.tracker?.training?.groups ?: arrayListOf()

                        viewModelScope.launch(
                            block = TrackerStatisticsViewModelGetMyProfileOnResponseClosure1x1(
                                this@TrackerStatisticsViewModel
                            )
                        )

                        buildTrainingTypesListForFilter(0, context)

                        // With no groups, statistics are requested right away with an empty group
                        // code list and no type codes; otherwise the closure block is launched
                        // instead.
                        if (trackerTrainingTypeGroups.isEmpty()) {
                            getTrackerStatistics(context, arrayListOf(), null)
                        } else {
                            viewModelScope.launch(
                                block = TrackerStatisticsViewModelGetMyProfileOnResponseClosure1x2(
                                    this@TrackerStatisticsViewModel
                                )
                            )
                        }
                    } else {
                        viewModelScope.launch(
                            block = TrackerStatisticsViewModelGetMyProfileOnResponseClosure1x3(
                                this@TrackerStatisticsViewModel
                            )
                        )

                        // The error body can be read only once; it is parsed with Gson as
                        // BaseResponse just to log message or, failing that, error, and a read or
                        // parse exception is caught and logged.
                        val errorBody = response.errorBody()

                        if (errorBody != null) {
                            try {
                                val gson = Gson()

                                val baseResponse = gson.fromJson(
                                    errorBody.string(),
                                    BaseResponse::class.java
                                )

                                if (baseResponse != null) {
                                    Log.d("MY_TAG", "ERROR: ${baseResponse.message ?: baseResponse.error}")
                                }
                            } catch (e: Exception) {
                                Log.d("MY_TAG", e.message ?: e.toString())
                            }
                        }
                    }
                }
            })
    }

    /**
     * Follows the same steps as getMyProfile, but does not touch user, Settings.user or the
     * activity badges, and takes its groups from the other user's profile.
     */
    private fun getUserProfile(context: Context) {
        _trackerStatisticsScreenState.value = TrackerStatisticsScreenState.Loading

        // A null user asks for the profile with id 0.
        API_V2.create(context).getUserProfile(user?.id ?: 0)
            .enqueue(object : Callback<UserProfileResponse> {
                override fun onFailure(call: Call<UserProfileResponse>, t: Throwable) {
                    Log.d("MY_TAG", t.message ?: t.toString())
                    viewModelScope.launch(
                        block = TrackerStatisticsViewModelGetUserProfileOnFailureClosure1x1(
                            this@TrackerStatisticsViewModel
                        )
                    )
                }

                override fun onResponse(
                    call: Call<UserProfileResponse>,
                    response: Response<UserProfileResponse>,
                ) {
                    if (response.isSuccessful) {
                        trackerTrainingTypeGroups =
                            response.body()?.tracker?.training?.groups ?: arrayListOf()

                        viewModelScope.launch(
                            block = TrackerStatisticsViewModelGetUserProfileOnResponseClosure1x1(
                                this@TrackerStatisticsViewModel
                            )
                        )

                        buildTrainingTypesListForFilter(0, context)

                        if (trackerTrainingTypeGroups.isEmpty()) {
                            getTrackerStatistics(context, arrayListOf(), null)
                        } else {
                            viewModelScope.launch(
                                block = TrackerStatisticsViewModelGetUserProfileOnResponseClosure1x2(
                                    this@TrackerStatisticsViewModel
                                )
                            )
                        }
                    } else {
                        viewModelScope.launch(
                            block = TrackerStatisticsViewModelGetUserProfileOnResponseClosure1x3(
                                this@TrackerStatisticsViewModel
                            )
                        )

                        val errorBody = response.errorBody()

                        if (errorBody != null) {
                            try {
                                val gson = Gson()

                                val baseResponse = gson.fromJson(
                                    errorBody.string(),
                                    BaseResponse::class.java
                                )

                                if (baseResponse != null) {
                                    Log.d("MY_TAG", "ERROR: ${baseResponse.message ?: baseResponse.error}")
                                }
                            } catch (e: Exception) {
                                Log.d("MY_TAG", e.message ?: e.toString())
                            }
                        }
                    }
                }
            })
    }

    /**
     * Routes to the current user's or the other user's endpoint using the same isSameUser check as
     * getProfile; both paths cancel the pending statistics request first.
     */
    fun getTrackerStatistics(
        context: Context,
        trackerTrainingTypeGroupCodes: ArrayList<String>?,
        trackerTrainingTypeCodes: ArrayList<String>?,
    ) {
        if (isSameUser()) {
            getMyTrackerStatistics(context, trackerTrainingTypeGroupCodes, trackerTrainingTypeCodes)
        } else {
            getUserTrackerStatistics(
                context,
                user,
                trackerTrainingTypeGroupCodes,
                trackerTrainingTypeCodes
            )
        }
    }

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
     * Holds positions in trackerTrainingTypeGroups, not group ids, so it must be rebuilt when that
     * list is replaced.
     */
    var checkedIds: MutableList<Int> = mutableListOf()
    /**
     * Maps each checked position to its group's code, using "" for a null code; a position at or
     * past the end of the group list throws IndexOutOfBoundsException.
     */
    fun getSelectedTrackerTrainingGroupCodes() = ArrayList(
        this.checkedIds.map { trackerTrainingTypeGroups[it].code ?: "" }
    )
}
