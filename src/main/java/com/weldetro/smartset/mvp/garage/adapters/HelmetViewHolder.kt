/*
 * Binds one garage helmet entry to its row, showing its image, brand, model and year, or a
 * complete-setup prompt when details are missing. The image comes from Glide, with the helmet
 * type's inactive icon as fallback. Tapping the row passes the bound item to the callback given at
 * construction.
 */
package com.weldetro.smartset.mvp.garage.adapters

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.weldetro.smartset.databinding.ItemHelmetMyGarageBinding
import com.weldetro.smartset.domain.models.garage.AvailableHelmetTypes
import com.weldetro.smartset.mvp.garage.adapters.items.ProductItem

class HelmetViewHolder(
        private val binding: ItemHelmetMyGarageBinding,
        private val onHelmetSelected: (ProductItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ProductItem) {
        with(binding) {
            // The stored type string is matched to an enum constant by name; a null type falls
            // back to FULL_FACE, so a fallback icon always exists.
            val helmetType = item.type?.let { AvailableHelmetTypes.valueOf(it) } ?: AvailableHelmetTypes.FULL_FACE
            // Glide shows the fallback drawable when imageUrl is null.
            Glide.with(root).load(item.imageUrl)
                    .fallback(ContextCompat.getDrawable(root.context, helmetType.iconNotActive))
                    .into(helmetImage)
            // Missing parts become empty strings, so brand "X" with no model shows "X ".
            model.text = "${item.brand ?: ""} ${item.model ?: ""}"
            year.text = item.year?.toString() ?: ""

            // Setup counts as unfinished when brand or model is blank or the type is null; the
            // year is not checked. The flag swaps the details and the prompt below.
            val isNotSetupFinished = item.model.isNullOrBlank() ||
                    item.brand.isNullOrBlank() ||
                    item.type == null

            model.isVisible = !isNotSetupFinished
            year.isVisible = !isNotSetupFinished
            completeSetup.isVisible = isNotSetupFinished
            completeSetupIcon.isVisible = isNotSetupFinished
        }
        // The listener is set on every bind, so a recycled holder reports its current item.
        itemView.setOnClickListener {
            onHelmetSelected(item)
        }
    }
}
