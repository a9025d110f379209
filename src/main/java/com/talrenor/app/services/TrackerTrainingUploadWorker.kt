/*
 * Runs as a WorkManager coroutine worker that sends locally saved tracker trainings to the server
 * while showing a foreground notification. doWork first moves the worker to the foreground. It
 * then calls uploadSavedTrainingsToServer, which collects the saved trainings in a background job
 * and enqueues one Retrofit call per training through uploadTrackerTraining. Each callback either
 * deletes the training and broadcasts it locally, or stores the error on it, and then counts down
 * pendingUploads; the last one completes uploadsDone, which releases doWork. When
 * uploadingTrainingsCount falls to zero, a delayed main-thread task reports the number of
 * trainings with errors to the server.
 */
package com.talrenor.app.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.common.Settings
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.ProcessingTrainingsData
import com.talrenor.app.network.TrackerTrainingData
import com.talrenor.app.network.TrackerTrainingResponse
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.tracker.NotLoaded
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.random.Random
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Open, with protected open upload methods, so a subclass can replace how trainings are gathered
 * or sent while keeping the counters and the notification code.
 */
open class TrackerTrainingUploadWorker(open val context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters) {

    internal val db = SimpleRunApplication.database

    /**
     * Plain counter, decremented once in each finished upload callback. Reaching zero or below
     * schedules the error-count report, and its value fills the "from N" part of the log and
     * notification text. A value above zero makes uploadSavedTrainingsToServer skip the run.
     */
    internal var uploadingTrainingsCount = 0

    /**
     * Set to the batch size once the list is known; each callback decrements it, and the call that
     * takes it to zero completes uploadsDone.
     */
    internal val pendingUploads = AtomicInteger(0)

    /**
     * doWork suspends on this. It is completed on early exit, on an empty batch, or after the last
     * callback; completing it again does nothing.
     */
    internal val uploadsDone = CompletableDeferred<Unit>()

    companion object {
        const val NOTIFICATION_CHANNEL_ID = "training_upload_worker"
    }

    /**
     * Two-way outcome of one upload: a failure with its Throwable, or a response.
     */
    protected interface TrainingUploadCallback {
        fun onFailure(t: Throwable)
        fun onResponse()
    }

    /**
     * One Intent shared by every successful upload; each putExtra overwrites the "trackerTraining"
     * extra, so each broadcast carries the latest training.
     */
    protected val broadcastIntent = Intent().also { intent ->
        intent.action = "tracker_training_did_send"
    }

    /**
     * Starts all uploads for one run. Its only result is the completion of uploadsDone, never a
     * return value.
     */
    protected open fun uploadSavedTrainingsToServer() {
        // With no user token, or with uploadingTrainingsCount still above zero, nothing is sent
        // and doWork is released at once.
        if (uploadingTrainingsCount > 0 || Settings.userToken.isNullOrEmpty()) {
            uploadsDone.complete(Unit)
            return
        }

        // The launched closure fills this reference on another thread. The atomic holder lets the
        // completion handler see the list it published; a null list counts as zero.
        val trainingsToUpload = AtomicReference<List<TrackerTraining>?>(ArrayList())
        // Fills trainingsToUpload in the background
        val job = GlobalScope.launch(block = TrackerTrainingUploadWorkerUploadSavedTrainingsToServerClosure(trainingsToUpload, this))
        // invokeOnCompletion also runs if the job fails or is cancelled, so whatever list the
        // reference then holds is used.
        job.invokeOnCompletion {
            pendingUploads.set(trainingsToUpload.get()?.size ?: 0)
            if (pendingUploads.get() == 0) uploadsDone.complete(Unit)
            trainingsToUpload.get()?.forEachIndexed { index, training ->
                setForegroundAsync(createForegroundInfo(training, index + 1))
                val trainingTitle = training.title ?: training.getTrainingTitle(context)
                Log.d("MY_TAG", "$trainingTitle: Uploading  ${index + 1} from ${uploadingTrainingsCount}...")
                training.checkRemoveInfinityValues()
                uploadTrackerTraining(training)
            }
        }
    }

