/*
 * Shows one row of the conditions list, resolving the given string resource id through the row's
 * context as its description.
 */
package com.weldetro.smartset.mvp.crash_detection.mode.adapters

import androidx.recyclerview.widget.RecyclerView

import com.weldetro.smartset.databinding.ItemCdConditionBinding

internal class ConditionViewHolder(val view: ItemCdConditionBinding) : RecyclerView.ViewHolder(view.root) {

    fun bind(
        condition: Int,
    ) {

        with(view) {
            description.text = root.context.getString(condition)
        }
    }
}
