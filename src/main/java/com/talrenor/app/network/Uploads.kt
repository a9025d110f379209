/*
 * Reads banner data from a static JSON file. The base URL is Settings.domain rather than the API
 * base, and it is read on each create call, which builds a new Retrofit instance on API_V2's
 * client.
 */
package com.talrenor.app.network

import android.content.Context
import com.google.gson.GsonBuilder
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.Banner
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface Uploads {
    companion object Factory {

        fun create(context: Context?): Uploads {
            return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .client(API_V2.getClient(context))
                .baseUrl(Settings.domain)
                .build()
                .create(Uploads::class.java)
        }
    }


    /**
     * Resolved against Settings.domain. The top-level JSON array is parsed into ArrayList<Banner>.
     */
    @GET("uploads/app-sale.json")
    fun appSale(): Call<ArrayList<Banner>>
}
