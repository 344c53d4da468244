/*
 * Shows service cards in a RecyclerView from a fixed list of ServiceLink items. Each view holder
 * sizes its card from the screen width once, when it is created. bind then fills the icon, the
 * badge count and the title for the item at that position. A tap on the card passes the item at
 * the holder's current adapter position to the onClick lambda. The compact flag makes both the
 * card and its icon shorter.
 */
package com.lorrorel.merchant.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.ServiceLink
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.extensions.loadPlaceholder
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.view.ui.activity.BaseActivity

/**
 * The list is only read by index here and never changed. compact affects only the sizing done in
 * the holder's init block.
 */
class HomeCardsAdapter(
    private val activity: BaseActivity<*, *>,
    private val homeCardsItemList: List<ServiceLink>,
    private val compact: Boolean = false,
    private val onClick: ((item: ServiceLink) -> Unit)
) : RecyclerView.Adapter<HomeCardsAdapter.HomeCardViewHolder>() {

    override fun onBindViewHolder(holder: HomeCardViewHolder, position: Int) {
        holder.bind(position)
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeCardViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_home, parent, false)
        return HomeCardViewHolder(view)
    }

    override fun getItemCount(): Int {
        return homeCardsItemList.size
    }

    /**
     * The sizes set in init are applied once per holder, not on each bind.
     */
    inner class HomeCardViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val icon: AppCompatImageView = itemView.findViewById(R.id.ivHome)
        private val title: TextView = itemView.findViewById(R.id.tvHome)
        private val count: TextView = itemView.findViewById(R.id.tvCount)
        private val unreadIcon: AppCompatImageView = itemView.findViewById(R.id.ivUnread)
        private val card: CardView = itemView.findViewById(R.id.cvHome)

        init {
            card.setOnClickListener(this)

            val params = card.layoutParams
            // If the card has no layout params yet, its height is left as inflated.
            if (params != null) {
                // The height is screenWidth/4 minus 2×_10sdp plus the pin radius, and compact
                // subtracts one more _10sdp. Each dimension is truncated to Int before the
                // arithmetic. For example, with width 1080, _10sdp 30 and radius 12, the height is
                // 270−60+12 = 222, or 192 when compact.
                params.height = if (compact) {
                    ((AppUtils.screenWidth / 4)
                            - card.context.resources.getDimension(R.dimen._10sdp)
                        .toInt() * 2 + card.context.resources.getDimension(R.dimen.pv_pin_view_item_radius)
                        .toInt() - card.context.resources.getDimension(R.dimen._10sdp)
                        .toInt())
                } else {
                    ((AppUtils.screenWidth / 4)
                            - card.context.resources.getDimension(R.dimen._10sdp)
                        .toInt() * 2 + card.context.resources.getDimension(R.dimen.pv_pin_view_item_radius)
                        .toInt())
                }
            }

            // In compact mode, the icon is fixed to the sub-service height.
            if (compact) icon.layoutParams.height =
                card.context.resources.getDimension(R.dimen.height_sub_service)
                    .toInt()
        }

        fun bind(position: Int) {
            val serviceLink = homeCardsItemList[position]
            // The icon path is appended to the stored image base URL, with ic_home_lorrorel as the
            // fallback. Without an icon path, the placeholder is taken from image.
            if (!TextUtils.isEmpty(serviceLink.icon)) {
                icon.loadImage(
                    AppPreferences.getInstance(activity).imageBaseUrl + serviceLink.icon,
                    R.drawable.ic_home_lorrorel
                )
            } else {
                icon.loadPlaceholder(serviceLink.image)
            }
            // Both badge views are set on every bind, so a recycled holder cannot keep a count
            // from an earlier item.
            val badge = serviceLink.badge
            if (badge != null) {
                unreadIcon.visibility = View.VISIBLE
                count.visibility = View.VISIBLE
                count.text = badge.value.toString()
            } else {
                unreadIcon.visibility = View.GONE
                count.visibility = View.GONE
            }
            title.text = serviceLink.name
        }

        override fun onClick(view: View?) {
            if (view?.id == R.id.cvHome) {
                // adapterPosition is NO_POSITION while the holder is detached or its position is
                // pending. Skipping that case avoids indexing the list with -1.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onClick.invoke(homeCardsItemList[adapterPosition])
                }
            }
        }

    }

}
