/*
 * Binds one garage vehicle row. It loads the photo with Glide and, if the load fails, shows a
 * type-specific icon and a no-photo label instead. Rows missing brand, model, year or type are
 * flagged as needing setup. The image's foreground is captured once per holder, so it can be
 * removed on failure and restored on success as holders are reused. A click passes the bound item
 * to onVehicleSelected.
 */
package com.weldetro.smartset.mvp.garage.adapters

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.weldetro.smartset.databinding.ItemMotorcycleMyGarageBinding
import com.weldetro.smartset.domain.models.garage.AvailableMotorcycleTypes
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.garage.adapters.items.ProductItem

class VehicleViewHolder(
    private val binding: ItemMotorcycleMyGarageBinding,
    private val onVehicleSelected: (ProductItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Copied before any bind can clear it; without this copy, a recycled holder whose load once
     * failed could never get the foreground back.
     */
    private val vehicleImageForeground: Drawable? = binding.vehicleImage.foreground

    @SuppressLint("SetTextI18n")
    fun bind(item: ProductItem) {
        // A null type falls back to STANDARD; a non-null string must exactly match an
        // AvailableMotorcycleTypes constant name, or valueOf throws IllegalArgumentException.
        val vehicleType = item.type?.let { AvailableMotorcycleTypes.valueOf(it) } ?: AvailableMotorcycleTypes.STANDARD
        Glide.with(binding.root)
            .load(item.imageUrl)
            .addListener(
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        binding.vehicleImageFallback.setImageResource(vehicleType.iconNotActive)
                        binding.vehicleImageFallback.show()
                        binding.tvNoPhoto.show()
                        binding.vehicleImage.foreground = null
                        // Returning true tells Glide the failure is handled here, so the target's
                        // own failure handling is not called.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        binding.vehicleImageFallback.hide()
                        binding.tvNoPhoto.hide()
                        binding.vehicleImage.foreground = vehicleImageForeground
                        // Returning false lets Glide go on to set the drawable into vehicleImage.
                        return false
                    }
                },
            ).into(binding.vehicleImage)
        // One incompleteness test drives three views. With brand "X" and model null, the year
        // container becomes invisible but keeps its space, while the complete-setup label and icon
        // appear.
        binding.modelYearContainer.isInvisible = item.model.isNullOrBlank() || item.brand.isNullOrBlank() || item.year == null || item.type == null
        binding.completeSetup.isVisible = item.model.isNullOrBlank() || item.brand.isNullOrBlank() || item.year == null || item.type == null
        binding.completeSetupIcon.isVisible = item.model.isNullOrBlank() || item.brand.isNullOrBlank() || item.year == null || item.type == null
        binding.model.text = "${item.brand.orEmpty()} ${item.model.orEmpty()}"
        // A null year leaves just the bullet after the leading space.
        binding.year.text = " \u2022 ${item.year ?: ""}"
        itemView.setOnClickListener {
            onVehicleSelected.invoke(item)
        }
    }
}
