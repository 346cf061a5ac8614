/*
 * Fills one subscription card in a plan list. Position 0 describes the active plan and offers its
 * other billing period, and position 1 describes a pending plan queued behind it. bind wires the
 * two buttons, fills the text for the position, then adds the pending or crossgrade notice, hides
 * cancelling for an already cancelled subscription, and finally sets the update button for an
 * outstanding verification request. Data comes from the SubscriptionUI, SelectPlansListModel and
 * plan given at construction. Later steps hide or restyle views filled by earlier ones, so the
 * order of the steps in bind decides what is shown.
 */
package com.weldetro.smartset.mvp.subscription.adapters.viewholders

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.CustomActivePlanItemBinding
import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentPeriod
import com.weldetro.smartset.domain.models.subscriptions.enums.SubscriptionPPFLevel
import com.weldetro.smartset.extensions.dp
import com.weldetro.smartset.extensions.getStringResourceByKey
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.subscription.adapters.BaseSubscriptionHolder
import com.weldetro.smartset.mvp.subscription.adapters.SelectPlanCallback
import com.weldetro.smartset.mvp.subscription.adapters.model.SelectPlansListModel
import com.weldetro.smartset.mvp.subscription.helpers.getActiveSubscriptionEndDate
import com.weldetro.smartset.mvp.subscription.helpers.getSubscriptionColorByLevel
import com.weldetro.smartset.mvp.subscription.helpers.getSubscriptionIconByLevel
import com.weldetro.smartset.mvp.subscription.helpers.getSubscriptionStringUppercase
import com.weldetro.smartset.mvp.subscription.helpers.getSubscriptionStrokeColorByLevel
import com.weldetro.smartset.mvp.subscription.model.PurchaseOfferingModelView
import com.weldetro.smartset.mvp.subscription.model.SubscriptionUI

/**
 * Holds one inflated card and the shared screen state it reads. The plan object is the only one it
 * writes to, and only when the update button is clicked.
 */
