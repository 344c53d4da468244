package com.lokalise.sdk.network

object ApiConfig {
    /**
     * Must end with "/" so Retrofit resolves relative endpoint paths beneath it. Runs and tests set
     * it (or the system property lokalise.url) to the backend stand-in on this machine.
     */
    var baseUrl = System.getProperty("lokalise.url") ?: "https://ota.lokalise.co/"
}
