/*
 * Fills one condition row from a SafetyModeConditionItem, turning its icon, name and description
 * resource ids into a drawable and strings through the row's context.
 */
package com.weldetro.smartset.mvp.crash_detection

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.databinding.ItemSafetyModeConditionBinding
import com.weldetro.smartset.mvp.crash_detection.models.SafetyModeConditionItem

class SafetyModeConditionsViewHolder(
    val view: ItemSafetyModeConditionBinding,
) : RecyclerView.ViewHolder(view.root) {

    /**
     * getString throws Resources.NotFoundException if the name or description id is not a string
     * resource.
     */
    fun bind(item: SafetyModeConditionItem) {
        view.imageCondition.setImageDrawable(
            ContextCompat.getDrawable(view.root.context, item.icon),
        )
        view.nameCondition.text = view.root.context.getString(item.name)
        view.descriptionCondition.text = view.root.context.getString(item.description)
    }
}
