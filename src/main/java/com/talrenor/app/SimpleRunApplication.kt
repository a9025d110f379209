/*
 * Owns the process-wide setup of the app and a set of shared helpers that screens call through the
 * static instance. onCreate prepares everything once per process, in this order: Firebase, the
 * notification channel, the Room database with its migration chain, one-time settings fixes,
 * locale, the video cache proxy, the WorkManager upload requests and the crash handler. An
 * activity lifecycle tracker watches MainTabActivity: pausing it sets refetch flags, and resuming
 * it uses them to check for an app update and to fetch a hello screen or promo. Network helpers
 * use Retrofit enqueue callbacks and keep the in-flight Call in a field as a guard. Database work
 * runs on GlobalScope and reports back through completion lambdas.
 */
package com.talrenor.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.CookieManager

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDialog
import androidx.concurrent.futures.await
import androidx.core.app.NotificationManagerCompat
import androidx.multidex.MultiDexApplication
import androidx.room.Room
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

import com.danikula.videocache.HttpProxyCacheServer
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.talrenor.app.activities.HelloScreenActivity
import com.talrenor.app.activities.MainActivity
import com.talrenor.app.activities.PasscodeScreenActivity
import com.talrenor.app.activities.StartActivity
import com.talrenor.app.activities.WelcomeActivity
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.LocaleHelper
import com.talrenor.app.common.Settings
import com.talrenor.app.components.SimpleRunUncaughtExceptionHandler
import com.talrenor.app.components.UpdateAvailableDialog
import com.talrenor.app.database.SimpleRunDatabase
import com.talrenor.app.fragments.MainFragment
import com.talrenor.app.fragments.simplaplus.SimplaPlusFragment
import com.talrenor.app.network.API
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.DeleteProfileData
import com.talrenor.app.network.HelloScreenResponse
import com.talrenor.app.network.LogoutRequestData
import com.talrenor.app.network.PromoResponse
import com.talrenor.app.objects.HelloScreen
import com.talrenor.app.objects.Language
import com.talrenor.app.objects.PasscodeScreen
import com.talrenor.app.objects.Promo
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.services.MessagingService
import com.talrenor.app.services.MetronomeService
import com.talrenor.app.services.RunningMetricsService
import com.talrenor.app.services.TimerIntervalService
import com.talrenor.app.services.TrackerTrainingUploadWorker
import com.talrenor.app.services.TrackerTrainingWithErrorUploadWorker

import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Also acts as the WorkManager configuration provider, so WorkManager starts itself the first time
 * getInstance is called rather than at process launch.
 */
class SimpleRunApplication : MultiDexApplication(), androidx.work.Configuration.Provider {

    /**
     * Both properties are assigned only in onCreate and have private setters. Reading either
     * before onCreate has run throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var database: SimpleRunDatabase
            private set
        lateinit var instance: SimpleRunApplication
            private set
    }

    /**
     * True only when no user token is stored and the chosen language equals the English code. A
     * logged-in user, or any other language including a null one, gets content. Every hello-screen
     * and promo fetch checks this first.
     */
    val dontShowContent: Boolean
        get() = Settings.userToken.isNullOrBlank() && Settings.language == Language.english.code

    /**
     * Non-null while a hello-screen request is in flight. All four hello-screen fetchers share
     * this field as a guard, so a second call made during a request returns at once and never
     * reaches its completion.
     */
    var getHelloScreenRequest: Call<HelloScreenResponse>? = null
    /**
     * Guards deleteHelloScreen against overlapping deletes. It is cleared in both callbacks.
     */
    var deleteHelloScreenRequest: Call<BaseResponse>? = null

    /**
     * Holds the latest promo call so that a new fetch can cancel it. Unlike the hello-screen
     * guard, it is not cleared when the call completes.
     */
    private var getPromoRequest: Call<PromoResponse>? = null

    /**
     * Set on MainTabActivity pause and after a hello-screen delete finishes. It is cleared while a
     * delete is in flight. It is read on MainTabActivity resume to decide whether to refetch.
     */
    var needGetHelloScreen: Boolean = false
    /**
     * Set to true whenever MainTabActivity pauses. The resume handler then fetches a promo if this
     * is true and content is allowed.
     */
    var needGetPromo: Boolean = false
    var updateAvailableDialog: AppCompatDialog? = null
    /**
     * Counts resumes since the user chose "next time" in the update dialog. The values 1 to 9
     * suppress the Play update check, and any other value lets it run.
     */
    var updateDialogSkipCount = 0

    /**
     * One migration object per schema step. Room chains them, so a database at version 5 runs 5→6
     * through 13→14 in turn to reach 14.
     */
    private val migration_1_2 = SimpleRunApplicationMigration12Closure()
    private val migration_2_3 = SimpleRunApplicationMigration23Closure()
    private val migration_3_4 = SimpleRunApplicationMigration34Closure()
    private val migration_4_5 = SimpleRunApplicationMigration45Closure()
    private val migration_5_6 = SimpleRunApplicationMigration56Closure()
    private val migration_6_7 = SimpleRunApplicationMigration67Closure()
    private val migration_7_8 = SimpleRunApplicationMigration78Closure()
    private val migration_8_9 = SimpleRunApplicationMigration89Closure()
    private val migration_9_10 = SimpleRunApplicationMigration910Closure()
    private val migration_10_11 = SimpleRunApplicationMigration1011Closure()
    private val migration_11_12 = SimpleRunApplicationMigration1112Closure()
    private val migration_12_13 = SimpleRunApplicationMigration1213Closure()
    private val migration_13_14 = SimpleRunApplicationMigration1314Closure()

