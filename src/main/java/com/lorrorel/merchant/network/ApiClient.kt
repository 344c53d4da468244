package com.lorrorel.merchant.network

import com.google.gson.GsonBuilder
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The backend client: one Retrofit [ApiService] and the helpers that build its request bodies.
 * The base address is a setting: the system property "lorrorel.api.url" (default
 * http://127.0.0.1:8765/), or [baseUrl] set before the first call.
 */
object ApiClient {

    private val json = MediaType.parse("application/json; charset=utf-8")
    private val gson = GsonBuilder().serializeNulls().create()
    private val random = SecureRandom()
    private val secureValues = ConcurrentHashMap<String, String>()
    private var service: ApiService? = null

    var baseUrl: String = System.getProperty("lorrorel.api.url", "http://127.0.0.1:8765/")
        @Synchronized set(value) {
            field = value
            service = null
        }

    @Synchronized
    fun getApiService(): ApiService = service ?: Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)
        .also { service = it }

    val apiService: ApiService
        @JvmName("apiService") get() = getApiService()

    fun getAppApiService(): ApiService = getApiService()

    fun getInstance(): ApiService = getApiService()

    /** The backend's realtime socket for the signed-in merchant. */
    fun socketUrl(merchantUserId: String?, token: String?): String =
        HttpUrl.get(baseUrl).newBuilder("socket")!!.addQueryParameter("merchant_user_id", merchantUserId)
            .addQueryParameter("token", token).build().toString()

    /**
     * The map as a JSON body. With [secure], a fresh random value goes into the body as "hash" and
     * is kept under [key] until [consumeSecureValue]; the server encodes its answer with it.
     */
    fun buildJsonBody(map: Map<String, *>, secure: Boolean = false, key: String? = null): RequestBody {
        val params = HashMap<String, Any?>(map)
        if (secure && key != null) {
            val bytes = ByteArray(16).also { random.nextBytes(it) }
            val value = bytes.joinToString("") { "%02x".format(it) }
            secureValues[key] = value
            params["hash"] = value
        }
        return RequestBody.create(json, gson.toJson(params))
    }

    /** One value as its own JSON part of a multipart request. */
    fun buildJsonBody(value: String?): RequestBody = RequestBody.create(json, value ?: "")

    fun buildRequestBody(map: Map<String, *>, secure: Boolean = false, key: String? = null): RequestBody =
        buildJsonBody(map, secure, key)

    fun createBody(map: Map<String, *>): RequestBody = buildJsonBody(map)

    /** Returns the secure value last sent under [key] and forgets it ("" when there is none). */
    fun consumeSecureValue(key: String): String = secureValues.remove(key) ?: ""

    fun createFilePart(path: String?, name: String): MultipartBody.Part {
        val file = File(path ?: "")
        return MultipartBody.Part.createFormData(name, file.name,
            RequestBody.create(MediaType.parse("application/octet-stream"), file))
    }
}
