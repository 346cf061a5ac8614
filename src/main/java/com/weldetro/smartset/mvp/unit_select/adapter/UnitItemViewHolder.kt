/*
 * Binds one unit row and supplies the selection details for it. bind records the unit id, sets
 * texts, device image, update marker and the checked state; getItemDetails later reports that
 * recorded id, so its details are meaningful only after bind has run. Selected rows use a fixed
 * white text color, others the theme's primary text color.
 */
package com.weldetro.smartset.mvp.unit_select.adapter

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ItemUnitBinding
import com.weldetro.smartset.mvp.unit_select.adapter.items.UnitItem
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.system.getAttrColor

class UnitItemViewHolder(private val binding: ItemUnitBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Empty until the first bind, and the selection predicate refuses an empty key.
     */
    private var bindingId = ""

    fun bind(item: UnitItem, selected: Boolean) {
        bindingId = item.id

        setTextColor(selected)

        binding.tvName.text = item.name
        binding.tvType.text = item.type.deviceName

        binding.ivDeviceImage.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(item.type))
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
        binding.ivFmNotification.visibility = when (item.needToUpdate) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }

        binding.root.isChecked = selected
        binding.checkbox.isChecked = selected
    }

    fun getItemDetails(): ItemDetailsLookup.ItemDetails<String> =
        object : ItemDetailsLookup.ItemDetails<String>() {
            override fun getPosition(): Int = bindingAdapterPosition

            override fun getSelectionKey(): String = bindingId

            // Treating the whole row as hotspot lets a plain tap select it.
            override fun inSelectionHotspot(e: MotionEvent): Boolean = true
        }

    private fun setTextColor(checked: Boolean) {
        val resources = binding.root.resources

        binding.tvName.setTextColor(
            when(checked) {
                true -> resources.getColor(R.color.white_day_m)
                false -> binding.root.context.getAttrColor(R.attr.color_text_primary, R.color.deprecated_grey_900)
            }
        )

        binding.tvType.setTextColor(
            when(checked) {
                true -> resources.getColor(R.color.white_day_m)
                false -> binding.root.context.getAttrColor(R.attr.color_text_primary, R.color.deprecated_grey_900)
            }
        )
    }
}
