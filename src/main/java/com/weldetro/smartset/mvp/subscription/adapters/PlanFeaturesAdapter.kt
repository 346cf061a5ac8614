/*
 * Lists plan features in a RecyclerView ordered by displayOrder. Each row inflates a feature item
 * binding and binds its feature together with the shared description flag.
 */
package com.weldetro.smartset.mvp.subscription.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetro.smartset.databinding.PlanFeatureItemBinding
import com.weldetro.smartset.domain.models.subscriptions.PurchaseFeature
import com.weldetro.smartset.mvp.subscription.adapters.viewholders.PlanFeaturesViewHolder

class PlanFeaturesAdapter (
    customPlans: List<PurchaseFeature>,
    private val isNeedShowDescription: Boolean
) : RecyclerView.Adapter<PlanFeaturesViewHolder>() {
    /**
     * Sorted once at construction, so later changes to the source list are not shown. sortedBy is
     * stable, so equal displayOrder values keep their input order.
     */
    private val sortedCustomPlans = customPlans.sortedBy { it.displayOrder }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanFeaturesViewHolder {
        val binding =
            PlanFeatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlanFeaturesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlanFeaturesViewHolder, position: Int) {
        holder.bind(sortedCustomPlans[position], isNeedShowDescription)
    }

    override fun getItemCount(): Int {
        return sortedCustomPlans.size
    }
}
