package com.weldetro.smartset.custom_view.country_picker

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import java.util.Locale

/**
 * Simple object that holds the info of a country code.
 *
 */
class Country(
    code: String,
    name: String,
    dialCode: String,
    flag: Int,
    currency: String?
) {
    /**
     * Long name of the country.
     */
    var name: String

    /**
     * Two-letter country code, used to find the flag icon.
     * Setting it also fills in [name] from the locale when [name] is empty.
     */
    var code: String = code
        set(value) {
            // Only this setter fills the name. The constructor assigns the field directly, so a
            // name left empty there stays empty until code is set again.
            field = value
            if (TextUtils.isEmpty(name)) {
                name = Locale("", value).displayName
            }
        }

    /**
     * Dial code of the country.
     */
    var dialCode: String

    /**
     * Drawable id of the flag icon.
     */
    var flag = -1

    /**
     * Currency of the country.
     */
    var currency: String? = null

    /**
     * [Country] constructor with some default values.
     */
    constructor() : this("", "", "", -1, null)

    /**
     * Fetches the flag according to current [code]
     * @param context: Context to access resources
     */
    fun loadFlagByCode(context: Context) {
        // Once a lookup has stored a value, later calls return early. A missing drawable yields 0,
        // which also stops any retry. The resource name is "flag_" plus the code lowercased with
        // the root locale, e.g. "flag_us".
        if (flag != -1) return
        try {
            val resources: Resources = context.getResources()
            flag = resources.getIdentifier(
                "flag_" + code.lowercase(Locale.ROOT),
                "drawable",
                context.getPackageName()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            flag = -1
        }
    }

    /**
     * This runs after the property initializers, so the constructor's flag and currency replace
     * the -1 and null defaults.
     */
    init {
        this.name = name
        this.dialCode = dialCode
        this.flag = flag
        this.currency = currency
    }
}
