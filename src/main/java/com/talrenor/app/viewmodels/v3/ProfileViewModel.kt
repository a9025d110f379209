/*
 * Loads and holds the state of a profile screen: the signed-in user's profile or another user's,
 * tracker statistics, and a paged content feed. Each public getter creates or keeps a LiveData,
 * starts an asynchronous Retrofit call and returns that LiveData; the callback later fills it with
 * postValue. Profile responses also fill plain fields (statistics, followings, achievements,
 * results, training type groups) before the user is posted. Feed pages build up in
 * totalContentItems, which the update and delete methods change in place. The clear methods reset
 * this state so that the next getter call starts a new request.
 */
package com.talrenor.app.viewmodels.v3

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.talrenor.app.common.Settings
import com.talrenor.app.fragments.v3.ProfileFeedFilter
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.ContentItemsResponse
import com.talrenor.app.network.MyProfileResponse
import com.talrenor.app.network.TrackerStatisticsResponse
import com.talrenor.app.network.UserProfileResponse
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.ContentItem
import com.talrenor.app.objects.Following
import com.talrenor.app.objects.Statistics
import com.talrenor.app.objects.StatisticsActivities
import com.talrenor.app.objects.TrackerStatistics
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.Achievement
import com.talrenor.app.objects.results.Result
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.objects.tracker.TrackerTrainingTypeGroup
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileViewModel : ViewModel() {

    /**
     * A failed call posts a null user with its throwable. A successful call posts the user from
     * the body with a null error. Both the own-profile and other-user requests post into this one
     * LiveData.
     */
    var user: MutableLiveData<Pair<AbstractUser?, Throwable?>>? = null
    /**
     * Holds only the most recent page. Each feed getter replaces it with a new LiveData.
     */
    var contentItems: MutableLiveData<Pair<ArrayList<ContentItem>?, Throwable?>>? = null
    /**
     * Created once by a statistics getter and reused until clearTrackerStatistics sets it back to
     * null.
     */
    var trackerStatistics: MutableLiveData<TrackerStatistics>? = null

    var statistics: Statistics? = null
    var followings: ArrayList<Following>? = null
    var achievements: ArrayList<Achievement>? = null
    var results: ArrayList<Result>? = null

    /**
     * selectedTrainingType is reset by clearTrainingTypes. No method here writes
     * selectedProfileFeedFilter.
     */
    var selectedTrainingType: TrackerTrainingType? = null
    var trackerTrainingTypeGroups: ArrayList<TrackerTrainingTypeGroup> = arrayListOf()
    var trainingTypes: ArrayList<TrackerTrainingType> = arrayListOf()
    var selectedProfileFeedFilter: ProfileFeedFilter? = null

    /**
     * Set only from the own-profile response. It stays null after loading another user's profile.
     */
    var hasTrainings: Boolean? = null

    /**
     * One slot per request kind, so that starting a new request can cancel the one still in
     * flight.
     */
    private var getTrackerStatisticsRequest: Call<TrackerStatisticsResponse>? = null
    private var contentItemsRequest: Call<ContentItemsResponse>? = null

    /**
     * Total page count taken from the last feed response that carried it. It is 0 after
     * clearProfileFeed.
     */
    var totalPages = 0
    /**
     * Every item loaded so far, across all pages, in load order.
     */
    var totalContentItems: ArrayList<ContentItem> = arrayListOf()

    /**
     * The LiveData is created only on the first call, but a request is sent on every call. Each
     * call therefore fetches again and posts into the same LiveData.
     */
    fun getMyProfile(): MutableLiveData<Pair<AbstractUser?, Throwable?>>? {
        if (user == null) {
            user = MutableLiveData()
        }
        requestMyProfile()
        return user
    }

    private fun requestMyProfile() {
        API_V2.create().getMyProfile().enqueue(object :
            Callback<MyProfileResponse> {

            override fun onFailure(call: Call<MyProfileResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
                user?.postValue(Pair(null, t))
            }

            override fun onResponse(
                call: Call<MyProfileResponse>,
                response: Response<MyProfileResponse>
            ) {
                // The body fields are copied into the ViewModel before the user is posted, so they
                // are already set when observers react to the user.
                if (response.isSuccessful) {
                    Settings.notifications = response.body()?.notifications
                    statistics = response.body()?.statistics
                    followings = response.body()?.followings
                    achievements = response.body()?.achievements
                    results = response.body()?.results
                    // Falls back to an empty list, so buildTrainingTypesForFilter never reads null
                    // groups.
                    trackerTrainingTypeGroups = response.body()?.tracker?.training?.groups ?: arrayListOf<TrackerTrainingTypeGroup>()
                    hasTrainings = response.body()?.tracker?.training?.has_trainings
                    user?.postValue(Pair(response.body()?.user, null))
                } else {
                    // A non-2xx error body is parsed as a BaseResponse. If parsing throws, the
                    // exception message is posted, the block yields null, and the branch below is
                    // skipped.
                    val errorResponse = response.errorBody()
                        ?.let {
                            try {
                                Gson().fromJson(it.string(), BaseResponse::class.java)
                            } catch (e: Exception) {
                                Log.d("MY_TAG", e.message ?: e.toString())
                                user?.postValue(Pair(null, Throwable(e.message ?: e.localizedMessage)))
                                null
                            }
                        }
                    if (errorResponse != null) {
                        // The server's message takes priority; error is used only when message is
                        // null.
                        Log.d("MY_TAG", "ERROR: ${errorResponse.message ?: errorResponse.error}")
                        user?.postValue(Pair(null, Throwable(errorResponse.message ?: errorResponse.error)))
                    }
                }
            }
        })
    }

    /**
     * Shares the user LiveData with getMyProfile, so observers of either one see results from both
     * requests.
     */
    fun getUserProfile(userId: Int): MutableLiveData<Pair<AbstractUser?, Throwable?>>? {
        if (user == null) {
            user = MutableLiveData()
        }
        requestUserProfile(userId)
        return user
    }

    private fun requestUserProfile(userId: Int) {
        API_V2.create().getUserProfile(userId).enqueue(object :
            Callback<UserProfileResponse> {

            override fun onFailure(call: Call<UserProfileResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
                user?.postValue(Pair(null, t))
            }

            override fun onResponse(
                call: Call<UserProfileResponse>,
                response: Response<UserProfileResponse>
            ) {
                if (response.isSuccessful) {
                    // Unlike the own-profile path, this leaves Settings.notifications and
                    // hasTrainings unchanged and takes the user from the body's author field.
                    statistics = response.body()?.statistics
                    followings = response.body()?.followings
                    achievements = response.body()?.achievements
                    results = response.body()?.results
                    trackerTrainingTypeGroups = response.body()?.tracker?.training?.groups ?: arrayListOf<TrackerTrainingTypeGroup>()
                    user?.postValue(Pair(response.body()?.author, null))
                } else {
                    val errorResponse = response.errorBody()
                        ?.let {
                            try {
                                Gson().fromJson(it.string(), BaseResponse::class.java)
                            } catch (e: Exception) {
                                Log.d("MY_TAG", e.message ?: e.toString())
                                user?.postValue(Pair(null, Throwable(e.message ?: e.localizedMessage)))
                                null
                            }
                        }
                    if (errorResponse != null) {
                        Log.d("MY_TAG", "ERROR: ${errorResponse.message ?: errorResponse.error}")
                        user?.postValue(Pair(null, Throwable(errorResponse.message ?: errorResponse.error)))
                    }
                }
            }
        })
    }

    /**
     * Only the first call sends a request. Later calls return the cached LiveData and ignore the
     * new codes until clearTrackerStatistics has run.
     */
    fun getMyStatistics(trackerTrainingTypeGroupCodes: ArrayList<String>?, trackerTrainingTypeCodes: ArrayList<String>?): MutableLiveData<TrackerStatistics>? {
        if (trackerStatistics == null) {
            trackerStatistics = MutableLiveData()
            requestMyStatistics(trackerTrainingTypeGroupCodes, trackerTrainingTypeCodes)
        }
        return trackerStatistics
    }

    private fun requestMyStatistics(trackerTrainingTypeGroupCodes: ArrayList<String>?, trackerTrainingTypeCodes: ArrayList<String>?) {
        getTrackerStatisticsRequest?.cancel()
        // The lists are converted to arrays, and a null list is passed on as null.
        getTrackerStatisticsRequest = API_V2.create().getTrackerStatistics(trackerTrainingTypeGroupCodes?.toTypedArray(), trackerTrainingTypeCodes?.toTypedArray())
        getTrackerStatisticsRequest?.enqueue(object :
            Callback<TrackerStatisticsResponse> {
            override fun onFailure(call: Call<TrackerStatisticsResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
                // failures from cancelling the previous request are ignored
                if (t.message != "Canceled" && t.message != "Socket closed") {
                    // After a real failure, observers still receive a value: statistics with an
                    // empty activity list.
                    trackerStatistics?.postValue(TrackerStatistics(StatisticsActivities(arrayListOf(), null, null, null)))
                }
            }

            override fun onResponse(
                call: Call<TrackerStatisticsResponse>,
                response: Response<TrackerStatisticsResponse>
            ) {
                // A response with no body, such as a non-2xx one, posts null, so observers must
                // handle a null value.
                trackerStatistics?.postValue(response.body()?.statistics)
            }
        })
    }

    /**
     * Uses the same caching rule as getMyStatistics and shares its LiveData and its
     * pending-request slot.
     */
    fun getUserStatistics(userId: Int, trackerTrainingTypeGroupCodes: ArrayList<String>?, trackerTrainingTypeCodes: ArrayList<String>?): MutableLiveData<TrackerStatistics>? {
        if (trackerStatistics == null) {
            trackerStatistics = MutableLiveData()
            requestUserStatistics(userId, trackerTrainingTypeGroupCodes, trackerTrainingTypeCodes)
        }
        return trackerStatistics
    }

    private fun requestUserStatistics(userId: Int, trackerTrainingTypeGroupCodes: ArrayList<String>?, trackerTrainingTypeCodes: ArrayList<String>?) {
        getTrackerStatisticsRequest?.cancel()
        getTrackerStatisticsRequest = API_V2.create().getUserTrackerStatistics(userId, trackerTrainingTypeGroupCodes?.toTypedArray(), trackerTrainingTypeCodes?.toTypedArray())
        getTrackerStatisticsRequest?.enqueue(object :
            Callback<TrackerStatisticsResponse> {
            override fun onFailure(call: Call<TrackerStatisticsResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
                // Drops failures from cancellation in the same way as the own-statistics request.
                if (t.message != "Canceled" && t.message != "Socket closed") {
                    trackerStatistics?.postValue(TrackerStatistics(StatisticsActivities(arrayListOf(), null, null, null)))
                }
            }

            override fun onResponse(
                call: Call<TrackerStatisticsResponse>,
                response: Response<TrackerStatisticsResponse>
            ) {
                trackerStatistics?.postValue(response.body()?.statistics)
            }
        })
    }

    /**
     * A new LiveData is made on every call, so each page gets its own observable. Observers of the
     * previous page's LiveData do not receive this page.
     */
    fun getMyProfileFeed(isPublic: Int?, page: Int): MutableLiveData<Pair<ArrayList<ContentItem>?, Throwable?>>? {
        contentItems = MutableLiveData()
        requestMyProfileFeed(isPublic, page)
        return contentItems
    }

    private fun requestMyProfileFeed(isPublic: Int?, page: Int) {
        // Cancelling the previous page request means its callback ends in onFailure and is dropped
        // silently by the check below.
        contentItemsRequest?.cancel()
        contentItemsRequest = API_V2.create().getMyProfileFeed(isPublic, page)
        contentItemsRequest?.enqueue(object :
            Callback<ContentItemsResponse> {
            override fun onFailure(call: Call<ContentItemsResponse>, t: Throwable) {
                if (t.message == "Canceled" || t.message == "Socket closed") return
                contentItems?.postValue(Pair(null, t))
            }

            override fun onResponse(
                call: Call<ContentItemsResponse>,
                response: Response<ContentItemsResponse>
            ) {
                // totalPages is overwritten only when the response includes the page total.
                // Otherwise it keeps its earlier value.
                response.body()?.meta?.page?.total?.let { totalPages = it }
                // Page 1 starts a new list and later pages append to it. For example, page 1 with
                // 10 items and then page 2 with 10 items leaves 20 items here, while the posted
                // pair carries only the 10 from page 2.
                if (page == 1) totalContentItems.clear()
                val items = response.body()?.items ?: arrayListOf()
                totalContentItems.addAll(items)
                contentItems?.postValue(Pair(items, null))
            }
        })
    }

    /**
     * Works like getMyProfileFeed for the given user and shares the same LiveData field,
     * pending-request slot and accumulated list.
     */
    fun getUserProfileFeed(userId: Int, isPublic: Int?, page: Int): MutableLiveData<Pair<ArrayList<ContentItem>?, Throwable?>>? {
        contentItems = MutableLiveData()
        requestUserProfileFeed(userId, isPublic, page)
        return contentItems
    }

    private fun requestUserProfileFeed(userId: Int, isPublic: Int?, page: Int) {
        contentItemsRequest?.cancel()
        contentItemsRequest = API_V2.create().getUserProfileFeed(userId, isPublic, page)
        contentItemsRequest?.enqueue(object :
            Callback<ContentItemsResponse> {
            override fun onFailure(call: Call<ContentItemsResponse>, t: Throwable) {
                if (t.message == "Canceled" || t.message == "Socket closed") return
                contentItems?.postValue(Pair(null, t))
            }

            override fun onResponse(
                call: Call<ContentItemsResponse>,
                response: Response<ContentItemsResponse>
            ) {
                response.body()?.meta?.page?.total?.let { totalPages = it }
                // Page 1 resets the accumulated list, as in the own-feed request.
                if (page == 1) totalContentItems.clear()
                val items = response.body()?.items ?: arrayListOf()
                totalContentItems.addAll(items)
                contentItems?.postValue(Pair(items, null))
            }
        })
    }

    /**
     * totalContentItems is replaced with a new list rather than cleared, so any code holding the
     * old list keeps its items.
     */
    fun clearProfileFeed() {
        totalPages = 0
        contentItems = null
        totalContentItems = arrayListOf()
    }

    /**
     * With user set to null, the next profile getter creates a new LiveData.
     */
    private fun clearProfile() {
        user = null
    }

    fun clearTrackerStatistics() {
        trackerStatistics = null
    }

    /**
     * Clears both lists in place, so references to them held elsewhere see them empty.
     */
    private fun clearTrainingTypes() {
        selectedTrainingType = null
        trackerTrainingTypeGroups.clear()
        trainingTypes.clear()
    }

    /**
     * Resets profile, statistics, training filters and feed. Fields such as statistics, followings
     * and hasTrainings are left unchanged.
     */
    fun clearAllData() {
        clearProfile()
        clearTrackerStatistics()
        clearTrainingTypes()
        clearProfileFeed()
    }

    /**
     * Matches the first item by training_id. With a null training, or a null id, the comparison is
     * null == null, so the first item whose tracker training id is null matches.
     */
    fun updateTrackerTraining(training: TrackerTraining?) {
        val idx = totalContentItems.indexOfFirst { it.tracker_training?.training_id == training?.training_id }
        // Copies planned_training_id and planned_training from the stored entry into the incoming
        // training before replacing it, so the replacement keeps those two values.
        if (idx >= 0) training?.planned_training_id = totalContentItems.get(idx).tracker_training?.planned_training_id
        if (idx >= 0) training?.planned_training = totalContentItems.get(idx).tracker_training?.planned_training
        if (idx >= 0) totalContentItems.get(idx).tracker_training = training
    }

    /**
     * Replaces only the first item whose post_id matches, in place. Nothing is posted to
     * observers.
     */
    fun updateCommunityPost(post: CommunityPost?) {
        val idx = totalContentItems.indexOfFirst { it.community_post?.post_id == post?.post_id }
        if (idx >= 0) totalContentItems.get(idx).community_post = post
    }

    /**
     * Removes at most one item, the first one with a matching post_id. It does nothing when none
     * matches.
     */
    fun deletePost(postId: Int?) {
        val idx = totalContentItems.indexOfFirst { it.community_post?.post_id == postId }
        if (idx >= 0) totalContentItems.removeAt(idx)
    }

    /**
     * Removes at most one item, the first one with a matching training_id.
     */
    fun deleteTraining(trainingId: Int?) {
        val idx = totalContentItems.indexOfFirst { it.tracker_training?.training_id == trainingId }
        if (idx >= 0) totalContentItems.removeAt(idx)
    }

    /**
     * trainingTypes always begins with the given all-types entry, followed by the types of the
     * group at index. For example, with 3 groups, index 1 gives the all entry plus group 1's
     * types, and index 5 gives only the all entry.
     */
    fun buildTrainingTypesForFilter(allTypesOfTraining: TrackerTrainingType, index: Int) {
        trainingTypes.clear()
        trainingTypes.add(allTypesOfTraining)
        if (trackerTrainingTypeGroups.isNotEmpty() && index < trackerTrainingTypeGroups.size) {
            trainingTypes.addAll(trackerTrainingTypeGroups.get(index).types ?: arrayListOf())
        }
    }

    /**
     * Starts at -1 before any achievement has been clicked.
     */
    private val _lastClickedAchievement = MutableLiveData<Int>(-1)
    /**
     * Exposed read-only, so only setLastClickedAchievement can change it.
     */
    val lastClickedAchievement: LiveData<Int> = _lastClickedAchievement

    /**
     * postValue can be called from any thread. The value reaches observers later on the main
     * thread.
     */
    fun setLastClickedAchievement(position: Int) {
        _lastClickedAchievement.postValue(position)
    }
}
