/*
 * Loads every timer training from the app database, wraps the list with Settings.runningTrainingId
 * in a TimerTrainingsList, turns that into JSON with Gson and sends it to one wearable node on the
 * "/get-my-trainings" path. The class is itself a suspending function of a CoroutineScope, so it
 * has to be invoked from inside a coroutine.
 */
package com.talrenor.app.services

import android.content.Context
import android.util.Log
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.TimerTrainingsList
import kotlinx.coroutines.CoroutineScope

// Sends the current list of timer trainings to the given wearable node
internal class DataLayerListenerServiceCompanionOnMyTrainingsDidChangeClosure1x1x1(
    private val context: Context,
    private val node: Node
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The DAO call happens inside the suspend invoke, so the database read runs in the
        // caller's coroutine.
        val entity = SimpleRunApplication.database.timerTrainingDao.getAll()
        val watchTrainingsList: TimerTrainingsList = TimerTrainingsList(entity, Settings.runningTrainingId)
        val jsonTrainingsString: String? = Gson().toJson(watchTrainingsList)
        // sendMessage is asynchronous: invoke returns before delivery, and success or failure is
        // only logged, never reported back to the caller.
        Wearable.getMessageClient(context)
            .sendMessage(
                node.id,
                "/get-my-trainings",
                jsonTrainingsString?.encodeToByteArray()
            )
            .addOnSuccessListener {
                Log.d("MY_TAG", "Message sent success")
            }
            .addOnFailureListener {
                Log.d("MY_TAG", "Message sent error: ${it.message}")
            }
    }

}
