/*
 * Chooses plural only for counts above one; zero and negatives stay singular.
 */
package com.weldetro.smartset.utils.models

inline fun <T> resolvePlural(count: Int, singular: T, plural: T) = if (count > 1) plural else singular
