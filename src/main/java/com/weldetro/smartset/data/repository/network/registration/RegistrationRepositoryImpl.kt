/*
 * Wraps each RegistrationApi call in request and turns the HTTP response into a domain Result
 * through resultFrom and a mapper. The mappers for token, authorization and user-info calls also
 * write what they receive into UserCredentialsProvider, so later calls can read the new token or
 * user from it. getUserInfo does more: before mapping, it stores subscription state in the local
 * database through UserDao. After mapping, it starts the crash detection client with the stored
 * access token. Emergency contact updates try to parse the error body with Gson before the normal
 * mapping runs.
 */
package com.weldetro.smartset.data.repository.network.registration

import com.weldetro.crash_detect.init.CrashDetectionClient
import com.weldetro.smartset.data.datasource.database.dao.UserDao
import com.weldetro.smartset.data.datasource.database.models.subscription.UserInfoLocal
import com.weldetro.smartset.data.datasource.network.api.RegistrationApi
import com.weldetro.smartset.data.datasource.network.models.crash_detection.response.UpdateEmergencyContactErrorResponse
import com.weldetro.smartset.data.datasource.network.models.registration.param.EmailParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.response.UserInfoResponse
import com.weldetro.smartset.data.mapping.toAuthorization
import com.weldetro.smartset.data.mapping.toBody
import com.weldetro.smartset.data.mapping.toEmergencyContact
import com.weldetro.smartset.data.mapping.toInfo
import com.weldetro.smartset.data.mapping.toProfileInfoBody
import com.weldetro.smartset.data.mapping.toToken
import com.weldetro.smartset.data.repository.network.subscription.RemoteToDbMapper
import com.weldetro.smartset.data.utils.request
import com.weldetro.smartset.data.utils.resultFrom
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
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
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.utils.getSemver
import com.google.gson.Gson

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * apiKey is used only as the crash detection client secret. Gson is used only to read the
 * emergency contact error body.
 */
