/*
 * Shows a list of languages built from two parallel resource arrays, with a name and flag on each
 * row and a mark on the row whose code equals selectedLanguage. A click anywhere on a row is
 * passed to onClick as that row's position. selectedLanguage can be changed from outside, but the
 * adapter does not refresh itself, so the caller must notify it before the mark moves.
 */
package com.lorrorel.merchant.adapter

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.loadPlaceholder
import com.lorrorel.merchant.databinding.ImageRelativeBinding

class LanguageAdapter(context: Context, private val defaultLanguage: String?, private val onClick: (Int) -> Unit) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    private val languageName: TypedArray = context.resources.obtainTypedArray(R.array.language_name)
    /**
     * Indexed with the same positions as languageName, so this array needs at least as many
     * entries as the name array, which alone sets the item count.
     */
    private val languageCode: TypedArray = context.resources.obtainTypedArray(R.array.language_code)
    /**
     * Starts as defaultLanguage. If it is null, no row gets the selection mark.
     */
    var selectedLanguage = defaultLanguage

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_change_language,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return languageName.length()
    }

    inner class LanguageViewHolder(binding: ImageRelativeBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private val tvLanguage = binding.tvLabel
        private val ivFlag = binding.ivStart
        private val ivSelected = binding.ivEnd
        private val rlChangeLang = binding.layoutRoot

        init {
            rlChangeLang.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val id = view?.id
            // The listener is set only on layoutRoot, so a click gets through only if that view
            // has the rlChangeLang id in the layout.
            if (id == R.id.rlChangeLang) {
                // adapterPosition is -1 (RecyclerView.NO_POSITION) while the row is being removed
                // or has not been laid out yet. Such clicks are dropped.
                if (adapterPosition != -1) onClick(adapterPosition)
            }
        }

        fun bind(position: Int) {
            tvLanguage.text = languageName.getText(position)
            // Position 0 gets the France flag and every other position the UK flag, so the order
            // of entries in the arrays decides which flag each language shows.
            if (position == 0) {
                ivFlag.loadPlaceholder(R.drawable.ic_france)
            } else {
                ivFlag.loadPlaceholder(R.drawable.ic_uk)
            }
            // The mark is shown only on rows whose code matches exactly. Every other row is hidden
            // again, which clears a stale mark on recycled views.
            if (languageCode.getText(position) == selectedLanguage) {
                ivSelected.visibility = View.VISIBLE
            } else {
                ivSelected.visibility = View.GONE
            }
        }
    }
}
