/*
 * Binds one plan card: title, description, price for the chosen payment period, level-specific
 * icon and background, month/year tabs, a features list and the unlock button. A tab change is
 * reported through viewHolderCallback.choosePlanType, after which the price and button text are
 * redrawn. Expand taps and unlock taps go to the SelectPlanCallback. When selectPlansListModel
 * asks for a subscription to be verified, only the plan owning that package id gets an enabled
 * sync button and locked tabs. Every other plan's button is disabled.
 */
package com.weldetro.smartset.mvp.subscription.adapters.viewholders

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.CustomPlanItemBinding
import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentPeriod
import com.weldetro.smartset.domain.models.subscriptions.enums.SubscriptionPPFLevel
import com.weldetro.smartset.extensions.dp
import com.weldetro.smartset.extensions.getStringResourceByKey
import com.weldetro.smartset.extensions.setMarginBottom
import com.weldetro.smartset.extensions.setMarginTop
import com.weldetro.smartset.mvp.subscription.adapters.BaseSubscriptionHolder
import com.weldetro.smartset.mvp.subscription.adapters.PlanFeaturesAdapter
import com.weldetro.smartset.mvp.subscription.adapters.SelectPlanCallback
import com.weldetro.smartset.mvp.subscription.adapters.SelectPlanViewHolderCallback
import com.weldetro.smartset.mvp.subscription.adapters.model.SelectPlansListModel
import com.weldetro.smartset.mvp.subscription.helpers.getSubscriptionColorByLevel
import com.weldetro.smartset.mvp.subscription.helpers.getSubscriptionIconByLevel
import com.weldetro.smartset.mvp.subscription.helpers.getSubscriptionStrokeColorByLevel
import com.weldetro.smartset.mvp.subscription.helpers.isFreeTrialAvailable
import com.weldetro.smartset.mvp.subscription.helpers.isFreeTrialAvailableByDuration
import com.weldetro.smartset.mvp.subscription.model.PurchaseOfferingModelView
import com.weldetro.smartset.mvp.subscription.model.SubscriptionUI
import com.google.android.material.tabs.TabLayout

