/*
 * Feeds a RecyclerView a fixed list of safety-mode conditions, each an icon with a title and a
 * description string resource. A view holder is inflated for each row and handed the matching list
 * item to bind, and the row count always equals the list size.
 */
package com.weldetro.smartset.mvp.crash_detection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ItemSafetyModeConditionBinding
import com.weldetro.smartset.mvp.crash_detection.models.SafetyModeConditionItem

class SafetyModeConditionsAdapter : RecyclerView.Adapter<SafetyModeConditionsViewHolder>() {

    /**
     * Six entries built once per adapter instance; their order here is the order in which the rows
     * appear, from internet to emergency contact.
     */
    val conditionsList: List<SafetyModeConditionItem> =
        listOf(
            SafetyModeConditionItem(
                R.drawable.ic_wifi_limitation_32dp,
                R.string.crashDetAboutScreenInternetTitle,
                R.string.crashDetAboutScreenInternetDescr
            ),
            SafetyModeConditionItem(
                R.drawable.ic_on_road_32dp,
                R.string.crashDetAboutScreenOnRoadTitle,
                R.string.crashDetAboutScreenOnRoadDescr
            ),
            SafetyModeConditionItem(
                R.drawable.ic_unit_connection_32dp,
                R.string.crashDetAboutScreenUnitConnectionTitle,
                R.string.crashDetAboutScreenUnitConnectionDescr
            ),
            SafetyModeConditionItem(
                R.drawable.ic_battery_level_32dp,
                R.string.crashDetAboutScreenBatteryTitle,
                R.string.crashDetAboutScreenBatteryDescr
            ),
            SafetyModeConditionItem(
                R.drawable.ic_riding_start_32dp,
                R.string.crashDetAboutScreenStartRidingTitle,
                R.string.crashDetAboutScreenStartRidingDescr
            ),
            SafetyModeConditionItem(
                R.drawable.ic_emergency_contact_32dp,
                R.string.crashDetAboutScreenEmergencyContactTitle,
                R.string.crashDetAboutScreenEmergencyContactDescr
            )
        )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SafetyModeConditionsViewHolder {
        // attachToParent is false because the RecyclerView attaches the row itself.
        val binding = ItemSafetyModeConditionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SafetyModeConditionsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SafetyModeConditionsViewHolder, position: Int) {
        // position stays within 0 until conditionsList.size because getItemCount returns that
        // size.
        holder.bind(conditionsList[position])
    }

    override fun getItemCount(): Int = conditionsList.size
}