    /**
     * Created in onCreate and stays null until then.
     */
    var proxy: HttpProxyCacheServer? = null

    private var workManager: WorkManager? = null
    /**
     * Each request is built once per process, so its id stays the same. The upload methods use
     * that id to ask WorkManager whether the earlier run has finished.
     */
    private var uploadTrainingsRequest: OneTimeWorkRequest? = null
    private var uploadTrainingsWithErrorRequest: OneTimeWorkRequest? = null

    /**
     * Returns the version name and code as strings. Both stay empty if the package lookup throws
     * NameNotFoundException. If packageInfo comes back null, Kotlin turns the null code into the
     * text "null".
     */
    fun getAppVersion(): Pair<String, String> {
        var versionName = ""
        var versionCode = ""
        try {
            val packageInfo = packageManager?.getPackageInfo(packageName, 0)
            versionName = packageInfo?.versionName ?: ""
            // API 28 and newer use the long version code because the int versionCode is deprecated
            // there.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo?.longVersionCode
            } else {
                packageInfo?.versionCode
            }.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return Pair(versionName, versionCode)
    }

    // WorkManager starts on first use with this configuration (no start-up provider needed)
    override val workManagerConfiguration: androidx.work.Configuration
        get() = androidx.work.Configuration.Builder().build()

    /**
     * The order matters. instance is assigned before the database and the work requests that later
     * helpers use, and the crash handler is installed last. Anything that throws earlier in
     * onCreate still goes to the previous default handler.
     */
    override fun onCreate() {
        super.onCreate()
        com.google.firebase.FirebaseApp.initializeApp(this)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Notification channels exist only from API 26. Importance HIGH, lights, vibration and
        // public lock-screen visibility apply to the channel that uses the default channel id
        // resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(this)

            val name = getString(R.string.default_notification_channel_id)
            val descriptionText = getString(R.string.default_notification_channel_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(name, descriptionText, importance)
            mChannel.enableLights(true)
            mChannel.enableVibration(true)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            notificationManager.createNotificationChannel(mChannel)
        }

        instance = this
        // Builds the database named "simplerun" with migrations for every step from 1 to 14. If an
        // upgrade starts from a version that has no path here, Room fails when the database is
        // opened.
        database = Room.databaseBuilder(
            applicationContext,
            SimpleRunDatabase::class.java,
            "simplerun"
        )
            .addMigrations(migration_1_2)
            .addMigrations(migration_2_3)
            .addMigrations(migration_3_4)
            .addMigrations(migration_4_5)
            .addMigrations(migration_5_6)
            .addMigrations(migration_6_7)
            .addMigrations(migration_7_8)
            .addMigrations(migration_8_9)
            .addMigrations(migration_9_10)
            .addMigrations(migration_10_11)
            .addMigrations(migration_11_12)
            .addMigrations(migration_12_13)
            .addMigrations(migration_13_14)
            .build()

        // One-time reset guarded by a flag. The stored heart rate and age are zeroed once, and the
        // flag stops it from running on later launches.
        if (!Settings.newPulseZone) {
            Settings.selectedHeartRate = 0
            Settings.selectedAge = 0
            Settings.newPulseZone = true
        }

        // With no stored FCM token, a new one is requested. With a token and a logged-in user
        // whose token was not yet marked as sent, the stored token is pushed to the server
        // instead.
        if (Settings.fcmToken.isNullOrEmpty()) {
            MessagingService().getFcmToken()
        } else {
            if (!Settings.userToken.isNullOrEmpty() && !Settings.fcmTokenSended) {
                Settings.fcmToken?.let {
                    MessagingService().sendFcmTokenToServer(it)
                }
            }
        }

        // One-time clearing of the saved user object, guarded by its own flag so it runs only on
        // the first launch after the flag was added.
        if (!Settings.savedUserReplaced) {
            Settings.user = null
            Settings.savedUserReplaced = true
        }
        // Registers AppLifecycleTracker, which drives update checks and hello-screen and promo
        // fetching.
        registerActivityLifecycleCallbacks(AppLifecycleTracker())
        // The uuid is generated once and kept in Settings. It identifies this install in the
        // hello-screen and promo calls.
        if (Settings.uuid.isNullOrEmpty()) {
            Settings.uuid = UUID.randomUUID().toString()
        }

        // The flag is set right after the coroutine is launched, without waiting for it to finish.
        // The sort block is therefore launched at most once across launches.
        if (!Settings.timerTrainingsSorted) {
            GlobalScope.launch(block = SimpleRunApplicationOnCreateClosure2())
            Settings.timerTrainingsSorted = true
        }

        // When no language is stored, Russian is chosen and saved, then applied as the app locale.
        val language = Settings.language ?: Language.russian.code.also { Settings.language = it }
        LocaleHelper.setLocale(this, language)

        proxy = HttpProxyCacheServer(applicationContext)

        workManager = WorkManager.getInstance(this)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Both upload requests need a connected network and ask to run expedited. If the expedited
        // quota is used up, they fall back to normal work instead of failing.
        uploadTrainingsRequest = OneTimeWorkRequestBuilder<TrackerTrainingUploadWorker>()
            .addTag("TrackerTrainingUploadWorker")
            .setConstraints(constraints)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()

        uploadTrainingsWithErrorRequest =
            OneTimeWorkRequestBuilder<TrackerTrainingWithErrorUploadWorker>()
                .addTag("TrackerTrainingWithErrorUploadWorker")
                .setConstraints(constraints)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()

        // From here on, an uncaught exception on any thread without its own handler goes to
        // SimpleRunUncaughtExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(SimpleRunUncaughtExceptionHandler())

        // Fetches the tracker training type groups on every process start.
        getTrackerTrainingTypeGroups()
    }

