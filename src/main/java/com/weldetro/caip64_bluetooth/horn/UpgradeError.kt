/*
 * Contract for an error that reports a numeric code and a text message.
 */
package com.weldetro.caip64_bluetooth.horn

interface UpgradeError {
    fun code(): Int
    fun message(): String
}
