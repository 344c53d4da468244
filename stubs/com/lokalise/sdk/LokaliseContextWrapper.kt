// Stand-in for the Lokalise Android SDK, which the registry doesn't serve: wraps a screen's base
// context so that its resources serve the over-the-air translations (see LokaliseResources).
package com.lokalise.sdk

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources

class LokaliseContextWrapper private constructor(base: Context) : ContextWrapper(base) {

    private val translated by lazy { LokaliseResources(baseContext) }

    override fun getResources(): Resources = translated

    companion object {
        fun wrap(context: Context): Context = LokaliseContextWrapper(context)
    }
}
