/*
 * Three search callbacks: query changed, search run, and query cleared.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Searchable {
    fun onQueryChanged()
    fun onSearch()
    fun onClearQuery()
}
