/*
 * Builds a display name for the device without repeating the manufacturer prefix.
 */
package com.weldetro.crash_detect.utils.system

import android.os.Build
import com.weldetro.crash_detect.utils.titlecase
import java.util.Locale

object PhoneModel {
    val name: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val lowerCaseModel = model.lowercase(Locale.ROOT)
            val lowerCaseManufacturer = manufacturer.lowercase(Locale.ROOT)
            // The comparison ignores case: model "MAKER One" from manufacturer "maker" uses the
            // model alone, while model "One" gets the manufacturer as a prefix.
            return if (lowerCaseModel.startsWith(lowerCaseManufacturer)) {
                model.titlecase()
            } else {
                "${manufacturer.titlecase()} $model"
            }
        }
}
