/*
 * Loads several lists and one video for display, and exposes each through LiveData. Products,
 * product usages, articles and the latest video each use a lazily created holder: the public
 * getter creates it once and starts an enqueued Retrofit request, and the callback posts a Pair
 * that holds either a result or a Throwable. Dialogs and events are posted instead into private
 * MutableLiveData that is exposed read-only, and each call refreshes them. The stored event
 * position decides whether getOnlineEvents reloads at all.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talrenor.app.adapters.ProductsCarouselItemAdapter
import com.talrenor.app.network.API
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.ArticlesResponse
import com.talrenor.app.network.ProductUsagesResponse
import com.talrenor.app.network.ProductsCarouselResponse
import com.talrenor.app.network.UserDialogsResponse
import com.talrenor.app.objects.Article
import com.talrenor.app.objects.Dialog
import com.talrenor.app.objects.Product
import com.talrenor.app.objects.ProductUsage
import com.talrenor.app.objects.Promo
import com.talrenor.app.objects.YouTubeVideo
import com.talrenor.app.objects.events.EventActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SimplaPlusViewModel : ViewModel() {

    var onProductClickListener: ProductsCarouselItemAdapter.OnProductClickListener? = null
    var promo: Promo? = null
    /**
     * Null means no request has been started, or the last one failed, for products, articles and
     * usages. The matching getter then builds a new holder and requests again.
     */
    var products: MutableLiveData<Pair<ArrayList<Product>?, Throwable?>>? = null
    var articles: MutableLiveData<Pair<ArrayList<Article>?, Throwable?>>? = null
    var youtubeVideo: MutableLiveData<Pair<YouTubeVideo?, Throwable?>>? = null
    var productUsages: MutableLiveData<Pair<ArrayList<ProductUsage>?, Throwable?>>? = null

    private val _userDialogs = MutableLiveData<List<Dialog>>()
    val userDialogs: LiveData<List<Dialog>> = _userDialogs

    private val _events = MutableLiveData<List<EventActivity>>()
    val events: LiveData<List<EventActivity>> = _events

    /**
     * A value of -1 means no event is selected. Any value of 0 or more makes getOnlineEvents skip
     * the reload unless it is forced.
     */
    private val _latestEventPosition = MutableLiveData<Int>(-1)
    val latestEventPosition: LiveData<Int> = _latestEventPosition


    /**
     * Only a call that finds the holder null issues a request. Later calls return the same holder,
     * so new observers get the cached Pair without another fetch.
     */
    fun getProductsCarousel(context: Context?): MutableLiveData<Pair<ArrayList<Product>?, Throwable?>>? {
        if (products == null) {
            products = MutableLiveData()
            requestProductsCarousel(context)
        }
        return products
    }

    private fun requestProductsCarousel(context: Context?) {
        val api = API.Factory.create(context)
        val call = api.getProductsCarousel()
        call.enqueue(object : Callback<ProductsCarouselResponse> {
            override fun onFailure(call: Call<ProductsCarouselResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: " + t.localizedMessage)
                // The error is posted through the holder that current observers hold before the
                // field is cleared. The next getProductsCarousel call therefore builds a fresh
                // holder and retries.
                products?.postValue(Pair(null, t))
                products = null
            }

            override fun onResponse(
                call: Call<ProductsCarouselResponse>,
                response: Response<ProductsCarouselResponse>
            ) {
                // A null body, which Retrofit gives for a non-2xx response, becomes an empty list
                // with a null error. Observers cannot tell an HTTP error from an empty carousel.
                products?.postValue(
                    Pair(
                        response.body()?.products ?: arrayListOf(),
                        null
                    )
                )
            }
        })
    }


    fun getProductUsages(context: Context?): MutableLiveData<Pair<ArrayList<ProductUsage>?, Throwable?>>? {
        if (productUsages == null) {
            productUsages = MutableLiveData()
            requestProductUsages(context)
        }
        return productUsages
    }

    private fun requestProductUsages(context: Context?) {
        val api = API_V2.Factory.create(context)
        val call = api.getProductUsages()
        call.enqueue(object : Callback<ProductUsagesResponse> {
            override fun onFailure(call: Call<ProductUsagesResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: " + t.localizedMessage)
                // The same post-then-clear order as the carousel lets a later getProductUsages
                // call retry after a failure.
                productUsages?.postValue(Pair(null, t))
                productUsages = null
            }

            override fun onResponse(
                call: Call<ProductUsagesResponse>,
                response: Response<ProductUsagesResponse>
            ) {
                productUsages?.postValue(
                    Pair(
                        response.body()?.usages ?: arrayListOf(),
                        null
                    )
                )
            }
        })
    }


    fun getLatestVideoOnChannel(): MutableLiveData<Pair<YouTubeVideo?, Throwable?>>? {
        if (youtubeVideo == null) {
            youtubeVideo = MutableLiveData()
            requestLatestVideoOnChannel()
        }
        return youtubeVideo
    }

    private fun requestLatestVideoOnChannel() {
        val api = API_V2.Factory.create()
        val call = api.getLatestVideoOnChannel()
        call.enqueue(object : Callback<YouTubeVideo> {
            // This loader, unlike the others, keeps its holder on failure. Later
            // getLatestVideoOnChannel calls return the cached error and never retry until clear()
            // nulls the field.
            override fun onFailure(call: Call<YouTubeVideo>, t: Throwable) {
                youtubeVideo?.postValue(Pair(null, t))
            }

            override fun onResponse(call: Call<YouTubeVideo>, response: Response<YouTubeVideo>) {
                // A null body is posted as Pair(null, null), with neither a video nor an error.
                youtubeVideo?.postValue(Pair(response.body(), null))
            }
        })
    }

    fun getLastArticles(context: Context?): MutableLiveData<Pair<ArrayList<Article>?, Throwable?>>? {
        if (articles == null) {
            articles = MutableLiveData()
            requestLastArticles(context)
        }
        return articles
    }

    private fun requestLastArticles(context: Context?) {
        val api = API_V2.Factory.create(context)
        val call = api.getLastArticles()
        call.enqueue(object : Callback<ArticlesResponse> {
            override fun onFailure(call: Call<ArticlesResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: " + t.localizedMessage)
                // Clearing the field after posting lets the next getLastArticles call retry.
                articles?.postValue(Pair(null, t))
                articles = null
            }

            override fun onResponse(
                call: Call<ArticlesResponse>,
                response: Response<ArticlesResponse>
            ) {
                articles?.postValue(
                    Pair(
                        response.body()?.articles ?: arrayListOf(),
                        null
                    )
                )
            }
        })
    }

    /**
     * Nothing is cached here, so every call sends a request. A missing body posts null, while a
     * network failure posts an empty list, so observers must handle both.
     */
    fun getUserDialogs(context: Context?, type: String) {
        val api = API_V2.Factory.create(context)
        val call = api.getUserDialogs(type)
        call.enqueue(object : Callback<UserDialogsResponse> {
            override fun onResponse(
                call: Call<UserDialogsResponse>,
                response: Response<UserDialogsResponse>
            ) {
                val result = response.body()?.threads
                _userDialogs.postValue(result)
            }

            override fun onFailure(call: Call<UserDialogsResponse>, t: Throwable) {
                _userDialogs.postValue(emptyList())
            }
        })
    }

    fun getOnlineEvents(context: Context?, forceUpdate: Boolean) {
        // Events were already loaded and a position is selected; only reload on demand
        val currLatestEventPosition = _latestEventPosition.value ?: -1
        // For example, with position 3 and forceUpdate false the method returns without a request.
        // With position -1, or with forceUpdate true, events are fetched again.
        if (currLatestEventPosition >= 0 && !forceUpdate) {
            return
        }
        // The request runs on the IO dispatcher inside viewModelScope, so it is cancelled with the
        // ViewModel. Results go through postValue because this thread is not the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = API_V2.create(context).getOnlineEvents()

                if (response.isSuccessful) {
                    // A successful response with no body or no list still posts an empty list.
                    val events = response.body()?.onlineRaces ?: emptyList()
                    _events.postValue(events)
                } else {
                    _events.postValue(emptyList())
                    Log.d("MY_TAG", "API error code: ${response.code()}")
                }
            } catch (e: Exception) {
                _events.postValue(emptyList())
                Log.d("MY_TAG", "ERROR: ${e.message}")
            }
        }
    }

    fun setEventPosition(position: Int) {
        // Setting value directly requires the main thread. A position of 0 or more stops the next
        // unforced event reload.
        _latestEventPosition.value = position
    }

    fun resetEventPosition() {
        _latestEventPosition.value = -1
    }

    /**
     * Only promo, products and the video holder are reset. The next calls to getProductsCarousel
     * and getLatestVideoOnChannel fetch again. Articles, usages, dialogs, events and the event
     * position keep their current state.
     */
    fun clear() {
        promo = null
        products = null
        youtubeVideo = null
    }
}
