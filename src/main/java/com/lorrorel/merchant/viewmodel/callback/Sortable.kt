/*
 * Sort by price, date or rating, plus clear and apply filter.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Sortable {
    fun onSortByPrice()
    fun onSortByDate()
    fun onSortByRating()
    fun onClearFilter()
    fun onApplyFilter()
}
