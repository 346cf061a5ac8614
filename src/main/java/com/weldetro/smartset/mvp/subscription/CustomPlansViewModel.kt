/*
 * Drives the subscription plans screen: it loads the device's stored subscription, fetches plan
 * offerings and user data, and publishes screen state through state flows plus one-shot navigation
 * and dialog events. At start it reads the local record; with a network it fetches offerings at
 * once, otherwise it waits for connectivity while the offerings list is still empty. Billing
 * product details from the UI are merged with the offerings, and the chosen plan is kept in
 * purchaseOfferToBuy until a completed purchase is activated or stored as a pending request. Most
 * writes to currentSubscription change the same SubscriptionUI object in place and return it from
 * update.
 */
package com.weldetro.smartset.mvp.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.data.repository.network.subscription.SubscriptionRepository
import com.weldetro.smartset.data.utils.retryOnFailure
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.preferences.VoiceRecordingPreferenceDataSource
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.models.subscriptions.DeviceInfo
import com.weldetro.smartset.domain.models.subscriptions.PurchaseOffering
import com.weldetro.smartset.domain.models.subscriptions.SubscriptionRequestState
import com.weldetro.smartset.domain.models.subscriptions.UserInfo
import com.weldetro.smartset.domain.models.subscriptions.billing.BillingPurchase
import com.weldetro.smartset.domain.models.subscriptions.billing.BillingResultInt
import com.weldetro.smartset.domain.models.subscriptions.enums.ChangeSubscriptionType
import com.weldetro.smartset.domain.models.subscriptions.enums.SubscriptionPPFLevel
import com.weldetro.smartset.mvp.subscription.helpers.findOfferModelByPurchaseId
import com.weldetro.smartset.mvp.subscription.helpers.getActivateSubscriptionRequest
import com.weldetro.smartset.mvp.subscription.helpers.getFreeTrialTime
import com.weldetro.smartset.mvp.subscription.helpers.getFullPrice
import com.weldetro.smartset.mvp.subscription.helpers.getGooglePackageIdByPeriod
import com.weldetro.smartset.mvp.subscription.helpers.getPaymentState
import com.weldetro.smartset.mvp.subscription.helpers.getSubscriptionType
import com.weldetro.smartset.mvp.subscription.mappers.RemoteToUIMapper
import com.weldetro.smartset.mvp.subscription.model.PurchaseOfferToBuy
import com.weldetro.smartset.mvp.subscription.model.PurchaseOfferingModelView
import com.weldetro.smartset.mvp.subscription.model.SubscriptionUI
import com.weldetro.smartset.mvp.subscription.navigation.DialogNavigationRequest
import com.weldetro.smartset.mvp.subscription.navigation.NoInternetAction
import com.weldetro.smartset.mvp.subscription.navigation.PlansNavigationRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CustomPlansViewModel(
    private val subscriptionRepository: SubscriptionRepository,
    private val remoteToUIMapper: RemoteToUIMapper,
    private val connectionManager: ConnectionManager,
    private val credentialsProvider: UserCredentialsProvider,
    private val voiceRecordingPreference: VoiceRecordingPreferenceDataSource
) : ViewModel() {
    /**
     * True only while tryToActivateSubscription waits for the activation call.
     */
    private val _progress = MutableStateFlow(false)
    val progress = _progress.asStateFlow()

    /**
     * Built from the locally stored device record, then enriched with matching offerings, billing
     * details and the latest purchase.
     */
    private val _currentSubscription = MutableStateFlow(SubscriptionUI())
    val currentSubscription = _currentSubscription.asStateFlow()

    private val _userInfo = MutableStateFlow<UserInfo?>(null)
    val userInfo = _userInfo.asStateFlow()

    private val _offeringsList = MutableStateFlow<List<PurchaseOffering>>(emptyList())
    val offeringsList = _offeringsList.asStateFlow()

    /**
     * Plan picked by the user; activateSubscription and saveSubscriptionStateRequest do nothing
     * useful while it is null.
     */
    private val _purchaseOfferToBuy = MutableStateFlow<PurchaseOfferToBuy?>(null)
    val purchaseOfferToBuy = _purchaseOfferToBuy.asStateFlow()

    private val _productDetails = MutableStateFlow<List<PurchaseOfferingModelView>>(emptyList())
    val productDetails = _productDetails.asStateFlow()

    /**
     * Plain shared flows with no replay, so an event emitted while nothing collects is not kept
     * for later collectors.
     */
    private val _navigationRequest = MutableSharedFlow<PlansNavigationRequest>()
    val navigationRequest = _navigationRequest.asSharedFlow()

    private val _dialogNavigationRequest = MutableSharedFlow<DialogNavigationRequest>()
    val dialogNavigationRequest = _dialogNavigationRequest.asSharedFlow()

    /**
     * Rendezvous channel: send suspends until a collector takes the value, and each value reaches
     * a single collector.
     */
    private val _isNeedToShowFreeTrialBanner = Channel<Boolean>()
    val isNeedToShowFreeTrialBanner = _isNeedToShowFreeTrialBanner.receiveAsFlow()

    private val _subscriptionRequestState = MutableStateFlow<SubscriptionRequestState?>(null)
    val subscriptionRequestState = _subscriptionRequestState.asStateFlow()

    /**
     * Kept so repeated refreshes start at most one user-info collector at a time.
     */
    private var userInfoJob: Job? = null

    /**
     * Without a network the launched coroutine never finishes, because collectNetworkState keeps
     * collecting for the life of viewModelScope.
     */
    init {
        if (isNetworkAvailable()) {
            getSubscriptionInfo()
        } else {
            viewModelScope.launch {
                getSubscriptionInfoDB()
                collectNetworkState()
            }
        }
    }

    /**
     * Refetches on every connected emission while no offerings have loaded yet, so a failed fetch
     * is retried on the next connectivity change.
     */
    private suspend fun collectNetworkState() {
        connectionManager.startListenNetworkState()
        connectionManager.isNetworkConnectedFlow().collect {
            if (it && _offeringsList.value.isEmpty()) {
                getSubscriptionsAndUserData()
            }
        }
    }

    /**
     * The skeleton request follows the local load, so the stored record is already in place before
     * the remote fetch starts.
     */
    private fun getSubscriptionInfo() = viewModelScope.launch {
        getSubscriptionInfoDB()
        emit(PlansNavigationRequest.Skeleton)
        getSubscriptionsAndUserData()
    }

    /**
     * Offerings must be fetched first, because getSubscriptionById looks ids up in _offeringsList;
     * with an empty list both offerings resolve to null.
     */
    private suspend fun getSubscriptionsAndUserData() {
        getSubscriptionsOffers()
        // Starts a collector only when none exists or the last one has finished, so repeated calls
        // from collectNetworkState add no duplicates.
        if (userInfoJob?.isActive != true) {
            userInfoJob = collectUserInfo()
        }

        _currentSubscription.update {
            val ui = _currentSubscription.value
            ui.purchaseOfferingActiveSubscription = getSubscriptionById(
                ui.deviceInfo?.activePPFSubscription?.id
            )
            ui.purchaseOfferingPendingSubscription = getSubscriptionById(
                ui.deviceInfo?.pendingPPFSubscription?.id
            )
            ui
        }
    }

    /**
     * A missing serial number is passed on as an empty string, and the whole SubscriptionUI is
     * replaced, dropping any earlier purchase or offering links.
     */
    private suspend fun getSubscriptionInfoDB() {
        val subscriptionDb = subscriptionRepository.getSubscriptionByDeviceSerial(
            deviceSerial = Device.deviceConfigsService.serialNumber ?: ""
        )

        _currentSubscription.update { SubscriptionUI(deviceInfo = subscriptionDb) }
        collectSubscriptionRequestState()

    }

    private fun collectSubscriptionRequestState() = viewModelScope.launch {
        subscriptionRepository.getSubscriptionRequestState().collect {
            _subscriptionRequestState.emit(it)
        }
    }

    /**
     * Null user info from the repository is skipped, so _userInfo keeps its last non-null value.
     */
    private fun collectUserInfo() = viewModelScope.launch {
        subscriptionRepository.userInfoFlow.filterNotNull()
            .collect { _userInfo.emit(it) }
    }

    fun updateUserInfo() = viewModelScope.launch {
        subscriptionRepository.updateUserInfo()
    }

    /**
     * A null id means no subscription of that kind, so no lookup is done.
     */
    private fun getSubscriptionById(id: String?): PurchaseOffering? {
        return if (id != null) {
            _offeringsList.value.firstOrNull { it.id == id }
        } else {
            null
        }
    }

    /**
     * On failure or any other result the list keeps its old value, which stays empty at start and
     * lets collectNetworkState trigger another fetch.
     */
    private suspend fun getSubscriptionsOffers() {
        when (val result = retryOnFailure {
            subscriptionRepository.getSubscriptionsRemote()
        }) {
            is Result.Failure -> {}
            is Result.Success -> {
                _offeringsList.update { result.data }
            }
            else -> {}
        }
    }

    /**
     * The change type is derived from the current subscription and the payment state from
     * isUserHasFreeTrial, both fixed at the moment of selection.
     */
    fun setPlanSelectedIndex(offerModel: PurchaseOfferingModelView) {
        _purchaseOfferToBuy.update {
            PurchaseOfferToBuy(
                modelView = offerModel,
                subscriptionType = offerModel.getSubscriptionType(
                    currentSubscription = currentSubscription.value
                ),
                paymentState = offerModel.getPaymentState(
                    isUserHasFreeTrial = isUserHasFreeTrial()
                )
            )
        }
    }

    /**
     * The current subscription's prices are filled in before the list is published and navigation
     * fires, so the next screen sees both.
     */
    fun updateProductDetails(
        list: List<ProductDetails>,
        isForUnlockFeature: Boolean
    ) {
        val productDetails = remoteToUIMapper.toUIPurchaseOfferingModel(
            subscriptionProducts = list,
            offeringsList = _offeringsList.value
        )
        updateProductDetailsForCurrentSubscription(productDetails)
        _productDetails.value = productDetails
        openMyPackageOrPlansListScreen(isForUnlockFeature)
    }

    /**
     * An active subscription opens the user's package view unless the call comes from an
     * unlock-feature flow, which always lists the plans.
     */
    private fun openMyPackageOrPlansListScreen(isForUnlockFeature: Boolean) {
        if (currentSubscription.value.hasActiveSubscription()
            && (!isForUnlockFeature)
        ) {
            emit(PlansNavigationRequest.MyPackage)
        } else {
            emit(PlansNavigationRequest.PlansList)
        }
    }

    /**
     * Matches by offering id: the active plan keeps full monthly and annual ProductDetails, while
     * the pending plan keeps only their full prices.
     */
    private fun updateProductDetailsForCurrentSubscription(
        newProductDetails: List<PurchaseOfferingModelView>
    ) {
        _currentSubscription.update {
            val ui = _currentSubscription.value
            val newMonthlyActivePPF = newProductDetails.firstOrNull { it.purchaseOffering.id == ui.purchaseOfferingActiveSubscription?.id }
            if (newMonthlyActivePPF != null) {
                ui.monthlyProductDetailsActiveSubscription = newMonthlyActivePPF.monthlyProductDetails
                ui.annualProductDetailsActiveSubscription = newMonthlyActivePPF.annualProductDetails
            }
            val newMonthlyPendingPPF = newProductDetails.firstOrNull { it.purchaseOffering.id == ui.purchaseOfferingPendingSubscription?.id }
            if (newMonthlyPendingPPF != null) {
                ui.monthlyPendingSubscriptionPrice = newMonthlyPendingPPF.monthlyProductDetails.getFullPrice()
                ui.annualPendingSubscriptionPrice = newMonthlyPendingPPF.annualProductDetails.getFullPrice()
            }
            ui
        }
    }

    /**
     * The purchase is stored before the selection check, so it stays on currentSubscription even
     * when false is returned.
     */
    suspend fun activateSubscription(
        purchase: BillingPurchase,
        packageName: String
    ): Boolean {
        updatePurchaseInfoForCurrentSubscription(purchase)
        val purchaseOfferToBuy = purchaseOfferToBuy.value
        val subscriptionType = purchaseOfferToBuy?.subscriptionType

        // With no selected plan an error dialog is shown; a null reply from the repository below
        // returns false without a dialog.
        if (purchaseOfferToBuy == null) {
            openUnexpectedErrorDialog()
            return false
        }

        // Only the INITIAL change type is sent as an initial activation; every other type is sent
        // as a change.
        val deviceInfo = subscriptionRepository.activateSubscription(
            activateSubscriptionRequest = getActivateSubscriptionRequest(
                purchaseOfferToBuy = purchaseOfferToBuy.modelView,
                purchase = purchase,
                packageName = packageName
            ),
            isInitial = subscriptionType == ChangeSubscriptionType.INITIAL
        ) ?: return false

        // Launches the user-info refresh without waiting for it, then records the result locally.
        updateUserInfo()
        saveSubscription(deviceInfo, purchaseOfferToBuy.modelView)
        return true
    }

    /**
     * A pending subscription in the reply means the bought plan is scheduled rather than live, so
     * it fills the pending fields; otherwise it replaces the active plan.
     */
    private fun saveSubscription(
        deviceInfo: DeviceInfo,
        modelView: PurchaseOfferingModelView
    ) {
        _currentSubscription.update {
            val current = _currentSubscription.value
            current.deviceInfo = deviceInfo
            if (deviceInfo.pendingPPFSubscription != null) {
                current.purchaseOfferingPendingSubscription = modelView.purchaseOffering
                current.monthlyPendingSubscriptionPrice = modelView.monthlyProductDetails.getFullPrice()
                current.annualPendingSubscriptionPrice = modelView.annualProductDetails.getFullPrice()
            } else {
                current.purchaseOfferingActiveSubscription = modelView.purchaseOffering
                current.monthlyProductDetailsActiveSubscription = modelView.monthlyProductDetails
                current.annualProductDetailsActiveSubscription = modelView.annualProductDetails
            }
            current
        }
    }

    /**
     * Prefers the id from a stored request and falls back to the first product of the last
     * purchase; with no matching offer the selection is left unchanged.
     */
    fun findOfferToBuyByPurchase() {
        val subscriptionId = subscriptionRequestState.value?.subscriptionId
            ?: currentSubscription.value.purchase?.products?.get(0)

        val offerModelView = productDetails.value.findOfferModelByPurchaseId(
            purchaseId = subscriptionId
        )

        if (offerModelView != null) {
            setPlanSelectedIndex(offerModelView)
        }
    }

    fun updatePurchaseInfoForCurrentSubscription(_purchase: BillingPurchase?) {
        _currentSubscription.update {
            val current = _currentSubscription.value
            current.purchase = _purchase
            current
        }
    }

    fun isNetworkAvailable() = connectionManager.isNetworkConnected()

    /**
     * Without an active subscription the guide request carries an empty video id.
     */
    fun packageInfoClicked() = viewModelScope.launch {
        val packageId = _currentSubscription.value.deviceInfo
            ?.activePPFSubscription
            ?.guideVideoId ?: ""

        _navigationRequest.emit(
            PlansNavigationRequest.PackageGuide(videoId = packageId)
        )
    }

    /**
     * Ignores every result except an OK response for a purchase in the PURCHASED state.
     */
    fun purchaseUpdated(
        result: BillingResultInt,
        purchase: BillingPurchase,
        packageName: String
    ) = viewModelScope.launch {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

            // Offline: the request is stored and the no-internet dialog opens with the activate
            // action.
            if (!isNetworkAvailable()) {
                saveSubscriptionStateRequest()
                activateSubscription()
                return@launch
            }

            // Without a connected unit the request is stored for a later activation
            if (Device.connectionService.connectionState != ConnectionState.CONNECTED ||
                !Device.bluetoothStateService.isEnable
            ) {
                saveSubscriptionStateRequest()
                return@launch
            }

            // Reached only with a network, a CONNECTED unit and Bluetooth enabled.
            tryToActivateSubscription(
                purchase = purchase,
                packageName = packageName
            )
        }
    }

    /**
     * Stores the package id derived from the selected plan's period; with no selection nothing is
     * stored.
     */
    private suspend fun saveSubscriptionStateRequest() {
        val modelView = purchaseOfferToBuy.value?.modelView ?: return

        subscriptionRepository.insertSubscriptionStateRequest(getGooglePackageIdByPeriod(modelView))
    }

    /**
     * Progress is cleared only after activateSubscription returns.
     */
    fun tryToActivateSubscription(
        purchase: BillingPurchase,
        packageName: String
    ) = viewModelScope.launch {
        _progress.emit(true)
        val result = activateSubscription(
            purchase = purchase,
            packageName = packageName
        )
        _progress.emit(false)

        // Navigation and the voice-recording switch happen only after a successful activation.
        if (result) {
            emit(PlansNavigationRequest.SelectedPlan)
            enableVoiceRecForPlatinum()
        }
    }

    /**
     * Reads the active offering after saveSubscription, so when the new plan went to the pending
     * fields the level checked is that of the still-active plan.
     */
    private fun enableVoiceRecForPlatinum() {
        val newLevel = currentSubscription.value.purchaseOfferingActiveSubscription?.level
        if (newLevel == SubscriptionPPFLevel.PLATINUM) {
            voiceRecordingPreference.setVoiceRecordingAppearance(true)
        }
    }

    /**
     * Launched so non-suspending callers can send one-shot navigation events.
     */
    private fun emit(request: PlansNavigationRequest) =
        viewModelScope.launch { _navigationRequest.emit(request) }

    private fun navigateToShowDialog(type: DialogNavigationRequest) = viewModelScope.launch {
        _dialogNavigationRequest.emit(type)
    }

    private fun openSignInDialog() = navigateToShowDialog(
        DialogNavigationRequest.OpenNoInternetDialog(
            action = NoInternetAction.OpenSignInDialog
        )
    )

    /**
     * Despite its name, this only opens the no-internet dialog with the activate action; no
     * activation call is made here.
     */
    private fun activateSubscription() =
        navigateToShowDialog(DialogNavigationRequest.OpenNoInternetDialog(
            action = NoInternetAction.ActivateSubscription
        ))

    private fun openAnotherDeviceDialog() = navigateToShowDialog(DialogNavigationRequest.AnotherDevice)

    private fun openAnotherAccountDialog() = navigateToShowDialog(DialogNavigationRequest.AnotherAccount)

    private fun openCancelSubscriptionScreen() = emit(PlansNavigationRequest.CancelSubscription)

    fun openNoPdfDialog() {
        navigateToShowDialog(DialogNavigationRequest.NoPdfDialog)
    }

    private fun openProductToBuyDialog(product: PurchaseOfferingModelView) =
        navigateToShowDialog(DialogNavigationRequest.OpenNoInternetDialog(
            action = NoInternetAction.SetProductToBuy(product)
        ))

    private fun openPlansList() = navigateToShowDialog(DialogNavigationRequest.OpenNoInternetDialog(
        action = NoInternetAction.OpenPlanList
    ))

    private fun openUnexpectedErrorDialog() = navigateToShowDialog(DialogNavigationRequest.UnexpectedErrorDialog)

    fun returnToPreviousScreen() = emit(PlansNavigationRequest.BackPress)

    /**
     * Checks run in order and the first match wins: sign-in, then an already stored request, then
     * a package on another unit, then management from another account, and only then the buy
     * dialog.
     */
    fun tryToSetProductToBuy(product: PurchaseOfferingModelView) {
        if (!isUserAuthorized()) {
            openSignInDialog()
        } else if (canUserActivateSubscription()) {
            activateSubscription()
        } else if (isActivePackageOnAnotherUnit()) {
            openAnotherDeviceDialog()
        } else if (isPackageManagerFromAnotherAccOrOs()) {
            openAnotherAccountDialog()
        } else {
            openProductToBuyDialog(product)
        }
    }

    /**
     * Same order as tryToSetProductToBuy without the stored-request check.
     */
    fun tryToOpenPlanList() {
        if (!isUserAuthorized()) {
            openSignInDialog()
        } else if (isActivePackageOnAnotherUnit()) {
            openAnotherDeviceDialog()
        } else if (isPackageManagerFromAnotherAccOrOs()) {
            openAnotherAccountDialog()
        } else {
            openPlansList()
        }
    }

    /**
     * Skips the sign-in check and opens the cancel screen only when the package belongs to this
     * unit and can be changed by this user.
     */
    fun cancelSubscription() {
        if (isActivePackageOnAnotherUnit()) {
            openAnotherDeviceDialog()
        } else if (isPackageManagerFromAnotherAccOrOs()) {
            openAnotherAccountDialog()
        } else {
            openCancelSubscriptionScreen()
        }
    }

    /**
     * Sends nothing unless the active plan is on a free trial; for example, a positive remaining
     * trial time while offline still sends false.
     */
    fun checkFreeTrial() = viewModelScope.launch {
        if (_currentSubscription.value.isActiveSubscriptionOnFreeTrial) {
            val isNeedToShow = (getFreeTrialTime(
                currentSubscription.value.endDateActiveSubscription
            ) > 0) && isNetworkAvailable()
            _isNeedToShowFreeTrialBanner.send(isNeedToShow)
        }
    }

    /**
     * && binds tighter than ||, so this is true when a request is stored, or when a purchase
     * exists while neither the device nor the user has an active subscription.
     */
    fun isNeedToVerifySubscriptionRequest(): Boolean {
        return subscriptionRequestState.value != null ||
                _currentSubscription.value.purchase != null &&
                _currentSubscription.value.deviceInfo?.activePPFSubscription == null &&
                userInfo.value?.activePPFSubscription == null
    }

    /**
     * Same id order as findOfferToBuyByPurchase.
     */
    fun getSubscriptionIdToVerify() =
        subscriptionRequestState.value?.subscriptionId ?:
        _currentSubscription.value.purchase?.products?.get(0)

    /**
     * Unknown user info counts as having a trial; known user info counts only when isFreeTrialUsed
     * is false.
     */
    fun isUserHasFreeTrial(): Boolean {
        return if (_userInfo.value != null) {
            return _userInfo.value?.isFreeTrialUsed == false
        } else {
            true
        }
    }

    /**
     * True whenever a purchase request was stored for later activation.
     */
    private fun canUserActivateSubscription(): Boolean = _subscriptionRequestState.value != null

    /**
     * The user holds an active package, but this unit's record shows none, so the package sits on
     * a different unit.
     */
    private fun isActivePackageOnAnotherUnit() =
        userInfo.value?.activePPFSubscription != null &&
                currentSubscription.value.deviceInfo?.activePPFSubscription == null

    /**
     * An active subscription on this unit that the current user id may not change.
     */
    private fun isPackageManagerFromAnotherAccOrOs() =
        currentSubscription.value.hasActiveSubscription()
                && !currentSubscription.value.canChangeSubscriptionByThisUser(getUserId())

    /**
     * Signed in means a non-empty access token.
     */
    fun isUserAuthorized(): Boolean {
        return credentialsProvider.provideUserAuthAccessToken().isNotEmpty()
    }

    fun getUserToken(): String {
        return credentialsProvider.provideUserAuthAccessToken()
    }

    private fun getUserId(): String {
        return credentialsProvider.provideUserIdentifier()
    }

    /**
     * Whether anything is deleted is left to the repository.
     */
    fun clearSubscriptionRequestState() = viewModelScope.launch {
        subscriptionRepository.deleteSubscriptionRequestStateIfNeeded()
    }
}
