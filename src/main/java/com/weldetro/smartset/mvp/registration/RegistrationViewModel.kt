/*
 * Backs the registration and sign-in screens: the UI writes form fields such as email, names,
 * country and token into public vars. The view model validates them and calls
 * RegistrationRepository for sign in, sign up, token exchange, user info update, photo upload and
 * email existence checks. Each call reports through its own response and error LiveData pair,
 * while progress marks the sign-in, sign-up and user info requests as in flight. The chosen
 * profile photo lives in a StateFlow, and one-shot sign-up navigation events pass through a
 * Channel. setUserInfo expects token to be filled in before it is called.
 */
package com.weldetro.smartset.mvp.registration

import android.net.Uri
import android.util.Log
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.custom_view.country_picker.Country
import com.weldetro.smartset.data.datasource.network.models.device.param.PushToken
import com.weldetro.smartset.data.datasource.network.models.registration.param.EmailParamBody
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.base.Result.Failure
import com.weldetro.smartset.domain.base.Result.Success
import com.weldetro.smartset.domain.datasource.preferences.PushTokenDataSource
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.models.SubmitInfo
import com.weldetro.smartset.domain.models.garage.ImageData
import com.weldetro.smartset.domain.models.registration.EmailInfo
import com.weldetro.smartset.domain.models.registration.SignInParam
import com.weldetro.smartset.domain.models.registration.SignUpParam
import com.weldetro.smartset.domain.models.registration.Token
import com.weldetro.smartset.domain.models.registration.TokenParam
import com.weldetro.smartset.domain.models.registration.UserInfo
import com.weldetro.smartset.domain.models.registration.UserInfoParam
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.mvp.registration.navigation.SignUpNavigation
import com.weldetro.smartset.mvp.registration.state.ErrorState
import com.weldetro.smartset.utils.FileHelper
import com.weldetro.smartset.utils.PatternHelper
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

private const val TAG = "RegistrationViewModel"

