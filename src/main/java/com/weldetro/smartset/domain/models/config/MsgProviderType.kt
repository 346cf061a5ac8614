/*
 * Lists the message providers a config can offer, SMS or WhatsApp.
 */
package com.weldetro.smartset.domain.models.config

enum class MsgProviderType {
    SMS,
    WHATSAPP,
}