    /**
     * Sends the FCM token to the logout endpoint. Local logout in onLogoutResponse runs whether
     * the call succeeds, fails or errors. completion receives null when no error text was found.
     */
    fun logout(completion: (error: String?) -> Unit) {
        val logoutRequest = API_V2.create()
            .logout(
                LogoutRequestData(
                    fcm_token = Settings.fcmToken
                )
            )

        logoutRequest.enqueue(object : Callback<BaseResponse> {
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {

                // A transport failure still logs out locally; the error text only goes back to the
                // caller.
                val errorText =
                    "Ошибка при Выходе: ${t.message ?: t.localizedMessage.orEmpty()}".also {
                        Log.d("MY_TAG", it)
                    }

                onLogoutResponse()

                completion(errorText)
            }

            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {
                // A body error fills the result first. A parsable error body then overwrites it,
                // preferring message over error. For example, a 401 with {"message":"x"} yields
                // the error prefix followed by "x".
                var errorTextResult: String? = null
                response.body()?.let {
                    if (it.success == true) {
                        Log.d("MY_TAG", "Выход выполнен успешно")
                    }
                    it.error?.let { errorText ->
                        errorTextResult = "Ошибка при Выходе: $errorText".also { Log.d("MY_TAG", it) }
                    }
                }

                val errorResponse = response.errorBody()
                errorResponse?.let {
                    try {
                        val baseResponse = Gson().fromJson(
                            it.string(),
                            BaseResponse::class.java
                        )
                        baseResponse?.let { response ->
                            errorTextResult = "Ошибка при Выходе: ${response.message ?: response.error}".also { Log.d("MY_TAG", it) }
                        }
                    } catch (e: Exception) {
                        Log.d("MY_TAG", e.message ?: e.toString())
                    }
                }

                // Local cleanup runs before completion, so the caller already sees cleared
                // Settings.
                onLogoutResponse()

                completion(errorTextResult)
            }
        })

    }

    /**
     * Sends the deletion request. The closure receives both the caller's completion and this
     * application, which it can use for follow-up work.
     */
    fun deleteMyProfile(
        deleteProfileData: DeleteProfileData,
        completion: (success: Boolean, error: String?) -> Unit
    ) {
        val deleteMyProfileRequest = API_V2.create().deleteMyProfile(deleteProfileData)

        deleteMyProfileRequest.enqueue(SimpleRunApplicationDeleteMyProfileClosure(completion, this))
    }

    /**
     * Moves push subscription to the no-login topic, then clears WebView cookies and all Settings.
     * Any value read from Settings after this call sees the cleared state.
     */
    internal fun onLogoutResponse() {
        MessagingService().subscribeToNoLoginTopic()
        clearCookies()
        Settings.clear()
    }

    fun clearCookies() {
        val cookieManager = CookieManager.getInstance()
        // Cookie removal is asynchronous. The callback receives whether any cookies were removed,
        // and it is only logged.
        cookieManager.removeAllCookies { Log.d("MY_TAG", "Cookie removed: $it") }
    }

    /**
     * Completion variant of the hello-screen fetch. It yields null when content is hidden, on
     * failure, or when the error body parses. Otherwise it yields the body's hello_screen, which
     * may itself be null.
     */
    fun getHelloScreen(completion: (helloScreen: HelloScreen?) -> Unit) {
        if (getHelloScreenRequest != null) return
        if (dontShowContent) {
            completion.invoke(null)
            return
        }

        // Uses the timeout client. A missing uuid is sent as an empty string.
        getHelloScreenRequest = API.createWithTimeout(this).getHelloScreen(Settings.uuid ?: "")

        getHelloScreenRequest?.enqueue(object : Callback<HelloScreenResponse> {
            override fun onResponse(
                call: Call<HelloScreenResponse>,
                response: Response<HelloScreenResponse>
            ) {
                // The guard is cleared first in both callbacks, so a new fetch is allowed even if
                // the handling below throws.
                getHelloScreenRequest = null
                response.body()?.error?.let {
                    Log.d("MY_TAG", it)
                }

                // When the error body parses into a BaseResponse, the return leaves onResponse, so
                // completion runs once with null and the final invoke is skipped.
                response.errorBody()?.let {
                    try {
                        val baseResponse = Gson().fromJson(it.string(), BaseResponse::class.java)
                        baseResponse?.let { response ->
                            Log.d("MY_TAG", "ERROR: ${response.message ?: response.error}")
                            completion.invoke(null)
                            return
                        }
                    } catch (e: Exception) {
                        Log.d("MY_TAG", e.message ?: e.toString())
                    }
                }

                completion.invoke(response.body()?.hello_screen)
            }

            // A network failure or cancellation reports null to the caller.
            override fun onFailure(call: Call<HelloScreenResponse>, t: Throwable) {
                getHelloScreenRequest = null
                Log.d("MY_TAG", "${t.localizedMessage}, ${t.message}")
                completion.invoke(null)
            }
        })
    }

