/*
 * Renders the navigation drawer list from ActionItem entries, choosing a layout for each row from
 * its action string. Profile and wallet rows take their values from activity.preferences when
 * bound, while menu rows show the item's own label and icon. A tap on any row's container reports
 * the ActionItem at that row's current position through onClick. insertItem changes the shared
 * menuItems list in place and then redraws the whole list.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.loadPlaceholder
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.model.ActionItem
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.text.DecimalFormat

/**
 * Drawer adapter for showing multiple View types
 */
class DrawerAdapter (
    private val activity: BaseActivity<*,*>,
    private val menuItems: ArrayList<ActionItem>,
    private val onClick: (ActionItem) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Inserts item before the entry now at position unless that entry's label already contains
     * item's label, so the same call made twice adds only one copy. position must index an
     * existing entry, because the check reads menuItems[position] before adding.
     */
    fun insertItem(position: Int, item: ActionItem) {
        if (menuItems[position].label?.contains(item.label.orEmpty()) != true) {
            menuItems.add(position, item)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = menuItems.size

    override fun getItemId(position: Int): Long = 0

    /**
     * Unknown actions fall back to the plain menu type, so a new action needs a branch here only
     * if it needs its own layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (menuItems[position].action) {
            "profile" -> VIEW_TYPE_PROFILE
            "wallet" -> VIEW_TYPE_WALLET
            "menu" -> VIEW_TYPE_MENU
            "menu_support" -> VIEW_TYPE_MENU_FOOTER
            else -> VIEW_TYPE_MENU
        }
    }

    /**
     * Profile and wallet numbers come from activity.preferences at bind time, not from the
     * ActionItem, so they change on screen only when the row is rebound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = menuItems[position]
        when(holder) {
            is MenuViewHolder -> {
                holder.title.text = item.label
                holder.icon.loadPlaceholder(item.icon)
            }
            is ProfileViewHolder -> {
                holder.image.loadTransformedImage(activity.preferences.profilePic,
                    R.drawable.ic_menu_profile_default, CircleCrop())
                holder.name.text = item.label
                // Keeps at most two decimals and drops trailing zeros: a stored rating "4.50"
                // shows as "4.5", "4" shows as "4", and a value that fails to parse shows as "0".
                val format = DecimalFormat("0.##")
                holder.rating.text = format.format((activity.preferences.rating.toDoubleOrNull()) ?: 0.0)
            }
            is WalletViewHolder -> {
                holder.label.text = item.label
                // A stored amount that fails to parse falls back to 0.0 before the activity
                // formats it.
                val amount = activity.preferences.walletAmount.toDoubleOrNull() ?: 0.0
                holder.amount.text = activity.serialize(amount)
            }
        }
    }

    /**
     * VIEW_TYPE_MENU_FOOTER has no branch of its own, so "menu_support" rows use the same
     * item_drawer layout and MenuViewHolder as ordinary menu entries.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TYPE_PROFILE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_drawer_header, parent, false)
                viewHolder = ProfileViewHolder(view)
            }
            VIEW_TYPE_WALLET -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_drawer_wallet, parent, false)
                viewHolder = WalletViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_drawer, parent, false)
                viewHolder = MenuViewHolder(view)
            }
        }
        return viewHolder
    }

    /**
     * [RecyclerView.ViewHolder] for menu items
     *
     * [title] is text
     * [icon] is image
     */
    protected inner class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var title: TextView
        var icon: AppCompatImageView
        var container: ConstraintLayout

        /**
         * Reads the position at tap time rather than caching it at bind time, so moved or inserted
         * rows report the right item; NO_POSITION is ignored.
         */
        override fun onClick(view: View?) {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onClick.invoke(menuItems[adapterPosition])
            }
        }

        /**
         * Views are looked up once per holder and reused across rebinds; the listener sits on the
         * container, so the whole row is tappable.
         */
        init {
            icon = itemView.findViewById(R.id.ivMenuIcon)
            title = itemView.findViewById(R.id.tvMenuName)
            container = itemView.findViewById(R.id.clMenu)
            container.setOnClickListener(this)
        }
    }

    /**
     * [RecyclerView.ViewHolder] for profile menu item
     *
     * [image] is Profile picture
     * [name] is first name
     * [rating] is rating
     */
    protected inner class ProfileViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var image: AppCompatImageView
        var name: TextView
        var rating: TextView
        val container: ConstraintLayout

        override fun onClick(view: View?) {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onClick.invoke(menuItems[adapterPosition])
            }
        }

        init {
            image = itemView.findViewById(R.id.ivDrawerProfileImage)
            name = itemView.findViewById(R.id.tvDrawerFirstName)
            rating = itemView.findViewById(R.id.tvDrawerRating)
            container = itemView.findViewById(R.id.clMenuProfile)
            container.setOnClickListener(this)
        }
    }

    /**
     * [RecyclerView.ViewHolder] for wallet
     *
     * [amount] is wallet amount
     * [label] is wallet title
     */
    protected inner class WalletViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var amount: TextView
        var label: TextView
        var container: ConstraintLayout

        override fun onClick(view: View?) {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onClick.invoke(menuItems[adapterPosition])
            }
        }

        init {
            amount = itemView.findViewById(R.id.tvWalletAmount)
            label = itemView.findViewById(R.id.tvWallet)
            container = itemView.findViewById(R.id.clMenuWallet)
            container.setOnClickListener(this)
        }
    }

    companion object {
        private const val VIEW_TYPE_PROFILE = 0
        private const val VIEW_TYPE_WALLET = 1
        private const val VIEW_TYPE_MENU = 2
        private const val VIEW_TYPE_MENU_FOOTER = 3
    }
}
