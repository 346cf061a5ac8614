/*
 * Shows a list of SurveyOption rows in a RecyclerView, with each row bound by
 * SurveyOptionViewHolder. Each row gets the two String callbacks and a shared star-visibility
 * flag. ListAdapter diffs new lists by optionName, but the star flag is not part of the items, so
 * changing it forces a full rebind.
 */
package com.weldetro.smartset.mvp.garage.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.weldetro.smartset.databinding.SurveyListItemBinding
import com.weldetro.smartset.mvp.garage.adapters.items.SurveyOption

class SurveyOptionsAdapter(
    private val onOptionChecked: (String) -> Unit,
    private val onOptionStarred: (String) -> Unit,
) : ListAdapter<SurveyOption, SurveyOptionViewHolder>(DIFF_CALLBACK) {
    /**
     * Kept outside the items, so DiffUtil never sees changes to it, and updateShowStars must
     * trigger the rebind itself.
     */
    private var showStars = false

    fun updateShowStars(show: Boolean) {
        // Returning early on an unchanged value avoids redrawing every visible row for nothing.
        if (showStars == show) return
        showStars = show
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyOptionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SurveyListItemBinding.inflate(inflater, parent, false)
        return SurveyOptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SurveyOptionViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onOptionChecked, onOptionStarred, showStars)
    }

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<SurveyOption>() {

                override fun areItemsTheSame(
                    oldItem: SurveyOption,
                    newItem: SurveyOption,
                ): Boolean {
                    // Rows with the same optionName count as the same row even if other fields
                    // differ, so that row is updated in place instead of removed and re-added.
                    return oldItem.optionName == newItem.optionName
                }

                override fun areContentsTheSame(
                    oldItem: SurveyOption,
                    newItem: SurveyOption,
                ): Boolean {
                    // Uses SurveyOption's equals, so any difference it detects rebinds that row.
                    return oldItem == newItem
                }
            }
    }
}