@Suppress("LongParameterList")
class ActivePlanViewHolder(
    private val customActivePlanItem: CustomActivePlanItemBinding,
    private val subscriptionUI: SubscriptionUI,
    private val selectPlansListModel: SelectPlansListModel,
    private val plan: PurchaseOfferingModelView,
    private val callback: SelectPlanCallback,
) : BaseSubscriptionHolder(customActivePlanItem.root) {
    /**
     * Only positions 0 and 1 fill plan details. For any other value the details keep their layout
     * values, but the pending, cancel and verification steps after the when still run.
     */
    fun bind(position: Int) {
        customActivePlanItem.cancelSubscription.setOnClickListener {
            callback.cancelSubscription()
        }

        customActivePlanItem.updateMyPackageButton.setOnClickListener {
            // The update button always offers the opposite period: a monthly active plan yields
            // YEARLY, anything else MONTHLY. The choice is written into the shared plan before the
            // callback receives it.
            plan.chosenPlanDuration =
                if (subscriptionUI.isMonthlyActiveSubscription) PaymentPeriod.YEARLY
                else PaymentPeriod.MONTHLY
            callback.onPlanSelected(plan)
        }

        // Position 0 shows the active plan, position 1 the pending one
        when (position) {
            0 -> {
                subscriptionUI.purchaseOfferingActiveSubscription?.apply {
                    // The title is a resource key looked up by name. When it is null, planName
                    // keeps whatever text it already had.
                    title?.let { customActivePlanItem.planName.text = customActivePlanItem.root.context.getStringResourceByKey(it) }
                }
                customActivePlanItem.activePlanPrice.text = "${subscriptionUI.activePlanPriceByPeriod} " +
                    customActivePlanItem.root.context.getString(subscriptionUI.activePlanPerPeriodString)

                // The end date is wrapped in an array so it can be spread as the varargs of
                // String.format.
                val os =
                    arrayOf<Any?>(getActiveSubscriptionEndDate(subscriptionUI.endDateActiveSubscription))
                customActivePlanItem.activeUntilTitle.text = String.format(customActivePlanItem.root.context.getString(R.string.ppfScreenManagePackageFooterCancelInfoMsg), *os)
                // Shows the price of the period the button would switch to. For example, a monthly
                // active plan shows the yearly price followed by the per-year label.
                customActivePlanItem.updateToPlanPrice.text =
                    if (subscriptionUI.isMonthlyActiveSubscription) "${subscriptionUI.yearlyPriceActiveSubscription} " +
                        customActivePlanItem.root.context.getString(R.string.ppfMiscPricePerYear)
                    else "${subscriptionUI.monthlyPriceActiveSubscription} " +
                        customActivePlanItem.root.context.getString(R.string.ppfMiscPricePerMonth)

                // The two titles are always opposite periods, matching the price and the button
                // above.
                if (subscriptionUI.isMonthlyActiveSubscription) {
                    customActivePlanItem.activePlanTitle.text = customActivePlanItem.root.context.getString(R.string.ppfMiscMonthlyPlan)
                    customActivePlanItem.updateToPlanTitle.text = customActivePlanItem.root.context.getString(R.string.ppfMiscYearlyPlan)
                } else {
                    customActivePlanItem.activePlanTitle.text = customActivePlanItem.root.context.getString(R.string.ppfMiscYearlyPlan)
                    customActivePlanItem.updateToPlanTitle.text = customActivePlanItem.root.context.getString(R.string.ppfMiscMonthlyPlan)
                }
                subscriptionUI.purchaseOfferingActiveSubscription?.apply {
                    setViewForPlan(this.level)
                }
            }
            1 -> {
                // If there is no pending offering, nothing is filled for position 1, and only the
                // later steps affect the card.
                subscriptionUI.purchaseOfferingPendingSubscription?.apply {
                    customActivePlanItem.planName.text =
                        customActivePlanItem.root.context.getStringResourceByKey(this.title)
                    customActivePlanItem.activePlanPrice.text =
                        "${subscriptionUI.pendingPlanPriceByPeriod} " +
                            customActivePlanItem.root.context.getString(subscriptionUI.pendingPlanPerPeriodInt)
                    customActivePlanItem.activePlanTitle.text =
                        customActivePlanItem.root.context.getString(subscriptionUI.pendingFullPlanType)
                    setViewForPlan(this.level)
                }
            }
        }
        // Runs after the per-position fill so that the views it hides stay hidden.
        setupViewForPendingSubscriptionIfNeeded(position)
        // A cancelled subscription never shows the cancel option, whichever position is bound.
        if (subscriptionUI.isCancelledSubscription) {
            customActivePlanItem.cancelContainer.hide()
        }
        // Runs last, so verification decides whether the button is enabled. Enabling it does not
        // make visible a button already hidden above.
        setVerifyLogicIfNeeded()
    }

    private fun setVerifyLogicIfNeeded() {
        // Without an outstanding verification request, the button keeps the state set earlier in
        // bind.
        if (selectPlansListModel.isNeedToVerifySubscriptionRequest) {
            when {
                // The id under verification is compared with this plan's monthly Google market
                // package, then its annual one. Either match enables the button and relabels it
                // for syncing. Any other id disables it.
                selectPlansListModel.subscriptionIdToVerify == plan.purchaseOffering.getMonthlyPurchasePackageByGoogleMarket() -> {
                    enabledUnlockPackageButton()
                    customActivePlanItem.updateMyPackageButton.text = customActivePlanItem.root.context.getString(R.string.ppfBtnSyncUnit)
                }

                selectPlansListModel.subscriptionIdToVerify == plan.purchaseOffering.getAnnualPurchasePackageByGoogleMarket() -> {
                    enabledUnlockPackageButton()
                    customActivePlanItem.updateMyPackageButton.text = customActivePlanItem.root.context.getString(R.string.ppfBtnSyncUnit)
                }

                else -> {
                    disableUnlockPackageButton()
                }
            }
        }
    }

    private fun enabledUnlockPackageButton() {
        with(customActivePlanItem.updateMyPackageButton) {
            // The stronger tint marks the enabled state, and disableUnlockPackageButton uses the
            // lighter tint.
            backgroundTintList = ContextCompat.getColorStateList(context, R.color.blue_500)
            isEnabled = true
        }
    }

    private fun disableUnlockPackageButton() {
        with(customActivePlanItem.updateMyPackageButton) {
            backgroundTintList = ContextCompat.getColorStateList(context, R.color.blue_200)
            isEnabled = false
        }
    }

    private fun setupViewForPendingSubscriptionIfNeeded(position: Int) {
        // Without a pending subscription, this step leaves the card unchanged.
        if (subscriptionUI.hasPendingSubscription()) {
            customActivePlanItem.pendingSubscriptionContainer.show()
            val nameActiveSubscription = subscriptionUI.purchaseOfferingActiveSubscription?.level?.getSubscriptionStringUppercase(customActivePlanItem.root.context)
            val namePendingSubscription = subscriptionUI.purchaseOfferingPendingSubscription?.level?.getSubscriptionStringUppercase(customActivePlanItem.root.context)
            // date and dateDeactiveSubscription come from the same call.
            // dateActivatePendingSubscription passes true, and its result is the one shown after
            // the start-on label.
            val date = getActiveSubscriptionEndDate(subscriptionUI.endDateActiveSubscription)
            val dateDeactiveSubscription =
                getActiveSubscriptionEndDate(subscriptionUI.endDateActiveSubscription)
            val dateActivatePendingSubscription =
                getActiveSubscriptionEndDate(subscriptionUI.endDateActiveSubscription, true)

            // A crossgrade overrides the position-specific downgrade texts and returns early, so
            // both positions get the same notice.
            if (subscriptionUI.isCrossgrade) {
                setupCrossgradeUI(nameActiveSubscription, date, dateActivatePendingSubscription)
                return
            }

            // For a downgrade, position 0 shows when the active plan ends and what replaces it.
            // Position 1 shows when the new plan takes over. Both hide the upgrade area.
            when (position) {
                0 -> {
                    customActivePlanItem.pendingSubscriptionTextView.text =
                        String
                            .format(
                                customActivePlanItem.root.context
                                    .getString(R.string.ppfScreenManagePackageDowngradeCurrentPlanInfoMsg),
                                nameActiveSubscription,
                                date,
                                namePendingSubscription,
                            )

                    hideUpdateToViews()
                }

                1 -> {
                    customActivePlanItem.pendingInfoIcon.show()
                    // Only the pending row shows the info icon, so its text is aligned to the
                    // start beside it.
                    customActivePlanItem.pendingSubscriptionTextView.gravity = Gravity.START
                    customActivePlanItem.pendingSubscriptionTextView.text =
                        String
                            .format(
                                customActivePlanItem.root.context
                                    .getString(R.string.ppfScreenManagePackageDowngradeNewPlanInfoMsg),
                                namePendingSubscription,
                                dateDeactiveSubscription,
                            )
                    // Overwrites the current-plan label with the date the pending plan starts.
                    customActivePlanItem.currentPlanTextView.text =
                        customActivePlanItem.root.context.getString(R.string.ppfMiscStartOn) + " " + dateActivatePendingSubscription

                    hideUpdateToViews()
                }
            }
        }
    }

    /**
     * Turns the upgrade area into a muted replaced-by notice. It formats the crossgrade message,
     * labels the new plan with its start date, greys the update views, and hides the update and
     * cancel controls.
     */
    private fun setupCrossgradeUI(
        nameActiveSubscription: String?,
        dateDeactiveSubscription: String?,
        dateActivatePendingSubscription: String?,
    ) {
        customActivePlanItem.pendingSubscriptionTextView.text =
            String
                .format(
                    customActivePlanItem.root.context
                        .getString(R.string.ppfScreenManagePackageCrossGradePlansInfoMsg),
                    nameActiveSubscription,
                    customActivePlanItem.root.context.getString(subscriptionUI.activeFullPlanType),
                    dateDeactiveSubscription,
                    nameActiveSubscription,
                    customActivePlanItem.root.context.getString(subscriptionUI.pendingFullPlanType),
                )

        customActivePlanItem.newPlanTitle.text =
            customActivePlanItem.root.context.getString(R.string.ppfMiscStartOn) + " " + dateActivatePendingSubscription

        // Translucent tints and grey text show the replacement as informational rather than
        // selectable.
        customActivePlanItem.newPlanTitle.backgroundTintList =
            ContextCompat.getColorStateList(customActivePlanItem.root.context, R.color.deprecated_white_opacity_15)
        customActivePlanItem.newPlanTitle.setTextColor(ContextCompat.getColor(customActivePlanItem.root.context, R.color.deprecated_grey_200))
        customActivePlanItem.updateToPlanTitle.setTextColor(
            ContextCompat.getColor(customActivePlanItem.root.context, R.color.deprecated_white_opacity_50_light),
        )
        customActivePlanItem.updateToPlanPrice.setTextColor(
            ContextCompat.getColor(customActivePlanItem.root.context, R.color.deprecated_white_opacity_50_light),
        )
        // The container background is replaced with a fresh rounded drawable before tinting.
        // setViewForPlan also recolours whatever background this container holds at that moment.
        customActivePlanItem.updateToPlanContainer.background =
            ContextCompat.getDrawable(customActivePlanItem.root.context, R.drawable.bg_rounded_8dp)
        customActivePlanItem.updateToPlanContainer.backgroundTintList =
            ContextCompat.getColorStateList(customActivePlanItem.root.context, R.color.deprecated_white_opacity_10)
        customActivePlanItem.updateToDefaultText.text =
            customActivePlanItem.root.context.getString(R.string.ppfScreenManagePackageCrossGradeReplacedByLabel)
        customActivePlanItem.updateMyPackageButton.hide()
        customActivePlanItem.cancelContainer.hide()
    }

    /**
     * Removes the whole switch-period section, including its divider lines, the button and
     * cancelling, for downgrade rows.
     */
    private fun hideUpdateToViews() {
        customActivePlanItem.leftLine.hide()
        customActivePlanItem.rightLine.hide()
        customActivePlanItem.updateToDefaultText.hide()
        customActivePlanItem.updateToPlanContainer.hide()
        customActivePlanItem.updateMyPackageButton.hide()
        customActivePlanItem.cancelContainer.hide()
    }

    /**
     * Both casts throw ClassCastException unless the drawable is a GradientDrawable.
     */
    private fun setViewForPlan(level: SubscriptionPPFLevel) {
        // Icon, fill colour and stroke colour all come from the subscription level, so each level
        // gets its own card look.
        customActivePlanItem.planIcon.setImageResource(level.getSubscriptionIconByLevel())
        // mutate() gives this card its own drawable state, so recolouring it does not change other
        // views that load the same resource. The stroke is 1 dp wide in the level's stroke colour.
        customActivePlanItem.root.background =
            (ContextCompat.getDrawable(customActivePlanItem.root.context, R.drawable.bg_rounded_16dp)?.mutate() as GradientDrawable).apply {
                setColor(ContextCompat.getColor(customActivePlanItem.root.context, level.getSubscriptionColorByLevel()))
                setStroke(1.dp(), ContextCompat.getColor(customActivePlanItem.root.context, level.getSubscriptionStrokeColorByLevel()))
            }
        // Recolours the container's existing background in place and assigns it back. This
        // replaces any tint colour set earlier on the drawable itself.
        customActivePlanItem.updateToPlanContainer.background =
            (customActivePlanItem.updateToPlanContainer.background as GradientDrawable).apply {
                setColor(ContextCompat.getColor(customActivePlanItem.root.context, R.color.deprecated_white_opacity_20))
            }
    }
}
