/*
 * Hosts the subscription screens in one fragment container and connects Google Play Billing to
 * CustomPlansViewModel. On create it reads the entry flags from the intent and starts collecting
 * view model flows: offerings, the offer to buy, the current subscription, progress, and screen
 * and dialog navigation requests. When offerings arrive non-empty it connects the BillingClient. A
 * successful setup queries existing subscription purchases and product details, and the results
 * are fed back to the view model, as are purchase updates from the billing flow. Back navigation
 * depends on the entry flags and the visible fragment, and isVerifySubscription is shared between
 * activateSubscription and the offer collector.
 */
package com.weldetro.smartset.mvp.subscription

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.PurchaseInfo
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.base.view.dialogTypes.ActivateSubscriptionNoInternetConnectionDialogType
import com.weldetro.smartset.base.view.dialogTypes.DefaultNoInternetConnectionDialogType
import com.weldetro.smartset.data.mapping.subscription.billing.toBillingPurchase
import com.weldetro.smartset.data.mapping.subscription.billing.toInternal
import com.weldetro.smartset.databinding.ActivityCustomPlanContainerBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.isFragmentVisibleByTag
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.onboarding.OnBoardingUpdateNowActivity
import com.weldetro.smartset.mvp.subscription.fragments.BaseSubscriptionFragmentInterface
import com.weldetro.smartset.mvp.subscription.fragments.PlanListFragment
import com.weldetro.smartset.mvp.subscription.fragments.PlanSelectedFragment
import com.weldetro.smartset.mvp.subscription.fragments.SettingsManageSubscriptionFragment
import com.weldetro.smartset.mvp.subscription.fragments.SkeletonFragment
import com.weldetro.smartset.mvp.subscription.helpers.BillingHelper
import com.weldetro.smartset.mvp.subscription.navigation.DialogNavigationRequest
import com.weldetro.smartset.mvp.subscription.navigation.NoInternetAction
import com.weldetro.smartset.mvp.subscription.navigation.PlansNavigationRequest
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.Sdk
import com.weldetro.smartset.utils.system.booleanExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Intent extra key; handleIntent reads the same value as a literal string.
 */
const val FROM_ON_BOARDING = "FROM_ON_BOARDING"
/**
 * Intent extra key, also used as the SkeletonFragment argument key in openSkeletonFragment.
 */
const val IS_FOR_UNLOCK_FEATURE = "IS_FOR_UNLOCK_FEATURE"

class CustomPlansContainerActivity : BaseViewActivity() {
    private val viewModel: CustomPlansViewModel by viewModel()

    private val TAG = javaClass.simpleName

    /**
     * Created on first access; initialize is called in initBillingClient and release in onDestroy.
     */
    private val bp by lazy {
        BillingProcessor(this, getString(R.string.googleplay_billing_key), billingProcessorListener)
    }

    /**
     * Built lazily with pending purchases enabled for one-time products; purchase results from
     * launchBillingFlow arrive in purchasesUpdatedListener.
     */
    private val billingClient by lazy {
        BillingClient.newBuilder(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .setListener(purchasesUpdatedListener)
            .build()
    }

    internal val billingHelper by lazy { BillingHelper() }

    /**
     * When true, back navigation leaves for HomeActivity or the onboarding update screen instead
     * of moving between fragments, and the close callback goes through onBackPressed.
     */
    private var isFromOnboarding = false
    /**
     * Chooses HomeActivity (true) or OnBoardingUpdateNowActivity (false) when leaving from
     * onboarding.
     */
    private var isFromOnBoardingByCounter = false
    /**
     * True only if the extra is true and the user is authorized; it makes back finish at once and
     * is passed to fragments and product details handling.
     */
    private var isForUnlockFeature = false

    /**
     * Forwarded unchanged to OnBoardingUpdateNowActivity.
     */
    private var languageToUpdate: Language? = null

    private val binding by lazy { ActivityCustomPlanContainerBinding.inflate(layoutInflater) }

    /**
     * Set by activateSubscription so the next offer emitted is used for verification rather than a
     * new billing flow; the offer collector resets it after every emission.
     */
    internal var isVerifySubscription = false

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult: BillingResult, list: MutableList<Purchase>? ->
            Log.e(TAG, "onPurchasesUpdated  $billingResult, $list")
            // Only the first purchase is forwarded, with the mapped result and this package name;
            // a null list forwards nothing.
            list?.get(0)?.let { purchases ->
                viewModel.purchaseUpdated(
                    result = billingResult.toInternal(),
                    purchase = purchases.toBillingPurchase(),
                    packageName = packageName
                )
            }
        }


