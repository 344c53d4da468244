/*
 * Supplies the fragments and tab titles for a pager with one page per entry in titleList. Position
 * 0 gets a PaymentModeFragment and every other position a CorporatePaymentFragment, and each
 * fragment is given its page title. behavior is passed straight through to FragmentPagerAdapter.
 */
package com.lorrorel.merchant.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorrorel.merchant.booking.map.CorporatePaymentFragment
import com.lorrorel.merchant.booking.map.PaymentModeFragment

class TabPagerAdapter(fm: FragmentManager, private val titleList: ArrayList<String>, behavior: Int) :
    FragmentPagerAdapter(fm, behavior) {

    override fun getItem(position: Int): Fragment {
        val title = titleList[position]
        return if (position == 0) {
            PaymentModeFragment.newInstance(title)
        } else {
            CorporatePaymentFragment.newInstance(title)
        }
    }

    override fun getCount(): Int {
        // The page count and getPageTitle read the same list, so the tabs and pages always line
        // up.
        return titleList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titleList[position]
    }
}
