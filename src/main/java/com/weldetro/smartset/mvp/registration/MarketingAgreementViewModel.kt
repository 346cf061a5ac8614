/*
 * Records the user's marketing opt-in on the server and reports the outcome as a Boolean LiveData
 * that the screen observes. updateMarketingApprovalStatus sends a UserInfoParam built with
 * marketingApproval = true. On success it publishes whether the returned user has a non-blank id,
 * on failure it publishes false, and for any other result it publishes nothing.
 * resetMarketingAgreementCounter separately resets the launch counter of the marketing agreement
 * popup.
 */
package com.weldetro.smartset.mvp.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.models.registration.UserInfo
import com.weldetro.smartset.domain.models.registration.UserInfoParam
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch

class MarketingAgreementViewModel(
    private val registrationRepository: RegistrationRepository,
    private val popupRegistry: PopupRegistry
) : ViewModel() {

    private val _marketingApprovalResponse = MutableLiveData<Boolean>()
    val marketingApprovalResponse: LiveData<Boolean> = _marketingApprovalResponse

    fun updateMarketingApprovalStatus() = viewModelScope.launch {
        val param = UserInfoParam(
            marketingApproval = true,
        )
        when (val result = registrationRepository.updateUserInfo(param)) {
            is Result.Success -> consumeUserInfoResponse(result.data)
            is Result.Failure -> consumeFailure(result.data)
            else -> {}
        }
    }

    private fun consumeUserInfoResponse(info: UserInfo) {
        // A blank id, such as one made only of spaces, yields false.
        _marketingApprovalResponse.value = info.id.isNotBlank()
    }

    private fun consumeFailure(error: Error) {
        // Only a NetworkError carries an exception sent to Crashlytics, but false is posted for
        // every error type.
        if (error is Error.NetworkError) onInfoUpdateError(error.ex)
        _marketingApprovalResponse.value = false
    }

    private fun onInfoUpdateError(ex: Exception) {
        FirebaseCrashlytics.getInstance().recordException(ex)
    }

    fun resetMarketingAgreementCounter() = viewModelScope.launch {
        popupRegistry.resetLaunchCounter("com.weldetro.smartset.popup.id.marketing_agreement")
    }
}