    /**
     * Activity variant of the fetch. A returned hello screen is shown through showHelloScreen
     * instead of being handed back. Errors are only logged.
     */
    fun getHelloScreen(activity: Activity?) {
        if (getHelloScreenRequest != null) return
        if (dontShowContent) return

        getHelloScreenRequest = API.createWithTimeout(this).getHelloScreen(Settings.uuid ?: "")

        getHelloScreenRequest?.enqueue(object : Callback<HelloScreenResponse> {
            override fun onResponse(
                call: Call<HelloScreenResponse>,
                response: Response<HelloScreenResponse>
            ) {
                getHelloScreenRequest = null
                response.body()?.error?.let {
                    Log.d("MY_TAG", "it")
                }
                // Nothing is shown when the body or its hello_screen is null, for example on an
                // HTTP error.
                response.body()?.hello_screen?.let {
                    showHelloScreen(it, activity)
                }

                response.errorBody()?.let {
                    try {
                        val baseResponse = Gson().fromJson(it.string(), BaseResponse::class.java)
                        baseResponse?.let { response ->
                            Log.d("MY_TAG", "ERROR: ${response.message ?: response.error}")
                        }
                    } catch (e: Exception) {
                        Log.d("MY_TAG", e.message ?: e.toString())
                    }
                }
            }

            override fun onFailure(call: Call<HelloScreenResponse>, t: Throwable) {
                getHelloScreenRequest = null
                Log.d("MY_TAG", "${t.message}, ${t.localizedMessage}")
            }
        })
    }

    /**
     * Same flow as the activity variant of getHelloScreen, but it asks for a specific hello screen
     * id. It shares the same in-flight guard.
     */
    fun getHelloScreenById(id: Int, activity: Activity?) {
        if (getHelloScreenRequest != null) return
        if (dontShowContent) return

        getHelloScreenRequest = API.createWithTimeout(this).getHelloScreenById(
            uuid = Settings.uuid ?: "",
            helloScreenId = id
        )

        getHelloScreenRequest?.enqueue(object : Callback<HelloScreenResponse> {
            override fun onResponse(
                call: Call<HelloScreenResponse>,
                response: Response<HelloScreenResponse>
            ) {
                getHelloScreenRequest = null
                response.body()?.error?.let {
                    Log.d("MY_TAG", "it")
                }
                response.body()?.hello_screen?.let {
                    showHelloScreen(it, activity)
                }

                response.errorBody()?.let {
                    try {
                        val baseResponse = Gson().fromJson(it.string(), BaseResponse::class.java)
                        baseResponse?.let { response ->
                            Log.d("MY_TAG", "ERROR: ${response.message ?: response.error}")
                        }
                    } catch (e: Exception) {
                        Log.d("MY_TAG", e.message ?: e.toString())
                    }
                }
            }

            override fun onFailure(call: Call<HelloScreenResponse>, t: Throwable) {
                getHelloScreenRequest = null
                Log.d("MY_TAG", "${t.localizedMessage}, ${t.message}")
            }
        })
    }

    /**
     * Completion variant of the fetch by id. Unlike getHelloScreen, a parsed error body does not
     * return early. Completion still runs once, with the body's hello_screen, which is null on
     * HTTP errors.
     */
    fun getHelloScreenById(id: Int, completion: (helloScreen: HelloScreen?) -> Unit) {
        if (getHelloScreenRequest != null) return
        if (dontShowContent) {
            completion.invoke(null)
            return
        }

        getHelloScreenRequest = API.createWithTimeout(this).getHelloScreenById(
            uuid = Settings.uuid ?: "",
            helloScreenId = id
        )

        getHelloScreenRequest?.enqueue(object : Callback<HelloScreenResponse> {
            override fun onResponse(
                call: Call<HelloScreenResponse>,
                response: Response<HelloScreenResponse>
            ) {
                getHelloScreenRequest = null
                response.body()?.error?.let {
                    Log.d("MY_TAG", "it")
                }
                response.errorBody()?.let {
                    try {
                        val baseResponse = Gson().fromJson(it.string(), BaseResponse::class.java)
                        baseResponse?.let { response ->
                            Log.d("MY_TAG", "ERROR: ${response.message ?: response.error}")
                        }
                    } catch (e: Exception) {
                        Log.d("MY_TAG", e.message ?: e.toString())
                    }
                }

                completion.invoke(response.body()?.hello_screen)
            }

            override fun onFailure(call: Call<HelloScreenResponse>, t: Throwable) {
                getHelloScreenRequest = null
                Log.d("MY_TAG", "${t.localizedMessage}, ${t.message}")
                completion.invoke(null)
            }
        })
    }

