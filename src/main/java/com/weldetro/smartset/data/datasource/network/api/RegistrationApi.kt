/*
 * Retrofit endpoints for account management: sign-up and sign-in, token authorization and
 * sign-out, email lookup, token retrieval, account deletion, reading and patching the user
 * profile, emergency contacts, and photo upload. Each call returns a Retrofit Response, so HTTP
 * error codes come back as unsuccessful responses instead of exceptions. Callers read the body
 * only after checking for success.
 */
package com.weldetro.smartset.data.datasource.network.api

import com.weldetro.smartset.data.datasource.network.models.auth.param.AuthorizationParamBody
import com.weldetro.smartset.data.datasource.network.models.auth.response.AuthorizationResponse
import com.weldetro.smartset.data.datasource.network.models.crash_detection.response.UserEmergencyContactsResponse
import com.weldetro.smartset.data.datasource.network.models.my_garage.ImageUploadedResponse
import com.weldetro.smartset.data.datasource.network.models.registration.param.EmailParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.SignInParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.SignUpParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.TokenParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.UserInfoEmergencyContactsParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.UserInfoParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.UserProfileInfoParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.response.DeleteAccountResponse
import com.weldetro.smartset.data.datasource.network.models.registration.response.EmailExistsResponse
import com.weldetro.smartset.data.datasource.network.models.registration.response.StatusResponse
import com.weldetro.smartset.data.datasource.network.models.registration.response.TokenResponse
import com.weldetro.smartset.data.datasource.network.models.registration.response.UserInfoResponse
import com.weldetro.smartset.domain.models.auth.enums.AuthIdentity
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface RegistrationApi {

    @POST("signup")
    suspend fun signUp(@Body request: SignUpParamBody): Response<StatusResponse>

    @POST("signin")
    suspend fun signIn(@Body request: SignInParamBody): Response<StatusResponse>

    /**
     * clientId has a default, so callers usually pass only the identity and the body. Retrofit's
     * converter turns the identity enum into the query string.
     */
    @POST("auth/signin")
    suspend fun authorize(
        @Query("client_id") clientId: String = "cardo-connect-android",
        @Query("auth_identity") identity: AuthIdentity,
        @Body request: AuthorizationParamBody
    ): Response<AuthorizationResponse>

    @POST("email_exists")
    suspend fun getEmailExists(@Body request: EmailParamBody): Response<EmailExistsResponse>

    @POST("get_token")
    suspend fun getToken(@Body request: TokenParamBody): Response<TokenResponse>

    /**
     * Uses the same default client id as authorize; the reply is kept as a raw ResponseBody and is
     * not parsed.
     */
    @POST("auth/signout")
    suspend fun signOut(@Query("client_id") clientId: String = "cardo-connect-android"): Response<ResponseBody>

    /**
     * Sends no id and no body, so no argument here chooses which account is deleted.
     */
    @DELETE("user")
    suspend fun deleteAccount(): Response<DeleteAccountResponse>

    @GET("user")
    suspend fun getUserInfo(): Response<UserInfoResponse>

    @PUT("user/emergency-contacts")
    suspend fun updateUserEmergencyContacts(
        @Body request: UserInfoEmergencyContactsParamBody
    ): Response<UserEmergencyContactsResponse>

    /**
     * updateUserInfo and updateUserProfileInfo both PATCH the same path and differ only in their
     * body model. Each sends the fields of its own model.
     */
    @PATCH("user")
    suspend fun updateUserInfo(
        @Body request: UserInfoParamBody
    ): Response<UserInfoResponse>


    @PATCH("user")
    suspend fun updateUserProfileInfo(
        @Body request: UserProfileInfoParamBody
    ): Response<UserInfoResponse>

    /**
     * Uses the same upload path and query as MyGarageApi.uploadUserPhoto, with the same nullable
     * body, file name and result.
     */
    @POST("user/data/upload")
    suspend fun uploadUserPhoto(
        @Body body: RequestBody?,
        @Query("filename") filename: String?
    ): Response<ImageUploadedResponse?>
}
