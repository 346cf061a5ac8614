/*
 * Wraps the registration web service in callback-style methods that each send one request
 * asynchronously and report the outcome through lambdas supplied by the caller. Every method
 * builds a request model, enqueues it on the shared API proxy, and turns the Retrofit result into
 * exactly one callback. Most methods follow one pattern: a response without a parsed body becomes
 * API_ERROR carrying the error body text, an UnknownHostException becomes NO_INTERNET, and any
 * other transport failure becomes REQ_FAILED. getUserInfo differs by reporting every failure as a
 * null result.
 */
package com.weldetro.smartset.network

import android.content.Context
import android.util.Log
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
import com.weldetro.smartset.network.interface_.IRegistrationApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.net.UnknownHostException

class RegistrationAPIHelper(context: Context) {
    private val TAG = "RegistrationHelper"

    /**
     * Built once per helper instance, so every request below goes through the same Retrofit
     * instance and the API proxy created from it.
     */
    private val retrofit: Retrofit = CardoWebService.createWebService(context, CardoWebService.WebServiceType.REG)
    private val api = retrofit.create(IRegistrationApi::class.java)

    /**
     * Each request ends in exactly one call to onToken, onPartial or onError. onPartial receives,
     * in order, the token, language code, country, first name, last name and marketing approval
     * flag.
     */
    fun sendGetToken(email: String, onToken: (String?) -> Unit, onError: (ErrorCode, Throwable) -> Unit, onPartial: (String, String, String, String, String, Boolean) -> Unit) {
        api.getToken(GetTokenRequest(email)).enqueue(object : Callback<GetTokenResponse> {
            override fun onResponse(call: Call<GetTokenResponse>, resp: Response<GetTokenResponse>) {
                Log.d(TAG, "onGetToken: ${resp.code()}")

                val body = resp.body()
                // Retrofit leaves body() null when the HTTP status is not successful or nothing
                // was parsed; the error body, if present, then holds the server's raw reply.
                if (body == null) {
                    val errBody = resp.errorBody()
                    // Covers a response with neither a parsed body nor an error body, so the
                    // caller still gets an error instead of no callback at all.
                    if (errBody == null) onError(ErrorCode.API_ERROR, Throwable("No body. No errorBody."))
                    else onError(ErrorCode.API_ERROR, Throwable(errBody.string()))
                    return
                }

                Log.d(TAG, "onGetToken: %s".format(body.toString()))
                if (body.success) {
                    // Token issued, but the user still has to complete registration
                    if (body.token != null && body.registrationRequired) onPartial(body.token!!, body.languageCode, body.country, body.firstName, body.lastName, body.marketingApprove)
                    else onToken(body.token)
                }
                else {
                    // The server's error field becomes the Throwable message, so callers read the
                    // reason from message rather than from the ErrorCode.
                    onError(ErrorCode.API_ERROR, Throwable(body.error))
                }
            }

            override fun onFailure(call: Call<GetTokenResponse>, t: Throwable) {
                Log.e(TAG, "onGetToken", t)
                // A host that cannot be resolved is the usual symptom of having no network, so
                // only that exception maps to NO_INTERNET.
                when (t) {
                    is UnknownHostException -> onError(ErrorCode.NO_INTERNET, t)
                    else -> onError(ErrorCode.REQ_FAILED, t)
                }
            }
        })
    }

    /**
     * onDone only ever receives true, because a body with success false is routed to onError.
     */
    fun sendSignUp(body: SignUpRequest, onDone: (Boolean) -> Unit, onError: (ErrorCode, Throwable) -> Unit) {
        api.signUp(body).enqueue(object : Callback<SubmitResponse> {
            override fun onResponse(call: Call<SubmitResponse>, resp: Response<SubmitResponse>) {
                Log.d(TAG, "sendSignUp: ${resp.code()}")

                val body = resp.body()
                if (body == null) {
                    val errBody = resp.errorBody()
                    if (errBody == null) onError(ErrorCode.API_ERROR, Throwable("No body. No errorBody."))
                    else onError(ErrorCode.API_ERROR, Throwable(errBody.string()))
                    return
                }

                Log.d(TAG, "sendSignUp: %s".format(body.toString()))
                if (body.success) onDone(body.success)
                else onError(ErrorCode.API_ERROR, Throwable(body.error))
            }

            override fun onFailure(call: Call<SubmitResponse>, t: Throwable) {
                Log.e(TAG, "sendSignUp", t)
                when (t) {
                    is UnknownHostException -> onError(ErrorCode.NO_INTERNET, t)
                    else -> onError(ErrorCode.REQ_FAILED, t)
                }
            }
        })
    }

