/*
 * Retrofit interface for race filter values and race events. It uses API_V2's client without a
 * context and Settings.getApi() as the base URL, both read each time create is called. Each call
 * to create builds a new Retrofit instance.
 */
package com.talrenor.app.network

import com.google.gson.GsonBuilder
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.RaceEvent
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface RacesAPI {
    companion object Factory {

        fun create(): RacesAPI {
            return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .client(API_V2.getClient(null))
                .baseUrl(Settings.getApi())
                .build()
                .create(RacesAPI::class.java)
        }
    }


    @GET("races/filter-values")
    fun getRacesFilterValues(@Query("lang") lang: String): Call<RacesFilterValuesResponse>

    @GET("races/events")
    fun getRacesEvents(
        @Query("lang") lang: String,
        @Query("min_distance") minDistance: Double?,
        @Query("max_distance") maxDistance: Double?,
        @Query("date_from") dateFrom: String,
        @Query("date_to") dateTo: String,
        @Query("city_id") locationId: String?,
        @Query("sport") sport: String
    ): Call<ArrayList<RaceEvent>>
}
