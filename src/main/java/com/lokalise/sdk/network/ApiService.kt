/*
 * Declares the two GET requests Retrofit implements: one fetches bundle metadata, the other
 * fetches the translation list.
 */
package com.lokalise.sdk.network

import com.lokalise.sdk.network.dto.BundleResponse
import com.lokalise.sdk.network.dto.Translation
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface ApiService {
    @GET("v2.0/android/")
    fun getBundle(
        @Header("X-Request-Id") deviceId: String,
        @Header("INTERNAL_ATTEMPTS") attempt: Int
    ): retrofit2.Call<BundleResponse>

    @GET
    fun getTranslations(@Header("INTERNAL_ATTEMPTS") attempt: Int, @Url bundleUrl: String): retrofit2.Call<List<Translation>>
}
