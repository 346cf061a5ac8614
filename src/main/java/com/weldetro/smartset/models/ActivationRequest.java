/*
 * Request body for activation, with Gson field names; serial number bytes are stored as Base64
 * text and the firmware version, when given, as a Double.
 */
package com.weldetro.smartset.models;

import android.util.Base64;

import com.weldetro.smartset.device.FirmwareVersion;
import com.google.gson.annotations.SerializedName;

public class ActivationRequest {

    @SerializedName("activation_code")
    private final String activationCode;
    @SerializedName("serial_number")
    private final String serialNumber;
    @SerializedName("firmware_version")
    private Double firmwareVersion;

    public ActivationRequest(String activationCode, byte[] serialNumber, FirmwareVersion firmwareVersion) {
        this.activationCode = activationCode;
        this.serialNumber = getBase64SerialNumber(serialNumber);
        this.firmwareVersion = firmwareVersion.toDouble();
    }

    public ActivationRequest(String activationCode, byte[] serialNumber) {
        this.activationCode = activationCode;
        this.serialNumber = getBase64SerialNumber(serialNumber);
    }

    private String getBase64SerialNumber(byte[] serialNumber) {
        if (serialNumber == null)
            return "";
        // Flag 0 is Base64.DEFAULT: padded output ending in a newline, e.g. 3 bytes give 4
        // characters plus a newline; null input yields an empty string.
        return Base64.encodeToString(serialNumber, 0);
    }

    public String getActivationCode() {
        return activationCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Double getFirmwareVersion() {
        return firmwareVersion;
    }
}
