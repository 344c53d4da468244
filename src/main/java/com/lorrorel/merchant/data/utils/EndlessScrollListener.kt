/*
 * Asks onLoadMore for the next page when a scroll-state change finds the last visible item within
 * five positions of the end of the list. The loading and endReached flags block requests. The
 * listener sets loading itself, so the caller must call setLoading(false) once the page arrives
 * and setEndReached(true) when there is no more data, or no further pages are requested.
 */
package com.lorrorel.merchant.data.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListener(private val onLoadMore: (Int) -> Unit) : RecyclerView.OnScrollListener() {
    private var loading = false

    private var endReached = false

    fun setLoading(value: Boolean) {
        loading = value
    }

    fun setEndReached(value: Boolean) {
        endReached = value
    }

    /**
     * Starts at 1, so the first request asks for page 2.
     */
    private var page = 1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val layoutMg = recyclerView.layoutManager
        when (layoutMg) {
            is LinearLayoutManager -> {
                val totalItemsCount: Int = layoutMg.itemCount
                val lastVisibleItemPosition: Int = layoutMg.findLastVisibleItemPosition()
                // For example, 20 items with the last visible at position 15: 20 <= 15 + 5, so the
                // next page is requested.
                if (!endReached && !loading && totalItemsCount <= (lastVisibleItemPosition + 5)) {
                    page += 1
                    loading = true
                    onLoadMore(page)
                }
            }
            is GridLayoutManager -> {
                val totalItemsCount: Int = layoutMg.itemCount
                val lastVisibleItemPosition: Int = layoutMg.findLastVisibleItemPosition()
                if (!endReached && !loading && totalItemsCount <= (lastVisibleItemPosition + 5)) {
                    page += 1
                    loading = true
                    onLoadMore(page)
                }
            }
        }
    }
}
