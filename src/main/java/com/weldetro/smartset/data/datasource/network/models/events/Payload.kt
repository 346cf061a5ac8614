package com.weldetro.smartset.data.datasource.network.models.events

import com.google.gson.annotations.SerializedName

// Sealed class that represents the polymorphism of the Payload class.
sealed class Payload {
    /**
     * Serializing picks this subclass at runtime, but reading a Payload back needs a custom
     * adapter.
     */
    data class ActivationPayload(val serial: String,
                        @SerializedName("activated_at") val activatedAt: String,
                        @SerializedName("activated_by") val activatedBy: String
    ) : Payload()
}