    /**
     * Unlike sendSignUp, a parsed body always reaches onDone with its success flag, so callers
     * must handle onDone(false) themselves.
     */
    fun sendSingIn(body: SignInRequest, onDone: (Boolean) -> Unit, onError: (ErrorCode, Throwable) -> Unit) {
        api.signIn(body).enqueue(object : Callback<SubmitResponse> {
            override fun onResponse(call: Call<SubmitResponse>, resp: Response<SubmitResponse>) {
                Log.d(TAG, "sendSingIn: ${resp.code()}")

                val body = resp.body()
                if (body == null) {
                    val errBody = resp.errorBody()
                    if (errBody == null) onError(ErrorCode.API_ERROR, Throwable("No body. No errorBody."))
                    else {
                        // The error body can only be read once
                        val errText = errBody.string()
                        // The error text must equal "user_not_found" exactly; any other text,
                        // including a JSON object that contains that value, is reported as
                        // API_ERROR.
                        if (errText == "user_not_found") onError(ErrorCode.USER_NOT_FOUND, Throwable(errText))
                        else onError(ErrorCode.API_ERROR, Throwable(errText))
                    }
                    return
                }

                Log.d(TAG, "sendSingIn: %s".format(body.toString()))
                onDone(body.success)
            }

            override fun onFailure(call: Call<SubmitResponse>, t: Throwable) {
                Log.e(TAG, "sendSingIn", t)
                when (t) {
                    is UnknownHostException -> onError(ErrorCode.NO_INTERNET, t)
                    else -> onError(ErrorCode.REQ_FAILED, t)
                }
            }
        })
    }

    /**
     * Same contract as sendSignUp: onDone receives only true, and a body with success false
     * arrives through onError with the server's error text.
     */
    fun setUserInfo(body: SetUserInfoRequest, onDone: (Boolean) -> Unit, onError: (ErrorCode, Throwable) -> Unit) {
        api.setUserInfo(body).enqueue(object : Callback<SubmitResponse> {
            override fun onResponse(call: Call<SubmitResponse>, resp: Response<SubmitResponse>) {
                Log.d(TAG, "setUserInfo: ${resp.code()}")

                val body = resp.body()
                if (body == null) {
                    val errBody = resp.errorBody()
                    if (errBody == null) onError(ErrorCode.API_ERROR, Throwable("No body. No errorBody."))
                    else onError(ErrorCode.API_ERROR, Throwable(errBody.string()))
                    return
                }

                if (body.success) onDone(body.success)
                else onError(ErrorCode.API_ERROR, Throwable(body.error))
            }

            override fun onFailure(call: Call<SubmitResponse>, t: Throwable) {
                Log.e(TAG, "setUserInfo", t)
                when (t) {
                    is UnknownHostException -> onError(ErrorCode.NO_INTERNET, t)
                    else -> onError(ErrorCode.REQ_FAILED, t)
                }
            }
        })
    }

    /**
     * There is no error callback, so null stands for an HTTP error, an empty body and a transport
     * failure alike, and the caller cannot tell them apart.
     */
    fun getUserInfo(userToken: String, onDone: (GetUserInfoResponse?) -> Unit) {
        api.getUserInfo(GetUserInfoRequest(userToken)).enqueue(object : Callback<GetUserInfoResponse> {
            override fun onResponse(call: Call<GetUserInfoResponse>, resp: Response<GetUserInfoResponse>) {
                Log.d(TAG, "getUserInfo: ${resp.code()}")

                val body = resp.body()
                if (body == null) {
                    onDone(null)
                    return
                }

                onDone(body)
            }

            override fun onFailure(call: Call<GetUserInfoResponse>, t: Throwable) {
                Log.e(TAG, "getUserInfo", t)
                // Network and other failures are logged here and then collapsed into the same null
                // result that an empty response produces.
                onDone(null)
            }
        })
    }

    /**
     * The server's exists flag is passed through as is; a body that parsed is taken as a valid
     * answer without checking any success field.
     */
    fun getEmailExists(email: String, onDone: (Boolean) -> Unit, onError: (ErrorCode, Throwable) -> Unit) {
        api.getEmailExists(EmailRequest(email)).enqueue(object : Callback<EmailExistsResponse> {
            override fun onResponse(call: Call<EmailExistsResponse>, resp: Response<EmailExistsResponse>) {
                Log.d(TAG, "getEmailExists: ${resp.code()}")

                val body = resp.body()
                if (body == null) {
                    val errBody = resp.errorBody()
                    if (errBody == null) onError(ErrorCode.API_ERROR, Throwable("No body. No errorBody."))
                    else onError(ErrorCode.API_ERROR, Throwable(errBody.string()))
                    return
                }

                onDone(body.exists)
            }

            override fun onFailure(call: Call<EmailExistsResponse>, t: Throwable) {
                // NO_INTERNET is reported without logging, while other failures are logged after
                // the error callback has returned.
                when (t) {
                    is UnknownHostException -> onError(ErrorCode.NO_INTERNET, t)
                    else -> {
                        onError(ErrorCode.REQ_FAILED, t)
                        Log.e(TAG, "getEmailExists", t)
                    }
                }
            }
        })
    }
}
