/*
 * Keeps the editable state of the user profile screen. It loads the user's info from the
 * registration repository and copies it into one flow per field, which the UI edits through
 * setters and sends back in a single update. The last loaded UserInfo is the baseline: a combined
 * watcher compares every editable field against it and reports whether anything differs, and
 * resetData restores the fields from it. Field values are state flows, while one-shot outcomes
 * (photo upload, profile update, account deletion, navigation) go through channels exposed as
 * flows. A picked photo must go through uploadUserPhoto before updateUserProfile, because the
 * update sends only the stored image id.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.crash_detect.utils.google.GoogleServicesManager
import com.weldetro.smartset.custom_view.country_picker.Country
import com.weldetro.smartset.data.datasource.countries.COUNTRIES
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.models.registration.UserInfo
import com.weldetro.smartset.domain.models.registration.UserInfoParam
import com.weldetro.smartset.domain.repository.network.my_garage.MyGarageRepository
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.domain.use_cases.user.DeleteUserAccountUseCase
import com.weldetro.smartset.mvp.garage.adapters.items.ProductItem
import com.weldetro.smartset.mvp.garage.models.UserProfileInfo
import com.weldetro.smartset.mvp.garage.state.GlideImageSource
import com.weldetro.smartset.mvp.garage.state.UiState
import com.weldetro.smartset.mvp.registration.auth.GoogleAuthenticator
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper
import com.weldetro.smartset.utils.FileHelper
import com.weldetro.smartset.utils.extensions.combine
import com.pelrorel.voip.core.call.usecase.leave_group_call.LeaveGroupCallUseCase
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The two init coroutines live as long as viewModelScope. Nothing is loaded on construction, so
 * the screen has to call getUserInfo or refreshUserInfoIfNeeded.
 */
