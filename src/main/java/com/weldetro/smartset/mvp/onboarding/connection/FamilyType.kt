/*
 * Lists the device families offered when selecting a unit and maps each one to its localized
 * subtitle string.
 */
package com.weldetro.smartset.mvp.onboarding.connection

import android.content.Context
import com.weldetro.smartset.R

enum class FamilyType {
    PT_LINE,
    FRC_LINE,
    SPIRIT_LINE,
    INTEGRATED_LINE;

    /**
     * The when is exhaustive, so a new family won't compile until it maps to a string.
     */
    fun toString(context: Context): String {
        return when (this) {
            PT_LINE -> context.getString(R.string.homeSelectUnitSubTitle1)
            FRC_LINE -> context.getString(R.string.homeSelectUnitSubTitle2)
            SPIRIT_LINE -> context.getString(R.string.homeSelectUnitSubTitle3)
            INTEGRATED_LINE -> context.getString(R.string.homeSelectUnitSubTitle4)
        }
    }
}
