/*
 * Shows the merchant's products grouped into category tabs and lets the user mark the checked ones
 * available or unavailable in one request. onCreate clears the shared OrderCache and observes the
 * view model's page to build the tabs, the adapter and the action button. It then loads page "1".
 * The button routes through the view model back to dismissDialog, which sends one update per
 * checked product, and the list observer copies the returned statuses onto the cached products.
 * OrderCache.pendingOrders is the same tree the adapter shows, so edits to it appear on the next
 * redraw.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.ProductCategoryAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.model.Product
import com.lorrorel.merchant.response.MerchantProductsResponse
import com.lorrorel.merchant.response.UpdateOrderResponse
import com.lorrorel.merchant.app.state.OrderCache
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.databinding.TabbedListBinding
import com.lorrorel.merchant.viewmodel.PageViewModel
import com.lorrorel.merchant.viewmodel.callback.Dialogable

class ProductsActivity : BaseActivity<TabbedListBinding, PageViewModel>(), Dialogable {
    /**
     * True from the moment the user drags the list until it comes to rest, so that tab selection
     * and list scrolling do not keep driving each other.
     */
    private var isScrolling = false
    override fun onBackAction() {
        this.onBackPressed()
    }

    override fun createViewModel(): PageViewModel {
        return ViewModelProvider(this).get(
            PageViewModel::class.java
        )
    }

    override val layoutId: Int
        get() = R.layout.activity_products

    // Collects the checked products, descending into categories.
    private fun flattenProducts(list: ArrayList<Product>): ArrayList<Product> {
        val result = ArrayList<Product>()

        for (p in list) {
            if (p.isCategory) {
                // Recurses into a category's items, and the continue skips a category whose items
                // are null; a category's own checked flag is never read. Example: a category
                // holding A (checked) and B (unchecked), plus a checked top-level C, yields [A,
                // C].
                result.addAll(flattenProducts(p.items ?: continue))
            } else if (p.isChecked) {
                result.add(p)
            }
        }
        return result
    }

    /**
     * onCreate sets the view model's view to this activity, so this click ends in dismissDialog
     * below.
     */
    private fun onChangeProductClick(v: View?) {
        baseViewModel.view?.dismissDialog()
    }

    override fun dismissDialog() {
        // Starts from the view model's base parameters and adds an "updates" array holding one map
        // per checked product.
        val pendingOrders = baseViewModel.buildBaseParams()
        val list: ArrayList<Product> = flattenProducts(OrderCache.pendingOrders)

        val updates: ArrayList<HashMap<String, Any>> = ArrayList()
        for (p in list) {
            val orderItem = HashMap<String, Any>()

            orderItem.put("product_id", p.id)
            // selectedIndex 0 sends status 1 for every product, and any other value sends 0. The
            // same index picks the button's label in the page callback, so the label and the sent
            // status stay paired.
            if (OrderCache.selectedIndex == 0) {
                orderItem.put("status", 1)
            } else {
                orderItem.put("status", 0)
            }
            updates.add(orderItem)
        }

        pendingOrders["updates"] = updates
        // The reply arrives through the list observer in onCreate.
        baseViewModel.loadList(pendingOrders)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this request code redraws the list, since the shared product data
        // may have changed.
        if (requestCode == 3657 && resultCode == RESULT_OK) {
            (binding.recyclerView.adapter)?.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(binding.toolbar)
        title = getString(R.string.stitle_products)

        ViewBindings.setDebouncedClickListener(binding.btnChangeProduct) { v -> onChangeProductClick(v) }

        // Resets the shared selection and product tree before the page loads, so nothing left from
        // earlier use of OrderCache shows here.
        OrderCache.selectedIndex = -1
        OrderCache.pendingOrders.clear()

        binding.rootCoordinator.setupSnackBar(this, baseViewModel.messages)
        binding.setViewModel(baseViewModel)
        // Responses that are not successful leave the screen unchanged.
        baseViewModel.page.observe(this) { response: MerchantProductsResponse? ->
            if (response!!.isSuccess) {
                binding.tabLayout.removeAllTabs()
                response.categories?.let {
                    for (item in it) {
                        // Only category entries get a tab, added in their order in the response.
                        if (!item.isCategory) {
                            continue
                        }

                        binding.tabLayout.addTab(
                            binding.tabLayout.newTab().setText(item.name)
                        )
                    }
                }
                binding.tabLayout.visibility = View.VISIBLE
                binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // Skipped while the user drags, because that selection came from the
                        // scroll listener. Otherwise the list jumps to the item at the tab's
                        // index.
                        if (!isScrolling) {
                            val position = tab.position
                            binding.recyclerView.scrollToPosition(position)
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {}
                    override fun onTabReselected(tab: TabLayout.Tab) {}
                })

                // The adapter below receives this same list, so later changes to it show after
                // notifyDataSetChanged.
                OrderCache.pendingOrders.clear()
                OrderCache.pendingOrders.addAll(response.categories ?: arrayListOf())
                // Handed to the adapter. It recounts the checked products. When none remain it
                // hides the button and clears selectedIndex. Otherwise it shows the button green
                // with the make-available label for selectedIndex 0, and yellow with the
                // make-unavailable label for any other index.
                val callback: () -> Unit = {
                    val list: ArrayList<Product> = flattenProducts(OrderCache.pendingOrders)
                    if (list.size == 0) {
                        binding.btnChangeProduct.visibility = View.GONE
                        OrderCache.selectedIndex = -1
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    } else {
                        binding.btnChangeProduct.visibility = View.VISIBLE

                        if (OrderCache.selectedIndex == 0) {
                            binding.btnChangeProduct.text = getString(R.string.btn_make_available)
                            binding.btnChangeProduct.background =
                                ContextCompat.getDrawable(this, R.drawable.bg_bt_green)
                        } else {
                            binding.btnChangeProduct.text = getString(R.string.btn_make_unavailable)
                            binding.btnChangeProduct.background =
                                ContextCompat.getDrawable(this, R.drawable.bg_bt_yellow)
                        }
                    }
                }
                binding.recyclerView.adapter =
                    ProductCategoryAdapter(
                        OrderCache.pendingOrders,
                        this,
                        callback)

                binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (isScrolling) {
                            val layoutManager =
                                recyclerView.layoutManager as LinearLayoutManager
                            // Scrolling down takes the last visible item and scrolling up takes
                            // the first, then selects the tab at that position. getTabAt returns
                            // null past the last tab, so no tab changes in that case.
                            val position: Int =
                                if (dy > 0) layoutManager.findLastVisibleItemPosition() else layoutManager.findFirstVisibleItemPosition()
                            binding.tabLayout.getTabAt(position)?.select()
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Other states, such as settling, leave the flag as it was.
                        when (newState) {
                            RecyclerView.SCROLL_STATE_DRAGGING -> isScrolling = true
                            RecyclerView.SCROLL_STATE_IDLE -> isScrolling = false
                        }
                    }
                })
            }
        }

        baseViewModel.list.observe(this) { h: UpdateOrderResponse? ->
            if (h!!.isSuccess) {

                // After a successful update the selection is cleared and the button hidden. Each
                // returned update whose product id matches a cached checked product sets that
                // product's status and unchecks it.
                OrderCache.selectedIndex = -1
                binding.btnChangeProduct.visibility = View.GONE

                val prodList = flattenProducts(OrderCache.pendingOrders)
                for (r in h.updates ?: ArrayList()) {
                    val p = prodList.find { it.id == r!!.productId }
                    p?.let {
                        r!!.status?.let { status ->
                            p.status = status
                            p.isChecked = false
                        }
                    }
                }
                (binding.recyclerView.adapter)?.notifyDataSetChanged()
            }
        }
        baseViewModel.view = this
        // Requests the first page; its result reaches the page observer above.
        baseViewModel.loadPage("1")
    }
}
