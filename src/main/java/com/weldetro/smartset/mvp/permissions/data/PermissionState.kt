/*
 * Result of a permission check, including the case where asking is impossible.
 */
package com.weldetro.smartset.mvp.permissions.data

enum class PermissionState {
    GRANTED,
    NOT_GRANTED,
    CANT_ASK
}