    private val productDetailsResponseListener =
        ProductDetailsResponseListener { _: BillingResult, productDetails: MutableList<ProductDetails> ->
            Log.e(TAG, "ProductDetails $productDetails")
            // Forwarded whatever the billing result is, together with the unlock-feature flag.
            viewModel.updateProductDetails(productDetails, isForUnlockFeature)
        }

    /**
     * Of these callbacks only onProductPurchased does anything, and it only logs.
     */
    private val billingProcessorListener = object : BillingProcessor.IBillingHandler {
        override fun onProductPurchased(productId: String, details: PurchaseInfo?) {
            Log.e(TAG, "onProductPurchased $details")
            Log.e(TAG, "productId $productId")

        }

        override fun onPurchaseHistoryRestored() {

        }

        override fun onBillingError(errorCode: Int, error: Throwable?) {

        }

        override fun onBillingInitialized() {

        }
    }

    /**
     * Passed to PlanSelectedFragment; outside onboarding it starts HomeActivity without finishing
     * this activity, while from onboarding it takes the onboarding branch of onBackPressed.
     */
    private val planSelectedCallback = object : BaseSubscriptionFragmentInterface {
        override fun close() {
            if (!isFromOnboarding)
                startActivity(Intent(this@CustomPlansContainerActivity, HomeActivity::class.java))
            else
                onBackPressed()
        }
    }

    /**
     * handleIntent sets the entry flags before bindNavigation, so every navigation request handled
     * afterwards sees the final isForUnlockFeature and isFromOnboarding values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        bindSubscriptionUi()
        window.putContentUnderStatusBar(binding)
        handleIntent()
        bindNavigation()
        viewModel.updateUserInfo()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the Play purchase screen re-checks the stored
        // purchases.
        updateStoreInfo()
    }

    private fun handleIntent() {
        isFromOnboarding = intent.booleanExtra("FROM_ON_BOARDING")
        languageToUpdate = this.intent?.let {
            // From API 33 the typed getSerializableExtra is used; older versions cast with as?, so
            // a wrong type yields null instead of throwing.
            if (Sdk.ATLEAST_TIRAMISU) {
                it.getSerializableExtra(
                    "language_extra",
                    Language::class.java
                )
            } else
                it.getSerializableExtra("language_extra") as? Language
        }
        isFromOnBoardingByCounter =
            intent.booleanExtra("ON_BOARDING_SHOWN_BY_COUNTER")
        // Without the extra the flag keeps its false default; with it, an unauthorized user still
        // gets false.
        if (intent.hasExtra("IS_FOR_UNLOCK_FEATURE")) {
            isForUnlockFeature =
                intent.booleanExtra("IS_FOR_UNLOCK_FEATURE") && viewModel.isUserAuthorized()
        }
    }

    /**
     * Screens and dialogs are collected separately, so a dialog request does not replace the
     * current fragment.
     */
    private fun bindNavigation() {
        onCreated {
            viewModel.navigationRequest.collect { handleNavigationRequest(navigationRequest = it) }
        }
        onCreated {
            viewModel.dialogNavigationRequest.collect {
                handleDialogNavigationRequest(navigationRequest = it)
            }
        }
    }

    private fun handleNavigationRequest(navigationRequest: PlansNavigationRequest) {
        // Requests not listed here are ignored.
        when (navigationRequest) {
            PlansNavigationRequest.PlansList -> openPlansList()
            PlansNavigationRequest.SelectedPlan -> openSelectedPlan()
            PlansNavigationRequest.MyPackage -> openManageSubscription()
            PlansNavigationRequest.Skeleton -> openSkeletonFragment()
            PlansNavigationRequest.BackPress -> onBackPressed()
            else -> {}
        }
    }

    private fun updateStoreInfo() {
        onCreated {
            // Purchases are queried only while the current subscription is not cancelled.
            if (viewModel.currentSubscription.value.isCancelledSubscription.not()) {
                queryPurchases()
                // The state is read again after the suspending queryPurchases returns, so the
                // manage screen opens only if the subscription became cancelled meanwhile and has
                // device info.
                if (viewModel.currentSubscription.value.isCancelledSubscription && viewModel.currentSubscription.value.deviceInfo != null)
                    openManageSubscription()
            }
        }
    }


    private fun handleDialogNavigationRequest(navigationRequest: DialogNavigationRequest) {
        when (navigationRequest) {
            is DialogNavigationRequest.NoPdfDialog -> dialogsHelper.showNoPDFReaderDialog()
            is DialogNavigationRequest.OpenNoInternetDialog -> handleNoInternetDialogRequest(navigationRequest)
            is DialogNavigationRequest.UnexpectedErrorDialog -> dialogsHelper.showUnexpectedErrorOccurred {
                activateSubscription()
            }
            else -> {}
        }
    }

