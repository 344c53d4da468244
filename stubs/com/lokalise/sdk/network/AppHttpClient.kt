// Stand-in for the Lokalise Android SDK, which the registry doesn't serve: the HTTP client holder
// that com.lokalise.sdk.network.ApiClient is built with (it reads only `client`).
package com.lokalise.sdk.network

import okhttp3.OkHttpClient

class AppHttpClient(val client: OkHttpClient = OkHttpClient())
