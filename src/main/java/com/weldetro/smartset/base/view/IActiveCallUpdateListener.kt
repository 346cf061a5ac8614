/*
 * One callback telling the implementer to start the active-call activity.
 */
package com.weldetro.smartset.base.view

interface IActiveCallUpdateListener {

    fun startActiveCallActivity()
}
