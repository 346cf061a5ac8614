/*
 * Orders stored survey activity names and translates them to option strings.
 */
package com.weldetro.smartset.data.mapping.my_garage

import com.weldetro.smartset.domain.models.garage.SurveyOptions

/**
 * Stored names that match no SurveyOptions constant are dropped. The lazy Sequence yields the
 * optionString of each match.
 */
fun List<String>.activitiesToActivityNames() =
    this.asSequence().mapNotNull { productTypeFromStorage ->
        SurveyOptions.values().find { it.name == productTypeFromStorage }?.optionString
    }

/**
 * For example, [a, b, c] with primary c gives [c, a, b]. A null primary, or one not in the list,
 * leaves the list unchanged.
 */
fun List<String>.withPrimaryActivityFirst(primary: String?): List<String> =
    primary?.let { primaryActivity ->
        if (this.contains(primaryActivity) && this.first() != primaryActivity) {
            // put primary first
            listOf(primaryActivity) + this.filter { it != primaryActivity }
        } else {
            this
        }
    } ?: this
