/*
 * Lists the notes for a crash detection mode: two string resources for MANUAL and three for every
 * other mode. The automatic notes are shown until updateMode is called. Each row is bound by
 * ConditionViewHolder with the resource id at its position.
 */
package com.weldetro.smartset.mvp.crash_detection.mode.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ItemCdConditionBinding

internal class ConditionsAdapter() :
    RecyclerView.Adapter<ConditionViewHolder>() {


    private val conditionsListManual = listOf(
        R.string.crashDetManualMethodNotesFirstNote,
        R.string.crashDetManualMethodNotesSecondNote,
    )
    private val conditionsListAuto = listOf(
        R.string.crashDetAutomaticMethodNotesFirstNote,
        R.string.crashDetAutomaticMethodNotesSecondNote,
        R.string.crashDetAutomaticMethodNotesThirdNote,
    )

    /**
     * Starts on the automatic notes, so three rows show before any updateMode call.
     */
    private var conditionMainList: List<Int> = conditionsListAuto

    @SuppressLint("NotifyDataSetChanged")
    fun updateMode(_serviceMode: ServiceMode) {
        // Every mode other than MANUAL maps to the automatic notes.
        conditionMainList = if (_serviceMode == ServiceMode.MANUAL) conditionsListManual else conditionsListAuto
        // The row count changes between two and three, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConditionViewHolder {

        val view = ItemCdConditionBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ConditionViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConditionViewHolder, position: Int) {
        holder.bind(conditionMainList[position])
    }

    override fun getItemCount(): Int {
        return conditionMainList.size
    }
}