    private fun handleNoInternetDialogRequest(
        navigationRequest: DialogNavigationRequest.OpenNoInternetDialog
    ) {
        // Each action becomes a no-argument lambda, so it can run at once or be given to the
        // dialog as its positive button.
        val action = when (navigationRequest.action) {
            is NoInternetAction.ActivateSubscription -> { ->
                activateSubscription()
            }

            is NoInternetAction.OpenPlanList -> { ->
                openPlansList()
            }

            is NoInternetAction.OpenSignInDialog -> { ->
                dialogsHelper.showSignInDialog(AuthorizationState.EnterActivity.CHOOSE_PLAN)
            }

            is NoInternetAction.SetProductToBuy -> { ->
                viewModel.setPlanSelectedIndex(navigationRequest.action.product)
            }
        }

        // Only subscription activation gets its own dialog type; every other action uses the
        // default one.
        val dialogType = when (navigationRequest.action) {
            is NoInternetAction.ActivateSubscription -> ActivateSubscriptionNoInternetConnectionDialogType()
            else -> DefaultNoInternetConnectionDialogType()
        }

        // Example: SetProductToBuy with no network shows the default dialog, and pressing its
        // positive button then sets the selected plan index.
        if (viewModel.isNetworkAvailable())
            action()
        else
            dialogsHelper.showNoInternetConnectionDialog(
                onPositive = action,
                type = dialogType
            )
    }

    /**
     * The default false clears the light-status-bar appearance; openPlansList is the only caller
     * that may pass true.
     */
    private fun changeStatusBarTextAppearance(isLightStatusBars: Boolean = false) {
        WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars =
            isLightStatusBars
    }

