// Stand-in for the Lokalise Android SDK, which the registry doesn't serve: over-the-air translations.
// setLocale picks the language and fetches the translation bundle through the SDK's own network
// client (com.lokalise.sdk.network, at ApiConfig.baseUrl); LokaliseResources serves the strings it brought.
package com.lokalise.sdk

import com.lokalise.sdk.network.ApiClient
import com.lokalise.sdk.network.AppHttpClient
import java.io.IOException
import java.util.UUID

object Lokalise {

    @Volatile
    var locale: String? = null
        private set

    /** Translations by language, then by string key. */
    @Volatile
    private var translations: Map<String, Map<String, String>> = emptyMap()

    @Volatile
    private var defaultLanguage: String? = null

    private val deviceId = UUID.randomUUID().toString()

    fun setLocale(language: String?) {
        locale = language
        Thread { fetchBundle() }.start()
    }

    /** The translation of the key in the current locale (or the bundle's default one), if any. */
    fun translation(key: String): String? =
        translations[locale]?.get(key) ?: translations[defaultLanguage]?.get(key)

    @Synchronized
    private fun fetchBundle() {
        try {
            val service = ApiClient(AppHttpClient()).service
            val file = service.getBundle(deviceId, 0).execute().body()?.bundle?.file ?: return
            val list = service.getTranslations(0, file).execute().body() ?: return
            translations = list.associate { translation ->
                (translation.iso ?: "") to translation.items.orEmpty()
                    .filter { it.key != null && it.value != null }
                    .associate { it.key!! to it.value!! }
            }
            defaultLanguage = list.firstOrNull { it.isDefault }?.iso
        } catch (e: IOException) {
            // No bundle: the app's own strings stay in use.
        }
    }
}
