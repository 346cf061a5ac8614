/*
 * Contract for controllers attached to a typed ControllerView and later detached.
 */
package com.weldetro.crash_detect.presentation.base.controller

interface Controller<V : ControllerView> {
    fun attach(controllerView: V)
    fun detach()
}
