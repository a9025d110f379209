/*
 * Loads story reels and a product carousel and hands each to observers as a LiveData pair of
 * result and error. Each public getter creates its LiveData on the first call and starts one load,
 * from a raw JSON resource, the v2 reels endpoint or the carousel endpoint. Later calls return the
 * same object without loading again, until a clear method or a failed request sets the field back
 * to null. The raw and network story loaders share storiesData, so whichever runs first fills it.
 * The stories field keeps the last list, which setStoryViewed and updateReels re-sort and post
 * again.
 */
package com.talrenor.app.viewmodels

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.adapters.ProductsCarouselItemAdapter
import com.talrenor.app.network.API
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.ProductsCarouselResponse
import com.talrenor.app.network.ReelsResponse
import com.talrenor.app.objects.Product
import com.talrenor.app.objects.Reel
import com.talrenor.app.objects.ReelsFeatures
import com.talrenor.app.reels.ReelsItemAdapter
import com.talrenor.app.stories.StoriesItemAdapter
import com.talrenor.app.stories.models.Stories
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringWriter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainViewModel: ViewModel() {

    /**
     * Last story list loaded or re-sorted; setStoryViewed and updateReels work on it and post
     * replacements through storiesData.
     */
    var stories: Stories? = null
    var storiesData: MutableLiveData<Pair<Stories?, Throwable?>>? = null
    /**
     * Features from the latest successful reels response; reset to null on failure or clearing.
     */
    var features: ReelsFeatures? = null
    /**
     * Message of the last failed reels request; the next success sets it back to null.
     */
    var error: String? = null

    var products: MutableLiveData<Pair<ArrayList<Product>?, Throwable?>>? = null

    /**
     * Passed to the ReelsItemAdapter built in requestStoriesFromRaw.
     */
    var onStoryClickListener: StoriesItemAdapter.OnStoryClickListener? = null
    var onAddStoryClickListener: ReelsItemAdapter.OnAddStoryClickListener? = null
    var onMoreReelsClickListener: ReelsItemAdapter.OnMoreReelsClickListener? = null
    var onProductClickListener: ProductsCarouselItemAdapter.OnProductClickListener? = null

    fun getStoriesFromRaw(context: Context?): MutableLiveData<Pair<Stories?, Throwable?>>? {
        // getReels checks the same field, so calling this after getReels returns that LiveData
        // without reading the raw file.
        if (storiesData == null) {
            storiesData = MutableLiveData()
            requestStoriesFromRaw(context)
        }
        return storiesData
    }

    /**
     * Reads the raw stories resource line by line, parses it with Gson and posts the result; any
     * exception during reading or parsing is posted as the error half.
     */
    private fun requestStoriesFromRaw(context: Context?) {
        val stream: InputStream?= context?.resources?.openRawResource(R.raw.stories)
        val writer = StringWriter()
        try {
            val reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
            var line: String? = reader.readLine()
            // readLine drops line breaks, so the lines are joined without them, which JSON parsing
            // does not need.
            while (line != null) {
                writer.write(line)
                line = reader.readLine()
            }
            val jsonString = writer.toString()
            stories = Gson().fromJson(jsonString, Stories::class.java)

            val adapter = ReelsItemAdapter(onStoryClickListener, onAddStoryClickListener, onMoreReelsClickListener)
            adapter.stories = stories ?: Stories(0, ArrayList())
            storiesData?.postValue(Pair(stories, null))
        } catch (ex: Exception) {
            Log.d("MY_TAG", "Error parse stories.json: ${ex.message ?: ex.localizedMessage}")
            storiesData?.postValue(Pair(null, Throwable(ex.message ?: ex.localizedMessage)))
        } finally {
            // Runs after both success and failure; a failed close also posts an error pair.
            try {
                stream?.close()
            } catch (ex: Exception) {
                Log.d("MY_TAG", "Error closing Input stream: ${ex.localizedMessage}")
                storiesData?.postValue(Pair(null, Throwable(ex.message ?: ex.localizedMessage)))
            }
        }
    }

    fun getReels(context: Context?): MutableLiveData<Pair<Stories?, Throwable?>>? {
        if (storiesData == null) {
            storiesData = MutableLiveData()
            requestReels(context)
        }
        return storiesData
    }

    private fun requestReels(context: Context?) {
        API_V2.Factory.create(context).getReels(1).enqueue(object : Callback<ReelsResponse> {
            override fun onFailure(call: Call<ReelsResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: ${t.message ?: t.localizedMessage}")
                error = t.message ?: t.localizedMessage
                // The error is posted to the current LiveData before the field is nulled, so
                // observers still get it and the next getReels call builds a new LiveData and
                // requests again.
                storiesData?.postValue(Pair(null, t))
                storiesData = null
                features = null

            }

            override fun onResponse(call: Call<ReelsResponse>, response: Response<ReelsResponse>) {
                val responseBody = response.body()
                // A missing body gives an empty list, which is posted as a success with zero
                // stories.
                val reels = responseBody?.reels ?: ArrayList()
                // Unviewed stories first, then newest published first
                val sortedStories = ArrayList(reels.map {it.getStory()}).sortedWith(compareBy ({it.viewed},{ -(it.reel?.getPublishedAt()?.time ?: 0L) }))
                // Example of that order: unviewed stories published at times 100 and 200 and a
                // viewed one at 300 come out as 200, 100, 300, since false sorts before true and
                // negating the time puts larger times first; a missing date counts as 0.
                stories = Stories(sortedStories.size, ArrayList(sortedStories))

                features = response.body()?.features

                error = null

                storiesData?.postValue(Pair(stories, null))
            }
        })
    }

    fun getProductsCarousel(context: Context?): MutableLiveData<Pair<ArrayList<Product>?, Throwable?>>? {
        if (products == null) {
            products = MutableLiveData()
            requestProductsCarousel(context)
        }
        return products
    }

    private fun requestProductsCarousel(context: Context?) {
        API.Factory.create(context).getProductsCarousel().enqueue(object : Callback<ProductsCarouselResponse> {
            override fun onFailure(call: Call<ProductsCarouselResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")
                // Posted before nulling the field, so observers get the error and the next getter
                // call requests again.
                products?.postValue(Pair(null, t))
                products =null
            }

            override fun onResponse(
                call: Call<ProductsCarouselResponse>,
                response: Response<ProductsCarouselResponse>
            ) {
                // A null body or product list becomes an empty list, so a success never carries
                // null.
                products?.postValue(Pair(response.body()?.products ?: ArrayList(), null))
            }
        })
    }

    /**
     * The next getter call loads again; observers of the old LiveData get no further values.
     */
    fun clearStoriesData(updateAdapter: Boolean) {
        stories = null
        storiesData = null
        features = null
    }

    fun clearProductsData() {
        products = null
    }

    fun clearAllData() {
        stories = null
        storiesData = null
        features = null
        products = null
    }

    /**
     * Marks the story with this id as viewed; the id must be in the list, since first throws
     * otherwise. Then it sorts unviewed first and by ascending id within each group. Example: ids
     * 3 unviewed, 1 viewed, 2 unviewed, then setStoryViewed(2) gives 3, 1, 2.
     */
    fun setStoryViewed(id: Int) {
        stories?.stories?.first { story -> story.id == id }?.viewed = true
        stories?.stories?.let {list ->
            val sortedStories = ArrayList(list.sortedWith(compareBy({ it.viewed },{it.id })))
            stories = Stories(sortedStories.size, ArrayList(sortedStories))
            storiesData?.postValue(Pair(stories, null))
        }
    }

    /**
     * Copies each reel and its personal viewed flag into the story with the same reel_id;
     * unmatched reels are ignored and a missing flag counts as unviewed. Then re-sorts in the
     * requestReels order and posts.
     */
    fun updateReels(reels: ArrayList<Reel>) {
        reels.forEach { reel ->
            stories?.stories?.firstOrNull { story -> story.reel?.reel_id == reel.reel_id }?.apply {
                viewed = reel.personal?.viewed ?: false
                this.reel = reel
            }
        }
        stories?.stories?.let {list ->
            val sortedStories = ArrayList(list.sortedWith(compareBy({ it.viewed },{ -(it.reel?.getPublishedAt()?.time ?: 0L) })))
            stories = Stories(sortedStories.size, ArrayList(sortedStories))
            storiesData?.postValue(Pair(stories, null))
        }
    }
}
