/*
 * Shows a list of review tag strings as checkable rows and tracks which rows are picked by index.
 * setTags fills the row texts from one list and pre-selects the rows whose text matches a selected
 * Tag's value. Clicks toggle an index in selectedPositions and recolor the row text, and
 * selectedTags joins the picked texts with commas. setEnabledState flips a flag that each new
 * holder and every bind apply to the checkbox. The context is captured in onCreateViewHolder and
 * used only to look up text colors.
 */
package com.lorrorel.merchant.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.CheckBoxBinding
import com.lorrorel.merchant.model.Tag

class ReviewTagAdapter : RecyclerView.Adapter<ReviewTagAdapter.ReviewTagViewHolder>() {
    /**
     * Taken from the parent when the first holder is created; while it is null the color lookups
     * are skipped and the text keeps its current color.
     */
    private var context: Context? = null

    private val tags = ArrayList<String>()
    /**
     * Holds indexes into tags, not tag values, so setTags clears it whenever the list is rebuilt.
     */
    private val selectedPositions = HashSet<Int>()

    /**
     * The flag is read when a row holder is created and on every bind; this call then redraws every row.
     */
    fun setEnabledState(enabled: Boolean) {
        this.enabled = enabled
        notifyDataSetChanged()
    }
    private var enabled = true

    /**
     * Walks tags in list order, so the result follows row order rather than click order: tags [A,
     * B, C] with selected {2, 0} give "A,C". With nothing selected the joined text is empty.
     */
    val selectedTags: String get() {
        val tagsList: MutableList<String> = ArrayList()
        for (i in tags.indices) {
            if (selectedPositions.contains(i))
                tagsList.add(tags[i])
        }

        return TextUtils.join(",", tagsList)
    }

    override fun onBindViewHolder(holder: ReviewTagViewHolder, position: Int) {
        holder.binding.cbOption.text = tags[position]
        // Setting isChecked fires onCheckedChanged when the state changes, which sets the matching
        // text color on a recycled row.
        holder.binding.cbOption.isChecked = selectedPositions.contains(position)
        holder.binding.cbOption.isEnabled = enabled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewTagViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(parent.context)
        val binding: CheckBoxBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_review_tag, parent, false)
        return ReviewTagViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    /**
     * Either list may be null. A selected Tag marks a row only if its value appears in
     * reviewTagList, and indexOf takes the first match, so a duplicated value selects only its
     * first row. Example: rows [Fast, Clean] and a selected Tag with value Clean add position 1.
     */
    fun setTags(reviewTagList: List<String>?, tagList: ArrayList<Tag>?) {
        tags.clear()
        selectedPositions.clear()
        reviewTagList?.let { tags.addAll(it) }
        if (!tagList.isNullOrEmpty()) {
            for (tag in tagList) {
                if (tag.isSelected && reviewTagList != null && reviewTagList.contains(tag.value)) {
                    selectedPositions.add(reviewTagList.indexOf(tag.value))
                }
            }
        }
        notifyDataSetChanged()
    }

    inner class ReviewTagViewHolder(val binding: CheckBoxBinding) : RecyclerView.ViewHolder(
        binding.root
    ), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        /**
         * Gives checked rows the app button color and unchecked rows gray. It runs for user clicks
         * and for isChecked changes made in bind.
         */
        override fun onCheckedChanged(compoundButton: CompoundButton?, b: Boolean) {
            if (b) {
                context?.let {
                    binding.cbOption.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.color_app_button
                        )
                    )
                }
            } else {
                context?.let {
                    binding.cbOption.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.color_ecommerce_gray
                        )
                    )
                }
            }
        }

        /**
         * The enabled flag is applied at creation as well as in every bind.
         */
        init {
            binding.cbOption.setOnClickListener(this)
            binding.cbOption.isEnabled = enabled
            binding.cbOption.setOnCheckedChangeListener(this)
        }

        /**
         * Acts only when the clicked view carries the id tvReviewTag. It toggles layoutPosition in
         * the selection set and updates the checkbox and its color directly, without notifying the
         * adapter.
         */
        override fun onClick(v: View) {
            if (v.id == R.id.tvReviewTag) {
                if (selectedPositions.contains(layoutPosition)) {
                    selectedPositions.remove(layoutPosition)
                    binding.cbOption.isChecked = false
                    context?.let {
                        binding.cbOption.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.color_ecommerce_gray
                            )
                        )
                    }
                } else {
                    // Setting isChecked here also fires onCheckedChanged, which applies the same
                    // color again.
                    binding.cbOption.isChecked = true
                    selectedPositions.add(layoutPosition)
                    context?.let {
                        binding.cbOption.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.color_app_button
                            )
                        )
                    }
                }
            }
        }
    }
}
