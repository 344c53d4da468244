package com.lorrorel.merchant.view.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.ProductCategoryAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.app.state.OrderCache
import com.lorrorel.merchant.databinding.TabbedListBinding
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.viewmodel.PageViewModel
import com.lorrorel.merchant.viewmodel.callback.Dialogable

/**
 * The sub-categories of one catalogue category (shared through OrderCache.activeOrders by the
 * category row that was tapped), one tab each, opened at "sub_category_id". The products listed
 * are the catalogue's own entries; checked ones are made available or unavailable with the
 * button, as on the catalogue screen.
 */
class SubCategoryActivity : BaseActivity<TabbedListBinding, PageViewModel>(), Dialogable {

    // A copy: opening a deeper sub-category refills OrderCache.activeOrders.
    private val subCategories = ArrayList(OrderCache.activeOrders)

    override val layoutId: Int get() = R.layout.activity_products

    override fun createViewModel(): PageViewModel = ViewModelProvider(this).get(PageViewModel::class.java)

    override fun onBackAction() {
        onBackPressed()
    }

    // The checked products at any depth below the sub-categories.
    private fun checkedProducts() =
        generateSequence(subCategories.toList()) { level -> level.flatMap { it.items ?: arrayListOf() }.takeIf { it.isNotEmpty() } }
            .flatten().filter { !it.isCategory && it.isChecked }.toList()

    // Sends every checked product with one status: 1 (available) when the selection is 0.
    override fun dismissDialog() {
        val params = baseViewModel.buildBaseParams()
        val status = if (OrderCache.selectedIndex == 0) 1 else 0
        params["updates"] = checkedProducts().map { hashMapOf("product_id" to it.id, "status" to status) }
        baseViewModel.loadList(params)
    }

    private fun updateChangeButton() {
        if (checkedProducts().isEmpty()) {
            binding.btnChangeProduct.visibility = View.GONE
            OrderCache.selectedIndex = -1
            binding.recyclerView.adapter?.notifyDataSetChanged()
        } else {
            val makeAvailable = OrderCache.selectedIndex == 0
            binding.btnChangeProduct.visibility = View.VISIBLE
            binding.btnChangeProduct.text = getString(if (makeAvailable) R.string.btn_make_available else R.string.btn_make_unavailable)
            binding.btnChangeProduct.background =
                ContextCompat.getDrawable(this, if (makeAvailable) R.drawable.bg_bt_green else R.drawable.bg_bt_yellow)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(binding.toolbar)
        binding.rootCoordinator.setupSnackBar(this, baseViewModel.messages)
        baseViewModel.setView(this)
        val selected = subCategories.indexOfFirst { it.id == intent.getStringExtra("sub_category_id") }
        title = subCategories.getOrNull(selected)?.name

        for (subCategory in subCategories) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(subCategory.name))
        }
        binding.tabLayout.visibility = View.VISIBLE
        binding.recyclerView.adapter = ProductCategoryAdapter(subCategories, this) { updateChangeButton() }
        if (selected >= 0) {
            binding.tabLayout.getTabAt(selected)?.select()
            binding.recyclerView.scrollToPosition(selected)
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.recyclerView.scrollToPosition(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        ViewBindings.setDebouncedClickListener(binding.btnChangeProduct) { baseViewModel.view?.dismissDialog() }

        // The returned statuses replace the products' own, and those products are unchecked.
        baseViewModel.list.observe(this) { response ->
            if (response.isSuccess) {
                OrderCache.selectedIndex = -1
                binding.btnChangeProduct.visibility = View.GONE
                val checked = checkedProducts()
                for (update in response.updates ?: arrayListOf()) {
                    val product = checked.find { it.id == update.productId } ?: continue
                    update.status?.let {
                        product.status = it
                        product.isChecked = false
                    }
                }
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }
}
