@file:JvmName("IntercomGroupsListPresenterKt")

package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list

/**
 * Shared log tag, named after the presenter.
 */
const val TAG = "IntercomGroupsListPresenter"
