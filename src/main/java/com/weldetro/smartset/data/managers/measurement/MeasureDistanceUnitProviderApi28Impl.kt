/*
 * Chooses miles when the default ICU locale uses the US measurement system, and kilometres for
 * every other system, including UK. The locale is read on each call, so a later locale change
 * shows up on the next call.
 */
package com.weldetro.smartset.data.managers.measurement

import android.icu.util.LocaleData
import android.icu.util.ULocale

import com.weldetro.smartset.domain.managers.measurement.MeasureDistanceUnitProvider
import com.weldetro.smartset.domain.models.crash_detection.prize.MeasureDistanceUnit

class MeasureDistanceUnitProviderApi28Impl : MeasureDistanceUnitProvider {

    override fun get(): MeasureDistanceUnit {
        val ulocale = ULocale.getDefault()
        return if(LocaleData.getMeasurementSystem(ulocale) == LocaleData.MeasurementSystem.US) {
            MeasureDistanceUnit.MILES
        }
        else {
            MeasureDistanceUnit.KM
        }
    }
}
