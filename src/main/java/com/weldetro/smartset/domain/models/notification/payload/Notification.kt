/*
 * A sealed root type, so a `when` over notification payloads can be checked for exhaustiveness.
 */
package com.weldetro.smartset.domain.models.notification.payload

sealed class Notification