class UserProfileViewModel(
    private val registrationRepository: RegistrationRepository,
    private val myGarageRepository: MyGarageRepository,
    private val fileHelper: FileHelper,
    private val credentialsProvider: UserCredentialsProvider,
    private val crashDetectionServiceHelper: CrashDetectionServiceHelper,
    private val googleServicesManager: GoogleServicesManager,
    private val connectionManager: ConnectionManager,
    private val leaveGroupCallUseCase: LeaveGroupCallUseCase,
    private val deleteUserAccountUseCase: DeleteUserAccountUseCase
) : ViewModel() {

    /**
     * Null until info loads. Values from the server are stored with the primary activity moved to
     * the front, but setActivities stores the caller's list in the order given.
     */
    private val _activitiesStateFlow = MutableStateFlow<List<String>?>(null)
    val activitiesStateFlow: StateFlow<List<String>?> = _activitiesStateFlow

    /**
     * Sent as mainActivity by updateUserProfile and compared with the server's primaryActivity by
     * the change watcher.
     */
    private val _primaryActivityStateFlow = MutableStateFlow<String?>(null)

    /**
     * Stays at None until the first getUserInfo call, which sets Loading synchronously before its
     * request starts.
     */
    private val _userInfoStateFlow = MutableStateFlow<UiState<UserProfileInfo?>>(UiState.None)
    val userInfoStateFlow: StateFlow<UiState<UserProfileInfo?>> = _userInfoStateFlow

    /**
     * A default Channel is rendezvous, so each navigation event reaches one collector and send
     * suspends until the UI takes it.
     */
    private val _navigation = Channel<UserProfileNavigation>()
    val navigation = _navigation.receiveAsFlow()

    private val _imageUploadingStatusChannel = Channel<UiState<Boolean>>()
    val imageUploadingStatusFlow = _imageUploadingStatusChannel.receiveAsFlow()

    private val _profileUpdateStatusChannel = Channel<UiState<Boolean>>()
    val profileUpdateStatusFlow = _profileUpdateStatusChannel.receiveAsFlow()

    private val _deleteUserStatusChannel = Channel<UiState<Boolean>>()
    val deleteUserStatusChannel = _deleteUserStatusChannel.receiveAsFlow()

    private val _userImageStateFlow = MutableStateFlow<GlideImageSource?>(null)
    val userImageStateFlow: StateFlow<GlideImageSource?> = _userImageStateFlow

    private val _countryStateFlow = MutableStateFlow<Country?>(null)
    val countryStateFlow: StateFlow<Country?> = _countryStateFlow


    /**
     * Backed by a channel rather than a state flow, so each comparison result is delivered once
     * and is not replayed to a collector that subscribes later.
     */
    private val _isSomethingChangedChannel = Channel<Boolean>()
    val isSomethingChangedStateFlow = _isSomethingChangedChannel.receiveAsFlow()

    /**
     * Returns the current activity list shown on profile. Listeners can use this
     * snapshot when they need a synchronous read instead of collecting the flow.
     *
     * @return activity identifiers currently selected for the user.
     */
    fun getActivities(): List<String>? = _activitiesStateFlow.value

    /**
     * Returns the activity currently marked as primary by the user. This value is
     * included when profile information is saved to the backend.
     *
     * @return primary activity identifier, or `null` when none is set.
     */
    fun getMainActivity(): String? = _primaryActivityStateFlow.value

    /**
     * The baseline for change detection and resetData. It is replaced only by a successful load or
     * a successful profile update.
     */
    private var userInfo: UserInfo? = null

    /**
     * Starts false, so the first "connected" emission after startup does not trigger a reload.
     */
    private var wasNetworkLost = false

    /**
     * These flows are private. They are read only by isDataValid, updateUserProfile and the change
     * watcher.
     */
    private val _nameStateFlow = MutableStateFlow<String?>(null)
    private val _lastNameStateFlow = MutableStateFlow<String?>(null)

    /**
     * Set by setImageUri and read by uploadUserPhoto. deleteImage and resetData leave it as it is.
     */
    private var imageFile: File? = null

    /**
     * The id sent as profileImageId. Null means the profile is saved without an image.
     */
    private val _imageIdStateFlow = MutableStateFlow<String?>(null)

    /**
     * While true, a reload keeps the locally picked activities instead of the server's. It is
     * cleared by a successful update or by resetData.
     */
    private var hasPendingActivityEdits = false

    /**
     * Activity identifiers that this screen can edit.
     */
    val garageSupportedUserActivities: List<String> = listOf(
        "ATV_RIDER",
        "MOTORCYCLE_RIDER",
        "DIRT_BIKE_RIDER",
        "SNOWMOBILE_RIDER",
        "UTV_RIDER"
    )

    init {
        viewModelScope.launch {
            collectIsSomethingChangedFlow()
        }

        viewModelScope.launch {
            collectNetworkState()
        }
    }

    /**
     * Each Failure carries a retry closure that calls this method again, so the UI can retry
     * without knowing the request.
     */
    fun getUserInfo() {
        _userInfoStateFlow.value = UiState.Loading
        viewModelScope.launch {
            val result = registrationRepository.getUserInfo()

            when (result) {
                is Result.Failure -> {
                    _userInfoStateFlow.value = UiState.Error(
                        failure = result,
                        tryAgain = { getUserInfo() }
                    )
                }

                // No field is touched for this result.
                Result.SuccessOutOfData -> {}

                is Result.Success -> {
                    userInfo = result.data
                    // Example: if the user picked ["UTV_RIDER"] and a network recovery reloads the
                    // profile before saving, the shown profile still lists ["UTV_RIDER"] rather
                    // than the server's activities.
                    val userProfileInfo = userInfo?.toUserProfileInfo()?.let { profileInfo ->
                        if (hasPendingActivityEdits) {
                            profileInfo.copy(
                                activities = _activitiesStateFlow.value,
                                primaryActivity = _primaryActivityStateFlow.value
                            )
                        } else {
                            profileInfo
                        }
                    }
                    _userInfoStateFlow.value = UiState.Success(userProfileInfo)

                    // Only a non-null URL replaces the image source, so a server profile without
                    // an image leaves the current source unchanged.
                    userInfo?.profileImageData?.url?.let {
                        _userImageStateFlow.value = GlideImageSource.ImageSourceUrl(it)
                    }
                    _nameStateFlow.value = userInfo?.firstName
                    _lastNameStateFlow.value = userInfo?.lastName
                    if (!hasPendingActivityEdits) {
                        // Example: server activities ["ATV_RIDER", "UTV_RIDER"] with primary
                        // "UTV_RIDER" are stored as ["UTV_RIDER", "ATV_RIDER"], matching the order
                        // the change watcher compares against.
                        _activitiesStateFlow.value = userInfo?.activities?.withPrimaryFirst(
                            primary = userInfo?.primaryActivity
                        )
                        _primaryActivityStateFlow.value = userInfo?.primaryActivity
                    }
                    // The country is resolved through COUNTRIES by code. An unknown code gives
                    // null, which makes isDataValid false until the user picks a country.
                    _countryStateFlow.value = userProfileInfo?.country
                    _imageIdStateFlow.value = userInfo?.profileImageData?.imageId
                }
            }
        }
    }

    // Moves the primary activity to the front when it is present but not already first.
    private fun List<String>.withPrimaryFirst(primary: String?): List<String> {
        if (primary == null) return this
        return if (isNotEmpty() && first() != primary && contains(primary)) {
            // Any other copies of primary are also dropped. Example: ["ATV_RIDER", "UTV_RIDER",
            // "UTV_RIDER"] with primary "UTV_RIDER" becomes ["UTV_RIDER", "ATV_RIDER"]. If primary
            // is not in the list, the list is returned unchanged.
            listOf(primary) + filter { it != primary }
        } else {
            this
        }
    }

    /**
     * A file URI is a newly picked photo and a URL is the server image. Null means the image was
     * removed, which counts as a change only if the server had one.
     */
    private fun isImageChanged(image: GlideImageSource?): Boolean {
        return when (image) {
            is GlideImageSource.ImageSourceFileUri -> true
            is GlideImageSource.ImageSourceUrl -> false
            null -> userInfo?.profileImageData != null
        }
    }

    /**
     * Whitespace-only names count as blank. The country must be set, but the image and activities
     * are not checked.
     */
    val isDataValid: Boolean
        get() = !_nameStateFlow.value.isNullOrBlank() && !_lastNameStateFlow.value.isNullOrBlank() && _countryStateFlow.value != null

    val isUserInfoLoaded: Boolean
        get() = userInfo != null

    /**
     * With the default argument, a reload happens only when no info has been loaded yet.
     */
    fun refreshUserInfoIfNeeded(forceUpdate: Boolean = false) {
        if (forceUpdate || !isUserInfoLoaded) getUserInfo()
    }

    /**
     * Loading is sent before the request starts. The request is built from the current field
     * values when the coroutine runs.
     */
    fun updateUserProfile() {
        _profileUpdateStatusChannel.trySend(UiState.Loading)
        viewModelScope.launch {
            // Uses the uploaded image id, not imageFile, so a picked photo that was never uploaded
            // is not part of this update.
            val imageId = _imageIdStateFlow.value
            val userInfoToUpdate = UserInfoParam(
                firstName = _nameStateFlow.value,
                lastName = _lastNameStateFlow.value,
                country = _countryStateFlow.value?.code,
                profileImageId = imageId,
                activities = _activitiesStateFlow.value,
                mainActivity = _primaryActivityStateFlow.value
            )

            val result = registrationRepository.updateUserProfileInfo(userInfoToUpdate)

            when (result) {
                is Result.Failure -> {
                    _profileUpdateStatusChannel.trySend(
                        UiState.Error(
                            failure = result,
                            tryAgain = { updateUserProfile() }
                        )
                    )
                }

                Result.SuccessOutOfData -> {}

                is Result.Success -> {
                    // userInfo is a plain field, so replacing it does not re-run the change
                    // comparison. The change flag updates on the next field emission.
                    userInfo = result.data
                    // The field flows are not rewritten here because they already hold the values
                    // that were just sent.
                    _userInfoStateFlow.value = UiState.Success(result.data.toUserProfileInfo())
                    _profileUpdateStatusChannel.trySend(UiState.Success(true))
                    // Cleared after a successful save, so later reloads take activities from the
                    // server again.
                    hasPendingActivityEdits = false
                }
            }
        }
    }

    /**
     * Converts the current UserInfo DTO to the profile model expected by the
     * garage UI, including canonical country metadata for the country selector.
     */
    private fun UserInfo.toUserProfileInfo(): UserProfileInfo = UserProfileInfo(
        id = id,
        email = email,
        imageUrl = profileImageData?.url,
        firstName = firstName,
        lastName = lastName,
        country = COUNTRIES.firstOrNull { it.code == country },
        helmets = helmets?.map { helmet ->
            ProductItem(
                type = helmet.type,
                brandId = helmet.brandId,
                brand = helmet.brand,
                model = helmet.model,
                modelId = helmet.modelId,
                year = helmet.year
            )
        },
        vehicles = vehicles?.map { vehicle ->
            ProductItem(
                type = vehicle.type,
                brandId = vehicle.brandId,
                brand = vehicle.brand,
                model = vehicle.model,
                modelId = vehicle.modelId,
                year = vehicle.year
            )
        },
        activities = activities,
        primaryActivity = primaryActivity
    )

    /**
     * The UI shows the picked URI at once and the file is resolved now for a later upload. The
     * image id stays the same until an upload succeeds.
     */
    fun setImageUri(uri: Uri) {
        _userImageStateFlow.value = GlideImageSource.ImageSourceFileUri(uri)
        imageFile = fileHelper.getFileFromUri(uri)
    }

    /**
     * Clearing the id makes the next update send a null profileImageId. The change watcher reports
     * a difference if the server had an image.
     */
    fun deleteImage() {
        _imageIdStateFlow.value = null
        _userImageStateFlow.value = null
    }


    fun setCountry(country: Country) {
        _countryStateFlow.value = country
    }

    fun setName(name: String) {
        _nameStateFlow.value = name
    }

    fun setLastName(lastName: String) {
        _lastNameStateFlow.value = lastName
    }

    /**
     * Stores activity identifiers picked from the edit profile picker. The
     * persistence request is sent only by [updateUserProfile].
     *
     * @param activities activity identifiers selected by the user.
     * @param primaryActivity optional primary activity identifier selected by the user.
     */
    fun setActivities(activities: List<String>, primaryActivity: String?) {
        // Setting the flag stops a later getUserInfo reload from replacing these picks.
        hasPendingActivityEdits = true
        _activitiesStateFlow.value = activities
        _primaryActivityStateFlow.value = primaryActivity
    }

    /**
     * Restores every field from the baseline, with activities reordered the same way as on load.
     * If nothing has loaded, every field becomes null.
     */
    fun resetData() {
        val userProfileInfo = userInfo?.toUserProfileInfo()
        _userImageStateFlow.value = userProfileInfo?.imageUrl?.let {
            GlideImageSource.ImageSourceUrl(it)
        }
        _nameStateFlow.value = userProfileInfo?.firstName
        _lastNameStateFlow.value = userProfileInfo?.lastName
        _countryStateFlow.value = userProfileInfo?.country
        _activitiesStateFlow.value = userProfileInfo?.activities?.withPrimaryFirst(
            primary = userProfileInfo.primaryActivity
        )
        _primaryActivityStateFlow.value = userProfileInfo?.primaryActivity
        _imageIdStateFlow.value = userInfo?.profileImageData?.imageId
        hasPendingActivityEdits = false
    }

    /**
     * Navigation is sent only after every sign-out step has returned. The launched Job is returned
     * to the caller.
     */
    fun signOut(googleAuthenticator: GoogleAuthenticator) = viewModelScope.launch {
        signOutCurrentUser(googleAuthenticator)
        emit(UserProfileNavigation.SignOut)
    }

    /**
     * Leaves any group call first, then signs out of the repository and clears stored credentials.
     * Google sign-out runs only when Google services are available, and the ride is completed
     * last.
     */
    private suspend fun signOutCurrentUser(googleAuthenticator: GoogleAuthenticator) {
        leaveGroupCallUseCase.execute()
        registrationRepository.signOut()
        credentialsProvider.clear()

        if (googleServicesManager.isGoogleServicesAvailable()) {
            googleAuthenticator.signOut()
        }

        crashDetectionServiceHelper.immediatelyCompleteRide(true)
    }

    /**
     * Example: emissions true, false, true give no reload, then wasNetworkLost = true, then a
     * reload, because the flag is read before it is updated.
     */
    private suspend fun collectNetworkState() {
        connectionManager.startListenNetworkState()
        connectionManager.isNetworkConnectedFlow().collect { isNetworkConnected ->
            if (isNetworkConnected && wasNetworkLost) getUserInfo()
            wasNetworkLost = !isNetworkConnected
        }
    }

    /**
     * Reports false until a baseline exists. Otherwise it reports true when any of the six fields
     * differs from userInfo.
     */
    private suspend fun collectIsSomethingChangedFlow() {
        combine(
            _imageIdStateFlow,
            _countryStateFlow,
            _nameStateFlow,
            _lastNameStateFlow,
            _activitiesStateFlow,
            _primaryActivityStateFlow
        ) { imageId, country, firstName, lastName, activities, primaryActivity ->
            val currentUserInfo = userInfo ?: return@combine false
            val sameImage = imageId == currentUserInfo.profileImageData?.imageId
            val sameCountry = country?.code == currentUserInfo.country
            val sameName = firstName == currentUserInfo.firstName
            val sameLastName = lastName == currentUserInfo.lastName
            // The server list is reordered with the primary first before comparing, because
            // getUserInfo and resetData store it that way and an unedited profile must compare as
            // equal.
            val sameActivities = activities == currentUserInfo.activities?.withPrimaryFirst(
                primary = currentUserInfo.primaryActivity
            )
            val samePrimaryActivity = primaryActivity == currentUserInfo.primaryActivity

            !(sameImage && sameCountry && sameName && sameLastName && sameActivities && samePrimaryActivity)
        }.collect { isChanged -> _isSomethingChangedChannel.send(isChanged) }
    }

    /**
     * Sending in a separate coroutine keeps the caller from suspending on the rendezvous
     * navigation channel.
     */
    private fun emit(destination: UserProfileNavigation) = viewModelScope.launch {
        _navigation.send(destination)
    }

    fun navigateToProfileFromEditScreen() =
        emit(UserProfileNavigation.ProfileFromEdit)

    /**
     * imageFile is passed through even when no photo was picked. On success only the image id
     * changes, which the change watcher sees, and the profile is not saved until
     * updateUserProfile.
     */
    fun uploadUserPhoto() {
        viewModelScope.launch {
            _imageUploadingStatusChannel.send(UiState.Loading)
            val result = myGarageRepository.uploadUserPhoto(imageFile)

            when (result) {
                is Result.Failure -> {
                    _imageUploadingStatusChannel.trySend(
                        UiState.Error(
                            failure = result,
                            tryAgain = { uploadUserPhoto() }
                        )
                    )
                }

                Result.SuccessOutOfData -> {}

                is Result.Success -> {
                    _imageUploadingStatusChannel.trySend(UiState.Success(true))
                    _imageIdStateFlow.value = result.data.imageId
                }
            }
        }
    }

    /**
     * A Failure stops before anything is signed out. Any other result signs the user out locally,
     * reports success and then navigates to DeletedAccount.
     */
    fun onDeleteAccount(googleAuthenticator: GoogleAuthenticator) {
        viewModelScope.launch {
            _deleteUserStatusChannel.send(UiState.Loading)
            val result = deleteUserAccountUseCase.execute()

            if (result is Result.Failure) {
                _deleteUserStatusChannel.trySend(
                    UiState.Error(
                        failure = result,
                        tryAgain = { onDeleteAccount(googleAuthenticator) }
                    )
                )
                return@launch
            }

            signOutCurrentUser(googleAuthenticator)
            _deleteUserStatusChannel.trySend(UiState.Success(true))
            emit(UserProfileNavigation.DeletedAccount)
        }
    }
}
