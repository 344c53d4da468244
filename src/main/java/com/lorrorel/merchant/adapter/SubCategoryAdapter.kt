/*
 * Shows a fixed list of products as icon-and-name tiles and passes the product of a tapped tile to
 * the callback given in the constructor. Each holder sizes its icon once, at creation, to a
 * seventh of the screen width. bind loads the icon from the stored image base URL joined to the
 * product's icon path, with a default drawable as the placeholder.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.ImageItemBinding
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.model.Product
import com.lorrorel.merchant.storage.AppPreferences

class SubCategoryAdapter(private val items: List<Product>, private val onCategoryClick: (Product) -> Unit) :
    RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ImageItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_sub_category, parent, false)
        return SubCategoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    inner class SubCategoryViewHolder(binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        private var llCategory: ConstraintLayout = binding.contentLayout
        private var ivCategory: AppCompatImageView = binding.iconImage
        private var tvCategory: TextView = binding.labelText

        init {
            llCategory.setOnClickListener(this)
            // Integer division, so a 1080 px screen gives 154 px for both the width and the
            // maximum height.
            ivCategory.layoutParams.width = AppUtils.screenWidth / 7
            ivCategory.maxHeight = AppUtils.screenWidth / 7
        }

        fun bind(item: Product) {
            // The base URL and the icon path are joined as is; no separator is added between them.
            ivCategory.loadImage(
                AppPreferences.getOrCreate(llCategory.context).imageBaseUrl + item.icon,
                R.drawable.ic_product_default
            )
            tvCategory.text = item.name
        }

        override fun onClick(view: View?) {
            // adapterPosition is NO_POSITION while the row is being removed or is not yet laid
            // out. Returning here keeps items from being indexed with -1.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (view?.id) {
                R.id.llCategory -> {
                    onCategoryClick(items[adapterPosition])
                }
            }
        }
    }
}
