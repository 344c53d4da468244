/*
 * Shows products with an image, name, description, price, status and a checkbox. The adapter keeps
 * the caller's list object and changes its items in place. A checkbox tap by the user sets
 * isChecked, redraws that row and reports the product through updateItem. A tap on the row
 * container reports it through onClick. Whether a checkbox can be used depends on the product's
 * status compared with OrderCache.selectedIndex, which is read only when a row binds. Rows
 * therefore show a new selectedIndex only after they are rebound.
 */
package com.lorrorel.merchant.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrorel.merchant.R
import com.lorrorel.merchant.app.state.OrderCache
import com.lorrorel.merchant.model.Product
import com.lorrorel.merchant.extensions.boldText
import com.lorrorel.merchant.extensions.buildSpannable
import com.lorrorel.merchant.extensions.coloredText
import com.lorrorel.merchant.extensions.concatSpannable
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.extensions.setProductStatus
import com.lorrorel.merchant.extensions.strikethroughText
import com.lorrorel.merchant.databinding.CheckableItemBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity

class ProductListAdapter(
    productsList: ArrayList<Product>,
    private val activity: BaseActivity<*, *>,
    private val onClick: (Product) -> Unit,
    private val updateItem: (Product) -> Unit
) : RecyclerView.Adapter<ProductListAdapter.ProductViewHolder>() {

    /**
     * The same list object that was passed in. Changes made by the caller or made here are shared,
     * and the caller must notify the adapter after changing it.
     */
    private val products: ArrayList<Product> = productsList;

    private fun findProductAt(position: Int): Product = products[position]

    fun getProduct(position: Int): Product = products[position]

    /**
     * VIEW HOLDER
     */

    inner class ProductViewHolder(binding: CheckableItemBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

        /**
         * The views are read from the binding once per holder, so bind does not look them up again
         * on every scroll.
         */
        private var productImage: AppCompatImageView = binding.ivPImage
        private var container: ConstraintLayout = binding.clProduct
        private var nameView: TextView = binding.tvPName
        private var descriptionView: TextView = binding.tvDesc
        private var priceView: TextView = binding.tvPrice
        private var statusView: TextView = binding.tvStatus
        private var checkBox: CheckBox = binding.cbCheck

        init {
            // Both listeners are set once per holder and read adapterPosition when the event
            // fires, not the position that was last bound.
            container.setOnClickListener(this)
            checkBox.setOnCheckedChangeListener(this)
        }

        fun bind(position: Int) {
            //Set Values.
            val product = products[position]
            // Only the first image path is used, appended to the imageBaseUrl from preferences.
            // Rows without images use GONE, so the image takes no space.
            if (!product.images.isNullOrEmpty()) {
                productImage.visibility = View.VISIBLE
                product.images?.let {
                    productImage.loadTransformedImage(
                        activity.preferences.imageBaseUrl + it[0],
                        R.drawable.ic_product_default,
                        RoundedCorners(25)
                    )
                }
            } else
                productImage.visibility = View.GONE
            nameView.text = product.name

            //Description
            if (TextUtils.isEmpty(product.description)) {
                descriptionView.visibility = View.GONE
            } else {
                descriptionView.visibility = View.VISIBLE
                descriptionView.text = product.description
            }

            //Price
            if (product.price > product.discountedPrice) { // Discount available
                // This runs when price is higher than discountedPrice. For price 100 and
                // discountedPrice 80, it shows "100" struck through in the label colour, a space,
                // then "80" in the price colour. When the two are equal, only the plain price is
                // shown.
                priceView.text = buildSpannable {
                    strikethroughText(
                        coloredText(
                            ContextCompat.getColor(activity, R.color.color_app_label),
                            activity.serialize(product.price)
                        )
                    ).concatSpannable(boldText(" ")).concatSpannable(
                        coloredText(
                            ContextCompat.getColor(activity, R.color.color_black_price),
                            activity.serialize(product.discountedPrice)
                        )
                    )
                }
            } else {
                priceView.text = buildSpannable {
                    coloredText(
                        ContextCompat.getColor(activity, R.color.color_black_price),
                        activity.serialize(product.price)
                    )
                }
            }

            //Checkbox
            checkBox.isChecked = product.isChecked

            //Checkbox is enabled or not
            if (product.status == 2 && OrderCache.selectedIndex == 0) {
                // Status 2 is enabled when selectedIndex is 0. Otherwise the checkbox is enabled
                // when selectedIndex is -1 or equals the status. For example, -1 enables every
                // row, 1 enables only status-1 rows, and 0 enables status-0 and status-2 rows.
                checkBox.isEnabled = true
            } else
                checkBox.isEnabled =
                    !(OrderCache.selectedIndex != product.status && OrderCache.selectedIndex != -1)

            //Status
            statusView.setProductStatus(product)
        }

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Setting isChecked in bind also fires this listener. The isPressed check makes only
            // real user taps change the model.
            if (buttonView != null && buttonView.isPressed) {
                val product = findProductAt(adapterPosition)
                product.isChecked = isChecked
                // Rebinds the row so the model's new isChecked is drawn, then tells the owner
                // through updateItem.
                notifyItemChanged(adapterPosition)
                updateItem(product)
            }
        }

        override fun onClick(view: View?) {
            if (adapterPosition == RecyclerView.NO_POSITION) return

            //Find selected Product
            val product = getProduct(adapterPosition)

            // Only the container has this listener, so only the clProduct id forwards the click.
            // Any other id does nothing.
            when (view?.id) {
                R.id.clProduct -> {
                    this@ProductListAdapter.onClick(product)
                }
            }
        }
    }


    /**
     * ADAPTER COMPULSARY OVERRIDES
     */

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // Inflates the item_product_list layout through data binding into a CheckableItemBinding.
        val binding: CheckableItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_product_list,
            parent,
            false
        )
        return ProductViewHolder(binding)
    }

    override fun getItemCount(): Int = products.size

}