internal class RegistrationRepositoryImpl(
    private val apiKey: String,
    private val registrationApi: RegistrationApi,
    private val userDao: UserDao,
    private val remoteToDbMapper: RemoteToDbMapper,
    private val credentialsProvider: UserCredentialsProvider,
    private val gson: Gson,
) : RegistrationRepository {

    override suspend fun getToken(param: TokenParam): Result<Token, Error> = request {
        // The mapper stores the returned token before building the Token, or an empty string when
        // the response has none. The email comes from param because the Token is built with it.
        resultFrom(
            registrationApi.getToken(param.toBody()),
            mapper = {
                credentialsProvider.putUserToken(token = it.token.orEmpty())
                it.toToken(email = param.email)
            }
        )
    }

    override suspend fun checkEmailExistence(param: EmailParamBody): Result<EmailInfo, Error> =
        request {
            // The resulting EmailInfo takes its email from the request parameter, not from the
            // response.
            resultFrom(
                registrationApi.getEmailExists(param.toBody()), mapper = {
                    it.toInfo(param.email)
                }
            )
        }

    /**
     * Unlike authorize, sign-up stores no credentials here and only returns the submission info.
     */
    override suspend fun signUp(param: SignUpParam): Result<SubmitInfo, Error> = request {
        resultFrom(registrationApi.signUp(param.toBody()), mapper = { it.toInfo() })
    }

    override suspend fun signIn(param: SignInParam): Result<SubmitInfo, Error> = request {
        resultFrom(registrationApi.signIn(param.toBody()), mapper = { it.toInfo() })
    }

    /**
     * The mapper discards the response body, and nothing in credentialsProvider is cleared by this
     * method.
     */
    override suspend fun signOut(): Result<Unit, Error> = request {
        resultFrom(registrationApi.signOut(), mapper = { Unit })
    }

    override suspend fun authorize(param: AuthorizationParam): Result<Authorization, Error> =
        request {
            // The user info is cached before the token, and both are written inside the mapper, so
            // they are in place by the time the Authorization is returned.
            resultFrom(
                registrationApi.authorize(identity = param.authIdentity, request = param.toBody()), mapper = {
                    credentialsProvider.putUserInfo(user = it.user.toInfo())
                    credentialsProvider.putUserToken(token = it.token)
                    it.toAuthorization()
                }
            )
        }

    override suspend fun updateUserInfo(param: UserInfoParam): Result<UserInfo, Error> = request {
        // apply caches the mapped UserInfo and then returns that same instance, so the caller and
        // credentialsProvider hold one object.
        resultFrom(
            registrationApi.updateUserInfo(param.toBody()), mapper = { user ->
                user.toInfo().apply {
                    credentialsProvider.putUserInfo(user = this)
                }
            }
        )
    }

    override suspend fun updateUserProfileInfo(param: UserInfoParam): Result<UserInfo, Error> =
        request {
            // This sends the profile body built by toProfileInfoBody rather than the full user
            // body, but caches the result the same way updateUserInfo does.
            resultFrom(
                registrationApi.updateUserProfileInfo(request = param.toProfileInfoBody()), mapper = {
                    it.toInfo()
                    .apply {
                        credentialsProvider.putUserInfo(user = this)
                    }
            })
        }

    override suspend fun updateUserEmergencyContacts(param: UserInfoEmergencyContactsParam): Result<List<EmergencyContact>, Error> =
        request {
            val response = registrationApi.updateUserEmergencyContacts(param.toBody())

            // Gson returns null for a null or empty error body, so a response without an error
            // body falls through to resultFrom. Reading errorBody().string() consumes that body.
            gson.fromJson(
                response.errorBody()?.string(),
                UpdateEmergencyContactErrorResponse::class.java
            )?.let {
                // Any parseable error body ends the call here with a ResponseError holding the
                // parsed object, and resultFrom is never reached.
                return@request Result.Failure(
                    Error.ResponseError(it)
                )
            }

            // Each returned contact is mapped, and also caches the whole list while still
            // returning it.
            return@request resultFrom(response, mapper = {
                it.contacts.map { contact ->
                    contact.toEmergencyContact()
                }.also {
                    credentialsProvider.putUserEmergencyContacts(it)
            }
        })
    }

    override suspend fun getUserInfo(): Result<UserInfo, Error> = request {
        val userResult = registrationApi.getUserInfo()
        // This runs before resultFrom and whatever the response status is. saveUserInfo returns
        // without writing when there is no body.
        saveUserInfo(userResult.body())

        resultFrom(userResult, mapper = { userInfoResponse ->
            userInfoResponse.toInfo().apply {
                credentialsProvider.putUserInfo(user = this)

                // handle if crashDetection turned off on user side
                if (configs?.crashDetection?.enabled == false) {
                    // Only an explicit false sends the disabled state. Null configs, a null
                    // crashDetection or a null enabled flag leave the device untouched.
                    Device.crashDetectionCAIPService.sendCrashDetectionEnableState(false)
                }

            }.also {
                // This runs after the user has been cached, each time the mapper runs.
                initCrashDetectionWithCreds()
            }
        })
    }

    override fun initCrashDetectionWithCreds() {
        // With an empty access token the client is not initialised at all.
        if (credentialsProvider.provideUserAuthAccessToken().isNotEmpty()) {
            // clientVersion is getSemver of a fixed string with a fixed suffix appended.
            CrashDetectionClient.init(
                token = credentialsProvider.provideUserAuthAccessToken(),
                clientId = "cardo-connect-android",
                clientSecret = apiKey,
                clientVersion = "8.12".getSemver() + ".1572"
            )
        }
    }

    override suspend fun uploadUserPhoto(file: File?): Result<ImageData, Error> = request {
        // With a null file, both the request body and the name are null when passed to the API.
        // Every file is sent as octet-stream whatever its type.
        val requestFile = file?.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        val body = file?.name
        resultFrom(
            registrationApi.uploadUserPhoto(requestFile, body),
            mapper = {
                ImageData(
                    imageId = it.id,
                    url = it.url,
                    fileName = it.filename
                )
            }
        )
    }

    override suspend fun deleteAccount(): Result<Unit, Error> = request {
        // The empty lambda returns Unit, which becomes the success value.
        resultFrom(registrationApi.deleteAccount(), mapper = { })
    }

    private suspend fun saveUserInfo(userResponse: UserInfoResponse?) {
        // When the body is null, nothing is written to the database.
        if (userResponse == null) return

        // isFreeTrialUsed defaults to false when the response omits it. The active subscription is
        // derived from the response's subscriptions by remoteToDbMapper.
        val userInfoLocal = UserInfoLocal(
            activePPFSubscription = remoteToDbMapper.getActiveSubscriptionLocal(
                userResponse.subscriptions
            ),
            isFreeTrialUsed = userResponse.isFreeTrialUsed ?: false
        )

        // The DAO insert is moved onto the IO dispatcher, so the surrounding request block does
        // not run the database write on its own context.
        withContext(Dispatchers.IO) {
            userDao.insertUserInfo(userInfoLocal)
        }
    }
}
