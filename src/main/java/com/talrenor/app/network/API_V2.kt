/*
 * Defines the app's Retrofit client for the version-2 backend: a companion object builds
 * configured API_V2 instances, and the interface lists every endpoint as an annotated method. Each
 * factory call creates a fresh OkHttpClient whose single application interceptor checks
 * connectivity and stamps authentication and device headers on each request before it is sent. TLS
 * uses the platform default trust store, wrapped by MySSLSocketFactory, together with the default
 * HTTPS hostname verifier. The three public factories differ only in Gson settings and timeouts.
 * Endpoints returning Call are run by the caller with execute or enqueue, while suspend endpoints
 * run inside a coroutine.
 */
package com.talrenor.app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.google.gson.GsonBuilder
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.DialogMessage
import com.talrenor.app.objects.YouTubeVideo
import com.talrenor.app.objects.events.Notify
import com.talrenor.app.objects.events.NotifyObjectSerializer
import com.talrenor.app.objects.tracker.TrackerTrainingImage
import java.time.Duration
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit generates the implementation from the annotations at create time. Each relative path is
 * resolved against the base URL from Settings.getApiV2(), so a leading slash on a path would drop
 * any path segment of the base URL.
 */
interface API_V2 {
    /**
     * The named companion lets callers write API_V2.create(context). No state is cached here, so
     * every factory call builds a new Retrofit, Gson and OkHttpClient, each with its own
     * connection pool.
     */
    companion object Factory {

        /**
         * Returns true when the active network has a Wi-Fi, cellular or Ethernet transport. It
         * checks only the kind of link and not whether the internet is actually reachable, so a
         * Wi-Fi network with no upstream access still counts as available.
         */
        fun isInternetAvailable(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without an active network, or without capabilities for it, the method reports no
                // connection rather than failing.
                val network = connectivityManager.activeNetwork ?: return false
                val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
                // Any transport outside these three, such as Bluetooth on its own, falls through
                // to false.
                return when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    else -> false
                }
            } else {
                // Before API 23 the older NetworkInfo route is used. A null activeNetworkInfo
                // yields false through the elvis operator.
                return connectivityManager.activeNetworkInfo?.isConnected ?: false
            }
        }

        /**
         * A computed getter with no backing field, so every read returns 2.
         */
        val apiVersion: Int
            get() = 2

        /**
         * Builds a client with OkHttp's default timeouts. The trust manager is created first
         * because the socket factory is initialised with it, and OkHttp needs the same manager
         * passed alongside the factory.
         */
        fun getClient(context: Context?): OkHttpClient {
            val x509TrustManager = x509TrustManager()
            val hostnameVerifier = hostNameVerifier()
            val socketFactory = sslSocketFactory(x509TrustManager)
            return OkHttpClient.Builder()
                .addInterceptor(headerInterceptor(context))
                .sslSocketFactory(socketFactory, x509TrustManager)
                .hostnameVerifier(hostnameVerifier)
                .build()
        }

        /**
         * Same setup as getClient, plus 3-second read and connect limits. A slow or unreachable
         * server therefore fails in about 3 seconds per phase instead of after OkHttp's 10-second
         * default.
         */
        fun getClientWithTimeout(context: Context?): OkHttpClient {
            val x509TrustManager = x509TrustManager()
            val hostnameVerifier = hostNameVerifier()
            val socketFactory = sslSocketFactory(x509TrustManager)
            return OkHttpClient.Builder()
                .addInterceptor(headerInterceptor(context))
                .sslSocketFactory(socketFactory, x509TrustManager)
                .hostnameVerifier(hostnameVerifier)
                .readTimeout(Duration.ofSeconds(3L))
                .connectTimeout(Duration.ofSeconds(3L))
                .build()
        }

        /**
         * Gson here writes NaN and Infinity as literal tokens. Without
         * serializeSpecialFloatingPointValues, Gson throws IllegalArgumentException when a request
         * body holds such a Double or Float. The context is passed only to the interceptor, and
         * null skips the connectivity check.
         */
        fun create(context: Context? = null): API_V2 {
            return Retrofit.Builder()
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder()
                            .serializeSpecialFloatingPointValues()
                            .create()
                    )
                )
                .client(getClient(context))
                .baseUrl(Settings.getApiV2())
                .build()
                .create(API_V2::class.java)
        }

        /**
         * Uses the 3-second client and a plain Gson. A request body carrying NaN or Infinity makes
         * serialisation throw here, unlike create.
         */
        fun createWithTimeout(context: Context? = null): API_V2 {
            return Retrofit.Builder()
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder()
                            .create()
                    )
                )
                .client(getClientWithTimeout(context))
                .baseUrl(Settings.getApiV2())
                .build()
                .create(API_V2::class.java)
        }


        /**
         * serializeNulls makes null fields appear as JSON null instead of being dropped, so the
         * server can tell a cleared value from an omitted one. Notify objects are written by
         * NotifyObjectSerializer rather than by reflection.
         */
        fun createWithSerializeNulls(context: Context? = null): API_V2 {
            return Retrofit.Builder()
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder()
                            .serializeNulls()
                            .registerTypeAdapter(Notify::class.java, NotifyObjectSerializer())
                            .create()
                    )
                )
                .client(getClient(context))
                .baseUrl(Settings.getApiV2())
                .build()
                .create(API_V2::class.java)
        }

        /**
         * Builds the interceptor attached to every client from this factory. The device and
         * version values below are computed once per interceptor. The token and user id are read
         * from Settings on each request, so a login or logout takes effect on the next call
         * without rebuilding the client.
         */
        fun headerInterceptor(context: Context?): Interceptor {
            // Device description is collected once, when the interceptor is created
            val appVersion = SimpleRunApplication.instance.getAppVersion()
            // Manufacturer and device code name, joined by one space.
            val device = "${Build.MANUFACTURER} ${Build.DEVICE}"
            // Finds the name of the VERSION_CODES constant whose value equals the running SDK
            // level, for example 29 gives "Q". Only int fields are considered. Because the fields
            // are static, the object passed to getInt is ignored. If no constant matches, the name
            // falls back to "UNKNOWN". If several constants share a value, the one returned first
            // by reflection wins.
            val apiLevelName = Build.VERSION_CODES::class.java.fields.filter { it.type == Int::class.javaPrimitiveType }.find { f ->
                f.getInt(Build.VERSION_CODES::class) == Build.VERSION.SDK_INT
            }?.name ?: "UNKNOWN"
            // For example, release "10" on API 29 yields "10 Q (29)".
            val platformVersion =
                "${Build.VERSION.RELEASE} $apiLevelName (${Build.VERSION.SDK_INT})"
            // The lambda runs once per outgoing request, on whatever thread executes the call.
            return Interceptor { chain ->
                if (context != null && !isInternetAvailable(context))
                    // Thrown before anything is sent, so no request reaches the network while
                    // offline. With a null context this check never runs and the request always
                    // proceeds.
                    throw NoConnectivityException(context)
                else {
                    // addHeader appends rather than replaces. A header with one of these names
                    // that was already set on the request is therefore sent twice. The
                    // Authorization value is built from the current Settings.userToken at this
                    // moment.
                    val newRequest = chain.request().newBuilder()
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("App-Token", "secret")
                        .addHeader("Accept-Language", "ru-RU")
                        .addHeader("Authorization", "Bearer ${Settings.userToken}")
                        .addHeader("SimpleRun-Mobile-Client", "Android")
                        .addHeader("SimpleRun-Mobile-Client-Version", appVersion.first)
                        .addHeader("SimpleRun-Mobile-Client-Build", appVersion.second)
                        .addHeader("SimpleRun-Mobile-Client-Model", device)
                        .addHeader("SimpleRun-Mobile-Client-Platform-Version", platformVersion)
                    // The user-id header is added to the same builder only when a user with a
                    // non-null id is stored in Settings. Anonymous calls such as login or
                    // registration go out without it.
                    Settings.user?.id?.let {
                        newRequest.addHeader("SimpleRun-Mobile-User-Id", it.toString()).build()
                    }
                    // The request is built after all headers are in place. chain.proceed hands it
                    // to the rest of the OkHttp chain and returns that response unchanged.
                    val request: Request = newRequest.build()
                    chain.proceed(request)
                }
            }
        }

        /**
         * Creates a TLS context that trusts only what the given manager trusts, using no client
         * key managers (null) and a new SecureRandom. If getInstance fails, sslContext stays null
         * and the !! below throws NullPointerException. An init failure is only printed, and the
         * context is still used.
         */
        fun sslSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
            var sslContext: SSLContext? = null
            try {
                sslContext = SSLContext.getInstance("TLS")
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            try {
                sslContext?.init(null, arrayOf(trustManager), SecureRandom())
            } catch (e: KeyManagementException) {
                e.printStackTrace()
            }
            // The JDK socket factory is wrapped in MySSLSocketFactory before being handed to
            // OkHttp.
            return MySSLSocketFactory(sslContext?.socketFactory!!)
        }

        /**
         * Returns the platform's default X509 trust manager.
         */
        fun x509TrustManager(): X509TrustManager {
            var trustManagers = arrayOf<TrustManager>()
            try {
                val trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // Passing a null KeyStore tells the factory to load the system default trust store
                // rather than a custom one.
                trustManagerFactory.init(null as KeyStore?)
                trustManagers = trustManagerFactory.trustManagers
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // first() throws NoSuchElementException when no X509 manager is present, which also
            // covers the case where the try block failed and left the array empty.
            return trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        /**
         * The platform default verifier, which matches the certificate against the requested host
         * name.
         */
        fun hostNameVerifier(): HostnameVerifier {
            return HttpsURLConnection.getDefaultHostnameVerifier()
        }

    }


    /**
     * Endpoint declarations follow. A Call result must be executed or enqueued by the caller, and
     * its body is decoded by the Gson converter of the factory that built the instance.
     */
    @POST("registration/validate")
    fun validateRegisterData(@Body request: ValidateRegisterRequestData): Call<BaseResponse>

    @POST("registration")
    fun register(@Body request: RegisterRequestData): Call<LoginResponse>

    /**
     * Shares the "auth" path with login. Only the body type differs, so the server tells a
     * passcode login from a password login by the JSON fields sent.
     */
    @POST("auth")
    fun loginByPasscode(@Body request: PasscodeRequestData): Call<LoginResponse>

    @POST("auth")
    fun login(@Body request: LoginRequestData): Call<LoginResponse>

    @POST("auth/recover")
    fun recoverPassword(@Body request: RecoverPasswordRequestData): Call<RecoverPasswordResponse>

    @HTTP(method = "DELETE", path = "auth", hasBody = true)
    fun logout(@Body request: LogoutRequestData): Call<BaseResponse>

    @PATCH("tracker/private-zones/global")
    fun updateGlobalZone(@Body request: PrivateZoneData): Call<PrivateZoneResponse>

    /**
     * Paged list. The page number goes in the query string, so page 2 becomes
     * tracker/private-zones?page=2.
     */
    @GET("tracker/private-zones")
    fun getPrivateZones(@Query("page") page: Int): Call<PrivateZonesResponse>

    @POST("tracker/private-zones")
    fun addPrivateZone(@Body request: PrivateZoneData): Call<PrivateZoneResponse>

    /**
     * Retrofit binds parameters by annotation name, not by position. zoneId 7 fills {zoneId} to
     * give tracker/private-zones/7, and the body is serialised to JSON.
     */
    @PATCH("tracker/private-zones/{zoneId}")
    fun updatePrivateZone(
        @Body request: PrivateZoneData,
        @Path("zoneId") zoneId: Int
    ): Call<PrivateZoneResponse>

    @DELETE("tracker/private-zones/{zoneId}")
    fun deletePrivateZone(@Path("zoneId") zoneId: Int): Call<BaseResponse>

    @GET("tracker/private-zones/global")
    fun getGlobalPrivateZone(): Call<PrivateZoneResponse>


    /**
     * The date string is placed into the path and percent-encoded by Retrofit, so its format must
     * match what the server expects in a URL segment.
     */
    @GET("events/calendar/{date}")
    fun getEvents(@Path("date") date: String): Call<EventsDaysResponse>

    @GET("events/history")
    fun getEventsHistory(@Query("start_date") date: String): Call<EventsDaysResponse>

    @GET("dict/tracker/training-types")
    fun getTrackerTrainingTypes(): Call<TrackerTrainingTypesResponse>

    @GET("dict/tracker/training-type-groups")
    fun getTrackerTrainingTypeGroups(): Call<TrackerTrainingTypeGroupsResponse>

    @GET("dict/timezones")
    fun getTimezones(): Call<TimezonesResponse>

    @GET("profile/subscriptions")
    fun getSubscriptions(): Call<SubscriptionsResponse>

    @PATCH("profile/subscriptions")
    fun updateSubscriptions(@Body request: SubscriptionsData): Call<SubscriptionsResponse>

    @Multipart
    @POST("tracker/trainings/{trainingId}/images")
    fun addTrainingImage(
        @Path("trainingId") trainingId: Int,
        @Part imageFile: MultipartBody.Part
    ): Call<TrackerTrainingResponse>

    /**
     * Each element of the list becomes a separate part of one multipart request.
     */
    @Multipart
    @POST("tracker/trainings/{trainingId}/images/mass")
    fun uploadTrainingImages(
        @Path("trainingId") trainingId: Int,
        @Part imagesFiles: MutableList<MultipartBody.Part>
    ): Call<TrackerTrainingResponse>

    @PATCH("tracker/trainings/{trainingId}/images/add-text")
    fun addTrainingImageText(
        @Path("trainingId") trainingId: Int,
        @Body request: TrackerTrainingImageData
    ): Call<TrackerTrainingResponse>

    @PATCH("tracker/trainings/{trainingId}/images/shift")
    fun changeTrainingImagePosition(
        @Path("trainingId") trainingId: Int,
        @Body request: TrackerTrainingImageData
    ): Call<TrackerTrainingResponse>


    @HTTP(method = "DELETE", path = "tracker/trainings/{trainingId}/images", hasBody = true)
    fun deleteTrainingImage(
        @Path("trainingId") trainingId: Int,
        @Body request: TrackerTrainingImageData
    ): Call<TrackerTrainingResponse>

    /**
     * A suspend function returning Response exposes the status code and error body instead of
     * throwing on non-2xx statuses.
     */
    @GET("dict/donation/sums")
    suspend fun getDonationValues(): Response<DonationValuesResponse>

    @POST("tracker/trainings")
    fun addTrackerTraining(@Body request: TrackerTrainingData): Call<TrackerTrainingResponse>

    /**
     * reverse is sent as an integer query value, for example reverse=1.
     */
    @GET("tracker/trainings/{trainingId}/track")
    fun getTrainingTrack(
        @Path("trainingId") trainingId: Int,
        @Query("reverse") reverse: Int
    ): Call<TrainingTrackResponse>

    @GET("tracker/trainings/{trainingId}")
    fun getTrackerTraining(@Path("trainingId") trainingId: Int): Call<TrackerTrainingResponse>

    @GET("tracker/trainings/{trainingId}/analysis")
    fun getTrackerTrainingAnalysis(
        @Path("trainingId") trainingId: Int,
        @Query("step") step: Int
    ): Call<TrackerTrainingAnalysisResponse>

    @PATCH("tracker/trainings/{trainingId}")
    fun updateTrackerTraining(
        @Path("trainingId") trainingId: Int,
        @Body request: TrackerTrainingData
    ): Call<TrackerTrainingResponse>

    @GET("interval-timers/{training_id}")
    fun getTimerIntervalTraining(@Path("training_id") trainingId: Int): Call<TimerTrainingResponse>

    @GET("profile")
    fun getMyProfile(): Call<MyProfileResponse>

    @GET("articles/last")
    fun getLastArticles(): Call<ArticlesResponse>

    @PATCH("profile")
    fun updateMyProfile(
        @Body request: UpdateUserProfileData
    ): Call<MyProfileResponse>

    @PATCH("profile")
    fun updateMyAbout(
        @Body request: UpdateUserAboutData
    ): Call<MyProfileResponse>

    @GET("followers/feed")
    fun getFollowersFeed(@Query("page") page: Int): Call<ContentItemsResponse>

    /**
     * A null isPublic drops the parameter from the URL entirely, since Retrofit omits null query
     * values.
     */
    @GET("profile/feed")
    fun getMyProfileFeed(
        @Query("is_public") isPublic: Int?,
        @Query("page") page: Int
    ): Call<ContentItemsResponse>

    @GET("tracker/trainings/{publicId}")
    fun getPublicTraining(@Path("publicId") publicId: String): Call<TrackerTrainingResponse>

    /**
     * Same null rule: hasPlannedTraining null sends only page.
     */
    @GET("tracker/trainings/personal")
    fun getMyTrainings(
        @Query("hasPlannedTraining") hasPlannedTraining: Int?,
        @Query("page") page: Int
    ): Call<TrackerTrainingsResponse>

    @GET("tracker/trainings/personal/unattached")
    fun getUnattachedTrainings(
        @Query("planned_training_id") trainingId: Int,
        @Query("page") page: Int
    ): Call<TrackerTrainingsResponse>

    @POST("planned-trainings")
    fun addPlannedTraining(@Body request: PlannedTrainingData): Call<PlannedTrainingResponse>

    @GET("planned-trainings/{trainingId}")
    fun getPlannedTraining(@Path("trainingId") trainingId: Int): Call<PlannedTrainingResponse>

    @PATCH("planned-trainings/{trainingId}")
    fun updatePlannedTraining(
        @Path("trainingId") trainingId: Int,
        @Body request: PlannedTrainingData
    ): Call<PlannedTrainingResponse>

    @DELETE("planned-trainings/{trainingId}")
    fun deletePlannedTraining(@Path("trainingId") trainingId: Int): Call<BaseResponse>

    /**
     * Returns the raw ResponseBody with no Gson conversion, for example image bytes. The caller
     * must read or close it so the connection is released.
     */
    @GET("tracker/trainings/{trainingId}/track/image/share")
    fun getTrackImageForShare(@Path("trainingId") trainingId: Int): Call<ResponseBody>

    @GET("tracker/statistics")
    fun getTrackerStatistics(): Call<TrackerStatisticsResponse>

    /**
     * Overload of the earlier method. Each array element repeats the key, so ["a","b"] becomes
     * types[]=a&types[]=b. A null array sends no parameter.
     */
    @GET("tracker/statistics")
    fun getTrackerStatistics(
        @Query("type_groups[]") groups: Array<String>?,
        @Query("types[]") types: Array<String>?
    ): Call<TrackerStatisticsResponse>

    @GET("tracker/connections")
    fun getTrackerConnections(): Call<TrackerConnectionsResponse>

    @POST("tracker/connections")
    fun connectTracker(@Body request: TrackerConnectionData): Call<TrackerConnectionResponse>

    @DELETE("tracker/connections/{connectId}")
    fun disconnectTracker(@Path("connectId") connectId: Int): Call<TrackerConnectionResponse>

    @GET("tracker/connections/settings")
    fun getTrackerConnectionSettings(): Call<TrackerConnectionSettingsData>

    @PATCH("tracker/connections/settings")
    fun updateTrackerConnectionSettings(@Body request: TrackerConnectionSettingsData): Call<TrackerConnectionSettingsData>

    @POST("profile/destroy")
    fun deleteMyProfile(@Body request: DeleteProfileData): Call<BaseResponse>

    @POST("profile/password")
    fun changePassword(@Body request: ChangePasswordData): Call<BaseResponse>

    /**
     * The same type serves as request body and response, so the server echoes the data back in
     * this shape.
     */
    @PATCH("tracker/trainings/notloaded")
    fun sendProcessingTrainingsCount(@Body request: ProcessingTrainingsData): Call<ProcessingTrainingsData>


    /**
     * Three query parameters, all non-null, so each is always present in the URL.
     */
    @GET("products/usages/{productId}/feed")
    suspend fun getMyProductFeed(
        @Path("productId") productId: Int,
        @Query("type") type: String,
        @Query("page") page: Int,
    ): Response<EventItemsResponse>

    @GET("products/usages/{usageId}")
    fun getProductUsage(
        @Path("usageId") productUsageId: Int
    ): Call<ProductUsageResponse>

    @GET("products/usages")
    fun getProductUsages(): Call<ProductUsagesResponse>

    @GET("youtube/get-latest")
    fun getLatestVideoOnChannel(): Call<YouTubeVideo>

    @GET("reels/{reelId}")
    fun getReel(
        @Path("reelId") reelId: Int
    ): Call<ReelResponse>

    @GET("reels")
    fun getReels(
        @Query("page") page: Int,
    ): Call<ReelsResponse>

    @Multipart
    @POST("reels")
    fun uploadReel(@Part videoFile: MultipartBody.Part): Call<ReelResponse>

    @GET("reels/{reelId}/comments")
    fun getReelComments(
        @Path("reelId") reelId: Int,
        @Query("page") page: Int,
    ): Call<GetCommentsResponse>

    @POST("reels/{reelId}/comments")
    fun addReelComment(
        @Path("reelId") reelId: Int,
        @Body request: CommentData
    ): Call<ReelCommentResponse>

    @POST("reels/{reelId}/likes")
    fun likeReel(@Path("reelId") reelId: Int): Call<ReelResponse>

    @DELETE("reels/{reelId}/likes")
    fun dislikeReel(@Path("reelId") reelId: Int): Call<ReelResponse>

    @PATCH("stories/{storyId}/viewed")
    fun setStoryViewed(@Path("storyId") storyId: Int): Call<BaseResponse>

    @DELETE("events/{itemId}")
    fun hideEventItem(
        @Path("itemId") itemId: Int
    ): Call<BaseResponse>

    /**
     * Cursor paging. A null cursor, typically for the first page, omits the parameter.
     */
    @GET("notifications")
    fun getNotifications(
        @Query("paginator") paginator: String,
        @Query("cursor") cursor: String?,
    ): Call<NotificationsResponse>

    @GET("followers")
    fun getMyFollowers(
        @Query("page") page: Int,
    ): Call<FollowersResponse>

    @GET("followings")
    fun getMyFollowings(
        @Query("page") page: Int,
    ): Call<FollowersResponse>

    /**
     * Same path as searchUser and getCommunityAllUsers. Only the query parameters sent differ, and
     * null pagination or cursor values are omitted.
     */
    @GET("profiles/search")
    fun getAllUsers(
        @Query("pagination") pagination: String?,
        @Query("cursor") cursor: String?,
    ): Call<SearchUsersResponse>

    @GET("profiles/search")
    fun searchUser(
        @Query("pagination") pagination: String?,
        @Query("cursor") cursor: String?,
        @Query("query") query: String,
    ): Call<SearchUsersResponse>

    @POST("followers/{userId}")
    fun followUser(
        @Path("userId") userId: Int,
    ): Call<FollowUserResponse>

    @DELETE("followers/{userId}")
    fun unfollowUser(
        @Path("userId") userId: Int,
    ): Call<FollowUserResponse>

    @GET("conversations/threads")
    fun getUserDialogs(
        @Query("type") type: String,
    ): Call<UserDialogsResponse>

    /**
     * dialogId is a String, unlike the integer ids elsewhere, and is placed into the path as
     * given.
     */
    @GET("conversations/threads/{dialogId}/messages")
    fun getUserDialogMessages(
        @Path("dialogId") dialogId: String,
        @Query("paginator") paginator: String?,
        @Query("cursor") cursor: String?,
    ): Call<UserDialogMessagesResponse>

    @POST("conversations/threads/{dialogId}/messages")
    fun sendDialogMessage(
        @Path("dialogId") dialogId: String,
        @Body request: DialogMessageRequestData
    ): Call<DialogMessage>

    @POST("complaints")
    fun sendComplaint(
        @Body request: ComplaintData
    ): Call<ComplaintData>

    @GET("profiles/new-members")
    fun getNewMemberParticipants(
        @Query("page") page: Int,
    ): Call<SearchUsersResponse>

    @GET("profiles/most-active")
    fun getMostActiveParticipants(
        @Query("page") page: Int,
    ): Call<SearchUsersResponse>

    @GET("profiles/recommended")
    fun getRecommendedParticipants(
        @Query("page") page: Int,
    ): Call<SearchUsersResponse>


    /**
     * types is non-null, but an empty array still adds no types[] parameters.
     */
    @GET("bookmarks")
    fun getBookmarks(
        @Query("page") page: Int,
        @Query("types[]") types: Array<String>,
    ): Call<BookmarksResponse>

    @POST("bookmarks")
    fun addToBookmarks(
        @Body request: BookmarkData,
    ): Call<BookmarkResponse>

    /**
     * Removal sends the same BookmarkData used to add, as a DELETE body.
     */
    @HTTP(method = "DELETE", path = "bookmarks", hasBody = true)
    fun removeFromBookmarks(@Body request: BookmarkData): Call<BaseResponse>

    @POST("tracker/trainings/{trainingId}/likes")
    fun likeTraining(@Path("trainingId") trainingId: Int): Call<TrackerTrainingResponse>

    @DELETE("tracker/trainings/{trainingId}/likes")
    fun dislikeTraining(@Path("trainingId") trainingId: Int): Call<TrackerTrainingResponse>

    @DELETE("tracker/trainings/{trainingId}")
    fun deleteTraining(@Path("trainingId") trainingId: Int): Call<BaseResponse>

    @GET("tracker/trainings/{trainingId}/comments")
    fun getTrainingComments(@Path("trainingId") trainingId: Int, @Query("page") page: Int): Call<GetCommentsResponse>

    @GET("tracker/trainings/{trainingId}/likes")
    fun getTrainingLikes(@Path("trainingId") trainingId: Int, @Query("page") page: Int): Call<LikesResponse>

    @POST("tracker/trainings/{trainingId}/comments")
    fun addTrainingComment(
        @Path("trainingId") trainingId: Int,
        @Body request: CommentData
    ): Call<TrainingCommentResponse>

    @DELETE("tracker/trainings/{trainingId}/comments/{commentId}")
    fun deleteTrainingComment(
        @Path("trainingId") trainingId: Int,
        @Path("commentId") commentId: Int
    ): Call<TrainingCommentResponse>


    @POST("tracker/trainings/{trainingId}/images/{imageId}/likes")
    fun likeTrainingImage(
        @Path("trainingId") trainingId: Int,
        @Path("imageId") imageId: Int,
    ): Call<TrackerTrainingImage>

    @DELETE("tracker/trainings/{trainingId}/images/{imageId}/likes")
    fun dislikeTrainingImage(
        @Path("trainingId") trainingId: Int,
        @Path("imageId") imageId: Int,
    ): Call<TrackerTrainingImage>

    @POST("user-events")
    fun addUserEvent(
        @Body request: UserEventData
    ): Call<UserEventResponse>

    @GET("user-events/{eventId}")
    fun getUserEvent(
        @Path("eventId") eventId: Int
    ): Call<UserEventResponse>

    @PATCH("user-events/{eventId}")
    fun updateUserEvent(
        @Path("eventId") eventId: Int,
        @Body request: UserEventData
    ): Call<UserEventResponse>

    @DELETE("user-events/{eventId}")
    fun deleteUserEvent(
        @Path("eventId") eventId: Int
    ): Call<BaseResponse>

    @GET("user-day-notes/{noteId}")
    fun getUserDayNote(
        @Path("noteId") noteId: Int
    ): Call<UserDayNoteResponse>

    @POST("user-day-notes")
    fun addUserDayNote(
        @Body request: UserDayNoteData
    ): Call<UserDayNoteResponse>

    @PATCH("user-day-notes/{noteId}")
    fun updateUserDayNote(
        @Path("noteId") noteId: Int,
        @Body request: UserDayNoteData
    ): Call<UserDayNoteResponse>

    @DELETE("user-day-notes/{noteId}")
    fun deleteUserDayNote(
        @Path("noteId") noteId: Int
    ): Call<BaseResponse>

    @GET("education-articles")
    fun getEducationArticles(
        @Query("page") page: Int
    ): Call<EducationArticlesResponse>

    @GET("education-articles/{articleId}")
    fun getEducationArticle(
        @Path("articleId") articleId: Int
    ): Call<EducationArticleResponse>

    @GET("education-articles/public/{articleId}")
    fun getPublicEducationArticle(
        @Path("articleId") articleId: Int
    ): Call<EducationArticleResponse>

    /**
     * The tracker/trainings path is shared by several methods below. Each expects a different
     * response class, so the one called decides how the same JSON is decoded.
     */
    @GET("tracker/trainings")
    fun getTrackerTrainings(
        @Query("page") page: Int
    ): Call<ContentItemsResponse>

    @GET("community/posts")
    fun getCommunityPosts(
        @Query("page") page: Int
    ): Call<ContentItemsResponse>

    @GET("tracker/trainings")
    fun getTrainingsFeed(
        @Query("page") page: Int
    ): Call<TrackerTrainingsResponse>

    /**
     * Community main screen API
     **/

    @GET("community/main/layout")
    fun getCommunityLayout(): Call<CommunityLayoutResponse>

    @GET("community/main/promos-v1")
    fun getCommunityPromos(
        @Query("size") size: Int
    ): Call<CommunityPromosResponse>

    @GET("community/main/online-races")
    fun getCommunityChallenges(
        @Query("size") size: Int
    ): Call<EventsResponse>

    @GET("community/main/profiles")
    fun getCommunityProfiles(
        @Query("size") size: Int
    ): Call<CommunityProfilesResponse>

    @GET("community/main/photos")
    fun getCommunityPhotos(
        @Query("size") size: Int
    ): Call<CommunityPhotosResponse>

    @GET("community/main/community-posts")
    fun getCommunityCommunityPosts(
        @Query("size") size: Int
    ): Call<CommunityPostsResponse>

    @GET("community/main/tracker-trainings")
    fun getCommunityTrackerTrainings(
        @Query("size") size: Int
    ): Call<TrackerTrainingsResponse>

    @GET("community/main/followers-feed")
    fun getCommunityFollowersFeed(
        @Query("size") size: Int
    ): Call<ContentItemsResponse>


    /**
     * userId is a String path value. Null period bounds or filter arrays are left out of the
     * query.
     */
    @GET("profiles/{userId}/statistics/tracker/monthly")
    fun getAnnualStatistics(
        @Path("userId") userId: String,
        @Query("period_first") beginningOfPeriod: String?,
        @Query("period_last") endOfPeriod: String?,
        @Query("type_groups[]") groups: Array<String>?,
        @Query("types[]") types: Array<String>?
    ): Call<TrackerStatisticsResponse>


    /**
     * Suspend methods that declare a body type throw HttpException on non-2xx responses, while
     * those returning Response let the caller inspect the status.
     */
    @GET("profiles/{userId}/results")
    suspend fun getUserResults(
        @Path("userId") userId: String,
        @Query("page") page: Int,
    ): Response<ResultsResponse>

    @GET("result/{resultId}")
    suspend fun getUserResult(@Path("resultId") resultId: String): Response<ResultResponse>

    @PATCH("result/{resultId}")
    suspend fun updateResult(
        @Path("resultId") resultId: Int,
        @Body request: ResultRequestData
    ): Response<ResultResponse>

    @POST("result/")
    suspend fun createResult(@Body request: ResultRequestData): Response<ResultResponse>

    /**
     * No return type means Unit, so any response body is discarded and only success or failure
     * matters.
     */
    @DELETE("result/{resultId}")
    suspend fun deleteResult(@Path("resultId") resultId: Int)

    @POST("result/{resultId}/pin")
    suspend fun pinResult(@Path("resultId") resultId: Int): Response<BaseResponse>

    /**
     * Also Unit, like deleteResult, while pinResult returns a Response.
     */
    @POST("result/{resultId}/unpin")
    suspend fun unpinResult(@Path("resultId") resultId: Int)


    @GET("community/posts/{postId}")
    fun getCommunityPost(
        @Path("postId") postId: Int
    ): Call<CommunityPostResponse>

    @GET("community/posts/{postId}/comments")
    fun getPostComments(
        @Path("postId") postId: Int,
        @Query("page") page: Int
    ): Call<GetCommentsResponse>

    @POST("community/posts/{postId}/comments")
    fun addPostComment(
        @Path("postId") postId: Int,
        @Body data: CommentData
    ): Call<PostCommentResponse>

    @DELETE("community/posts/{postId}/comments/{commentId}")
    fun deletePostComment(
        @Path("postId") postId: Int,
        @Path("commentId") commentId: Int
    ): Call<PostCommentResponse>

    @GET("community/posts/{postId}/likes")
    fun getPostLikes(
        @Path("postId") postId: Int,
        @Query("page") page: Int
    ): Call<LikesResponse>

    @GET("community/posts/{postId}")
    fun getPost(@Path("postId") postId: Int): Call<CommunityPostResponse>


    @POST("community/posts/{postId}/image")
    fun addPostImage(@Path("postId") postId: Int): Call<CommunityPostResponse>

    /**
     * The _method value goes in the query string, and null omits it. The HTTP verb sent is still
     * POST.
     */
    @Multipart
    @POST("community/posts/{postId}/image")
    fun uploadPostImage(
        @Path("postId") postId: Int,
        @Part file: MultipartBody.Part,
        @Query("_method")
        method: String?
    ): Call<CommunityPostResponse>
    /**
     * Batch variant: every part in the list is sent in one multipart request, along with the same
     * optional _method query.
     */
    @Multipart
    @POST("community/posts/{postId}/image/mass")
    fun uploadPostImages(
        @Path("postId") postId: Int,
        @Part files: MutableList<MultipartBody.Part>,
        @Query("_method")
        method: String?
    ): Call<CommunityPostResponse>

    @POST("community/posts/{postId}/likes")
    fun likePost(@Path("postId") postId: Int): Call<CommunityPostResponse>

    @DELETE("community/posts/{postId}/likes")
    fun dislikePost(@Path("postId") postId: Int): Call<CommunityPostResponse>

    @DELETE("community/posts/{postId}")
    fun deletePost(@Path("postId") postId: Int): Call<BaseResponse>

    @POST("community/posts")
    fun addPost(@Body request: AddPostData): Call<CommunityPostResponse>

    @PATCH("community/posts/{postId}")
    fun updatePost(@Path("postId") postId: Int, @Body data: AddPostData): Call<CommunityPostResponse>

    @HTTP(method = "DELETE", path = "community/posts/{postId}/image/by-id", hasBody = true)
    fun deletePostImage(
        @Path("postId") postId: Int,
        @Body request: TrackerTrainingImageData
    ): Call<CommunityPostResponse>

    @PATCH("community/posts/{postId}/image/shift")
    fun changePostImagePosition(
        @Path("postId") postId: Int,
        @Body request: TrackerTrainingImageData
    ): Call<CommunityPostResponse>

    /**
     * The literal "u" precedes the id in the segment, so userId 42 yields profiles/u42.
     */
    @GET("profiles/u{userId}")
    fun getUserProfile(@Path("userId") userId: Int): Call<UserProfileResponse>

    @GET("profiles/u{userId}/feed")
    fun getUserProfileFeed(
        @Path("userId") userId: Int,
        @Query("is_public") isPublic: Int?,
        @Query("page") page: Int
    ): Call<ContentItemsResponse>

    @GET("profiles/u{userId}/followers")
    fun getUserFollowers(
        @Path("userId") userId: Int,
        @Query("page") page: Int
    ): Call<FollowersResponse>

    @GET("profiles/u{userId}/followings")
    fun getUserFollowings(
        @Path("userId") userId: Int,
        @Query("page") page: Int
    ): Call<FollowersResponse>

    @GET("profiles/u{userId}/statistics/tracker")
    fun getUserTrackerStatistics(
        @Path("userId") userId: Int,
        @Query("type_groups[]") groups: Array<String>?,
        @Query("types[]") types: Array<String>?
    ): Call<TrackerStatisticsResponse>

    @GET("tracker/trainings")
    fun getUserTrainings(
        @Query("user_id") userId: Int,
        @Query("page") page: Int
    ): Call<TrackerTrainingsResponse>

    @GET("tracker/trainings/followers")
    fun getFollowerTrainings(
        @Query("page") page: Int
    ): Call<TrackerTrainingsResponse>

    @GET("photos")
    fun getCommunityAllPhotos(
        @Query("page") page: Int
    ): Call<CommunityPhotosResponse>

    @GET("tracker/trainings/popular")
    suspend fun getCommunityAllTrackerTrainings(
        @Query("page") page: Int
    ): Response<TrackerTrainingsResponse>

    @GET("profiles/search")
    fun getCommunityAllUsers(
        @Query("page") page: Int
    ): Call<SearchUsersResponse>

    /**
     * The personal value is inserted directly after "activities" with no separator, so its content
     * decides the final path.
     */
    @GET("happenings/activities{personal}")
    fun getChallenges(
    @Path("personal") personal: String,
        @Query("page") page: Int
    ) : Call<EventsResponse>

    @GET("happenings/activities/{activityId}")
    fun getActivity(
        @Path("activityId") activityId: Int
    ) : Call<EventDetailsResponse>

    @POST("happenings/activities/{eventId}/participate")
    suspend fun participateInOnlineEvent(
        @Path("eventId") eventId: Int
    ): Response<EventDetailsResponse>

    @POST("happenings/activities/{eventId}/cancel-participation")
    suspend fun cancelParticipationInOnlineEvent(
        @Path("eventId") eventId: Int
    ): Response<EventDetailsResponse>

    /**
     * Same path as getAllEventParticipants. This variant posts a search body, while the other
     * posts no body at all.
     */
    @POST("happenings/activities/{eventId}/participants")
    suspend fun searchEventParticipants(
        @Path("eventId") eventId: Int,
        @Body data: EventParticipantSearchData,
        @Query("page") page: Int
    ): Response<EventParticipants>

    @POST("happenings/activities/{eventId}/participants")
    suspend fun getAllEventParticipants(
        @Path("eventId") eventId: Int,
        @Query("page") page: Int
    ): Response<EventParticipants>

    @GET("happenings/activities/{eventId}")
    suspend fun getOnlineEventDetails(
        @Path("eventId") eventId: Int
    ): Response<EventDetailsResponse>

    @GET("happenings/activities")
    suspend fun getOnlineEvents(): Response<EventsResponse>

    @GET("happenings/activities/{eventId}/rewards/{rewardId}/users")
    suspend fun getPrizewinners(
        @Path("eventId") eventId: Int,
        @Path("rewardId") rewardId: Int
    ): Response<PrizewinnersResponse>

    @GET("happenings/activities/{eventId}/trainings")
    suspend fun getOnlineEventTrainings(
        @Path("eventId") eventId: Int,
        @Query("page") page: Int
    ): Response<TrackerTrainingsResponse>

    /**
     * Each id in participantId repeats user_ids[]. A null array sends trainings for the event
     * without a user filter.
     */
    @GET("happenings/activities/{eventId}/trainings")
    suspend fun getAchievementTrainings(
        @Path("eventId") eventId: Int,
        @Query("user_ids[]") participantId: Array<Int>?,
        @Query("page") page: Int
    ): Response<TrackerTrainingsResponse>


    @GET("products/{productId}/overview")
    suspend fun getTrainingProduct(
        @Path("productId") productId: Int
    ): Response<TrainingProductResponse>

    @GET("products/{productId}/overview/tracker/trainings")
    suspend fun getTrainingProductTrainings(
        @Path("productId") productId: Int,
        @Query("page") page: Int
    ): Response<TrackerTrainingsResponse>


    @GET("tracker/trainings")
    suspend fun getAllTrackerTrainings(
        @Query("page") page: Int
    ): Response<TrackerTrainingsResponse>

    /**
     * Every null filter is dropped from the query, so passing only page lists unfiltered
     * trainings. The has_* flags are integers, for example 1.
     */
    @GET("tracker/trainings")
    suspend fun getAllTrackerTrainingsWithFilter(
        @Query("page") page: Int,
        @Query("started_at_from") startedAtFrom: String?,
        @Query("started_at_to") startedAtTo: String?,
        @Query("types[]") type: String?,
        @Query("has_images") hasImages: Int?,
        @Query("has_track") hasTrack: Int?,
        @Query("has_comments") hasComments: Int?,
        @Query("has_likes") hasLikes: Int?,
        @Query("has_description") hasDescription: Int?,
    ): Response<TrackerTrainingsResponse>

    /**
     * Both values are required. An empty types array still sends started_at alone.
     */
    @GET("tracker/trainings/personal")
    suspend fun getFilteredTrainings(
        @Query("started_at") startDate: String,
        @Query("types[]") types: Array<String>
    ): Response<TrackerTrainingsResponse>

    @POST("billing/orders")
    suspend fun createOrder(@Body request: OrderRequestData): Response<OrderResponse>

    @POST("billing/orders")
    suspend fun createOrderAndRegister(@Body request: OrderWithRegistrationData): Response<OrderWithRegistrationResponse>

    /**
     * The parameter order differs from the URL order, but binding is by name, so orderId fills
     * {orderId} and paymentId fills {paymentId}.
     */
    @GET("billing/orders/{orderId}/payments/{paymentId}")
    suspend fun getOrderPayment(
        @Path("paymentId") paymentId: Int,
        @Path("orderId") orderId: Int
    ): Response<PaymentResponse>

    /**
     * The order id goes in the path and the payment request goes in the body. The result is a
     * PaymentResponse, the same type getOrderPayment returns.
     */
    @POST("billing/orders/{orderId}/pay")
    suspend fun payForOrder(@Path("orderId") orderId: Int,@Body paymentData: PaymentRequest): Response<PaymentResponse>




}