    /**
     * Launches HelloScreenActivity through the activity's own result launcher. If the activity
     * matches none of the checks below, nothing is shown.
     */
    fun showHelloScreen(helloScreen: HelloScreen, activity: Activity?) {
        val intent = Intent(this, HelloScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("helloScreen", helloScreen)
        // On MainActivity, the hello screen appears only while MainFragment is the first child
        // fragment and no metronome, metrics or timer service is running, so it does not break
        // into an active workout.
        if (activity is MainActivity && activity.childFragmentManager.fragments.firstOrNull() is MainFragment && !isAnyServiceRunning()) {
            activity.handleLink.launch(intent)
        }
        if (activity is MainTabActivity && !isAnyServiceRunning()) {
            activity.handleLink.launch(intent)
        }
        // WelcomeActivity shows it regardless of running services, and only if its launcher
        // exists.
        if (activity is WelcomeActivity) activity.handleLink?.launch(intent)
    }

    /**
     * Same launch route as showHelloScreen, without the service check. It swaps the transition to
     * the alpha animations for MainActivity and MainTabActivity.
     */
    fun showPasscodeScreen(passcodeScreen: PasscodeScreen, activity: Activity?) {
        val intent = Intent(this, PasscodeScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("passcodeScreen", passcodeScreen)
        if (activity is MainActivity) {
            activity.handleLink.launch(intent)
            activity.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
        }
        if (activity is MainTabActivity) {
            activity.handleLink.launch(intent)
            activity.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
        }
    }

    /**
     * While the delete is in flight, needGetHelloScreen is false, so a resume does not refetch the
     * screen being removed. Either outcome sets it back to true.
     */
    fun deleteHelloScreen(helloScreenId: Int) {
        if (deleteHelloScreenRequest != null) return

        instance.needGetHelloScreen = false

        deleteHelloScreenRequest = API.create(this).deleteHelloScreen(
            uuid = Settings.uuid ?: "",
            helloScreenId = helloScreenId
        )

        deleteHelloScreenRequest?.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                deleteHelloScreenRequest = null
                // Set in both success and failure, so the next MainTabActivity resume fetches
                // whatever hello screen comes next.
                instance.needGetHelloScreen = true
                response.body()?.let {
                    if (it.success == true) {
                        Log.d("MY_TAG", "Алерт успешно удален")
                    }
                    it.error?.let { error ->
                        Log.d("MY_TAG", "Ошибка при удалении Алерта: $error")
                    }
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                deleteHelloScreenRequest = null
                instance.needGetHelloScreen = true
                Log.d("MY_TAG", "${t.localizedMessage}, ${t.message}")
            }
        })
    }

    /**
     * A newer promo request replaces an older one. The pending call is cancelled first, and
     * Retrofit reports that cancellation through onFailure, where it is only logged.
     */
    fun getPromo(activity: Activity?) {
        if (dontShowContent) return
        if (getPromoRequest != null) {
            getPromoRequest?.cancel()
            getPromoRequest = null
        }

        getPromoRequest = API.create(this).getPromo(Settings.uuid ?: "")

        getPromoRequest?.enqueue(object : Callback<PromoResponse> {
            override fun onResponse(
                call: Call<PromoResponse>,
                response: Response<PromoResponse>
            ) {
                // A non-2xx response passes a null promo, so the fragment is still told that there
                // is no promo.
                handlePromo(
                    if (response.isSuccessful) response.body()?.promo else null,
                    activity
                )

                response.errorBody()?.let {
                    try {
                        val baseResponse = Gson().fromJson(it.string(), BaseResponse::class.java)
                        baseResponse?.let { baseResponse ->
                            Log.d(
                                "MY_TAG",
                                "Error getting promo: ${baseResponse.message ?: baseResponse.error}"
                            )
                        }
                    } catch (e: Exception) {
                        Log.d("MY_TAG", e.message ?: e.toString())
                    }
                }
            }

            // On failure, handlePromo is not called and the fragment keeps its current promo
            // state.
            override fun onFailure(call: Call<PromoResponse>, t: Throwable) {
                Log.d(
                    "MY_TAG",
                    "Error getting promo: ${t.message ?: t.localizedMessage.orEmpty()}"
                )
            }
        })
    }

    /**
     * Same cancel-and-replace flow as getPromo, for a single promo id. The body is read without
     * checking isSuccessful, but an error response has no body, so the promo comes out null.
     */
    fun getPromoById(id: Int, activity: Activity?) {
        if (dontShowContent) return
        if (getPromoRequest != null) {
            getPromoRequest?.cancel()
            getPromoRequest = null
        }
        getPromoRequest = API.create(this).getPromoById(id)
        getPromoRequest?.enqueue(object : Callback<PromoResponse> {
            override fun onResponse(
                call: Call<PromoResponse>,
                response: Response<PromoResponse>
            ) {
                val promo = response.body()?.promo
                handlePromo(promo, activity)

                response.errorBody()?.let {
                    try {
                        val baseResponse = Gson().fromJson(it.string(), BaseResponse::class.java)
                        baseResponse?.let { baseResponse ->
                            Log.d(
                                "MY_TAG",
                                "Error getting promo by id: ${baseResponse.message ?: baseResponse.error}"
                            )
                        }
                    } catch (e: Exception) {
                        Log.d("MY_TAG", e.message ?: e.toString())
                    }
                }
            }

            override fun onFailure(call: Call<PromoResponse>, t: Throwable) {
                Log.d(
                    "MY_TAG",
                    "Error getting promo by id: ${t.localizedMessage ?: t.message.orEmpty()}"
                )
            }
        })
    }

