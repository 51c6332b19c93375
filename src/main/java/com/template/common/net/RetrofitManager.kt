/*
 * Declares the web endpoints in the private Api interface and builds it lazily on first use, with
 * Gson conversion and a callback executor that posts to the main looper. Each public function
 * enqueues one Call and passes it through deliver, which filters out empty bodies. The first call
 * needs DatabaseManager.init to have run, because the base address is read through its context.
 * Callers get no Call back, so a request cannot be cancelled.
 */
package com.template.common.net

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.syrifen.template.R
import com.template.common.data.net.PlayGround
import com.template.common.data.net.PlayGroundDetail
import com.template.common.data.net.Product
import com.template.common.data.net.SportActive
import com.template.common.manager.DatabaseManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The web API. Each call hands the parsed result to its callback on the main thread; a failed
 * call is logged and calls nothing.
 */
object RetrofitManager {

    private const val TAG = "RetrofitManager"

    /**
     * The paths are relative, so they resolve against the base address, which Retrofit requires to
     * end with a slash.
     */
    private interface Api {
        @GET("days")
        fun load7Days(): Call<List<String>>

        @GET("actives")
        fun loadSportActives(@Query("day") day: String, @Query("page") page: Int): Call<List<SportActive>>

        @GET("playgrounds")
        fun loadPlayGrounds(
            @Query("category") category: Int, @Query("region") region: String, @Query("page") page: Int
        ): Call<List<PlayGround>>

        @GET("playgrounds/search")
        fun searchPlayGround(@Query("keyword") keyword: String, @Query("page") page: Int): Call<List<PlayGround>>

        @GET("playground/detail")
        fun loadPlayGroundDetail(@Query("businessId") businessId: String): Call<PlayGroundDetail>

        @GET("news")
        fun loadBannerNews(): Call<List<News>>

        @GET("products")
        fun loadProductList(
            @Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("keyword") keyword: String,
            @Query("sort") sort: String, @Query("category") category: String?, @Query("hasCoupon") hasCoupon: String
        ): Call<List<Product>>
    }

    // The base address is the string resource api_base_url
    private val api: Api by lazy {
        // One handler for the main looper; callbackExecutor posts each response callback onto it.
        val mainHandler = Handler(Looper.getMainLooper())
        Retrofit.Builder()
            .baseUrl(DatabaseManager.context.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { mainHandler.post(it) }
            .build()
            .create(Api::class.java)
    }

    private fun <T> Call<T>.deliver(callback: (T) -> Unit) = enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // Retrofit gives a null body for an unsuccessful status, so a 404, for example, is
            // only logged as "url: HTTP 404".
            val body = response.body()
            if (body == null) Log.w(TAG, "${call.request().url()}: HTTP ${response.code()}") else callback(body)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Reached for network errors and for bodies that Gson cannot convert.
            Log.w(TAG, "${call.request().url()} failed", t)
        }
    })

    /**
     * Each call builds a fresh Call, so repeated calls send separate requests.
     */
    fun load7Days(callback: (List<String>) -> Unit) = api.load7Days().deliver(callback)

    fun loadSportActives(day: String, page: Int, callback: (List<SportActive>) -> Unit) =
        api.loadSportActives(day, page).deliver(callback)

    fun loadPlayGrounds(category: Int, region: String, page: Int, callback: (List<PlayGround>) -> Unit) =
        api.loadPlayGrounds(category, region, page).deliver(callback)

    fun searchPlayGround(keyword: String, page: Int, callback: (List<PlayGround>) -> Unit) =
        api.searchPlayGround(keyword, page).deliver(callback)

    fun loadPlayGroundDetail(businessId: String, callback: (PlayGroundDetail) -> Unit) =
        api.loadPlayGroundDetail(businessId).deliver(callback)

    fun loadBannerNews(callback: (List<News>) -> Unit) = api.loadBannerNews().deliver(callback)

    fun loadProductList(
        page: Int, pageSize: Int, keyword: String, sort: String, category: String?, hasCoupon: String,
        callback: (List<Product>) -> Unit
    ) = api.loadProductList(page, pageSize, keyword, sort, category, hasCoupon).deliver(callback)
}
