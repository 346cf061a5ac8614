/*
 * Shows the purchased or pending plan and opens a guide sheet, driven by the shared view model's
 * currentSubscription. Every non-null emission, collected while the view lifecycle is at least
 * CREATED, re-renders the title, the subtitle and the background for the plan level. Each emission
 * also places a new guide bottom sheet in the container, carrying the guide video id of the offer
 * chosen for purchase. Both the close button and the sheet's close callback go to the callback
 * given to newInstance.
 */
package com.weldetro.smartset.mvp.subscription.fragments

import android.annotation.SuppressLint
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
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentPlanSelectedBinding
import com.weldetro.smartset.domain.models.subscriptions.enums.SubscriptionPPFLevel
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.getStringResourceByKey
import com.weldetro.smartset.extensions.replaceFragment
import com.weldetro.smartset.mvp.subscription.CustomPlansViewModel
import com.weldetro.smartset.mvp.subscription.model.PurchaseOfferToBuy
import com.weldetro.smartset.mvp.subscription.model.SubscriptionUI
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PlanSelectedFragment : Fragment() {

    private var binding: FragmentPlanSelectedBinding? = null
    internal val viewModel: CustomPlansViewModel by sharedViewModel()

    /**
     * Set only by newInstance. When it is null, close actions do nothing because of the safe
     * calls.
     */
    private var planSelectedCallback: BaseSubscriptionFragmentInterface? = null

    companion object {
        val TAG = PlanSelectedFragment::class.java.toString()

        fun newInstance(callback: BaseSubscriptionFragmentInterface) = PlanSelectedFragment().apply {
            this.planSelectedCallback = callback
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPlanSelectedBinding.inflate(inflater, container, false)
        setupViews()
        handleSubscriptionUi()
        // Returns the binding's rootView view, which is the same view whose background is replaced
        // for non-gold levels.
        return binding?.rootView
    }

    private fun setupViews() = binding.applyBinding {
        close.setOnClickListener { planSelectedCallback?.close() }
    }

    private fun handleSubscriptionUi() {
        lifecycleScope.launch {
            // Collection is tied to the view lifecycle and stops when the view is destroyed, even
            // though it is launched in the fragment's scope.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.currentSubscription.filterNotNull().collect {
                    setupSubscriptionInfoUI(it)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun setupSubscriptionInfoUI(subscription: SubscriptionUI) = binding.applyBinding {
        // A pending subscription takes priority over the active one. If both are null, the title
        // keeps its layout text.
        val currentSubscriptionInfo = subscription.purchaseOfferingPendingSubscription ?: subscription.purchaseOfferingActiveSubscription
        currentSubscriptionInfo?.let {
            joinTheSubscriptionTitle.text = String.format(
                getString(R.string.ppfScreenPackageUnlockedTitle),
                requireContext().getStringResourceByKey(it.title).uppercase()
            )
        }

        joinTheSubscriptionSubtitle.text =
            "${getString(R.string.settingsDeviceNamePacktalkCustom)} ${getString(R.string.ppfScreenPackageUnlockedDescription)}"

        // Any level other than GOLD gets the silver or platinum backgrounds, including the case
        // with no subscription info, since null is not GOLD.
        if (currentSubscriptionInfo?.level != SubscriptionPPFLevel.GOLD) {
            deviceContainer.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.package_unlocked_bg_silver_platinum)
            rootView.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.package_unlocked_bg_silver_platinum_main)
        }

        // videoId is an empty string when there is no offer to buy or it has no guide video.
        val purchaseOfferToBuy = viewModel.purchaseOfferToBuy.value as PurchaseOfferToBuy?
        val videoId = purchaseOfferToBuy?.modelView?.purchaseOffering?.guideVideoId.orEmpty()

        // Runs on every emission, so each update supplies a fresh sheet.
        showGuideBottomSheet(videoId)
    }

    private fun showGuideBottomSheet(videoId: String) {

        // The sheet reports a missing PDF reader to the view model and closes through the same
        // callback as the close button. "FINISH_PURCHASE" matches the name of
        // PurchaseGuideDialogType.FINISH_PURCHASE.
        val bottomSheet = PurchasePackageGuideBottomSheetFragment(
            noPdfReaderCallback = { viewModel.openNoPdfDialog() },
            closeCallback = { planSelectedCallback?.close() }).apply {
            arguments = bundleOf(
                "video_id" to videoId,
                "key_dim_enabled" to false,
                "key_dialog_type" to "FINISH_PURCHASE"
            )
        }

        // Handed to replaceFragment with R.id.container and a fixed string tag.
        replaceFragment(
            R.id.container,
            bottomSheet,
            "PurchasePackageGuideBottomSheetFragment"
        )
    }
}
