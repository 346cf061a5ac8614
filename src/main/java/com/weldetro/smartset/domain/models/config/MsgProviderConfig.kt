/*
 * Groups country codes and a phone code with the message providers offered for them.
 */
package com.weldetro.smartset.domain.models.config

data class MsgProviderConfig(
    val countryCodes: List<String>,
    val phoneCode: Int,
    val msgProviders: List<MsgProviderType>,
)
