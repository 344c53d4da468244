package com.lokalise.sdk.network

object ApiConfig {
    /**
     * Must end with "/" so Retrofit resolves relative endpoint paths beneath it.
     */
    val baseUrl = "https://ota.lokalise.co/"
}
