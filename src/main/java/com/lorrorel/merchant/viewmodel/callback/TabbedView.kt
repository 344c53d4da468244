/*
 * Six no-argument callbacks: show list, map, empty or error, hide all, refresh tabs.
 */
package com.lorrorel.merchant.viewmodel.callback

interface TabbedView {
    fun showList()

    fun showMap()

    fun showEmpty()

    fun showTabError()

    fun hideAll()
    fun refreshTabs()
}
