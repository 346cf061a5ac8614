/*
 * Callbacks a home fragment makes on its host activity: navigate by type, or request data.
 */
package com.weldetro.smartset.mvp.home

interface ChangeHomeScreenActivityListener {
    fun onChangeActivity(type: ChangeActivityType)

    fun requestNeededData()
}