class SelectPlansViewHolder(
    private val customPlanView: CustomPlanItemBinding,
    private val viewHolderCallback: SelectPlanViewHolderCallback,
    private val selectPlansListModel: SelectPlansListModel,
    private val subscriptionUI: SubscriptionUI,
    private val callback: SelectPlanCallback
) : BaseSubscriptionHolder(customPlanView.root) {

    /**
     * Keeps the listener added by the last bind so the next bind can remove it. Otherwise a
     * recycled card would gather listeners that report stale positions.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    fun bind(plan: PurchaseOfferingModelView, position: Int) {
        customPlanView.planName.text = customPlanView.root.context.getStringResourceByKey(plan.purchaseOffering.title)
        customPlanView.packageDescription.text = customPlanView.root.context.getStringResourceByKey(plan.purchaseOffering.description)
        // setPriceForPlan runs before setVerifyLogicIfNeeded because both write the unlock button
        // text, and the sync label must win while verification is pending.
        setPriceForPlan(plan)
        setViewForPlan(plan.purchaseOffering.level)
        setVerifyLogicIfNeeded(plan, position)

        // The old listener is removed before the tab is selected in code, so restoring the saved
        // period does not call choosePlanType again.
        tabSelectedListener?.let { customPlanView.monthYearTabLayout.removeOnTabSelectedListener(it) }
        // Tab 0 is monthly and tab 1 is yearly, the same mapping that onTabSelected uses below.
        when (plan.chosenPlanDuration) {
            PaymentPeriod.MONTHLY -> {
                customPlanView.monthYearTabLayout.getTabAt(0)?.select()
            }

            PaymentPeriod.YEARLY -> {
                customPlanView.monthYearTabLayout.getTabAt(1)?.select()
            }
        }

        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab or any index other than 0 is reported as YEARLY.
                viewHolderCallback.choosePlanType(position, if (tab != null && tab.position == 0) PaymentPeriod.MONTHLY else PaymentPeriod.YEARLY)
                setPriceForPlan(plan)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

        }.also { customPlanView.monthYearTabLayout.addOnTabSelectedListener(it) }
        // The layout manager and the adapter are rebuilt on every bind for this plan's feature
        // list.
        customPlanView.packageFeaturesDescription.apply {
            layoutManager = LinearLayoutManager(customPlanView.root.context)
            adapter = PlanFeaturesAdapter(plan.purchaseOffering.features, true)
        }
        customPlanView.expandPlanButton.setOnClickListener {
            expandOrHideFeaturesDescription(position)
        }
        customPlanView.unlockPackage.setOnClickListener {
            callback.onPlanSelected(plan)
        }
    }

    /**
     * Compares subscriptionIdToVerify with this plan's monthly and annual Google Play packages.
     * For example, if the id equals the annual package, YEARLY is reported for this position, the
     * button becomes enabled with sync text and the tabs are disabled. If neither package matches,
     * the button is disabled. When no verification is requested, the button state is not changed
     * here.
     */
    private fun setVerifyLogicIfNeeded(plan: PurchaseOfferingModelView, position: Int) {
        if (selectPlansListModel.isNeedToVerifySubscriptionRequest) {
            var tabPlan: PaymentPeriod? = null
            selectPlansListModel.subscriptionIdToVerify.apply {
                tabPlan = when (this) {
                    plan.purchaseOffering.getMonthlyPurchasePackageByGoogleMarket() -> PaymentPeriod.MONTHLY
                    plan.purchaseOffering.getAnnualPurchasePackageByGoogleMarket() -> PaymentPeriod.YEARLY
                    else -> null
                }
            }
            if (tabPlan == null) {
                disableUnlockPackageButton()
            } else {
                enabledUnlockPackageButton()
                // tabPlan is non-null in this branch. It needs !! because it is a var changed
                // inside the apply lambda, so the compiler cannot smart-cast it.
                viewHolderCallback.choosePlanType(position, tabPlan!!)
                customPlanView.unlockPackage.text = customPlanView.root.context.getString(R.string.ppfBtnSyncUnit)
                // Lock the month/year tabs while the subscription is being verified
                (customPlanView.monthYearTabLayout.getChildAt(0) as? LinearLayout)?.children?.forEach {
                    it.isEnabled = false
                }
            }
        }
    }

    /**
     * The enabled look is a blue_500 tint, the disabled look a blue_200 tint.
     */
    private fun enabledUnlockPackageButton() {
        customPlanView.unlockPackage.backgroundTintList = ContextCompat.getColorStateList(customPlanView.root.context, R.color.blue_500)
        customPlanView.unlockPackage.isEnabled = true
    }

    private fun disableUnlockPackageButton() {
        customPlanView.unlockPackage.backgroundTintList = ContextCompat.getColorStateList(customPlanView.root.context, R.color.blue_200)
        customPlanView.unlockPackage.isEnabled = false
    }

    /**
     * The price shows as the amount for the chosen duration followed by its per-period string.
     * There are three cases. A trial valid for this duration shows the badge and trial text. A
     * trial that exists only for the other duration keeps the badge invisible with default text.
     * No trial at all removes the badge and widens the top margin from 4dp to 16dp to fill the
     * gap.
     */
    fun setPriceForPlan(plan: PurchaseOfferingModelView) {
        customPlanView.planPrice.text = "${plan.getPriceByDuration()} ${customPlanView.root.context.getString(plan.getPendingPlanPerPeriodInt())}"
        if (isFreeTrialAvailable(plan, selectPlansListModel.isUserHasFreeTrial)) {
            if (isFreeTrialAvailableByDuration(plan, selectPlansListModel.isUserHasFreeTrial)) {
                customPlanView.freeTrial.isVisible = true
                customPlanView.unlockPackage.text = customPlanView.root.context.getString(R.string.ppfBtnTryFreeAndUnlock)
            } else {
                // Invisible, not gone, keeps the badge's space so the card height stays the same
                // when the user switches periods.
                customPlanView.freeTrial.isInvisible = true
                setupDefaultTextForUnlockPackageButton()
            }
            customPlanView.planPrice.setMarginTop(4.dp())
        } else {
            customPlanView.freeTrial.isGone = true
            customPlanView.planPrice.setMarginTop(16.dp())
            setupDefaultTextForUnlockPackageButton()
        }
    }

    private fun setupDefaultTextForUnlockPackageButton() {
        // Users with an active subscription see change-package text, others see unlock text.
        if (subscriptionUI.hasActiveSubscription()) {
            customPlanView.unlockPackage.text = customPlanView.root.context.getString(R.string.ppfBtnChangePackage)
        } else {
            customPlanView.unlockPackage.text = customPlanView.root.context.getString(R.string.ppfBtnUnlockPackage)
        }
    }

    private fun setViewForPlan(level: SubscriptionPPFLevel) {
        customPlanView.planIcon.setImageResource(level.getSubscriptionIconByLevel())
        (ContextCompat.getDrawable(customPlanView.root.context, R.drawable.bg_rounded_16dp)?.mutate() as GradientDrawable).apply {
            setColor(ContextCompat.getColor(customPlanView.root.context, level.getSubscriptionColorByLevel()))
            setStroke(1.dp(), ContextCompat.getColor(customPlanView.root.context, level.getSubscriptionStrokeColorByLevel()))
            customPlanView.root.background = this
        }
    }

    /**
     * The list counts as open when its height is WRAP_CONTENT. Open collapses it to 150dp with a
     * down arrow, a top-rounded background and 0 bottom margin, then scrolls to the card. Closed
     * expands it to WRAP_CONTENT with an up arrow, a fully rounded background and a -16dp margin.
     */
    private fun expandOrHideFeaturesDescription(position: Int) {
        val isOpened: Boolean = customPlanView.packageFeaturesDescription.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
        if (isOpened) {
            callback.scrollToPosition(position)
        }
        customPlanView.expandPlanFeaturesIcon.setImageResource(
            if (isOpened) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up
        )
        customPlanView.packageFeaturesDescription.layoutParams.height = if (isOpened) 150.dp() else ViewGroup.LayoutParams.WRAP_CONTENT
        customPlanView.packageFeaturesDescription.background = ContextCompat.getDrawable(customPlanView.root.context,
            if (isOpened) R.drawable.bg_rounded_top_12dp else R.drawable.bg_rounded_12dp)?.mutate()?.apply {
            setTint(ContextCompat.getColor(customPlanView.root.context, R.color.deprecated_grey_900_opacity_50))
        }
        customPlanView.expandPlanFeatures.setMarginBottom(if (isOpened) 0.dp() else (-16).dp())
    }

}
