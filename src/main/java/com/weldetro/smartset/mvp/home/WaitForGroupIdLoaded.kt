/*
 * Private suspend lambda that returns true while its loaded flag is false.
 */
package com.weldetro.smartset.mvp.home

private val waitForGroupIdLoaded: suspend (Boolean) -> Boolean = { isGroupIdLoaded -> !isGroupIdLoaded }