    /**
     * Sends the promo to MainFragment or SimplaPlusFragment only when that fragment is first in
     * the activity's child fragment manager. Otherwise the result is dropped.
     */
    private fun handlePromo(promo: Promo?, activity: Activity?) {
        if (activity is MainActivity) {
            (activity.childFragmentManager.fragments.firstOrNull() as? MainFragment)?.handlePromo(promo)
        }
        if (activity is MainTabActivity) {
            val currentFragment = activity.childFragmentManager?.fragments?.firstOrNull()
            (currentFragment as? SimplaPlusFragment)?.handlePromo(promo)
        }
    }

    /**
     * Runs on GlobalScope so the database writes below stay off the caller's thread. navigationId
     * is passed through to the launched block.
     */
    fun addOrUpdateTimerIntervalTraining(training: TimerTraining, navigationId: Int) {
        GlobalScope.launch(block = SimpleRunApplicationAddOrUpdateTimerIntervalTrainingClosure(training, this, navigationId))
    }

    /**
     * Stores the incoming id in id_origin, then zeroes id so the insert gets a new row id. That
     * returned id must be set before saveTimerIntervalTraining, because the intervals use it as
     * their foreign key.
     */
    internal fun addTimerIntervalTraining(training: TimerTraining, navigationId: Int) {
        training.id_origin = training.id
        training.id = 0
        training.id = database.timerTrainingDao.insert(training)

        saveTimerIntervalTraining(training, update = false, navigationId = navigationId)
    }

    /**
     * Replaces all intervals. The old rows for training.id are deleted, the current list is
     * inserted again with new ids, and then the training row itself is updated.
     */
    internal fun updateTimerIntervalTraining(training: TimerTraining, navigationId: Int) {
        database.timerTrainingIntervalDao.deleteTrainingIntervals(training.id)
        saveTimerIntervalTraining(training, update = true, navigationId = navigationId)

        database.timerTrainingDao.update(training)
    }

    /**
     * Changes each interval in place. The id is reset so a new row is made, and sort_order follows
     * list position. time is multiplied by 1000, so 30 becomes 30000, and saving the same objects
     * twice multiplies it twice. The update and navigationId parameters are not read here.
     */
    private fun saveTimerIntervalTraining(training: TimerTraining, update: Boolean, navigationId: Int) {
        training.intervals.forEachIndexed { index, timerInterval ->
            timerInterval.id = 0
            timerInterval.id_training = training.id
            timerInterval.sort_order = index
            timerInterval.time *= 1000
        }
        database.timerTrainingIntervalDao.insert(training.intervals)
    }

    /**
     * Returns (metronome, metrics, timer) flags by matching class names in ActivityManager's
     * running service list. Since API 26, that list only includes this app's own services. A
     * missing manager gives all false.
     */
    fun runningServices(): Triple<Boolean, Boolean, Boolean> {
        val manager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager
        val runningServices = manager?.getRunningServices(Integer.MAX_VALUE)

        // Check for MetronomeService
        val isMetronomeServiceRunning = runningServices?.any {
            it.service.className == MetronomeService::class.java.name
        } ?: false

        // Check for RunningMetricsService
        val isRunningMetricsServiceRunning = runningServices?.any {
            it.service.className == RunningMetricsService::class.java.name
        } ?: false

        // Check for TimerIntervalService
        val isTimerIntervalServiceRunning = runningServices?.any {
            it.service.className == TimerIntervalService::class.java.name
        } ?: false

        return Triple(isMetronomeServiceRunning, isRunningMetricsServiceRunning, isTimerIntervalServiceRunning)
    }

    /**
     * True if any of the three workout services is running. showHelloScreen uses it to hold back
     * hello screens during a workout.
     */
    private fun isAnyServiceRunning(): Boolean {
        val (isMetronome, isRunningMetrics, isTimerInterval) = runningServices()
        return isMetronome || isRunningMetrics || isTimerInterval
    }

    /**
     * Does nothing while the dialog is showing. Otherwise it resets the skip counter to 0 and asks
     * Play for update info. Only UPDATE_AVAILABLE leads to the dialog, and failures are only
     * logged.
     */
    private fun checkUpdateAvailable(context: Context) {
        if (updateAvailableDialog?.isShowing == true) {
            return
        } else {
            updateDialogSkipCount = 0
        }
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.appUpdateInfo.also {
            it.addOnCompleteListener { }

            it.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    showUpdateDialog(context)
                }
            }

