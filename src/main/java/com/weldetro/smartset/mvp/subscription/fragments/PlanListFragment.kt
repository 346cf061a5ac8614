/*
 * Shows the list of purchasable plans and reacts to state held in a view model shared with the
 * host activity. When the view is created, it styles the toolbar and header once from the current
 * subscription, then starts collectors. Each non-empty productDetails emission builds a new
 * adapter from the plans sorted by level. userInfo and subscriptionRequestState emissions only
 * refresh labels on the adapter that already exists. Dialog and navigation requests from the view
 * model either show a PpfAlertDialog or open the store's subscriptions page.
 * currentSubscription.value must already hold a SubscriptionUI when onCreateView runs, because
 * several steps cast it directly.
 */
package com.weldetro.smartset.mvp.subscription.fragments

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentCustomPlanListBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.onboarding.perFeature.ActionAfterOnBoarding
import com.weldetro.smartset.mvp.onboarding.perFeature.OnBoardingActivityPerFeature
import com.weldetro.smartset.mvp.settings.PrivacyPolicyActivity
import com.weldetro.smartset.mvp.subscription.CustomPlansViewModel
import com.weldetro.smartset.mvp.subscription.adapters.SelectPlanCallback
import com.weldetro.smartset.mvp.subscription.adapters.SelectPlansAdapter
import com.weldetro.smartset.mvp.subscription.adapters.model.SelectPlansListModel
import com.weldetro.smartset.mvp.subscription.fragments.dialogs.PpfAlertDialog
import com.weldetro.smartset.mvp.subscription.fragments.dialogs.PpfDialogType
import com.weldetro.smartset.mvp.subscription.model.PurchaseOfferingModelView
import com.weldetro.smartset.mvp.subscription.model.SubscriptionUI
import com.weldetro.smartset.mvp.subscription.navigation.DialogNavigationRequest
import com.weldetro.smartset.mvp.subscription.navigation.PlansNavigationRequest
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

const val STORE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions"

class PlanListFragment : Fragment() {

    /**
     * When the subscription is active, true selects the close icon instead of the back arrow. An
     * inactive subscription always gets the close icon. Only newInstance sets this.
     */
    private var isForUnlockFeature = false

    /**
     * Koin's sharedViewModel resolves the instance from the host activity, so sibling fragments
     * such as PlanSelectedFragment read and write the same state.
     */
    private val viewModel: CustomPlansViewModel by sharedViewModel()
    /**
     * This is null until onCreateView inflates it, and every access uses applyBinding or safe
     * calls.
     */
    var binding: FragmentCustomPlanListBinding? = null