class RegistrationViewModel(
    private val registrationRepository: RegistrationRepository,
    private val credentialsProvider: UserCredentialsProvider,
    private val pushTokenDataSource: PushTokenDataSource,
    private val languageTag: String,
    private val fileHelper: FileHelper
) : ViewModel() {

    /**
     * Required by canSingUpSecondStep. Its code becomes the country in requests, and sign-up
     * params use an empty countryCode when it is null.
     */
    var country: Country? = null

    var isPartial: Boolean = false

    /**
     * Sent as marketingApprove in sign-up params and as marketingApproval in user info updates.
     */
    var marketingEmails: Boolean = false

    /**
     * Not assigned in this class; setUserInfo refuses to run while it is empty.
     */
    var token: String = ""

    var email: String = ""
    var firstName: String = ""
    var lastName: String = ""
    /**
     * Used only by user info updates. setUserInfo fills it with languageTag when empty, while
     * sign-up and sign-in send languageTag directly.
     */
    var language: String = ""
    var countryCode: String = ""

    /**
     * Set true before the sign-in, sign-up and user info requests and false on each of their
     * outcomes; token and email existence requests leave it untouched.
     */
    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean>
        get() = _progress

    private val _emailExistenceResponse = MutableLiveData<EmailInfo>()
    val emailExistenceResponse: LiveData<EmailInfo>
        get() = _emailExistenceResponse

    private val _emailExistenceError = MutableLiveData<Error>()
    val emailExistenceError: LiveData<Error>
        get() = _emailExistenceError

    private val _signUpResponse = MutableLiveData<SubmitInfo>()
    val signUpResponse: LiveData<SubmitInfo>
        get() = _signUpResponse

    private val _signUpError = MutableLiveData<ErrorState>()
    val signUpError: LiveData<ErrorState>
        get() = _signUpError

    private val _userInfoResponse = MutableLiveData<UserInfo>()
    val userInfoResponse: LiveData<UserInfo>
        get() = _userInfoResponse

    private val _userInfoError = MutableLiveData<Error>()
    val userInfoError: LiveData<Error>
        get() = _userInfoError

    private val _signInResponse = MutableLiveData<SubmitInfo>()
    val signInResponse: LiveData<SubmitInfo>
        get() = _signInResponse

    private val _signInError = MutableLiveData<Error>()
    val signInError: LiveData<Error>
        get() = _signInError

    private val _tokenResponse = MutableLiveData<Token>()
    val tokenResponse: LiveData<Token>
        get() = _tokenResponse

    private val _tokenPartialResponse = MutableLiveData<Token>()
    val tokenPartialResponse: LiveData<Token>
        get() = _tokenPartialResponse

    private val _tokenError = MutableLiveData<Error>()
    val tokenError: LiveData<Error>
        get() = _tokenError

    /**
     * Null means no photo. signUp reads it to build the base64 data and file name, and setUserInfo
     * reads it to decide whether to upload first.
     */
    private val _photoUriStateFlow = MutableStateFlow<Uri?>(null)
    val photoUriStateFlow: StateFlow<Uri?>
        get() = _photoUriStateFlow

    /**
     * A default Channel has no buffer, so each send suspends until a collector takes the event,
     * and receiveAsFlow hands each event to only one collector.
     */
    private val _signUpNavigationChannel = Channel<SignUpNavigation>()
    val signUpNavigationFlow: Flow<SignUpNavigation> = _signUpNavigationChannel.receiveAsFlow()

    // Accepted name shapes: letters, optionally joined by single spaces or hyphens
    var namePattern = PatternHelper(
        "\\p{L}+",
        "\\p{L}+\\s+",
        "\\p{L}+\\-+",
        "\\p{L}+\\s\\p{L}+",
        "\\p{L}+\\-\\p{L}+",
        "\\p{L}+\\s\\p{L}+\\s",
        "\\p{L}+\\-\\p{L}+\\-",
        "\\p{L}+\\-\\p{L}+\\s"
    )

    /**
     * The emptiness check runs first, then Android's address pattern, then the extension rule; an
     * address whose last dot is followed by a single character fails the extension rule.
     */
    fun isEmailValid(email: String): Boolean {
        return if (email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailExtValid(email)
        } else false
    }

    // The part after the last dot must be longer than one character
    private fun emailExtValid(email: String): Boolean {
        return with(email.split(".")) {
            if (isNotEmpty()) {
                this.last().length > 1
            } else false
        }
    }

    /**
     * Names are only checked for being non-empty here, while the email must be non-empty and
     * valid.
     */
    fun canSingUpFirstStep(): Boolean {
        if (
            email.isEmpty() ||
            firstName.isEmpty() ||
            lastName.isEmpty()
        ) return false

        return isEmailValid(email)
    }

    /**
     * Includes the first-step rules, so a true result means email, both names and country are all
     * present.
     */
    fun canSingUpSecondStep(): Boolean {
        return canSingUpFirstStep() &&
                country != null
    }

    /**
     * Uses the email field, not a parameter, plus languageTag and the current push token. A result
     * that is neither Success nor Failure only clears progress.
     */
    fun signIn() {
        _progress.value = true
        viewModelScope.launch {
            when (val data = registrationRepository.signIn(provideSignInParams(email, languageTag)))
            {
                is Success -> consumeSignInResponse(data.data)
                is Failure -> consumeSignInError(data.data)
                else -> {
                    _progress.value = false
                }
            }
        }
    }

    private fun consumeSignInResponse(data: SubmitInfo) {
        _progress.value = false
        // The user_not_found code is turned into NotFoundError. Any other unsuccessful SubmitInfo
        // becomes an error too, so only a successful one goes to signInResponse.
        if (!data.success && data.error == ERROR_USER_NOT_FOUND) {
            _signInError.value = Error.NotFoundError
        } else if (!data.success) {
            _signInError.value = Error.NetworkError(Exception(data.error))
        } else {
            _signInResponse.value = data
        }
    }

    /**
     * Only NetworkError and GenericError reach Crashlytics, through recordError.
     */
    private fun consumeSignInError(data: Error) {
        recordError(data)
        _signInError.value = data
        _progress.value = false
    }

    /**
     * The push token is read on each call, so the value current at that moment is sent.
     */
    private fun provideSignInParams(email: String, language: String): SignInParam {
        return SignInParam(
            email,
            language,
            pushTokenDataSource.getPushToken()
        )
    }

    /**
     * An incomplete form posts a PersistenceError whose retry calls signUp again, and no request
     * is made.
     */
    fun signUp() {
        if (!canSingUpFirstStep() || !canSingUpSecondStep()) {
            _signUpError.value = ErrorState(Error.PersistenceError, this::signUp)
            return
        }
        _progress.value = true
        viewModelScope.launch {
            when (val data = registrationRepository.signUp(provideSignUpParams())) {
                is Success -> {
                    consumeSignUpResponse(data.data)
                }

                is Failure -> {
                    consumeSignUpError(data.data)
                }
                else -> {
                    _progress.value = false
                }
            }
        }
    }

    /**
     * An unsuccessful SubmitInfo only clears progress; neither signUpResponse nor signUpError
     * changes.
     */
    private fun consumeSignUpResponse(signUpResponse: SubmitInfo) {
        _progress.value = false
        if (signUpResponse.success) {
            _signUpResponse.value = signUpResponse
            AnalyticsUtils.addEvent("auth_sign_up_success")
        }
    }

    /**
     * tryAgain becomes the retry action carried by ErrorState. It is signUp by default, while a
     * failed photo upload passes setUserInfo.
     */
    private fun consumeSignUpError(error: Error, tryAgain: () -> Unit = this::signUp) {
        _progress.value = false
        _signUpError.value = ErrorState(error, tryAgain)
        recordError(error)
        AnalyticsUtils.addEvent("auth_sign_up_error")
    }

    /**
     * Only these two error types carry an exception to report; others are ignored here.
     */
    private fun recordError(error: Error) {
        when (error) {
            is Error.NetworkError -> recordException(error.ex)
            is Error.GenericError -> recordException(error.ex)
            else -> Unit
        }
    }

    private fun recordException(ex: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(ex)
    }

    /**
     * With no photo chosen both image fields are null, and with no country the code is an empty
     * string.
     */
    private fun provideSignUpParams(): SignUpParam {
        val profileImageBase64String = provideImageDataString()
        val profileImageFileName = provideImageFileName()

        return SignUpParam(
            email = email,
            firstName = firstName,
            lastName = lastName,
            countryCode = country?.code ?: "",
            languageCode = languageTag,
            marketingApprove = marketingEmails,
            pushToken = pushTokenDataSource.getPushToken(),
            profileImageData = profileImageBase64String,
            profileImageName = profileImageFileName
        )
    }

    private fun provideImageDataString(): String? {
        val uri = _photoUriStateFlow.value
        return if (uri != null) {
            fileHelper.getBase64StringFromUri(uri)
        } else null
    }

    private fun provideImageFileName(): String? {
        val uri = _photoUriStateFlow.value
        return if (uri != null) {
            fileHelper.getFileNameFromUri(uri)
        } else null
    }

    /**
     * Runs the update only when both form steps pass and token is non-empty; otherwise it posts a
     * PersistenceError whose retry calls setUserInfo. With a photo, the photo is uploaded first
     * and its imageId goes into the update; without one, the update is sent directly.
     */
    fun setUserInfo() {
        if (language.isEmpty()) {
            language = languageTag
        }
        if (canSingUpFirstStep() && canSingUpSecondStep() && token.isNotEmpty()) {
            _progress.value = true
            val uri = photoUriStateFlow.value
            if (uri != null) {
                setUserInfoAndUploadPhoto(uri = uri)
            } else {
                setUserInfoWithoutPhotoUpload()
            }
        } else {
            _signUpError.value = ErrorState(Error.PersistenceError, this::setUserInfo)
        }
    }

    /**
     * Also serves as the second half of the photo path, which passes the uploaded imageId; with
     * the default, null is passed as profileImageId.
     */
    private fun setUserInfoWithoutPhotoUpload(profileImageId: String? = null) {
        viewModelScope.launch {
            val userInfoParam = provideUserInfoParamsWithImageId(profileImageId)
            when (val data = registrationRepository.updateUserInfo(userInfoParam)) {
                is Success -> consumeUpdateUserInfoResponse(data.data)
                is Failure -> consumeUpdateUserInfoError(data.data)
                else -> {
                    _progress.value = false
                }
            }
        }
    }

    /**
     * An upload failure goes to signUpError, not userInfoError, with setUserInfo as the retry
     * action. SuccessOutOfData still sends the update, without an image id.
     */
    private fun setUserInfoAndUploadPhoto(uri: Uri) {
        viewModelScope.launch {
            val file = fileHelper.getFileFromUri(uri)
            when (val imageResult = registrationRepository.uploadUserPhoto(file)) {
                is Failure -> consumeSignUpError(imageResult.data, this@RegistrationViewModel::setUserInfo)
                is Success -> setUserInfoWithoutPhotoUpload(imageResult.data.imageId)
                is Result.SuccessOutOfData -> setUserInfoWithoutPhotoUpload()
            }
        }
    }

    /**
     * Stores the user info in the credentials provider before posting it, so an observer that
     * reads the credentials already finds the new data.
     */
    private fun consumeUpdateUserInfoResponse(data: UserInfo) {
        _progress.value = false
        credentialsProvider.putUserInfo(data)
        _userInfoResponse.value = data
    }

    private fun consumeUpdateUserInfoError(data: Error) {
        _progress.value = false
        _userInfoError.value = data
        recordError(data)
    }

    private fun provideUserInfoParams(): UserInfoParam {
        return UserInfoParam(
            firstName = firstName,
            lastName = lastName,
            country = country?.code,
            language = language,
            marketingApproval = marketingEmails,
            pushToken = PushToken(token = pushTokenDataSource.getPushToken())
        )
    }

    private fun provideUserInfoParamsWithImageId(profileImageId: String?): UserInfoParam {
        return UserInfoParam(
            firstName = firstName,
            lastName = lastName,
            country = country?.code,
            language = language,
            marketingApproval = marketingEmails,
            pushToken = PushToken(token = pushTokenDataSource.getPushToken()),
            profileImageId = profileImageId
        )
    }

    /**
     * Only Success continues: a Failure goes to consumeTokenError, and any other result ends with
     * nothing posted. After a token arrives the user info is fetched, but the token result alone
     * decides what is posted.
     */
    fun getToken(email: String) {
        viewModelScope.launch {
            val params = provideTokenParams(email)
            val result = registrationRepository.getToken(params)
            if (result !is Success) {
                if (result is Failure) {
                    consumeTokenError(result.data)
                }
                return@launch
            }
            // A failed user info fetch is only logged; the token is still delivered
            val userInfoResult = registrationRepository.getUserInfo()
            if (userInfoResult is Failure) {
                Log.e("RegistrationViewModel", "getToken, getUserInfo failure: ${userInfoResult.data}")
            }

            consumeTokenResponse(result.data)
        }
    }

    /**
     * Chooses one of three outputs. If success is false, the server's error text is posted as a
     * NetworkError. A non-null token with registrationRequired goes to tokenPartialResponse, and
     * anything else goes to tokenResponse. For example, success true, token null and
     * registrationRequired true lands in tokenResponse because the token is missing.
     */
    private fun consumeTokenResponse(tokenResponse: Token) {
        if (!tokenResponse.success) {
            _tokenError.value = Error.NetworkError(Exception(tokenResponse.error))
        } else if (tokenResponse.token != null && tokenResponse.registrationRequired) {
            _tokenPartialResponse.value = tokenResponse
        } else {
            _tokenResponse.value = tokenResponse
        }
    }

    /**
     * Logs the verification error event even for error types that recordError does not report.
     */
    private fun consumeTokenError(data: Error) {
        AnalyticsUtils.addEvent("auth_sign_in_verific_error")
        _tokenError.value = data
        recordError(data)
    }

    private fun provideTokenParams(email: String): TokenParam {
        return TokenParam(email)
    }

    /**
     * Does not touch progress, and results other than Success and Failure are dropped.
     */
    fun checkEmailExistence(email: String) {
        viewModelScope.launch {
            when (val dataResult = registrationRepository.checkEmailExistence(EmailParamBody(email))) {

                is Success -> _emailExistenceResponse.value = dataResult.data

                is Failure -> _emailExistenceError.value = dataResult.data
                else -> {}
            }
        }
    }

    /**
     * Passing null removes the photo, so later sign-up and user info calls go without one.
     */
    fun setUserProfileImageUri(uri: Uri?) {
        _photoUriStateFlow.value = uri
    }

    /**
     * The returned Job completes only once a collector has received the event.
     */
    fun setSignUpNavigation(navigation: SignUpNavigation): Job = viewModelScope.launch {
        _signUpNavigationChannel.send(navigation)
    }

    /**
     * ERROR_USER_NOT_FOUND is matched against SubmitInfo.error in consumeSignInResponse to produce
     * NotFoundError.
     */
    companion object {
        const val FILL_EMAIL_KEY = "prefill_email"
        const val SKIP_KEY = "registration_skipped"
        const val SKIP_DAY_KEY = "registration_skipped_day"
        const val ERROR_USER_NOT_FOUND = "user_not_found"
    }
}
