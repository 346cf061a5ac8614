/*
 * Maps the confirmation kind between the domain and parcel enums in both directions.
 */
package com.weldetro.crash_detect.presentation.models.mapping

import com.weldetro.crash_detect.domain.models.Confirmation
import com.weldetro.crash_detect.presentation.models.confirmation.ConfirmationParcel

/**
 * Because this when has no else branch, a new Confirmation constant stops compilation until it is
 * mapped here.
 */
fun Confirmation.toParcel(): ConfirmationParcel = when (this) {
    Confirmation.RIDE_COMPLETION -> ConfirmationParcel.RIDE_COMPLETION
}


fun ConfirmationParcel.fromParcel(): Confirmation = when (this) {
    ConfirmationParcel.RIDE_COMPLETION -> Confirmation.RIDE_COMPLETION
}
