/*
 * Retrofit interface for the account endpoints: getting a token, signing up, signing in, checking
 * whether an email exists, and reading or writing user info. Each method POSTs its request object
 * as the body. The call only runs once it is executed or enqueued.
 */
package com.weldetro.smartset.network.interface_

import com.weldetro.smartset.models.registration.EmailExistsResponse
import com.weldetro.smartset.models.registration.EmailRequest
import com.weldetro.smartset.models.registration.GetTokenRequest
import com.weldetro.smartset.models.registration.GetTokenResponse
import com.weldetro.smartset.models.registration.GetUserInfoRequest
import com.weldetro.smartset.models.registration.GetUserInfoResponse
import com.weldetro.smartset.models.registration.SetUserInfoRequest
import com.weldetro.smartset.models.registration.SignInRequest
import com.weldetro.smartset.models.registration.SignUpRequest
import com.weldetro.smartset.models.registration.SubmitResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IRegistrationApi {

    /**
     * Unlike most of these endpoints, this one returns its own response type instead of
     * SubmitResponse.
     */
    @POST("get_token")
    fun getToken(@Body request: GetTokenRequest): Call<GetTokenResponse>

    @POST("signup")
    fun signUp(@Body request: SignUpRequest): Call<SubmitResponse>

    @POST("signin")
    fun signIn(@Body request: SignInRequest): Call<SubmitResponse>

    /**
     * Answers with EmailExistsResponse, so it can be called before signup.
     */
    @POST("email_exists")
    fun getEmailExists(@Body request: EmailRequest): Call<EmailExistsResponse>

    @POST("get_user_info")
    fun getUserInfo(@Body request: GetUserInfoRequest): Call<GetUserInfoResponse>

    @POST("set_user_info")
    fun setUserInfo(@Body request: SetUserInfoRequest): Call<SubmitResponse>
}
