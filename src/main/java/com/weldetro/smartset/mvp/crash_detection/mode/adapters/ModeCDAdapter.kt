/*
 * Lists crash detection modes in enum order, leaving out the last value, and marks the one equal
 * to selectedMode. Tapping a row stores that mode, forwards it to onItemClickListener, then
 * redraws all rows so the check moves to the new pick.
 */
package com.weldetro.smartset.mvp.crash_detection.mode.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.databinding.ItemCdMethodBinding

internal class ModeCDAdapter(
    private var selectedMode: ServiceMode,
    val onItemClickListener: (ServiceMode) -> Unit
) :
    RecyclerView.Adapter<MethodsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MethodsViewHolder {

        val view = ItemCdMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return MethodsViewHolder(view) {
            // Stored before the redraw, so onBindViewHolder compares against the new selection.
            selectedMode = it
            onItemClickListener.invoke(it)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: MethodsViewHolder, position: Int) {
        // Position p maps straight to the enum value at index p.
        holder.bind(
            mode = ServiceMode.values()[position],
            isCurrentMode = (ServiceMode.values()[position] == selectedMode)
        )
    }

    // The last mode is not offered for selection.
    override fun getItemCount(): Int {
        // For example, with three enum values this gives two rows, at positions 0 and 1.
        return ServiceMode.values().size - 1
    }
}
