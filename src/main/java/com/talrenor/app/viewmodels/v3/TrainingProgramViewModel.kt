/*
 * Holds the training product the screen shows and fetches that product's overview from the v2 API
 * on an IO coroutine, publishing it through a lazily created LiveData. trainingProduct should be
 * set before the overview is requested, otherwise the request is sent with product id -1.
 */
package com.talrenor.app.viewmodels.v3

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talrenor.app.network.API_V2
import com.talrenor.app.objects.tracker.TrainingProduct
import com.talrenor.app.objects.tracker.TrainingProductOverview

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TrainingProgramViewModel : ViewModel() {
    var trainingProduct: TrainingProduct? = null
    private var trainingProductOverview: MutableLiveData<TrainingProductOverview?>? = null

    /**
     * Each call starts a new request even when the LiveData already exists, so every call may post
     * another value to the same observers.
     */
    fun getTrainingProductOverview(): MutableLiveData<TrainingProductOverview?>? {
        if (trainingProductOverview == null) trainingProductOverview = MutableLiveData()
        requestTrainingProduct()
        return trainingProductOverview
    }

    private fun requestTrainingProduct() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = API_V2.create().getTrainingProduct(trainingProduct?.product?.product_id ?: -1)
                // postValue is needed because this runs off the main thread; a null body or
                // overview posts nothing, and failures are only logged, so observers then see no
                // change.
                response.body()?.overview?.let { trainingProductOverview?.postValue(it) }
            } catch (e: Exception) {
                Log.d("MY_TAG", "Error: ${e.message ?: e.localizedMessage}")
            }
        }
    }
}
