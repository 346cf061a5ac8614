/*
 * Describes an upgrade failure by an integer code and a message.
 */
package com.weldetro.otau_service

interface UpgradeError {

    fun code(): Int

    fun message(): String
}
