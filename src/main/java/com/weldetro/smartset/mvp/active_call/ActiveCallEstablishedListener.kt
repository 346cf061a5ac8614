/*
 * Callback through which the active-call screen tells its loaded fragment that the pending call
 * has become established.
 */
package com.weldetro.smartset.mvp.active_call

interface ActiveCallEstablishedListener {
    fun callEstablishedListener()
}
