/*
 * Renders one plan feature row. The name and optional description are looked up through resource
 * keys, and the text colours and icon follow the feature's isAvailable flag. An available feature
 * shows white text and the check icon. An unavailable one shows grey text and the close icon,
 * tinted grey through a private drawable copy.
 */
package com.weldetro.smartset.mvp.subscription.adapters.viewholders

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.PlanFeatureItemBinding
import com.weldetro.smartset.domain.models.subscriptions.PurchaseFeature
import com.weldetro.smartset.extensions.getStringResourceByKey

class PlanFeaturesViewHolder(private val planFeatureItem: PlanFeatureItemBinding) : RecyclerView.ViewHolder(planFeatureItem.root) {
    fun bind(purchaseFeature: PurchaseFeature, isNeedShowDescription: Boolean) {
        planFeatureItem.packageFeaturesName.text = planFeatureItem.root.context.getStringResourceByKey(purchaseFeature.name)
        val grey600 = R.color.deprecated_grey_600
        // The description is only touched when it is requested. When isNeedShowDescription is
        // false, its visibility, text and colour stay as the layout or an earlier bind left them.
        if (isNeedShowDescription) {
            planFeatureItem.description.apply {
                isVisible = true
                text = planFeatureItem.root.context.getStringResourceByKey(purchaseFeature.description)
                // An available description uses 70% white, an unavailable one the same grey as the
                // name.
                setTextColor(ContextCompat.getColor(planFeatureItem.root.context, if (purchaseFeature.isAvailable) R.color.white_opacity_70 else grey600))
            }
        }
        planFeatureItem.packageFeaturesName.setTextColor(ContextCompat.getColor(planFeatureItem.root.context, if (purchaseFeature.isAvailable) android.R.color.white else grey600))
        planFeatureItem.icon.setImageDrawable(if (purchaseFeature.isAvailable) getDrawableCheck() else getDrawableClose())
    }

    /**
     * The check icon is used untinted, with the colours defined in the drawable itself.
     */
    private fun getDrawableCheck(): Drawable? = AppCompatResources.getDrawable(planFeatureItem.root.context, R.drawable.ic_done_24dp)

    /**
     * mutate() gives this drawable its own state, so the grey filter does not spread to other
     * places that load ic_close_dynamic. SRC_IN paints every opaque pixel grey and keeps the
     * icon's alpha shape.
     */
    private fun getDrawableClose(): Drawable? = AppCompatResources.getDrawable(planFeatureItem.root.context, R.drawable.ic_close_dynamic)?.mutate()?.apply {
        colorFilter = PorterDuffColorFilter(ContextCompat.getColor(planFeatureItem.root.context, R.color.deprecated_grey_600), PorterDuff.Mode.SRC_IN)
    }
}
