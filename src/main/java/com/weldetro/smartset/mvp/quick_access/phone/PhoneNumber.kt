/*
 * Typed phone number with an optional name; null or empty names count as missing.
 */
package com.weldetro.smartset.mvp.quick_access.phone

class PhoneNumber(val type: PhoneNumberType, val number: String?, val name: String?) {
    val isThereName: Boolean = name?.isNotEmpty() ?: false
}
