/*
 * Keeps a list of supported features for each device type as JSON in SharedPreferences, with one
 * key per type made from a fixed prefix plus the type. getByDeviceType returns the saved list when
 * there is one and otherwise falls back to a built-in default chosen by device type.
 * saveByDeviceType overwrites the whole list for a type, so a later read returns exactly what was
 * last saved.
 */
package com.weldetro.smartset.data.datasource.preferences

import android.content.SharedPreferences
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.datasource.preferences.SupportedFeatureDataSource
import com.weldetro.smartset.domain.models.device.Feature
import com.weldetro.smartset.domain.models.device.SupportedFeature
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.utils.get
import com.weldetro.smartset.utils.set
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private const val SUPPORTED_FEATURES_BY_DEVICE = "SUPPORTED_FEATURES_BY_DEVICE_"

class SupportedFeaturesDataSourceImpl(private val preferences: SharedPreferences) :
    SupportedFeatureDataSource {

    private val dmcSupportedFeature = SupportedFeature(
        Feature.DMC_BOOST,
        FirmwareVersion(5, 0),
        true
    )
    private val voipSupportedFeature = SupportedFeature(
        Feature.VOIP_BOOST,
        FirmwareVersion(4, 7),
        true
    )
    /**
     * VoIP boost entry with its own FirmwareVersion(1, 87) and flag true. It is the only entry
     * that getDefaultSupportedFeatures hands out.
     */
    private val voipLazerSupportedFeature = SupportedFeature(
        Feature.VOIP_BOOST,
        FirmwareVersion(1, 87),
        true
    )

    private val voipOutdoorSupportedFeature = SupportedFeature(
        Feature.VOIP_BOOST,
        FirmwareVersion(1, 4),
        true
    )
    private val bluetoothSupportedFeature = SupportedFeature(
        Feature.BLUETOOTH_BOOST,
        FirmwareVersion(0, 0),
        false
    )

    override fun saveByDeviceType(
        deviceType: DeviceType,
        supportedFeature: List<SupportedFeature>
    ) {
        // The key is the prefix followed by the type's string form. An empty list is saved as the
        // JSON text [] and is later read back as an empty list, not as the default.
        preferences[SUPPORTED_FEATURES_BY_DEVICE + deviceType] =
            Gson().toJson(supportedFeature)
    }

    override fun getByDeviceType(deviceType: DeviceType): List<SupportedFeature> {
        val stored = preferences.get<String>(SUPPORTED_FEATURES_BY_DEVICE + deviceType, "")
        // Only an empty stored string selects the default, so any saved list wins, even an empty
        // one.
        if (stored.isEmpty()) return getDefaultSupportedFeatures(deviceType)
        // The anonymous TypeToken keeps the List element type, so Gson builds SupportedFeature
        // objects rather than untyped maps.
        return Gson().fromJson(stored, object : TypeToken<List<SupportedFeature>>() {}.type)
    }

    private fun getDefaultSupportedFeatures(deviceType: DeviceType): List<SupportedFeature> {
        // Every type in the first two groups gets an empty list, as does any type not named.
        // lazerVeloVox alone gets one entry.
        return when (deviceType) {
            DeviceType.packtalkEdge,
            DeviceType.packtalkEdgeNoFPGA,
            DeviceType.packtalkPro,
            DeviceType.packtalkProRSD,
            DeviceType.packtalkEdgeDucati,
            DeviceType.packtalkEdgeHonda,
            DeviceType.packtalkEdgeKTM,
            DeviceType.packtalkEdgeSimpson,
            DeviceType.packtalkCustom,
            DeviceType.packtalkORV,
            DeviceType.polarisDeltaV,
            DeviceType.rurocRG2,
            DeviceType.shockwaveMesh,
            DeviceType.packtalkNeo,
            DeviceType.packtalkNeoChina,
            DeviceType.packtalkNeoLouis,
            DeviceType.packtalkNeoNoFPGA -> listOf()
            DeviceType.freecom4X,
            DeviceType.freecom2X,
            DeviceType.freecom4XFCMoto,
            DeviceType.ls2,
            DeviceType.spirit,
            DeviceType.spirit509,
            DeviceType.spiritGivi,
            DeviceType.spiritHD,
            DeviceType.spiritUCS -> listOf()
            DeviceType.lazerVeloVox -> listOf(voipLazerSupportedFeature)
            else -> listOf()
        }
    }

}
