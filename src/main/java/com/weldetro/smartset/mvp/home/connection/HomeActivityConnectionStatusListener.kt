/*
 * Host callbacks; HomeFragmentConnecting calls onFinishedConnectedAnimation once its connected
 * delay ends.
 */
package com.weldetro.smartset.mvp.home.connection

interface HomeActivityConnectionStatusListener {
    fun updateHomeActivityWithTimeoutAnimationFinished()
    fun onFinishedConnectedAnimation()
    fun onConnectionTimeout()
}
