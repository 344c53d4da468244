/*
 * Renders a mixed list of Product entries. Entries with isCategory true become a section with a
 * title and two nested RecyclerViews: one of sub-categories and one of products. All other entries
 * become a single product row. The nested adapters get click callbacks that use the host activity
 * to open SubCategoryActivity or ProductDetailsActivity, passing on the current intent's data and
 * action. A third callback sets OrderCache.selectedIndex the first time and then calls
 * updateProduct so the host can refresh.
 */
package com.lorrorel.merchant.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.Product
import com.lorrorel.merchant.app.state.OrderCache
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.DualListBinding
import com.lorrorel.merchant.databinding.CheckableItemBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import com.lorrorel.merchant.view.ui.activity.ProductDetailsActivity
import com.lorrorel.merchant.view.ui.activity.SubCategoryActivity

class ProductCategoryAdapter(private val itemList: ArrayList<Product>, private val activity: BaseActivity<*, *>, private val updateProduct: Function0<Unit>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These two values only need to differ. getItemViewType returns them and onCreateViewHolder
     * tells them apart.
     */
    private val VIEW_TYPE_CATEGORY = 100
    private val VIEW_TYPE_PRODUCT = 101

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (itemList[position].isCategory) VIEW_TYPE_CATEGORY else VIEW_TYPE_PRODUCT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type picks the bind method, matching the view type chosen for that position.
        if (holder is CategoryViewHolder) {
            holder.bind(itemList[position])
        } else if (holder is ProductViewHolder) {
            holder.bind(itemList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_CATEGORY) {
            CategoryViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_category_rcv,
                    parent,
                    false
                )
            )
        } else {
            ProductViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_product_list,
                    parent,
                    false
                )
            )
        }
    }

    inner class CategoryViewHolder(binding: DualListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val tvCategory = binding.tvCategory
        private val rcvSubCategory = binding.rcvSubCategory
        private val rcvProduct = binding.rcvProduct
        fun bind(items: Product?) {
            // This repeats the view-type rule. For a null or non-category item the views are left
            // as they are.
            if (items != null && items.isCategory) {
                tvCategory.text = items.name
                // `.let` runs even when items.items is null. In that case list is null and the
                // sub-category adapter gets an empty list.
                items.items?.filterTo(ArrayList()) { it.isCategory }.let { list ->
                    rcvSubCategory.adapter = SubCategoryAdapter(
                        list ?: arrayListOf()
                    ) { item ->
                        activity.apply {
                            val intent = Intent(this, SubCategoryActivity::class.java)
                            // Share the sub-category list through OrderCache before opening the screen
                            OrderCache.activeOrders.clear()
                            // activeOrders is cleared first, so it ends up holding only the
                            // sub-categories of this section, not those of the previous one.
                            OrderCache.activeOrders.addAll(list ?: arrayListOf())
                            intent.putExtra("sub_category_id", item.id)
                            // The new screen gets the same intent data and action that launched
                            // the current activity.
                            intent.data = this.intent.data
                            intent.action = this.intent.action
                            // Request code -1 is negative, so Android starts the activity without
                            // returning a result.
                            this.startActivityForResult(
                                intent, -1, null
                            )
                            this.overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                        }
                    }
                }
                // Children that are not categories become the product list. A null child list
                // gives an empty list.
                rcvProduct.adapter = ProductListAdapter(
                    items.items?.filterNotTo(ArrayList()) { it.isCategory }
                        ?.let { AppUtils.toArrayList(it) } ?: arrayListOf(), activity, { prod ->
                        activity.apply {
                            val intent = Intent(this, ProductDetailsActivity::class.java)
                            intent.putExtra("products", prod)
                            intent.putExtra("description", prod.description)
                            intent.data = this.intent.data
                            intent.action = this.intent.action
                            // The details screen is started for a result under request code 3657,
                            // so the host's onActivityResult can tell this return apart.
                            this.startActivityForResult(
                                intent, 3657, null
                            )
                            this.overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                        }
                    }, { items ->
                        if (OrderCache.selectedIndex == -1) {
                            // Runs only while selectedIndex is still -1, that is, unset. The
                            // clicked product's status sets it: status 2 gives 0, and any other
                            // status is used as is (status 1 gives 1). In this lambda, items is
                            // the clicked product, not the category.
                            if (items.status == 2) {
                                OrderCache.selectedIndex = 0
                            } else {
                                OrderCache.selectedIndex = items.status
                            }
                            // Rebinds every section, which rebuilds the nested adapters so they
                            // see the new selectedIndex. updateProduct below runs on every
                            // callback, whether or not the index changed.
                            this@ProductCategoryAdapter.notifyDataSetChanged()
                        }
                        updateProduct.invoke()
                    }
                )
                rcvProduct.setHasFixedSize(true)
                // A holder can be bound many times. Checking the count first keeps dividers from
                // stacking on each rebind.
                if (rcvProduct.itemDecorationCount == 0) {
                    rcvProduct.addItemDecoration(
                        DividerItemDecoration(
                            activity,
                            RecyclerView.VERTICAL
                        )
                    )
                }
            }
        }
    }

    inner class ProductViewHolder(binding: CheckableItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var ivProductImage = binding.ivPImage
        private var tvProductName = binding.tvPName
        private var tvDescription = binding.tvDesc
        private var tvPrice = binding.tvPrice

        fun bind(products: Product) {
            // The image view is shown only when there is at least one image. The first entry is
            // appended to the imageBaseUrl in preferences, with a default placeholder and a corner
            // radius of 25.
            if (!products.images.isNullOrEmpty()) {
                ivProductImage.visibility = View.VISIBLE
                products.images?.let {
                    ivProductImage.loadTransformedImage(
                        activity.preferences.imageBaseUrl +
                                it[0],
                        R.drawable.ic_product_default,
                        RoundedCorners(25)
                    )
                }
            } else {
                // Rows without images hide the view, which also clears an image left over from a
                // recycled row.
                ivProductImage.visibility = View.GONE
            }
            tvProductName.text = products.name

            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the
            // description.
            if (TextUtils.isEmpty(products.description)) {
                tvDescription.visibility = View.GONE
            } else {
                tvDescription.visibility = View.VISIBLE
                tvDescription.text = products.description
            }
            // The price text is produced by the host activity's serialize method.
            tvPrice.text = activity.serialize(products.price)
        }
    }
}
