/*
 * Defines the intent extra key under which the group id is passed.
 */
package com.weldetro.smartset.mvp.voip.join_group

const val GROUP_ID = "group_id"
