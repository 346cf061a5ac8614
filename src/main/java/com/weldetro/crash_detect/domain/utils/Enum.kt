package com.weldetro.crash_detect.domain.utils

/**
 * Exact, case-sensitive name match; an unknown name returns default instead of throwing.
 */
inline fun <reified T : Enum<T>> fromString(type: String, default: T): T {
    return try {
        enumValueOf<T>(type) // Return the enum value for the given string
    } catch (e: IllegalArgumentException) {
        default // Return the default value if the string is not a valid enum name
    } catch (e: NullPointerException) {
        default
    }
}
