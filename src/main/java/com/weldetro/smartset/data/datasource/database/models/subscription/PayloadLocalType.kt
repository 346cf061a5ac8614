/*
 * Contract that gives payloads a type string, with the known kinds as an enum.
 */
package com.weldetro.smartset.data.datasource.database.models.subscription

interface PayloadLocalType {
    val type: String

    enum class PayloadLocalTypeEnum {
        ACTIVATION
    }
}
