/*
 * Sealed set of event payloads, each exposing a type string through PayloadLocalType.
 */
package com.weldetro.smartset.data.datasource.database.models.subscription

sealed class PayloadLocal : PayloadLocalType {

    /**
     * Defaults type to the enum constant's name, ACTIVATION.
     */
    data class ActivationPayloadLocal(
        val activatedAt: String,
        val activatedBy: String,
        override val type: String = PayloadLocalType.PayloadLocalTypeEnum.ACTIVATION.toString()
    ) : PayloadLocal()
}
