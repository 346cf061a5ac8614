/*
 * Runs blocks depending on whether automation tests are active. Because isAutomationTests returns
 * false, only the blocks passed to excludeForAutomation run.
 */
package com.weldetro.smartset.utils

object FlavorsUtils {

    fun includeForAutomation(method: () -> Unit) {
        if (isAutomationTests())
            method()
    }

    fun excludeForAutomation(method: () -> Unit) {
        if (!isAutomationTests())
            method()
    }

    fun isAutomationTests(): Boolean {
        return false
    }
}
