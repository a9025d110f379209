/*
 * Retrofit declaration of the first-version endpoints, with two factories. Each factory call
 * builds a new Retrofit instance and proxy. The base URL is read from Settings.getApi() at that
 * moment, and the HTTP client comes from API_V2. Every endpoint returns an unstarted Call that the
 * caller must enqueue or execute. Paths are relative and resolve against that base URL.
 */
package com.talrenor.app.network

import android.content.Context
import com.google.gson.GsonBuilder
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.Feedback
import com.talrenor.app.objects.User
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface API {
    companion object Factory {

        fun isInternetAvailable(context: Context): Boolean = API_V2.isInternetAvailable(context)

        /**
         * Always 1 in the code shown.
         */
        val apiVersion: Int
            get() = 1

        /**
         * serializeSpecialFloatingPointValues lets Gson write NaN and Infinity in request bodies.
         * Plain Gson throws IllegalArgumentException on them.
         */
        fun create(context: Context? = null): API {
            return Retrofit.Builder()
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder()
                            .serializeSpecialFloatingPointValues()
                            .create()
                    )
                )
                .client(API_V2.getClient(context))
                .baseUrl(Settings.getApi())
                .build()
                .create(API::class.java)
        }

        /**
         * Differs from create in two ways: it uses API_V2's timeout client, and its Gson has no
         * special float handling. A body containing NaN or Infinity therefore fails to serialize
         * here.
         */
        fun createWithTimeout(context: Context? = null): API {
            return Retrofit.Builder()
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder()
                            .create()
                    )
                )
                .client(API_V2.getClientWithTimeout(context))
                .baseUrl(Settings.getApi())
                .build()
                .create(API::class.java)
        }
    }


    @POST("auth")
    fun login(@Body request: LoginRequestData): Call<User>

    @POST("fcm-tokens")
    fun addFcmToken(@Body request: FcmTokenRequest): Call<AddFcmTokenResponse>

    @GET("onboarding")
    fun getOnboarding(): Call<OnboardingResponse>

    @GET("hello-screens")
    fun getHelloScreen(@Query("uuid") uuid: String): Call<HelloScreenResponse>

    @GET("hello-screens/{helloScreenId}")
    fun getHelloScreenById(
        @Path("helloScreenId") helloScreenId: Int,
        @Query("uuid") uuid: String
    ): Call<HelloScreenResponse>

    @DELETE("hello-screens/{helloScreenId}")
    fun deleteHelloScreen(
        @Path("helloScreenId") helloScreenId: Int,
        @Query("uuid") uuid: String
    ): Call<BaseResponse>

    @GET("promo")
    fun getPromo(@Query("uuid") uuid: String): Call<PromoResponse>

    @GET("promo/{promoId}")
    fun getPromoById(@Path("promoId") promoId: Int): Call<PromoResponse>

    @POST("promo/{promoId}/tapped")
    fun sendPromoTapped(
        @Path("promoId") promoId: Int,
        @Query("uuid") uuid: String
    ): Call<BaseResponse>

    @POST("pulse-zones")
    fun setPulseZones(@Body request: PulseZonesData): Call<BaseResponse>

    @GET("products/carousel")
    fun getProductsCarousel(): Call<ProductsCarouselResponse>

    @GET("feed/latest")
    fun getLatestFeed(): Call<LatestFeedResponse>

    @GET("sneakers/brands")
    fun getBrands(): Call<BrandsResponse>

    @GET("sneakers/sizes")
    fun getSizes(): Call<SizesResponse>

    @GET("sneakers/sizes")
    fun getSizes(@Query("brands[]") brands: Array<String>): Call<SizesResponse>

    @GET("sneakers/partner-banner")
    fun getPartnersBanner(
        @Query("brands[]") codes: Array<String>,
        @Query("gender") gender: String,
        @Query("value") value: Int
    ): Call<PartnersBannerResponse>

    @Multipart
    @POST("profile/avatar")
    fun uploadAvatar(@Part avatarFile: MultipartBody.Part): Call<UploadAvatarResponse>

    @POST("feedback")
    fun sendFeedback(@Body request: FeedbackRequestData): Call<Feedback>

}
