/*
 * Shows the current subscription package on a settings screen and routes the navigation and dialog
 * events that the screen handles. onCreateView inflates the binding, sets up the toolbar, starts
 * collecting the view model's currentSubscription flow, and registers collectors for navigation,
 * dialog and free-trial flows. Each subscription emission that carries deviceInfo redraws the
 * background, logo, plan name, feature list and status text, then asks the view model to check the
 * free trial, whose flow may reveal the countdown. The manage button sets a flag so that onResume
 * repeats the plan-list request once when the fragment comes back.
 */
package com.weldetro.smartset.mvp.subscription.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentManageSubscriptionSettingsBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.getStringResourceByKey
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.subscription.CustomPlansViewModel
import com.weldetro.smartset.mvp.subscription.adapters.PlanFeaturesAdapter
import com.weldetro.smartset.mvp.subscription.fragments.dialogs.PpfAlertDialog
import com.weldetro.smartset.mvp.subscription.fragments.dialogs.PpfDialogType
import com.weldetro.smartset.mvp.subscription.helpers.getActiveSubscriptionEndDate
import com.weldetro.smartset.mvp.subscription.helpers.getFreeTrialDays
import com.weldetro.smartset.mvp.subscription.helpers.getFreeTrialHours
import com.weldetro.smartset.mvp.subscription.helpers.getSubscriptionBackgroundByLevel
import com.weldetro.smartset.mvp.subscription.helpers.getSubscriptionIconByLevel
import com.weldetro.smartset.mvp.subscription.helpers.getSubscriptionStringUppercase
import com.weldetro.smartset.mvp.subscription.model.SubscriptionUI
import com.weldetro.smartset.mvp.subscription.navigation.DialogNavigationRequest
import com.weldetro.smartset.mvp.subscription.navigation.PlansNavigationRequest
import com.weldetro.smartset.utils.lifecycle.onCreated
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SettingsManageSubscriptionFragment : Fragment() {

    companion object {
        /**
         * Class.toString yields the class name prefixed with "class ", so the tag includes that
         * prefix.
         */
        val TAG: String = SettingsManageSubscriptionFragment::class.java.toString()
    }

    /**
     * Assigned in onCreateView before any setup runs; nothing in this class resets it to null.
     */
    private var binding: FragmentManageSubscriptionSettingsBinding? = null

    /**
     * Set by the manage button and cleared in onResume, so each click causes at most one extra
     * plan-list attempt on return.
     */
    private var wasClickedManageSubscription = false

    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so subscription state and
     * requests are shared with other fragments of that activity.
     */
    private val viewModel by sharedViewModel<CustomPlansViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentManageSubscriptionSettingsBinding.inflate(inflater, container, false)
        // These calls must follow the inflate above, because each one reads binding.
        setupToolbar()
        handleSubscriptionUi()
        bindNavigation()
        return binding?.root
    }

    private fun setupToolbar() = binding.applyBinding {
        toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_white)
            setNavigationOnClickListener { viewModel.returnToPreviousScreen() }
            inflateMenu(R.menu.menu_toolbar_plan_list)
            // Returning true consumes the help item click; any other item returns false and is
            // left to other handlers.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.ic_help_ppf -> {
                        viewModel.packageInfoClicked()
                        true
                    }

                    else -> false
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Repeats the plan-list attempt made on the click, then clears the flag so that later
        // resumes do not trigger it again.
        if (wasClickedManageSubscription) {
            wasClickedManageSubscription = false
            viewModel.tryToOpenPlanList()
        }
    }

    private fun handleSubscriptionUi() {
        lifecycleScope.launch {
            // Collection starts when the view reaches CREATED and is cancelled when the view is
            // destroyed, so a recreated view gets a fresh collector and redraws from the latest
            // value.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.currentSubscription
                    .filter { it.deviceInfo != null }
                    .collect {
                        setupSubscriptionInfoUI(it)
                    }
            }
        }
    }

    /**
     * Collecting a flow suspends its coroutine, so each flow needs its own onCreated block to be
     * collected alongside the others.
     */
    private fun bindNavigation() {
        onCreated {
            viewModel.navigationRequest.collect(::handleNavigationRequest)
        }

        onCreated {
            viewModel.dialogNavigationRequest.collect(::handleDialogNavigationRequest)
        }

        onCreated {
            viewModel.isNeedToShowFreeTrialBanner.collect { isNeedToShowFreeTrialBanner ->
                if (isNeedToShowFreeTrialBanner)
                    // A false value does not hide the counter; once shown, it stays visible here.
                    setupFreeTrialCounter()
            }
        }
    }

    /**
     * Runs on every emission: the click listener is reassigned each time, and the button switches
     * to "choose a package" only when cancelled; nothing here switches it back.
     */
    internal fun setupSubscriptionInfoUI(subscription: SubscriptionUI) = binding.applyBinding {
        setUIForPlan(subscription)
        setInfoAboutSubscription(subscription)

        subscription.deviceInfo?.activePPFSubscription?.let { activePlan ->
            planName.text = requireContext().getStringResourceByKey(activePlan.title)
            availableFeaturesDescription.layoutManager =
                LinearLayoutManager(requireContext())
            availableFeaturesDescription.adapter = PlanFeaturesAdapter(
                customPlans = activePlan.features,
                isNeedShowDescription = false
            )
        }

        manageSubscription.setOnClickListener {
            wasClickedManageSubscription = true
            viewModel.tryToOpenPlanList()
        }

        if (subscription.isCancelledSubscription) {
            manageSubscription.text = getString(R.string.ppfBtnChooseAPackage)
        }

        // Called after every redraw, which may drive isNeedToShowFreeTrialBanner and so
        // setupFreeTrialCounter.
        viewModel.checkFreeTrial()
    }

    /**
     * Only the package guide request opens UI here; every other request is ignored.
     */
    internal fun handleNavigationRequest(navigationRequest: PlansNavigationRequest) {
        when (navigationRequest) {
            is PlansNavigationRequest.PackageGuide -> showGuideBottomSheet(navigationRequest.videoId)
            else -> return
        }
    }

    internal fun handleDialogNavigationRequest(navigationRequest: DialogNavigationRequest) {
        when (navigationRequest) {
            is DialogNavigationRequest.AnotherAccount -> showDialogDeviceActivatedFromAnotherAccOrOs()
            is DialogNavigationRequest.AnotherDevice -> showDialogDeviceActivatedFromAnotherAccOrOs(
                PpfDialogType.ANOTHER_DEVICE,
            )
            else -> return
        }
    }

    private fun showDialogDeviceActivatedFromAnotherAccOrOs(
        ppfDialogType: PpfDialogType = PpfDialogType.ANOTHER_ACCOUNT,
    ) {
        val ppfAlertDialog = PpfAlertDialog.newInstance(ppfDialogType)
        // Shown in the child fragment manager, tagged with the dialog class name.
        ppfAlertDialog.showIfNotShowing(
            childFragmentManager,
            PpfAlertDialog::class.java.toString(),
        )
    }

    private fun setInfoAboutSubscription(subscription: SubscriptionUI) = binding.applyBinding {
        // When offline, only the offline message is written; the pending container and the
        // cancelled styling keep whatever an earlier emission set.
        if (viewModel.isNetworkAvailable()) {
            val subscriptionEndDate =
                getActiveSubscriptionEndDate(subscription.endDateActiveSubscription)
            // A pending subscription takes precedence over the active or cancelled text, even when
            // the active one is cancelled.
            if (subscription.deviceInfo?.pendingPPFSubscription != null) {
                setupPendingStatus(subscription, subscriptionEndDate)
            } else {
                setupActiveOrCancelledStatus(subscription, subscriptionEndDate)
            }
        } else {
            dateExpiration.text = getString(R.string.ppfScreenMyPackageOfflineInfoMsg)
        }
    }

    private fun setupPendingStatus(subscription: SubscriptionUI, date: String) =
        binding.applyBinding {
            // The pending message replaces the expiration line, so the date appears only inside
            // the pending text.
            pendingSubscriptionContainer.show()
            dateExpiration.hide()
            val currentTitle =
                subscription.purchaseOfferingActiveSubscription?.level?.let {
                    it.getSubscriptionStringUppercase(root.context)
                }
            val pendingTitle =
                subscription.purchaseOfferingPendingSubscription?.level?.let {
                    it.getSubscriptionStringUppercase(
                        root.context,
                    )
                }

            // A crossgrade names both full plan types around the end date; otherwise the downgrade
            // message uses the uppercase level titles plus the lowercased pending plan type.
            if (subscription.isCrossgrade) {
                pendingSubscriptionTextView.text =
                    String.format(
                        getString(R.string.ppfScreenMyPackageCrossgradeInfoMsg),
                        getString(subscription.activeFullPlanType),
                        date,
                        getString(subscription.pendingFullPlanType),
                    )
            } else {
                pendingSubscriptionTextView.text =
                    String.format(
                        getString(R.string.ppfScreenMyPackageDowngradeInfoMsg),
                        currentTitle,
                        date,
                        pendingTitle,
                        getString(subscription.pendingPlanType).lowercase(),
                    )
            }
        }

    private fun setupActiveOrCancelledStatus(
        subscription: SubscriptionUI,
        date: String,
    ) = binding.applyBinding {
        // A cancelled plan shows the cancelled marker, dims the plan name and states the end date;
        // an active one shows the next payment with plan type, price and date.
        if (subscription.isCancelledSubscription) {
            cancelledView.visibility = View.VISIBLE
            planName.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.deprecated_white_opacity_50_light,
                ),
            )
            dateExpiration.text =
                String.format(
                    getString(R.string.ppfScreenMyPackageCancelledInfoMsg),
                    date,
                )
        } else {
            dateExpiration.text =
                String.format(
                    getString(R.string.ppfScreenMyPackageNextPaymentDate),
                    getString(subscription.activeFullPlanType),
                    subscription.activePlanPrice,
                    date,
                )
        }
    }

    private fun setUIForPlan(subscription: SubscriptionUI) = binding.applyBinding {
        // Without an active level, the background and logo keep their layout defaults.
        subscription.deviceInfo?.activePPFSubscription?.level?.let { subscriptionLevelEnum ->
            viewBackground.background = ContextCompat.getDrawable(
                requireContext(),
                subscriptionLevelEnum.getSubscriptionBackgroundByLevel(),
            )
            logo.setImageResource(
                subscriptionLevelEnum.getSubscriptionIconByLevel(),
            )
        }
    }

    private fun showGuideBottomSheet(guideVideoId: String) {
        val guideBottomSheetFragment =
            PurchasePackageGuideBottomSheetFragment(
                noPdfReaderCallback = { viewModel.openNoPdfDialog() },
            ).apply {
                // The bottom sheet reads the video id, dim flag and dialog type from these
                // argument keys.
                arguments =
                    bundleOf(
                        "video_id" to guideVideoId,
                        "key_dim_enabled" to true,
                        "key_dialog_type" to "INFO",
                    )
            }
        // Shown with an empty tag, so no existing instance is looked up before showing it.
        guideBottomSheetFragment.show(childFragmentManager, "")
    }

    internal fun setupFreeTrialCounter() = binding.applyBinding {
        // Reads the flow's current value directly, so the counter uses the latest end date even
        // when called from the free-trial collector.
        val subscriptionEndDate =
            viewModel.currentSubscription.value.endDateActiveSubscription
        freeTrialCounterContainer.show()
        // Days and hours remaining are both computed from the same end date.
        freeTrialCounterDays.text = getFreeTrialDays(subscriptionEndDate)
        freeTrialCounterHours.text = getFreeTrialHours(subscriptionEndDate)
    }
}
