/*
 * Fetches firmware metadata for a device type from the firmware web service, caches it in shared
 * preferences, and later uses that cache to locate and download the OTA file.
 * fetchLatestFwVersionInfo must have stored info before fetchLatestOTAUrl can succeed, since the
 * latter reads only the cache. The OTA path builds the download URL and hands it to
 * FetchFileHelper, and it reports each missing-data case through the listener's noConnectionError
 * plus an analytics event. Release notes are fetched separately and passed straight to their
 * listener.
 */
package com.weldetro.smartset.network

import android.content.Context
import android.util.Log

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.device.FirmwareVersion
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.mvp.settings.ota.update.info.IFWReleaseNotesListener
import com.weldetro.smartset.network.fw.LatestFWApi
import com.weldetro.smartset.network.fw.LatestFWInfo
import com.weldetro.smartset.network.fw.LatestFWReleaseNotes
import com.weldetro.smartset.utils.FlavorsUtils
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.fw.LatestFWVersionInfoSharedPrefs
import com.google.firebase.crashlytics.FirebaseCrashlytics

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchLatestFWVersionInfo(private val context: Context) {

    private val retrofit = CardoWebService.createWebService(context, CardoWebService.WebServiceType.FW)
    private val latestFWApi: LatestFWApi = retrofit.create(LatestFWApi::class.java)

    /**
     * onDone runs only after a non-null body has been cached. A failed request stores an empty
     * LatestFWInfo, replacing any earlier cache, and an HTTP error with no body changes nothing.
     * In neither case is onDone called.
     */
    fun fetchLatestFwVersionInfo(deviceType: DeviceType, onDone: () -> Unit = {}) {
        val call: Call<FirmwareVersion> = latestFWApi.getJSONFile(deviceType.deviceFolder)
        call.enqueue(object : Callback<FirmwareVersion> {
            override fun onResponse(
                call: Call<FirmwareVersion>,
                response: Response<FirmwareVersion>
            ) {
                response.body()?.let { json ->
                    saveParsedJSONFileToPref(LatestFWInfo(
                        currentType = deviceType,
                        currentVer = FirmwareVersion.fromFirmwareVersion(json)))
                    onDone()
                }
            }

            override fun onFailure(call: Call<FirmwareVersion>, t: Throwable) {
                Log.e("FetchLatestFWInfo", "onFailure " + t.message)
                saveParsedJSONFileToPref(LatestFWInfo())
            }
        })
    }

    /**
     * Reads only the cached info. Exactly one error report is made when the cache, its version or
     * the URL is missing.
     */
    fun fetchLatestOTAUrl(listener: IFileProgressListener, language: Language) {
        val latestFWInfo = LatestFWVersionInfoSharedPrefs.getLatestFWInfoFromSharedPref(context)
        latestFWInfo?.let { fwInfo ->
            fwInfo.currentVer?.let { version ->
                val fetchFileHelper = FetchFileHelper(null, retrofit, language.urlKey)
                var otaUrl = version.otauFilePath
                // The version string is major.minor; for example, major 3 and minor 12 give
                // "3.12".
                var verStr = "${version.major}.${version.minor}"
                // A {language} placeholder, if present, is replaced by the language's URL key, so
                // one stored path can yield a URL per language.
                if (otaUrl.contains("{language}")) {
                    otaUrl = otaUrl.replace("{language}", language.urlKey)
                }
                if (otaUrl.isNotEmpty()) {
                    // Plain http is upgraded to https, and the wrong prefix is reported to
                    // Crashlytics instead of failing the download.
                    if (otaUrl.startsWith("http://")) {
                        otaUrl = otaUrl.replaceFirst("http://", "https://")
                        FirebaseCrashlytics.getInstance().recordException(Throwable("Incorrect url prefix for ${fwInfo.currentType} OTAU url. Changing to https."))
                    }
                    // Inside includeForAutomation, a stored test URL and version, when set,
                    // override the computed ones. This is reached only when the server URL was
                    // non-empty.
                    FlavorsUtils.includeForAutomation {
                        SharedPreferenceUtils.getOTATestURL(context)?.run {
                            otaUrl = this
                            Log.d("OTATest", "Applied overload URL.")
                        }
                        SharedPreferenceUtils.getOTATestVer(context)?.run {
                            verStr = this
                            Log.d("OTATest", "Applied overload Ver.")
                        }
                    }
                    otaUrl?.run {
                        fetchFileHelper.fetchFirmwareVersion(otaUrl, verStr, listener)
                    }
                } else {
                    FirebaseCrashlytics.getInstance()
                        .recordException(Throwable("OTAU url for ${fwInfo.currentType} is empty."))
                    listener.noConnectionError()
                    AnalyticsUtils.addEvent("ota_json_parse_error")
                }
            }
            if (fwInfo.currentVer == null) {
                listener.noConnectionError()
                AnalyticsUtils.addEvent("ota_json_parse_error")
            }
        }
        if (latestFWInfo == null) {
            listener.noConnectionError()
            AnalyticsUtils.addEvent("ota_json_parse_error")
        }
    }

    fun fetchLatestFWReleaseNotes(listener: IFWReleaseNotesListener, deviceType: DeviceType) {
        val releaseNotes: Call<LatestFWReleaseNotes> = latestFWApi.getReleaseNotes(deviceType.deviceFolder)
        releaseNotes.enqueue(object : Callback<LatestFWReleaseNotes> {
            override fun onResponse(
                call: Call<LatestFWReleaseNotes>,
                response: Response<LatestFWReleaseNotes>
            ) {
                // A null body from an HTTP error is ignored, and failures below are only logged,
                // so the listener hears nothing unless notes arrive.
                response.body()?.let { notes ->
                    Log.e("onResponse", " $notes")
                    listener.updateFWReleaseNotes(notes)
                }
                releaseNotes.cancel()
            }

            override fun onFailure(call: Call<LatestFWReleaseNotes>, t: Throwable) {
                Log.e("LatestFirmwareURL", "onFailure " + t.message)
            }
        })
    }

    /**
     * Both fetched info and the empty failure info are written through this one path.
     */
    private fun saveParsedJSONFileToPref(latestInfo: LatestFWInfo) {
        Log.i("FetchLatestFWInfo", "latestInfo - $latestInfo")
        LatestFWVersionInfoSharedPrefs.saveLatestFWInfoToSharedPref(context, latestInfo)
    }
}
