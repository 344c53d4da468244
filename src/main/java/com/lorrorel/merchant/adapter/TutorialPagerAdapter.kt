/*
 * Feeds a ViewPager with one tutorial page per image name. Each page is an inflated item_tutorial
 * view whose image is loaded from the stored image base URL plus that name. The page view itself
 * is the key object handed back to the pager, so isViewFromObject compares by identity and
 * destroyItem removes that same view from the container.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import com.lorrorel.merchant.R
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.data.utils.ImageLoader

class TutorialPagerAdapter(private val images: ArrayList<String>) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_tutorial, container, false)
        val ivImage: ImageView = view.findViewById<AppCompatImageView>(R.id.ivWelcome)
        // The base URL is read from preferences on every page creation and joined to the name with
        // no separator added.
        val imageBaseUrl = AppPreferences.factory.getOrCreate(container.context).imageBaseUrl
        ImageLoader.with(ivImage.context).load(imageBaseUrl.plus(images[position])).into(ivImage)
        container.addView(view)
        return view
    }
}
