/*
 * Reports device events to the registration web service: a device connecting, and the result of a
 * firmware update. The companion keeps one shared helper and a user token, and init must run first
 * because its send methods quietly skip when either is missing. Each request holds the token it
 * was built with, so prepareUpdatedRequest can build one now and delayedSend can post it later.
 * Calls are asynchronous and their results are only logged, with failures also sent to
 * Crashlytics.
 */
package com.weldetro.smartset.network

import android.content.Context
import android.util.Log

import com.weldetro.smartset.models.device.ConnectedRequest
import com.weldetro.smartset.models.device.UpdatedRequest
import com.weldetro.smartset.models.registration.SubmitResponse
import com.weldetro.smartset.network.interface_.IDeviceApi
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics

import retrofit2.Call
import retrofit2.Response

class DeviceAPIHelper(context: Context) {

    companion object {
        /**
         * Created by the first init call only; later init calls keep it and only replace the
         * token.
         */
        private var instance: DeviceAPIHelper? = null
        private var token: String? = null

        /**
         * A null token argument falls back to the user token read from shared preferences, and the
         * token is overwritten on every call.
         */
        fun init(context: Context, token: String? = null) {
            if(instance == null) {
                instance = DeviceAPIHelper(context)
            }
            DeviceAPIHelper.token = if(token == null) {
                SharedPreferenceUtils.getUserToken(context)
            } else {
                token
            }
        }

        /**
         * Builds a new helper instead of using the shared one, so it works without init; the
         * request already carries its own token.
         */
        fun delayedSend(context: Context, data: UpdatedRequest) {
            DeviceAPIHelper(context).sendFWUpdated(data)
        }

        /**
         * Does nothing, and tells the caller nothing, when no token is set or init never created
         * the instance.
         */
        fun sendDeviceConnected(serial: String, model: String, fwVersion: String) {
            token?.let { token ->
                instance?.sendDeviceConnected(
                    ConnectedRequest(
                        usr_token = token,
                        serial = serial,
                        model = model,
                        fw = fwVersion
                    )
                )
            }
        }

        fun prepareUpdatedRequest(
            serial: String,
            model: String,
            newFWVersion: String,
            oldFWVersion: String,
            status: Boolean,
            errorCode: Int?,
            errorMessage: String?
        ): UpdatedRequest? {
            // Returns null when no token is set, so the caller must handle a missing request.
            return token?.let { token ->
                UpdatedRequest(
                    usr_token = token,
                    serial = serial,
                    model = model,
                    old_fw = oldFWVersion,
                    new_fw = newFWVersion,
                    result = status,
                    error_code = errorCode,
                    error_msg = errorMessage
                )
            }
        }

        fun sendDeviceFWUpdateInfo(
            serial: String,
            model: String,
            newFWVersion: String,
            oldFWVersion: String,
            status: Boolean,
            errorCode: Int?,
            errorMessage: String?
        ) {
            // Same as prepareUpdatedRequest followed by an immediate send; skipped when the token
            // or the instance is missing.
            val msg = prepareUpdatedRequest(serial, model, newFWVersion, oldFWVersion, status, errorCode, errorMessage)
            msg?.let {
                instance?.sendFWUpdated(it)
            }
        }

    }

    private val TAG = "DeviceAPIHelper"
    private val retrofit = CardoWebService.createWebService(context, CardoWebService.WebServiceType.REG)
    private val api: IDeviceApi = retrofit.create(IDeviceApi::class.java)

    private fun sendDeviceConnected(req: ConnectedRequest) {
        api.setDeviceConnected(req).enqueue(object: retrofit2.Callback<SubmitResponse> {
            override fun onFailure(call: Call<SubmitResponse>, t: Throwable) {
                Log.e(TAG, "sendDeviceConnected", t)
                FirebaseCrashlytics.getInstance().recordException(t)
            }
            override fun onResponse(
                call: Call<SubmitResponse>,
                response: Response<SubmitResponse>
            ) {
                Log.d(TAG, "sendDeviceConnected: ${response.code()}")
                // Retrofit gives a null body for unsuccessful HTTP codes, so then only the code is
                // logged.
                response.body()?.run {
                    Log.d(TAG, "sendDeviceConnected: $success")
                }
            }
        })
    }

    private fun sendFWUpdated(req: UpdatedRequest) {
        Log.d(TAG, "$req")
        api.setFirmwareUpdated(req).enqueue(object: retrofit2.Callback<SubmitResponse> {
            override fun onFailure(call: Call<SubmitResponse>, t: Throwable) {
                Log.e(TAG, "sendFWUpdated", t)
                FirebaseCrashlytics.getInstance().recordException(t)
            }
            override fun onResponse(
                call: Call<SubmitResponse>,
                response: Response<SubmitResponse>
            ) {
                // Every HTTP code, errors included, lands here and is only logged; onFailure
                // covers network and parsing failures.
                Log.d(TAG, "sendFWUpdated: ${response.code()}")
            }
        })
    }


}
