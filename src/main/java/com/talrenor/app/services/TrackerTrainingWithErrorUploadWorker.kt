/*
 * Retries uploading the tracker trainings that the database lists as having an upload error,
 * inside a foreground worker. doWork starts uploadSavedTrainingsToServer, then suspends on
 * uploadsDone until every enqueued request has called back, or until it is clear there is nothing
 * to send. Each training is first loaded with its type, segments and points in a coroutine, then
 * sent with addTrackerTraining. A successful upload deletes the training and broadcasts it, and a
 * failed one stores the error text back on it. The pendingUploads counter decides when the worker
 * finishes, while uploadingTrainingsCount decides when sendProcessingTrainingsCount reports the
 * remaining error count to the server.
 */
package com.talrenor.app.services

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.common.Settings
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.ProcessingTrainingsData
import com.talrenor.app.network.TrackerTrainingData
import com.talrenor.app.network.TrackerTrainingResponse
import com.talrenor.app.objects.TrackSegment
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.TrackerTrainingTrack
import com.talrenor.app.objects.tracker.NotLoaded
import com.talrenor.app.objects.tracker.TrackPoint
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrackerTrainingWithErrorUploadWorker(override val context: Context, workerParameters: WorkerParameters) : TrackerTrainingUploadWorker(context, workerParameters) {
    override fun uploadSavedTrainingsToServer() {
        // A batch still counted as uploading, or a missing user token, skips the run; uploadsDone
        // is still completed so the await in doWork returns instead of hanging.
        if (uploadingTrainingsCount > 0 || Settings.userToken.isNullOrEmpty()) {
            uploadsDone.complete(Unit)
            return
        }

        // The coroutine assigns this list and invokeOnCompletion reads it, so the handler sees
        // either the fully loaded list or, if the load threw, the empty initial list.
        var trackerTrainings: List<TrackerTraining> = mutableListOf()

        GlobalScope.launch {
            trackerTrainings = db.trackerTrainingDao.getTrackerTrainingsWithError()
            uploadingTrainingsCount = trackerTrainings.size

            Log.d("MY_TAG", "Trainings with error to upload: $uploadingTrainingsCount")

            // Even with nothing to retry, the server still receives the current count of error
            // trainings.
            if (trackerTrainings.isEmpty())
                sendProcessingTrainingsCount()

            //Заполняем данные по тренировке
            trackerTrainings.forEach {
                // A training without an id is looked up with -1 here and in the segment query.
                it.type = db.trackerTrainingTypeDao.getTrackerTrainingType(it.id ?: -1)

                val segments = db.trackSegmentDao.getTrackSegments(it.id ?: -1)
                segments.forEach { segment ->
                    segment.points = db.trackPointDao.getTrackPoints(segment.id ?: -1).toMutableList() as ArrayList<TrackPoint>
                }

                // The whole track is attached before upload because TrackerTrainingData is built
                // from this training object.
                it.track = TrackerTrainingTrack(segments.toMutableList() as ArrayList<TrackSegment>, null)
            }
        }.invokeOnCompletion {
            // Set to the number of requests about to be enqueued, and each callback decrements it
            // once. With 3 trainings, uploadsDone completes on the third callback; with 0 it
            // completes right here.
            pendingUploads.set(trackerTrainings.size)
            if (pendingUploads.get() == 0) uploadsDone.complete(Unit)
            var i = 0
            trackerTrainings.let { trainings ->
                for (trackerTraining in trainings) {
                    i++

                    //Service mark
                    setForegroundAsync(createForegroundInfo(trackerTraining, i))

                    Log.d("MY_TAG", "${trackerTraining.title ?: trackerTraining.getTrainingTitle(context)}: Uploading  $i from $uploadingTrainingsCount...")

                    // Runs on each training right before it is turned into request data.
                    trackerTraining.checkRemoveInfinityValues()

                    uploadTrackerTraining(trackerTraining)
                }
            }
        }

    }

    override fun uploadTrackerTraining(training: TrackerTraining) {
        val trainingTitle = training.title ?: training.getTrainingTitle(context)
        // The title is cleared so it is not part of the request, and the error paths restore it
        // from trainingTitle. After a success the broadcast training keeps a null title.
        training.title = null

        val data = TrackerTrainingData(training)

        API_V2.create().addTrackerTraining(data).enqueue(object : Callback<TrackerTrainingResponse> {
            override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())

                // Both callbacks decrement this once per request, so it reaches 0 only after the
                // last answer.
                uploadingTrainingsCount--
                //восстанавливаем название, которое убрали
                training.title = trainingTitle

                SimpleRunApplication.instance.updateTrainingWithError(training, t.message ?: t.localizedMessage)
                // The check uses <= 0 rather than == 0, so the last callback completes uploadsDone
                // even if the count has fallen below zero.
                if (pendingUploads.decrementAndGet() <= 0) uploadsDone.complete(Unit)

                if (uploadingTrainingsCount <= 0)
                    // The report is posted to the main looper one second later and queries the
                    // error list again, so it counts only the trainings still marked with an error
                    // at that time.
                    Handler(Looper.getMainLooper()).postDelayed({sendProcessingTrainingsCount()}, 1000L)
            }

            override fun onResponse(call: Call<TrackerTrainingResponse>, response: Response<TrackerTrainingResponse>) {
                uploadingTrainingsCount--
                if (response.isSuccessful) {
                    //Удаление тренировки
                    SimpleRunApplication.instance.deleteTrackerTraining(training) {
                        // The track is dropped before the training is put into the intent extra,
                        // so the broadcast carries no segments or points.
                        training.track = null
                        broadcastIntent.putExtra("trackerTraining", training)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
                    }
                } else {
                    // The error body is parsed as BaseResponse, and message is preferred over
                    // error. Without an error body the training is not updated.
                    response.errorBody()?.let { responseBody ->
                        // The body can be read only once, so its text is kept for the error path
                        var errorText: String? = null
                        try {
                            errorText = responseBody.string()
                            val responseBase = Gson().fromJson(errorText, BaseResponse::class.java)

                            responseBase?.let {
                                Log.d("MY_TAG", it.message ?: it.error ?: "")
                                //UI
                                training.title = trainingTitle
                                SimpleRunApplication.instance.updateTrainingWithError(training, it.message ?: it.error)
                            }
                        } catch (ex: Exception) {
                            Log.d("MY_TAG", ex.message ?: ex.toString())

                            training.title = trainingTitle
                            SimpleRunApplication.instance.updateTrainingWithError(training, errorText ?: ex.message ?: ex.localizedMessage)
                        }
                    }
                }

                // This is logged for every response, including unsuccessful ones.
                Log.d("MY_TAG", "Training $trainingTitle was uploaded!")
                Log.d("MY_TAG", "Trainings with error to upload: $uploadingTrainingsCount")
                if (pendingUploads.decrementAndGet() <= 0) uploadsDone.complete(Unit)

                if (uploadingTrainingsCount <= 0)
                    Handler(Looper.getMainLooper()).postDelayed({sendProcessingTrainingsCount()}, 1000L)
            }
        })
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification = createForegroundInfo()

        //Service mark
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Both branches use id 4; Android Q and later use the constructor that also takes a
            // foreground service type.
            ForegroundInfo(4, notification)
        } else {
            ForegroundInfo(4, notification, -1)
        }
    }

    override suspend fun doWork(): Result {
        uploadSavedTrainingsToServer()
        // Success is returned once all callbacks have run, whatever their outcome.
        uploadsDone.await()

        return Result.success()
    }

    /**
     * Counts the trainings with an error and sends that number to the server; the result is only
     * logged and never retried.
     */
    internal fun sendProcessingTrainingsCount() {
        var trainings: List<TrackerTraining> = mutableListOf()

        GlobalScope.launch {
            trainings = db.trackerTrainingDao.getTrackerTrainingsWithError()
        }.invokeOnCompletion {
            // Only the count is filled in; the second argument is null.
            val data = ProcessingTrainingsData(NotLoaded(trainings.size, null))

            API_V2.create().sendProcessingTrainingsCount(data).enqueue(object : Callback<ProcessingTrainingsData> {
                override fun onFailure(call: Call<ProcessingTrainingsData>, t: Throwable) {
                    Log.d("MY_TAG", "Processing trainings count was sent with error: ${t.message ?: t.localizedMessage}")
                }

                override fun onResponse(call: Call<ProcessingTrainingsData>, response: Response<ProcessingTrainingsData>) {
                    Log.d("MY_TAG", "Processing trainings count was sent successfully!")
                }
            })
        }
    }
}
