/*
 * Loads a training product's trainings page by page from API_V2 and keeps a running list of every
 * page loaded. getProgramTrainings ensures the LiveData exists and starts a background fetch for
 * currentPage. The response updates currentPage and totalPages; observers receive only that page's
 * items, while totalTrainings accumulates them. updateTraining and deleteTraining edit the
 * accumulated list by training_id, and clearData resets paging so the next call starts fresh.
 */
package com.talrenor.app.viewmodels.v3

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talrenor.app.network.API_V2
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.tracker.TrainingProduct

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProgramTrainingsViewModel : ViewModel() {
    var trainings: MutableLiveData<ArrayList<TrackerTraining>>? = null
    var totalTrainings = ArrayList<TrackerTraining>()
    var currentPage = 0
    var totalPages = 0
    private var isNextPageLoading = false

    var trainingProduct : TrainingProduct?  = null

    fun getProgramTrainings(): MutableLiveData<ArrayList<TrackerTraining>>? {
        if (trainings == null) trainings = MutableLiveData()
        requestProgramTrainings()
        return trainings
    }

    private fun requestProgramTrainings() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val v = API_V2.create()
                // Without a trainingProduct, -1 is sent as the product id.
                val response = v.getTrainingProductTrainings(trainingProduct?.product?.product_id ?: -1, currentPage)
                // The server's page number, not the requested one, decides whether the list is
                // reset below. A missing meta gives 0, which also clears it.
                currentPage = response.body()?.meta?.page?.number ?: 0
                totalPages = response.body()?.meta?.page?.total ?: 0
                // The first page replaces everything loaded so far
                if(currentPage<=1) totalTrainings.clear()
                val trainings = response.body()?.trainings ?: ArrayList<TrackerTraining>()
                totalTrainings.addAll(trainings)
                // postValue is required from the IO thread. Observers get only this page and must
                // read totalTrainings for the full list.
                this@ProgramTrainingsViewModel.trainings?.postValue(trainings)
            } catch (e: Exception) {
                // Failures are only logged, so observers receive nothing for that request.
                Log.d("MY_TAG", "Error: ${e.message ?: e.localizedMessage}")
            }
        }
    }

    /**
     * The replacement keeps the item's position, and an unknown id leaves the list unchanged.
     */
    fun updateTraining(training: TrackerTraining) {
        val index = totalTrainings.indexOfFirst { it.training_id == training.training_id }
        if (index >= 0) {
            totalTrainings.removeAt(index)
            totalTrainings.add(index, training)
        }
    }

    fun deleteTraining(training: TrackerTraining) {
        val index = totalTrainings.indexOfFirst { it.training_id == training.training_id }
        if (index >= 0) {
            totalTrainings.removeAt(index)
        }
    }

    fun clearData() {
        // Nulling trainings makes the next getProgramTrainings create a new LiveData. Assigning a
        // new list leaves any holder of the old list with its old contents.
        trainings = null
        totalTrainings = ArrayList()
        currentPage = 0
        totalPages = 0
        isNextPageLoading = false
    }
}