    /**
     * Gives the plain notification under id 4, the same id the per-training updates use, so they
     * replace it. The data-sync service type is passed only on Q and later.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification = createForegroundInfo()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(4, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(4, notification)
        }
    }

    /**
     * Order matters: the foreground comes first, then the uploads start, then the await. The
     * result is success even when uploads fail, since each failure is stored on its training
     * instead.
     */
    override suspend fun doWork(): Result {
        setForeground(getForegroundInfo())
        uploadSavedTrainingsToServer()
        uploadsDone.await()

        return Result.success()
    }


    /**
     * Sends one training and handles its outcome in the Retrofit callback, which updates both
     * counters.
     */
    protected open fun uploadTrackerTraining(training: TrackerTraining) {
        val trainingTitle = training.title ?: training.getTrainingTitle(context)
        // The title is cleared before TrackerTrainingData is built. It is put back only on the
        // error paths, so the saved error record keeps it; a training deleted on success keeps it
        // null.
        training.title = null

        val trackerTrainingData = TrackerTrainingData(training)
        val apiService = API_V2.create()
        val call = apiService.addTrackerTraining(trackerTrainingData)
        call.enqueue(object : Callback<TrackerTrainingResponse> {
            override fun onResponse(call: Call<TrackerTrainingResponse>, response: Response<TrackerTrainingResponse>) {
                uploadingTrainingsCount--
                if (response.isSuccessful) {
                    // On success the training is deleted; the callback clears track before the
                    // training is serialized into the broadcast extra.
                    SimpleRunApplication.instance.deleteTrackerTraining(training) {
                        training.track = null
                        broadcastIntent.putExtra("trackerTraining", training as Serializable)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
                    }

                } else {
                    response.errorBody()?.let { responseBody ->
                        // The body can be read only once, so its text is kept for the error path
                        var errorText = ""
                        try {
                            val gson = Gson()
                            errorText = responseBody.string()
                            val baseResponse = gson.fromJson(errorText, BaseResponse::class.java)
                            baseResponse?.let {
                                Log.d("MY_TAG", baseResponse.message ?: baseResponse.error ?: "")
                                training.title = trainingTitle
                                SimpleRunApplication.instance.updateTrainingWithError(training, baseResponse.message ?: baseResponse.error)
                            }
                        } catch (e: Exception) {
                            Log.d("MY_TAG", e.message ?: e.toString())
                            training.title = trainingTitle
                            SimpleRunApplication.instance.updateTrainingWithError(training, errorText)
                        }
                    }
                }

                Log.d("MY_TAG", "Training $trainingTitle was uploaded!")
                Log.d("MY_TAG", "Trainings to upload: $uploadingTrainingsCount")
                // For example, with 3 trainings the callbacks take the counter 3 to 2 to 1 to 0,
                // and the third completes uploadsDone.
                if (pendingUploads.decrementAndGet() <= 0) uploadsDone.complete(Unit)
                if (uploadingTrainingsCount <= 0) {
                    // The report runs one second later on the main looper, not inside this
                    // callback.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        sendProcessingTrainingsCount()
                    }, 1000)
                }
            }

            // Network or conversion failure: same bookkeeping as an error response, but the
            // Throwable's message is stored.
            override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                Log.d("MY_TAG", (t.message ?: t.localizedMessage))
                uploadingTrainingsCount--
                training.title = trainingTitle
                SimpleRunApplication.instance.updateTrainingWithError(training, t.message ?: t.localizedMessage)
                if (pendingUploads.decrementAndGet() <= 0) uploadsDone.complete(Unit)
                if (uploadingTrainingsCount <= 0) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        sendProcessingTrainingsCount()
                    }, 1000)
                }
            }

        })

    }

    /**
     * Per-training foreground notification. Its cancel action cancels this worker through
     * WorkManager's PendingIntent for its id.
     */
    protected fun createForegroundInfo(training: TrackerTraining, index: Int): ForegroundInfo {
        val notificationManager = NotificationManagerCompat.from(context)
        val workManager = WorkManager.getInstance(applicationContext)
        // This PendingIntent can be used to cancel the worker
        val intent = workManager.createCancelPendingIntent(getId())
        val notificationTitle = training.title ?: training.getTrainingTitle(context)

        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(context.getString(R.string.training_upload_notification_title))
            .setContentText("$notificationTitle: ${context.getString(R.string.uploading)} ${index} ${context.getString(R.string.from).lowercase()} $uploadingTrainingsCount...")
            .setTicker(context.getString(R.string.training_upload_notification_title))
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_share)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setColor(ContextCompat.getColor(context, R.color.yellow_color))
            .setGroup(NOTIFICATION_CHANNEL_ID)
            .setChannelId(NOTIFICATION_CHANNEL_ID)
            .setAutoCancel(true)
            .addAction(R.drawable.ic_close, context.getString(R.string.cancel), intent)
            .build()

        // Create a Notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does no harm, so each call repeats this. The
            // channel is only needed when the notification is posted, not when it is built.
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(R.string.training_upload_service_name), NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(channel)
        }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(4, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(4, notification)
        }

    }

    /**
     * Same notification as the per-training one but with no content text; getForegroundInfo uses
     * it before any training is known.
     */
    protected fun createForegroundInfo(): Notification {
        val notificationManager = NotificationManagerCompat.from(context)
        val workManager = WorkManager.getInstance(applicationContext)
        // This PendingIntent can be used to cancel the worker
        val intent = workManager.createCancelPendingIntent(getId())


        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(context.getString(R.string.training_upload_notification_title))
            .setTicker(context.getString(R.string.training_upload_notification_title))
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_share)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setColor(ContextCompat.getColor(context, R.color.yellow_color))
            .setGroup(NOTIFICATION_CHANNEL_ID)
            .setChannelId(NOTIFICATION_CHANNEL_ID)
            .setAutoCancel(true)
            .addAction(R.drawable.ic_close, context.getString(R.string.cancel), intent)
            .build()


        // Create a Notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(R.string.training_upload_service_name), NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(channel)
        }

        return notification

    }


    /**
     * Builds an expandable notification whose text is the training title and the error message,
     * with no cancel action.
     */
    protected fun sendErrorNotification(training: TrackerTraining, t: Throwable) {
        val notificationManager = NotificationManagerCompat.from(context)
        val title = context.getString(R.string.training_upload_notification_title)
        val message = "${training.title}: ${t.message ?: t.localizedMessage}"

        val bigTextStyle = NotificationCompat.BigTextStyle()
            .setBigContentTitle(title)
            .bigText(message)
            .setSummaryText("")

        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(bigTextStyle)
            .setTicker(context.getString(R.string.training_upload_notification_title))
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_share)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setColor(ContextCompat.getColor(context, R.color.yellow_color))
            .setGroup(NOTIFICATION_CHANNEL_ID)
            .setChannelId(NOTIFICATION_CHANNEL_ID)
            .setAutoCancel(true)
            .build()

        // Create a Notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(R.string.training_upload_service_name), NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(channel)
        }

        // Posts only when POST_NOTIFICATIONS is granted; otherwise the notification is built and
        // then dropped.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // Seeded by the current time and drawn from 0 to 999, so most errors get separate
            // notifications, though ids can repeat.
            val notificationId = Random(System.currentTimeMillis()).nextInt(1000)
            notificationManager.notify(notificationId, notification)
        }

    }

    /**
     * Reads the trainings with errors on a background job, then sends their count to the server
     * wrapped in NotLoaded with a null second field.
     */
    private fun sendProcessingTrainingsCount() {
        var trainingsWithError = listOf<TrackerTraining>()
        val job = GlobalScope.launch {
            trainingsWithError = db.trackerTrainingDao.getTrackerTrainingsWithError()
        }
        // This runs even if the query fails; the list then stays empty and a count of 0 is sent.
        job.invokeOnCompletion {
            val data = ProcessingTrainingsData(NotLoaded(trainingsWithError.size, null))
            API_V2.create().sendProcessingTrainingsCount(data).enqueue(TrackerTrainingUploadWorkerSendProcessingTrainingsCountClosure2x1())
        }
    }

}
