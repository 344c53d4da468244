/*
 * A compound view inflated from one layout that pairs an icon, a message and a switch. It works in
 * two modes picked by the favorite flag: the favourite mode and the block mode. updateViews sets
 * the switch and then chooses the icon and message for the current mode and checked state. The
 * switch forwards only presses by the user to the listener, so when updateViews checks the switch
 * from code, the listener is not called. status reads the switch and favType reads the flag.
 */
package com.lorrorel.merchant.view.customeview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.loadPlaceholder

class FavBlockChampionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var iconView: AppCompatImageView? = null
    private var messageView: TextView? = null
    private var favSwitch: SwitchCompat? = null
    private var checkedChangeListener: CheckedChangeListener? = null
    private var favorite = true

    val status: Int
        get() {
            // A checked switch gives BLOCK (0), and an unchecked switch gives UNBLOCK (1). This
            // holds in favourite mode too.
            favSwitch?.let { if (it.isChecked) return BLOCK else UNBLOCK }
            return UNBLOCK
        }

    val favType: Int
        get() = if (favorite) FAV else UNFAV

    init {
        inflate(context, R.layout.layout_fav_block_champion, this)
        iconView = findViewById(R.id.ivIcon)
        messageView = findViewById(R.id.tvText)
        favSwitch = findViewById(R.id.swFavBlock)
        favSwitch?.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (compoundButton.isPressed) {
                checkedChangeListener?.onFavoriteChanged(isChecked)
            }
        }
    }

    fun setCheckedChangeListener(listener: CheckedChangeListener) {
        this.checkedChangeListener = listener
    }

    fun setFavorite(favorite: Boolean) {
        // Because favorite starts as true, setFavorite(true) on a new view draws nothing. Text and
        // icon appear only after updateViews is called.
        if (this.favorite != favorite) {
            this.favorite = favorite
            // A mode change also unchecks the switch, without notifying the listener.
            updateViews(false)
        }
    }

    fun updateViews(checked: Boolean) {
        favSwitch?.isChecked = checked

        if (favorite) {
            iconView?.loadPlaceholder(R.drawable.ic_fav_champion)

            if (checked)
                messageView?.text =
                    context.getString(R.string.remove_this_champion_to_favourite)
            else
                messageView?.text = context.getString(R.string.add_this_champion_to_favourite)
        } else {
            iconView?.loadPlaceholder(R.drawable.ic_block_champion)

            if (checked)
                messageView?.text = context.getString(R.string.unblock_this_champion)
            else
                messageView?.text = context.getString(R.string.block_this_champion)
        }
    }

    fun interface CheckedChangeListener {
        fun onFavoriteChanged(isChecked: Boolean)
    }

    companion object {
        /**
         * BLOCK and FAV share 0, and UNBLOCK and UNFAV share 1. The caller must know which of
         * status or favType it read.
         */
        private const val BLOCK = 0
        private const val UNBLOCK = 1
        private const val FAV = 0
        private const val UNFAV = 1
    }
}
