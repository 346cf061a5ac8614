package com.weldetro.smartset.mvp.quick_access

/**
 * A quick-access panel that QuickAccessActivity tells when a permission result arrives.
 */
interface OnPermissionChangedListener {
    fun onPermissionChanged()
}
