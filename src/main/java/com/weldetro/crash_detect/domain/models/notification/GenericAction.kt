/*
 * Icon, label and action target for one notification button.
 */
package com.weldetro.crash_detect.domain.models.notification

data class GenericAction(
    val icon: Int,
    val title: String,
    val action: String,
    val actionClass: String
)
