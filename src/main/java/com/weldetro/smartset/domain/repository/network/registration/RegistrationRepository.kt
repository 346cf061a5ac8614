/*
 * Declares the account contract: authorization, sign-up with an email existence check, sign-in and
 * sign-out, profile reads and updates, account deletion, token retrieval, photo upload and
 * emergency contact updates. Every member except initCrashDetectionWithCreds suspends and returns
 * Result, with Error on failure.
 */
package com.weldetro.smartset.domain.repository.network.registration

import com.weldetro.smartset.data.datasource.network.models.registration.param.EmailParamBody
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.SubmitInfo
import com.weldetro.smartset.domain.models.auth.Authorization
import com.weldetro.smartset.domain.models.auth.param.AuthorizationParam
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContact
import com.weldetro.smartset.domain.models.garage.ImageData
import com.weldetro.smartset.domain.models.registration.EmailInfo
import com.weldetro.smartset.domain.models.registration.SignInParam
import com.weldetro.smartset.domain.models.registration.SignUpParam
import com.weldetro.smartset.domain.models.registration.Token
import com.weldetro.smartset.domain.models.registration.TokenParam
import com.weldetro.smartset.domain.models.registration.UserInfo
import com.weldetro.smartset.domain.models.registration.UserInfoEmergencyContactsParam
import com.weldetro.smartset.domain.models.registration.UserInfoParam
import java.io.File

interface RegistrationRepository {
    /**
     * Synchronous and returns nothing, so callers get no success or failure signal.
     */
    fun initCrashDetectionWithCreds()
    suspend fun authorize(param: AuthorizationParam): Result<Authorization, Error>
    suspend fun signUp(param: SignUpParam): Result<SubmitInfo, Error>
    /**
     * Unlike the other parameters, this takes a body type from the data-layer package rather than
     * a domain model.
     */
    suspend fun checkEmailExistence(param: EmailParamBody): Result<EmailInfo, Error>
    suspend fun signIn(param: SignInParam): Result<SubmitInfo, Error>
    suspend fun getUserInfo(): Result<UserInfo, Error>
    suspend fun updateUserInfo(param: UserInfoParam): Result<UserInfo, Error>
    /**
     * Shares updateUserInfo's parameter and result types; the interface itself does not
     * distinguish them.
     */
    suspend fun updateUserProfileInfo(param: UserInfoParam): Result<UserInfo, Error>
    /**
     * signOut and deleteAccount take no payload and succeed with Unit.
     */
    suspend fun signOut(): Result<Unit, Error>
    suspend fun deleteAccount(): Result<Unit, Error>
    suspend fun getToken(param: TokenParam): Result<Token, Error>

    /**
     * Same signature as MyGarageRepository.uploadUserPhoto, including the nullable file.
     */
    suspend fun uploadUserPhoto(file: File?): Result<ImageData, Error>
    /**
     * Success yields the list of emergency contacts rather than the full UserInfo.
     */
    suspend fun updateUserEmergencyContacts(param: UserInfoEmergencyContactsParam): Result<List<EmergencyContact>, Error>
}
