/*
 * Saves values under string keys; restore takes the expected class and may return null.
 */
package com.weldetro.crash_detect.domain.manager.state

interface StateStore {

    fun <T> store(key: String, payload: T)

    fun <T> store(values: Map<String, T>)

    fun <T> restore(key: String, clazz: Class<T>): T?

}
