/*
 * Shows subscription plans in a RecyclerView with three row kinds: a card for the active or
 * pending subscription, a selectable plan row, and a trailing cancel row. The constructor reorders
 * the plan list once. The active plan moves to the top and the rest are sorted by level. When a
 * pending subscription exists, the list is cut down to the top entry plus the pending plan. The
 * row type comes from the position and the SubscriptionUI flags, and the cancel row exists only
 * when a subscription is pending. Plan rows report the chosen payment period through an inner
 * callback that writes onto the shared list entries.
 */
package com.weldetro.smartset.mvp.subscription.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetro.smartset.databinding.CancelSubscriptionItemBinding
import com.weldetro.smartset.databinding.CustomActivePlanItemBinding
import com.weldetro.smartset.databinding.CustomPlanItemBinding
import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentPeriod
import com.weldetro.smartset.mvp.subscription.adapters.model.SelectPlansListModel
import com.weldetro.smartset.mvp.subscription.adapters.viewholders.ActivePlanViewHolder
import com.weldetro.smartset.mvp.subscription.adapters.viewholders.CancelSubscriptionViewHolder
import com.weldetro.smartset.mvp.subscription.adapters.viewholders.SelectPlansViewHolder
import com.weldetro.smartset.mvp.subscription.model.PurchaseOfferingModelView
import com.weldetro.smartset.mvp.subscription.model.SubscriptionUI

class SelectPlansAdapter(
    customPlans: List<PurchaseOfferingModelView>,
    private val subscriptionUI: SubscriptionUI,
    private var selectPlansListModel: SelectPlansListModel,
    private val callback: SelectPlanCallback
) :
    RecyclerView.Adapter<BaseSubscriptionHolder>() {
    /**
     * Display order of plans; it is reassigned only in init, but its entries are mutated later
     * when a payment period is chosen.
     */
    var customPlansList: List<PurchaseOfferingModelView> = customPlans

    init {
        // Set the active subscription card at top of subscription an pending
        if (subscriptionUI.hasActiveSubscription()) {
            // first throws if no plan matches the active level, so an active subscription needs a
            // matching offering in customPlans.
            val currentPlan: PurchaseOfferingModelView = customPlans.first {
                it.purchaseOffering.level ==
                        subscriptionUI.purchaseOfferingActiveSubscription?.level
            }
            val sortedList = customPlansList.toMutableList()

            // Removing by level before sorting keeps the current plan from appearing twice; levels
            // [3,1,2] with active level 2 become [2,1,3].
            sortedList.removeIf { it.purchaseOffering.level == currentPlan.purchaseOffering.level }
            sortedList.sortBy { it.purchaseOffering.level }
            sortedList.add(0, currentPlan)
            customPlansList = sortedList
        }

        if (subscriptionUI.hasPendingSubscription()) {
            // Looked up in the original customPlans rather than the reordered list, so position
            // does not matter here.
            val pendingPlan: PurchaseOfferingModelView? = customPlans.firstOrNull {
                it.purchaseOffering.level ==
                        subscriptionUI.purchaseOfferingPendingSubscription?.level
            }

            if (pendingPlan != null) {
                val sortedList = customPlansList.toMutableList()

                sortedList.removeIf {
                    // Keeps only the entry at position 0 and the pending plan; continuing the
                    // example with pending level 3, [2,1,3] becomes [2,3].
                    it.purchaseOffering.id != sortedList[ACTIVE_SUBSCRIPTION_POSITION].purchaseOffering.id &&
                            it.purchaseOffering.id != pendingPlan.purchaseOffering.id
                }

                customPlansList = sortedList
            } else {
                val sortedList = customPlansList.toMutableList()

                sortedList.removeIf {
                    // With no matching pending offering, only the top entry survives, leaving a
                    // one-item list.
                    it.purchaseOffering.id != sortedList[ACTIVE_SUBSCRIPTION_POSITION].purchaseOffering.id
                }

                customPlansList = sortedList
            }

        }
    }

    /** <interfaces> */
    private val callbackViewHolder: SelectPlanViewHolderCallback =
        object : SelectPlanViewHolderCallback {
            override fun choosePlanType(position: Int, planType: PaymentPeriod) {
                // Writes onto the shared model object, so the chosen period is carried into the
                // next bind of that row.
                customPlansList[position].chosenPlanDuration = planType
            }
        }
    /** </interfaces> */

    /** <public functions> */
    fun updateFreeTrialLabel(selectPlansListModel: SelectPlansListModel) {
        this.selectPlansListModel = selectPlansListModel
        // Only rows whose plan offers a free trial for its duration are redrawn; other rows keep
        // their current binding.
        customPlansList.forEachIndexed { index, obj ->
            if (obj.hasFreeTrialByDuration()) {
                notifyItemChanged(index)
            }
        }
    }

    fun updateVerify(selectPlansListModel: SelectPlansListModel) {
        // The equality check skips redundant refreshes; the extra cancel slot lies past
        // customPlansList and is not notified.
        if (this.selectPlansListModel != selectPlansListModel) {
            this.selectPlansListModel = selectPlansListModel

            customPlansList.forEachIndexed { i, _ ->
                notifyItemChanged(i)
            }
        }
    }
    /** </public functions> */

    /** <implemented functions> */
    override fun getItemViewType(position: Int): Int {
        // The checks run in order, so positions 0 and 1 are claimed by the card before the size
        // test can yield the cancel row at index customPlansList.size.
        return if (subscriptionUI.hasActiveSubscription() && position == ACTIVE_SUBSCRIPTION_POSITION) {
            ACTIVE_OR_PENDING_SUBSCRIPTION_TYPE
        } else if (subscriptionUI.hasPendingSubscription() &&
            position == PENDING_SUBSCRIPTION_POSITION &&
            !subscriptionUI.isCrossgrade
        ) {
            // For a crossgrade, position 1 falls through and renders as an ordinary plan row.
            ACTIVE_OR_PENDING_SUBSCRIPTION_TYPE
        } else if (position >= customPlansList.size) {
            CANCEL_TYPE
        } else {
            DEFAULT_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSubscriptionHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            // Active and pending cards both receive the first list entry; only the position passed
            // to bind differs between them.
            ACTIVE_OR_PENDING_SUBSCRIPTION_TYPE -> ActivePlanViewHolder(
                CustomActivePlanItemBinding.inflate(inflater, parent, false),
                subscriptionUI,
                selectPlansListModel,
                customPlansList.first(),
                callback
            )

            CANCEL_TYPE -> CancelSubscriptionViewHolder(
                CancelSubscriptionItemBinding.inflate(inflater, parent, false),
                subscriptionUI,
                callback
            )

            else -> SelectPlansViewHolder(
                CustomPlanItemBinding.inflate(inflater, parent, false),
                callbackViewHolder,
                selectPlansListModel,
                subscriptionUI,
                callback
            )
        }
    }

    override fun onBindViewHolder(holder: BaseSubscriptionHolder, position: Int) {
        if (holder is ActivePlanViewHolder) {
            holder.bind(position)
        }
        if (holder is SelectPlansViewHolder) {
            holder.bind(customPlansList[position], position)
        }
        if (holder is CancelSubscriptionViewHolder) {
            holder.bind()
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is the cancel row that getItemViewType returns for position
        // customPlansList.size.
        return if (subscriptionUI.hasPendingSubscription())
            customPlansList.size + 1
        else
            customPlansList.size
    }
    /** </implemented functions> */

}
