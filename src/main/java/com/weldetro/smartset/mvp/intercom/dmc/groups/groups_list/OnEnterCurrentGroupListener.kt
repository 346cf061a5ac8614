/*
 * Callback with one method, onEnterCurrentGroup, which implementers must supply.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list

interface OnEnterCurrentGroupListener {
    fun onEnterCurrentGroup()
}