    /**
     * Called each time offeringsList emits a non-empty list, so initialize and startConnection can
     * run more than once.
     */
    internal fun initBillingClient() {
        bp.initialize()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Purchases are queried before products only after a successful setup; other
                // response codes do nothing.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    onCreated {
                        queryPurchases()
                        queryProducts()
                    }
                }
            }

        })
    }


    /**
     * Suspends until Play returns the subscription purchases; onResume and the billing setup both
     * call it.
     */
    internal suspend fun queryPurchases() {
        val purchasesResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().apply {
                setProductType(BillingClient.ProductType.SUBS)
            }.build()
        )

        Log.e(TAG, "purchasesResult, $purchasesResult")

        purchasesResult
            .takeIf { it.billingResult.toInternal().responseCode == 0 }
            ?.also {
                if (it.purchasesList.isEmpty()) {
                    viewModel.clearSubscriptionRequestState()
                    // Leaves queryPurchases entirely, because the also block is inlined.
                    return
                }

                // Only the first purchase is used, and only when it is PURCHASED; a pending one
                // leaves the subscription unchanged.
                if (it.purchasesList[0].purchaseState == Purchase.PurchaseState.PURCHASED)
                    viewModel.updatePurchaseInfoForCurrentSubscription(it.purchasesList[0].toBillingPurchase())

            }
    }

    internal fun queryProducts() {
        // Built from the offerings list current at the time of the call; results arrive in
        // productDetailsResponseListener.
        val queryProductDetailsParams =
            billingHelper.buildQueryProductDetailsParams(
                purchaseOfferingList = viewModel.offeringsList.value
            )
        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams,
            productDetailsResponseListener
        )
    }

    private fun bindSubscriptionUi() {
        onCreated {
            viewModel.offeringsList.collect {
                if (it.isNotEmpty())
                    initBillingClient()
            }
        }

        onCreated {
            // Each non-null offer starts a Play billing flow that includes the current
            // subscription's purchase, unless isVerifySubscription is set. Example:
            // activateSubscription sets the flag, findOfferToBuyByPurchase emits an offer, no flow
            // starts, and the flag returns to false for the next selection.
            viewModel.purchaseOfferToBuy.filterNotNull().collect {
                if (!isVerifySubscription) {
                    val billingFlowParams = billingHelper.getBillingFlowParams(
                        purchase = viewModel.currentSubscription.value.purchase,
                        product = it
                    )

                    billingClient.launchBillingFlow(
                        this@CustomPlansContainerActivity,
                        billingFlowParams
                    )
                }
                isVerifySubscription = false
            }
        }

        onCreated {
            // Only subscriptions with device info pass the filter; with no network such a state
            // opens the manage screen instead of waiting for a request.
            viewModel.currentSubscription.filter { it.deviceInfo != null }.collect {
                if (!viewModel.isNetworkAvailable()) {
                    openManageSubscription()
                }
            }
        }

        onCreated {
            viewModel.progress.collect {
                showProgress(it)
            }
        }
    }

    /**
     * Runs on the main dispatcher with fade animations for enter, exit, pop enter and pop exit.
     * commitAllowingStateLoss avoids an exception when the state has already been saved, and the
     * progress bar is hidden after each swap.
     */
    override fun replaceFragment(containerId: Int, fragment: Fragment, tag: String?) {
        lifecycleScope.launch(Dispatchers.Main) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_out,
                android.R.anim.fade_in
            )
            fragmentTransaction.replace(containerId, fragment, tag)
            fragmentTransaction.commitAllowingStateLoss()
            binding.progressBar.hide()
        }
    }

    private fun openPlansList() {
        // Masks uiMode to its night bits. NIGHT_NO gives true, while NIGHT_YES or undefined gives
        // false.
        val isDeviceInLightMode =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO

        // Light status bar only when the device is in day mode and the subscription is active;
        // otherwise it falls back to the default.
        changeStatusBarTextAppearance(
            isLightStatusBars = viewModel.currentSubscription.value.hasActiveSubscription() && isDeviceInLightMode
        )

        replaceFragment(
            containerId = R.id.container,
            fragment = PlanListFragment.newInstance(isForUnlockFeature),
            tag = PlanListFragment.TAG
        )
    }

    private fun openSelectedPlan() {
        changeStatusBarTextAppearance()

        replaceFragment(
            containerId = R.id.container,
            fragment = PlanSelectedFragment.newInstance(planSelectedCallback),
            tag = PlanSelectedFragment.TAG
        )
    }

    internal fun openManageSubscription() {
        changeStatusBarTextAppearance()

        replaceFragment(
            containerId = R.id.container,
            fragment = SettingsManageSubscriptionFragment(),
            tag = SettingsManageSubscriptionFragment.TAG
        )
    }

    private fun openSkeletonFragment() {
        changeStatusBarTextAppearance()

        replaceFragment(
            containerId = R.id.container,
            fragment = SkeletonFragment().apply {
                // The skeleton receives the unlock flag under the same key as the intent extra.
                arguments = Bundle().apply { putBoolean("IS_FOR_UNLOCK_FEATURE", isForUnlockFeature) }
            },
            tag = SkeletonFragment.TAG
        )
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The unlock-feature entry always finishes on back, before the onboarding and fragment
        // checks.
        if (isForUnlockFeature) {
            finish()
            return
        }

        if (isFromOnboarding) {
            if (isFromOnBoardingByCounter) {
                startActivity(Intent(this@CustomPlansContainerActivity, HomeActivity::class.java))
            } else {
                openOnBoardingUpdateNowActivity()
            }
            finish()
            return
        }

        // Back on the plan list goes to the manage screen while a subscription is active, back on
        // the selected plan returns to the plan list, and anything else uses the default
        // behaviour.
        with(supportFragmentManager) {
            if (isFragmentVisibleByTag(PlanListFragment.TAG)) {
                if (viewModel.currentSubscription.value.hasActiveSubscription()) {
                    openManageSubscription()
                } else {
                    super.onBackPressed()
                }
            } else if (isFragmentVisibleByTag(PlanSelectedFragment.TAG)) {
                openPlansList()
            } else super.onBackPressed()
        }
    }

    /**
     * Passes the stored language on and finishes this activity after starting the next one.
     */
    private fun openOnBoardingUpdateNowActivity() {
        Intent(
            this,
            OnBoardingUpdateNowActivity::class.java
        ).apply {
            putExtra("language_extra", languageToUpdate)
            startActivity(this)
        }
        finish()
    }

    private fun activateSubscription() {
        // Does nothing when the current subscription has no purchase.
        viewModel.currentSubscription.value.purchase?.also {
            // Must be set before an offer can be emitted, so that the offer collector skips the
            // billing flow for this verification.
            isVerifySubscription = true
            // An offer is looked up from the purchase only when none is selected yet.
            if (viewModel.purchaseOfferToBuy.value == null) viewModel.findOfferToBuyByPurchase()
            viewModel.tryToActivateSubscription(it, packageName)
        }
    }

    internal fun showProgress(visibility: Boolean) {
        if (visibility)
            binding.progressBar.show()
        else
            binding.progressBar.hide()
    }

    /**
     * bp is always released, while the billing connection is ended only when the client is ready.
     */
    override fun onDestroy() {
        super.onDestroy()
        bp.release()
        if (billingClient.isReady)
            billingClient.endConnection()
    }
}
