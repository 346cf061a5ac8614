/*
 * Models one survey choice with its icons, text resource and toggleable checked and starred flags.
 */
package com.weldetro.smartset.mvp.garage.adapters.items

/**
 * Equality and hash include both var flags, so toggling one changes them.
 */
data class SurveyOption (
    val optionName : String,
    val iconResIdChecked: Int,
    val iconResIdUnchecked: Int,
    val optionTextRes: Int,
    var isChecked: Boolean = false,
    var isStarred: Boolean = false
    )
