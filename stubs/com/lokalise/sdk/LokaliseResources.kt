// Stand-in for the Lokalise Android SDK, which the registry doesn't serve: the resources that serve
// a string's over-the-air translation (by its resource name) and fall back to the app's own strings.
package com.lokalise.sdk

import android.content.Context
import android.content.res.Resources

@Suppress("DEPRECATION")
class LokaliseResources(context: Context) : Resources(
    context.resources.assets, context.resources.displayMetrics, context.resources.configuration
) {

    /** The translation for the string key, or null when the bundle has none. */
    fun translation(key: String): String? = Lokalise.translation(key)

    override fun getText(id: Int): CharSequence =
        translation(getResourceEntryName(id)) ?: super.getText(id)
}