    /**
     * Passed to every SelectPlansAdapter built in setupProductDetails. The adapter calls back into
     * the fragment through it.
     */
    private val selectPlanCallback = object : SelectPlanCallback {

        override fun scrollToPosition(position: Int) {
            binding.applyBinding {
                val viewToScrollTo = recyclerView.getChildAt(position)

                // The child's y within the list is added to the list's y within its parent. For
                // example, a list at 300 and a child at 120 scroll the NestedScrollView to 420.
                val y = recyclerView.y + viewToScrollTo.y
                nestedScrollView.scrollTo(0, y.toInt())
            }
        }

        override fun onPlanSelected(offeringModelView: PurchaseOfferingModelView) {
            // The fragment keeps no selection of its own. The view model decides what to do with
            // the chosen offering.
            viewModel.tryToSetProductToBuy(offeringModelView)
        }

        override fun cancelSubscription() {
            // The fragment opens the store page only when navigationRequest later emits
            // CancelSubscription.
            viewModel.cancelSubscription()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the root is returned to the framework, which attaches it
        // itself.
        binding = FragmentCustomPlanListBinding.inflate(inflater, container, false)


        // Runs before the collectors start, so the toolbar and header are styled from the current
        // subscription before any adapter exists.
        setupViews()
        handleSubscriptionUi()
        bindNavigation()

        return binding?.root
    }

    private fun handleSubscriptionUi() {
        lifecycleScope.launch {

            onCreated {
                viewModel.productDetails.collect {
                    // An empty list is ignored, so an empty emission never clears an adapter that
                    // is already shown.
                    if (it.isNotEmpty()) {
                        setupProductDetails(productDetailsList = it)
                    }
                }
            }
            onCreated {
                viewModel.userInfo.filterNotNull().collect {
                    // If no product details have arrived yet, there is no adapter and the update
                    // is dropped. The later setupProductDetails reads a fresh selectPlansListModel
                    // anyway.
                    val adapter = binding?.recyclerView?.adapter as? SelectPlansAdapter ?: return@collect
                    // The emitted user info itself is not used. The label data is rebuilt from the
                    // view model through selectPlansListModel.
                    adapter.updateFreeTrialLabel(selectPlansListModel)
                }
            }
            onCreated {
                viewModel.subscriptionRequestState.collect {
                    val adapter = binding?.recyclerView?.adapter as? SelectPlansAdapter ?: return@collect
                    // As with userInfo, the emitted state is ignored and the verification data is
                    // re-read from the view model.
                    adapter.updateVerify(selectPlansListModel)
                }
            }
        }
    }

    private fun bindNavigation() {
        onCreated {
            viewModel.dialogNavigationRequest.collect {
                handleDialogNavigationRequest(it)
            }
        }
        onCreated {
            viewModel.navigationRequest.collect {
                handleScreenNavigation(it)
            }
        }
    }

    private fun handleDialogNavigationRequest(navigationRequest: DialogNavigationRequest) {
        // AnotherAccount relies on the default dialog type ANOTHER_ACCOUNT. All other request
        // types are ignored here.
        when (navigationRequest) {
            is DialogNavigationRequest.AnotherAccount -> showDialogDeviceActivatedFromAnotherAccOrOs()
            is DialogNavigationRequest.AnotherDevice -> showDialogDeviceActivatedFromAnotherAccOrOs(PpfDialogType.ANOTHER_DEVICE)
            else -> {}
        }
    }

    private fun handleScreenNavigation(navigationRequest: PlansNavigationRequest) {
        // Only CancelSubscription is acted on. Other plan navigation requests do nothing in this
        // fragment.
        when (navigationRequest) {
            is PlansNavigationRequest.CancelSubscription -> cancelSubscription()
            else -> {}
        }
    }

    private fun setupViews() {
        binding.applyBinding {
            setupToolbar(toolbar)
            setupViewForActiveSubscription()
            setTermsConditionsAndPrivacyPoliceTextView()
        }
    }

    private fun setupViewForActiveSubscription() {
        binding.applyBinding {


            // The cast throws if the value is null or not a SubscriptionUI. Only an active,
            // non-cancelled subscription changes the layout. Otherwise the layout keeps its
            // default collapsing header.
            if ((viewModel.currentSubscription.value as SubscriptionUI).isActiveAndNotCancelled) {
                appBar.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.deprecated_ppf_bg_day_night_color
                    )
                )
                // WRAP_CONTENT, together with the disabled collapsing title, keeps the app bar
                // from taking its layout height.
                appBar.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                collapsingToolbar.isTitleEnabled = false
                collapsingToolbar.setContentScrimColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.deprecated_ppf_bg_day_night_color
                    )
                )
                collapsingToolbar.setStatusBarScrimColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.deprecated_ppf_bg_day_night_color
                    )
                )
                collapsingToolbar.backgroundTintList = ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.deprecated_ppf_bg_day_night_color
                )

                // A pending subscription hides the terms text entirely. Without one, the terms
                // text turns grey and the subtitle is shown.
                if ((viewModel.currentSubscription.value as SubscriptionUI).hasPendingSubscription()) {
                    productsListTermsConditions.hide()
                } else {
                    productsListTermsConditions.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.deprecated_grey_800)
                    )
                    productsListSubtitle.show()
                }

                root.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.deprecated_ppf_bg_day_night_color
                    )
                )
            }
        }
    }


    private fun setupToolbar(toolbar: MaterialToolbar) {
        // This reads the same subscription state as setupViewForActiveSubscription, so the toolbar
        // and header always agree.
        if ((viewModel.currentSubscription.value as SubscriptionUI).isActiveAndNotCancelled) {
            when (isForUnlockFeature) {
                true -> toolbar.setNavigationIcon(R.drawable.ic_close_ppf)
                false -> toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
            }

            // mutate() gives this icon its own drawable state, so the tint does not leak to other
            // users of the same drawable resource.
            toolbar.navigationIcon?.mutate()?.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.deprecated_grey_900
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_close_ppf)
            // The help menu is added only when there is no active, non-cancelled subscription.
            toolbar.inflateMenu(R.menu.menu_toolbar_plan_list)

            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    // Returning true consumes the click. Any other item returns false and is left
                    // to default handling.
                    R.id.ic_help_ppf -> {
                        startOnBoarding()
                        true
                    }
                    else -> false
                }
            }
        }

        // Set for both icon variants, so back and close both go through the view model.
        toolbar.setNavigationOnClickListener {
            viewModel.returnToPreviousScreen()
        }
    }

    private fun startOnBoarding() {
        // The extra carries the enum ordinal, not its name. Reordering ActionAfterOnBoarding
        // therefore changes which action the receiver sees.
        startActivity(
            Intent(requireContext(), OnBoardingActivityPerFeature::class.java).putExtra(
                "ACTION_AFTER_ON_BOARDING_KEY",
                ActionAfterOnBoarding.NONE.ordinal
            )
        )
    }

    /**
     * Each call replaces both the layout manager and the adapter, so any state held in the
     * previous adapter is discarded. sortedBy is stable and ascending: levels 3, 1, 2 are shown as
     * 1, 2, 3, and equal levels keep their incoming order.
     */
    fun setupProductDetails(productDetailsList: List<PurchaseOfferingModelView>) {
        binding.applyBinding {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = SelectPlansAdapter(
                productDetailsList.sortedBy {
                    it.purchaseOffering.level
                },
                viewModel.currentSubscription.value as SubscriptionUI,
                selectPlansListModel,
                selectPlanCallback
            )
        }
    }

    /**
     * Both dialog types share one tag, the dialog class's toString.
     */
    private fun showDialogDeviceActivatedFromAnotherAccOrOs(
        ppfDialogType: PpfDialogType = PpfDialogType.ANOTHER_ACCOUNT
    ) {
        PpfAlertDialog.newInstance(ppfDialogType)
            .showIfNotShowing(childFragmentManager, PpfAlertDialog::class.java.toString())
    }

    /**
     * The text is built as the privacy text, then the formatted middle, then the terms text. For
     * example, a 14-character privacy text, a 5-character middle and an 18-character terms text
     * give spans 0..14 and 19..37.
     */
    private fun setTermsConditionsAndPrivacyPoliceTextView() {
        val privacyPolicyText = getString(R.string.signUpSecondStepPrivacyPolicy)
        val termsAndConditionsText = getString(R.string.ppfMiscTermsAndConditions)
        val termsAndConditionsFormat = getString(R.string.ppfMiscPrivacyAndTerms)
        // Both placeholders are left empty; the linked texts are appended around it
        val textToFormat =
            String.format(termsAndConditionsFormat, "", "")

        val privacyPolicyClickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                // The privacy policy opens through ChromeCustomTabsUtils, while the terms go
                // through PrivacyPolicyActivity's helper.
                ChromeCustomTabsUtils.openURL(requireContext(), getString(R.string.privacy_policy_web))
            }

            // Both links use the theme colour returned by getAttrColor for primary_color (with
            // blue_600 passed alongside) and are underlined.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = requireContext().getAttrColor(
                    R.attr.primary_color, R.color.blue_600
                )
                ds.isUnderlineText = true
            }
        }

        val termsAndConditionsClickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                PrivacyPolicyActivity.openTermsAndConditionUrl(requireContext())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = requireContext().getAttrColor(
                    R.attr.primary_color, R.color.blue_600
                )
                ds.isUnderlineText = true
            }
        }

        val ss = SpannableStringBuilder()
        ss.append(privacyPolicyText)
        // The span starts at length minus the appended length, so it covers exactly the text just
        // appended.
        ss.setSpan(
            privacyPolicyClickable, ss.length - privacyPolicyText.length,
            ss.length, 0
        )
        ss.append(textToFormat)
        ss.append(termsAndConditionsText)
        ss.setSpan(
            termsAndConditionsClickable, ss.length - termsAndConditionsText.length,
            ss.length, 0
        )

        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans.
        binding?.productsListTermsConditions?.movementMethod = LinkMovementMethod.getInstance()
        binding?.productsListTermsConditions?.setText(ss, TextView.BufferType.SPANNABLE)
    }

    /**
     * This is a getter, not a cached value. Each read builds a new model from three view model
     * calls, so the adapter always gets current verification and free-trial data.
     */
    private val selectPlansListModel: SelectPlansListModel
        get() = SelectPlansListModel(
            viewModel.isNeedToVerifySubscriptionRequest(),
            viewModel.getSubscriptionIdToVerify(),
            viewModel.isUserHasFreeTrial()
        )

    private fun cancelSubscription() {
        Intent(Intent.ACTION_VIEW).also {
            // ACTION_VIEW hands the store subscriptions address to whichever app handles it.
            it.data = Uri.parse("https://play.google.com/store/account/subscriptions")
            startActivity(it)
        }
    }


    companion object {

        /**
         * Class.toString adds the "class " prefix before the qualified name.
         */
        val TAG: String = PlanListFragment::class.java.toString()

        /**
         * The flag is set on the instance after construction, not through fragment arguments.
         */
        fun newInstance(_isForUnlockFeature: Boolean) = PlanListFragment().also {
            it.isForUnlockFeature = _isForUnlockFeature
        }
    }
}
