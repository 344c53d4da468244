/*
 * Builds the Retrofit ApiService once, at construction. It uses ApiConfig.baseUrl and the client
 * taken from appHttpClient, so a later change to baseUrl does not reach an existing ApiClient.
 */
package com.lokalise.sdk.network

import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient(appHttpClient: AppHttpClient) {

    val service: ApiService

    init {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.disableInnerClassSerialization()
        // Gson reads only fields marked @Expose. The DTOs mark theirs with serialize = false, so
        // they are parsed but never written.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation()
        val gson = gsonBuilder.create()
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(appHttpClient.client)
            .build()
        service = retrofit.create(ApiService::class.java)
    }
}