            it.addOnFailureListener { exception ->
                Log.d("MY_TAG", "${exception.localizedMessage} ${exception.message}")
            }
        }
    }

    /**
     * context is the resumed activity passed down from the lifecycle tracker, so the dialog and
     * the store intents use that activity.
     */
    private fun showUpdateDialog(context: Context) {
        if (updateAvailableDialog?.isShowing == true) {
            return
        } else {
            updateDialogSkipCount = 0
        }

        updateAvailableDialog = UpdateAvailableDialog.updateAvailableDialog(context)

        updateAvailableDialog?.findViewById<MaterialButton>(R.id.btnNextTime)?.setOnClickListener {
            // Moves the counter from 0 to 1, which starts the run of 9 resumes without update
            // checks in AppLifecycleTracker.
            updateDialogSkipCount += 1
            updateAvailableDialog?.dismiss()
            updateAvailableDialog = null
        }

        updateAvailableDialog?.findViewById<MaterialButton>(R.id.btnUpdate)?.setOnClickListener {
            updateAvailableDialog?.dismiss()
            updateAvailableDialog = null
            val appPackageName = packageName
            try {
                // Tries the Play Store app through a market: URI first. If no app handles it,
                // ActivityNotFoundException falls back to the web page for the same package.
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                Log.d("MY_TAG", e.message ?: e.toString())
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }

        updateAvailableDialog?.show()
    }

    /**
     * Reacts only to MainTabActivity. Pause marks content for refetching, resume uses those marks
     * and checks for updates, and destroy resets the update-dialog state.
     */
    inner class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            // Together these checks pass only when the resumed activity's class is exactly
            // MainTabActivity.
            if (activity.javaClass != HelloScreenActivity::class.java
                && activity.javaClass != PasscodeScreenActivity::class.java
                && activity.javaClass == MainTabActivity::class.java
            ) {
                // After the user skips the update, the counter starts at 1. Resumes 1 through 9
                // raise it to 10, and the 10th resume finds 10 outside 1..9 and calls
                // checkUpdateAvailable, which sets it back to 0.
                if (updateDialogSkipCount in 1..9) {
                    ++updateDialogSkipCount
                } else {
                    checkUpdateAvailable(activity)
                }

                // Fetches run only when content is allowed and the matching flag was set by an
                // earlier pause or a finished hello-screen delete.
                if (!dontShowContent) {
                    if (instance.needGetHelloScreen) {
                        instance.getHelloScreen(activity)
                    }
                    if (needGetPromo) {
                        instance.getPromo(activity)
                    }
                }
            }
        }

        /**
         * Every pause of MainTabActivity sets both flags, so each return to it tries to fetch
         * again.
         */
        override fun onActivityPaused(activity: Activity) {
            if (activity.javaClass == MainTabActivity::class.java) {
                instance.needGetHelloScreen = true
                instance.needGetPromo = true
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {
        }

        /**
         * Drops the dialog reference with the activity, so a new MainTabActivity starts with a
         * fresh counter and no stale dialog.
         */
        override fun onActivityDestroyed(activity: Activity) {
            if (activity.javaClass == MainTabActivity::class.java) {
                updateDialogSkipCount = 0
                updateAvailableDialog = null
            }
        }
    }

    fun createDynamicShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = getSystemService(ShortcutManager::class.java)

            val nameShortcutMetronome = "metronome"
            val metronomeShortcut = ShortcutInfo.Builder(this, nameShortcutMetronome)
                .setShortLabel(getString(R.string.metronome_title))
                .setLongLabel(getString(R.string.open_metronome_title))
                .setDisabledMessage(getString(R.string.metronome_title))
                .setIcon(Icon.createWithResource(this, R.drawable.ic_metronome))
                .setCategories(setOf("android.shortcut.conversation"))
                .setIntent(
                    Intent(
                        this,
                        StartActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .apply {
                            action = "action.open_metronome"
                            data = Uri.parse("app://metronome")
                        })
                .build()

            val nameShortcutRunningMetrics = "runningMetrics"
            val runningMetricsShortcut = ShortcutInfo.Builder(this, nameShortcutRunningMetrics)
                .setShortLabel(getString(R.string.tracker_title))
                .setLongLabel(getString(R.string.record_training))
                .setDisabledMessage(getString(R.string.tracker_title))
                .setIcon(Icon.createWithResource(this, R.drawable.ic_training))
                .setCategories(setOf("android.shortcut.conversation"))
                .setIntent(
                    Intent(
                        this,
                        StartActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .apply {
                            action = "action.open_running_metrics"
                            data = Uri.parse("app://runningMetrics")
                        })
                .build()

            val nameShortcutTimer = "timerInterval"
            val timerShortcut = ShortcutInfo.Builder(this, nameShortcutTimer)
                .setShortLabel(getString(R.string.timer_interval_shortcut_title))
                .setLongLabel(getString(R.string.open_timer_interval_title))
                .setDisabledMessage(getString(R.string.timer_interval_shortcut_title))
                .setIcon(Icon.createWithResource(this, R.drawable.ic_timer))
                .setCategories(setOf("android.shortcut.conversation"))
                .setIntent(
                    Intent(
                        this,
                        StartActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .apply {
                            action = "action.open_timer_interval"
                            data = Uri.parse("app://timerTraining")
                        })
                .build()
            // Setting dynamicShortcuts replaces every existing dynamic shortcut with these three.
            shortcutManager?.dynamicShortcuts = listOf(
                metronomeShortcut,
                runningMetricsShortcut,
                timerShortcut
            )
        }
    }

    /**
     * Runs when the user moves past the welcome flow. Shortcuts are set up, a token is requested,
     * and the push topic is picked by login state. Setting not_show_welcome_anymore last marks the
     * welcome flow as done.
     */
    fun onContinueInApp(withoutRegister: Boolean) {
        createDynamicShortcuts()

        MessagingService().getFcmToken()

        if (withoutRegister) {
            MessagingService().subscribeToNoLoginTopic()
        } else {
            MessagingService().subscribeToLoginTopic()
        }

        Settings.not_show_welcome_anymore = true
    }

    /**
     * Once the save coroutine finishes, with or without an error, it starts the upload check. The
     * caller then gets the throwable, or null on success, on whatever thread finished the job.
     */
    fun saveTrackerTraining(training: TrackerTraining, completion: (throwable: Throwable?) -> Unit) {
        GlobalScope.launch(block = SimpleRunApplicationSaveTrackerTrainingClosure(training))
            .invokeOnCompletion {
                uploadSavedTrainingsToServer()

                completion(it)
            }
    }

    /**
     * The block writes its result into the AtomicReference. The completion handler reads it after
     * the job ends, on another thread, so the reference makes the value visible across threads.
     * isPublic and inStatistics are not passed to the block.
     */
    fun getUnfinishedTrackerTraining(isPublic: Boolean, inStatistics: Boolean, onCompletion: (unfinishedTraining: TrackerTraining?) -> Unit) {
        val unfinishedTraining = AtomicReference<TrackerTraining?>()
        GlobalScope.launch(block = SimpleRunApplicationGetUnfinishedTrackerTrainingClosure(unfinishedTraining))
            .invokeOnCompletion {
                onCompletion.invoke(unfinishedTraining.get())
            }
    }

    fun updateTrainingWithError(training: TrackerTraining, error: String?) {
        // The error is set before the launch, so the block that writes the training sees the new
        // value.
        training.error = error
        GlobalScope.launch(block = SimpleRunApplicationUpdateTrainingWithErrorClosure(training))
    }

    /**
     * onCompletion receives the failure that ended the delete coroutine, or null when it
     * succeeded.
     */
    fun deleteTrackerTraining(training: TrackerTraining, onCompletion: (error: Throwable?) -> Unit) {
        GlobalScope.launch(block = SimpleRunApplicationDeleteTrackerTrainingClosure(training))
            .invokeOnCompletion {
                onCompletion.invoke(it)
            }
    }

    /**
     * Enqueues the upload worker under a unique name, unless the same request id is still pending
     * or running. If WorkManager has no info for the id, workIsFinished stays true and the work is
     * enqueued.
     */
    fun uploadSavedTrainingsToServer() {
        uploadTrainingsRequest?.let { uploadTrainingsRequest ->

            GlobalScope.launch {
                var workIsFinished = true
                workManager?.getWorkInfoById(uploadTrainingsRequest.id)?.await()?.state?.isFinished?.let { isFinished ->
                    workIsFinished = isFinished
                }

                // KEEP leaves any unfinished work with this unique name untouched, so repeated
                // calls do not start parallel uploads.
                if (workIsFinished) {
                    workManager?.beginUniqueWork(
                        "TrackerTrainingUploadWork",
                        ExistingWorkPolicy.KEEP,
                        uploadTrainingsRequest
                    )?.enqueue()
                }
            }

        }
    }

    /**
     * Same flow as uploadSavedTrainingsToServer, for trainings saved with an error. It uses its
     * own request and unique work name.
     */
    fun uploadSavedTrainingsWithErrorToServer() {
        uploadTrainingsWithErrorRequest?.let { request ->

            GlobalScope.launch {
                var workIsFinished = true
                WorkManager.getInstance(applicationContext).getWorkInfoById(request.id)

                workManager?.getWorkInfoById(request.id)?.await()?.state?.isFinished?.let { isFinished ->
                    workIsFinished = isFinished
                }

                if (workIsFinished) {
                    workManager?.beginUniqueWork("TrackerTrainingWithErrorUploadWork", ExistingWorkPolicy.KEEP, request)?.enqueue()
                }
            }

        }
    }

    /**
     * Fire-and-forget request. The closure handles the response, and nothing here waits for it.
     */
    private fun getTrackerTrainingTypeGroups() {
        val trackerTrainingTypeGroupsRequest = API_V2.create().getTrackerTrainingTypeGroups()

        trackerTrainingTypeGroupsRequest.enqueue(SimpleRunApplicationGetTrackerTrainingTypeGroupsClosure())
    }

    /**
     * Launches the segment update on GlobalScope and returns at once, with no completion for the
     * caller.
     */
    fun setTimestampFinishInUnfinishedSegment() {
        GlobalScope.launch(block = SimpleRunApplicationSetTimestampFinishInUnfinishedSegmentClosure())
    }
}
