/*
 * Shows device types as rows in a RecyclerView and reports which one the user taps. Each row is
 * inflated from one layout. The holder fills in the device name and mirrored icon. A tap calls
 * onSelected with that row's DeviceType. New lists arrive through submitList, and DiffCallback
 * matches rows by their type.
 */
package com.weldetro.smartset.mvp.onboarding.connection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.utils.DeviceTypeUtils

class DeviceListAdapter(val onSelected: (DeviceType) -> Unit)
: ListAdapter<DeviceListAdapter.DeviceListItem, DeviceListAdapter.DeviceViewHolder>(DiffCallback()){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_device_list, parent, false)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val item = getItem(position)
        // The lambda captures this item, so a tap reports the type bound here rather than looking
        // up a position later.
        holder.bind(item) {
            onSelected(item.type)
        }
    }

    class DeviceViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(data: DeviceListItem, onClick: () -> Unit) {
            itemView.findViewById<TextView>(R.id.title).text = data.type.deviceName
            itemView.setOnClickListener { onClick() }

            itemView.findViewById<ImageView>(R.id.device_icon_with_mirror).setImageResource(DeviceTypeUtils.getDeviceWithMirrorResource(data.type))

        }
    }

    class DeviceListItem(val type: DeviceType)

    class DiffCallback : DiffUtil.ItemCallback<DeviceListItem>() {
        /**
         * Both checks compare only the type, so a new list with the same types in the same order
         * causes no row updates.
         */
        override fun areItemsTheSame(oldItem: DeviceListItem, newItem: DeviceListItem) = oldItem.type == newItem.type
        override fun areContentsTheSame(oldItem: DeviceListItem, newItem: DeviceListItem) = oldItem.type == newItem.type
    }
}
