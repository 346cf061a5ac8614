/*
 * Shows one selectable crash detection mode. The title and description come as string resources
 * from the mode's UI data, a check icon marks the selected mode, and a tap passes the mode to the
 * click callback.
 */
package com.weldetro.smartset.mvp.crash_detection.mode.adapters

import androidx.recyclerview.widget.RecyclerView

import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.databinding.ItemCdMethodBinding
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.crash_detection.mode.models.toUIData

internal class MethodsViewHolder(
    val view: ItemCdMethodBinding,
    val onItemClickListener: (ServiceMode) -> Unit
) : RecyclerView.ViewHolder(view.root) {

    fun bind(mode: ServiceMode, isCurrentMode: Boolean) {

        val data = mode.toUIData()
        view.run {
            title.text = root.context.getString(data.title)
            description.text = root.context.getString(data.description)
            if (isCurrentMode) checkIcon.show()
            else checkIcon.invisible()
            // Set again on every bind, so a recycled row reports the mode it now shows.
            root.setOnClickListener {
                onItemClickListener.invoke(mode)
            }
        }
    }
}
