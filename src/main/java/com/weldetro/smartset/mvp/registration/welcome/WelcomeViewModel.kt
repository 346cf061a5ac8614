/*
 * Runs Google sign-in for the welcome screen. It checks that Google services are available, gets a
 * Google token, and sends that token with the stored push token to the registration repository. It
 * then saves the returned user and token and tells the screen where to go next. Progress is shared
 * as a StateFlow that is raised before the Google step and cleared once authorization succeeds or
 * a failure is handled. Navigation goes out as one-shot events through a channel, and each stage
 * runs in its own viewModelScope coroutine, so authenticate returns its Job immediately.
 */
package com.weldetro.smartset.mvp.registration.welcome

import android.content.Context
import android.util.Log

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.crash_detect.utils.google.GoogleServicesManager
import com.weldetro.smartset.data.datasource.network.models.device.param.PushToken
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.preferences.PushTokenDataSource
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.models.auth.Authorization
import com.weldetro.smartset.domain.models.auth.enums.AuthIdentity
import com.weldetro.smartset.domain.models.auth.param.AuthorizationParam
import com.weldetro.smartset.domain.models.registration.UserInfoParam
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.mvp.registration.auth.Authentication
import com.weldetro.smartset.mvp.registration.auth.GoogleAuthenticator
import com.weldetro.smartset.mvp.registration.navigation.WelcomeNavigationRequest

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

private const val TAG = "WelcomeViewModel"

class WelcomeViewModel(
    private val registrationRepository: RegistrationRepository,
    private val credentialsProvider: UserCredentialsProvider,
    private val googleServicesManager: GoogleServicesManager,
    private val connectionManager: ConnectionManager,
    private val pushTokenDataSource: PushTokenDataSource
) : ViewModel() {

    /**
     * A rendezvous channel: send suspends until the screen collects, and receiveAsFlow gives each
     * request to only one collector, so requests are never replayed.
     */
    private val _navigationRequest: Channel<WelcomeNavigationRequest> = Channel()
    val navigationRequest: Flow<WelcomeNavigationRequest> = _navigationRequest.receiveAsFlow()

    /**
     * True while sign-in or backend authorization is in flight.
     */
    private val _progress = MutableStateFlow(false)
    val progress: StateFlow<Boolean> = _progress.asStateFlow()

    fun authenticate(context: Context) = viewModelScope.launch {
        // When Google services are unavailable, the flow stops before progress is raised, so no
        // spinner is shown.
        if(!googleServicesManager.isGoogleServicesAvailable()) {
            showGoogleServicesDisableError()
            return@launch
        }

        _progress.emit(true)

        // Suspends this coroutine until the Google sign-in result arrives.
        val authentication = GoogleAuthenticator(context)
            .authenticateAsync()
            .await()

        // Result variants other than Success and Failure fall through to the empty branch and are
        // ignored.
        when (authentication) {
            is Result.Failure -> {
                showNoConnectionIfNeeded()
            }
            is Result.Success -> {
                consumeAuthResult(authentication.data)
            }
            else -> {}
        }
    }

    /**
     * Runs as a separate coroutine, so the job returned by authenticate can finish before the
     * backend call does.
     */
    private fun consumeAuthResult(authData: Authentication) = viewModelScope.launch  {
        Log.d(TAG, "Authentication success")

        // The current push token is read here and sent together with the Google id token.
        val registrationParam = AuthorizationParam(
            authIdentity = AuthIdentity.GOOGLE,
            idToken = authData.token,
            userInfo = UserInfoParam(
                pushToken = PushToken(
                    token = pushTokenDataSource.getPushToken()
                ),
            )
        )

        when (val authResult = registrationRepository.authorize(registrationParam)) {
            is Result.Success -> consumeAuthorizationResponse(authResult.data)
            is Result.Failure -> showNoConnectionIfNeeded()
            else -> {}
        }
    }

    @VisibleForTesting
    internal suspend fun consumeAuthorizationResponse(authData: Authorization) {

        // User and token are stored before progress clears and before any navigation request is
        // sent.
        credentialsProvider.putUserInfo(authData.user)
        credentialsProvider.putUserToken(authData.token)

        _progress.emit(false)

        // Both null and an empty list lead to app registration. Any listed field sends the whole
        // Authorization to the complete-details screen instead.
        if (authData.missingFields.isNullOrEmpty()) {
            navigateAppRegistration()
        } else {
            navigateCompleteDetails(authData)
        }
    }

    private suspend fun navigateAppRegistration() {
        _navigationRequest.send(WelcomeNavigationRequest.NavigateAppRegistration)
    }

    private suspend fun navigateCompleteDetails(authData: Authorization) {
        _navigationRequest.send(
            WelcomeNavigationRequest.NavigateCompleteDetails(authData)
        )
    }

    /**
     * Clears progress on every failure, but sends NavigateNoConnection only when the device has no
     * network. A failure while online just stops the progress indicator.
     */
    @VisibleForTesting
    internal fun showNoConnectionIfNeeded() = viewModelScope.launch {
        _progress.emit(false)

        if (!connectionManager.isNetworkConnected()) {
            _navigationRequest.send(WelcomeNavigationRequest.NavigateNoConnection)
        }
    }

    /**
     * Wrapped in launch because send suspends until the screen collects the request.
     */
    private fun showGoogleServicesDisableError() = viewModelScope.launch {
        _navigationRequest.send(WelcomeNavigationRequest.NavigateDisabledGoogleServices)
    }
}
