/*
 * Picks miles only when the default ICU locale equals ULocale.US, and kilometres otherwise.
 */
package com.weldetro.smartset.data.managers.measurement

import android.icu.util.ULocale
import com.weldetro.smartset.domain.managers.measurement.MeasureDistanceUnitProvider
import com.weldetro.smartset.domain.models.crash_detection.prize.MeasureDistanceUnit

class MeasureDistanceUnitProviderImpl : MeasureDistanceUnitProvider {

    override fun get(): MeasureDistanceUnit {
        // Equality compares the whole locale, so es_US or en_US with extra keywords gives KM.
        return if (ULocale.getDefault() == ULocale.US) {
            MeasureDistanceUnit.MILES
        } else {
            MeasureDistanceUnit.KM
        }
    }
}
