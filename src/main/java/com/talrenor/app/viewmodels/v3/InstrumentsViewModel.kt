/*
 * Loads and caches separate pieces of tab data: products, the latest articles, the channel's
 * latest video and online events. The three getters create their LiveData on the first call, start
 * one request, and return the same LiveData on later calls until clear drops them. Products and
 * articles also drop theirs after a failure, so the next call retries. Online events come through
 * their own LiveData, fed from a coroutine, and latestEventPosition records the selected event,
 * which also decides whether getOnlineEvents reloads.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrenor.app.network.API
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.ArticlesResponse
import com.talrenor.app.network.ProductsCarouselResponse
import com.talrenor.app.objects.Article
import com.talrenor.app.objects.Product
import com.talrenor.app.objects.YouTubeVideo
import com.talrenor.app.objects.events.EventActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// The previous Instruments tab's data: online events, products carousel, articles and the channel's latest video
class InstrumentsViewModel : ViewModel() {

    /**
     * Null means not requested yet or cleared. A non-null value means a request was started and
     * its result goes there.
     */
    var products: MutableLiveData<Pair<ArrayList<Product>?, Throwable?>>? = null
    var articles: MutableLiveData<Pair<ArrayList<Article>?, Throwable?>>? = null
    var youtubeVideo: MutableLiveData<Pair<YouTubeVideo?, Throwable?>>? = null

    private val events = MutableLiveData<List<EventActivity>>()
    /**
     * -1 means no event is selected; the value starts there and resetEventPosition returns to it.
     */
    private val latestEventPosition = MutableLiveData<Int>(-1)

    fun getEvents(): LiveData<List<EventActivity>> = events

    fun getLatestEventPosition(): LiveData<Int> = latestEventPosition

    fun getProductsCarousel(context: Context?): MutableLiveData<Pair<ArrayList<Product>?, Throwable?>>? {
        // Repeat calls share one request and its cached result instead of fetching again.
        if (products == null) {
            products = MutableLiveData()
            API.Factory.create(context).getProductsCarousel().enqueue(object : Callback<ProductsCarouselResponse> {
                override fun onFailure(call: Call<ProductsCarouselResponse>, t: Throwable) {
                    Log.d("MY_TAG", "Error: " + t.localizedMessage)
                    // The error is posted to the current LiveData before the field is nulled, so
                    // observers still see it and the next call starts a new request.
                    products?.postValue(Pair(null, t))
                    products = null
                }

                override fun onResponse(call: Call<ProductsCarouselResponse>, response: Response<ProductsCarouselResponse>) {
                    // A missing body is shown as an empty list, not as an error.
                    products?.postValue(Pair(response.body()?.products ?: arrayListOf(), null))
                }
            })
        }
        return products
    }

    fun getLatestVideoOnChannel(): MutableLiveData<Pair<YouTubeVideo?, Throwable?>>? {
        if (youtubeVideo == null) {
            youtubeVideo = MutableLiveData()
            API_V2.Factory.create().getLatestVideoOnChannel().enqueue(object : Callback<YouTubeVideo> {
                override fun onFailure(call: Call<YouTubeVideo>, t: Throwable) {
                    youtubeVideo?.postValue(Pair(null, t))
                }

                override fun onResponse(call: Call<YouTubeVideo>, response: Response<YouTubeVideo>) {
                    // A missing body is posted as a null video with no error.
                    youtubeVideo?.postValue(Pair(response.body(), null))
                }
            })
        }
        return youtubeVideo
    }

    fun getLastArticles(context: Context?): MutableLiveData<Pair<ArrayList<Article>?, Throwable?>>? {
        if (articles == null) {
            articles = MutableLiveData()
            API_V2.Factory.create(context).getLastArticles().enqueue(object : Callback<ArticlesResponse> {
                override fun onFailure(call: Call<ArticlesResponse>, t: Throwable) {
                    Log.d("MY_TAG", "Error: " + t.localizedMessage)
                    articles?.postValue(Pair(null, t))
                    articles = null
                }

                override fun onResponse(call: Call<ArticlesResponse>, response: Response<ArticlesResponse>) {
                    articles?.postValue(Pair(response.body()?.articles ?: arrayListOf(), null))
                }
            })
        }
        return articles
    }

    fun getOnlineEvents(context: Context?, forceUpdate: Boolean) {
        // Events were already loaded and a position is selected; only reload on demand
        if ((latestEventPosition.value ?: -1) >= 0 && !forceUpdate) {
            return
        }
        // Every path posts to events, an empty list on HTTP or network errors, so observers always
        // get a value to show.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = API_V2.create(context).getOnlineEvents()
                if (response.isSuccessful) {
                    events.postValue(response.body()?.onlineRaces ?: emptyList())
                } else {
                    events.postValue(emptyList())
                    Log.d("MY_TAG", "API error code: ${response.code()}")
                }
            } catch (e: Exception) {
                events.postValue(emptyList())
                Log.d("MY_TAG", "ERROR: ${e.message}")
            }
        }
    }

    fun setEventPosition(position: Int) {
        // Uses setValue, so the position methods must run on the main thread.
        latestEventPosition.value = position
    }

    fun resetEventPosition() {
        latestEventPosition.value = -1
    }

    fun clear() {
        // Dropping the LiveData makes the next getter call fetch again. Events and the selected
        // position are left as they are.
        products = null
        articles = null
        youtubeVideo = null
    }
}
