/*
 * Loads community photos page by page: getAllPhotos makes a new LiveData and requests the page,
 * and the callback posts that page's images while adding them to totalPhotos and updating
 * totalPages. A page-1 response empties totalPhotos first, so reloading from the start does not
 * duplicate earlier images; clear resets all three fields.
 */
package com.talrenor.app.viewmodels.community.v2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talrenor.app.network.API_V2
import com.talrenor.app.network.CommunityPhotosResponse
import com.talrenor.app.objects.Image

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunityPhotosViewModel : ViewModel() {

    var totalPages = 0
    var photos: MutableLiveData<ArrayList<Image>>? = null
    var totalPhotos = ArrayList<Image>()

    fun getAllPhotos(page: Int): MutableLiveData<ArrayList<Image>>? {
        photos = MutableLiveData()
        requestAllPhotos(page)
        return photos
    }

    private fun requestAllPhotos(page: Int) {
        API_V2.create().getCommunityAllPhotos(page)
            .enqueue(object : Callback<CommunityPhotosResponse> {
                // A failed request posts an empty page and leaves totalPages and totalPhotos
                // unchanged.
                override fun onFailure(call: Call<CommunityPhotosResponse>, t: Throwable) {
                    photos?.postValue(arrayListOf())
                }

                override fun onResponse(
                    call: Call<CommunityPhotosResponse>,
                    response: Response<CommunityPhotosResponse>
                ) {
                    response.body()?.meta?.page?.total?.let {
                        totalPages = it
                    }

                    // The first page starts a fresh accumulated list
                    if (page == 1) totalPhotos.clear()

                    val foundPhotos = response.body()?.photos ?: arrayListOf()
                    // Example: pages 1 and 2 with 12 and 7 photos leave 19 in totalPhotos, while
                    // the second post carries only the 7.
                    totalPhotos.addAll(foundPhotos)
                    photos?.postValue(foundPhotos)
                }
            })
    }

    fun clear() {
        totalPages = 0
        photos = null
        totalPhotos.clear()
    }
}
