/*
 * Helpers for fragments and activities: locale and night-mode lookups, keyboard hiding, and
 * permission checks and requests routed through PermissionsUtils. They also cover child fragment
 * replacement and wrappers over the FlavorsUtils automation switches. The single-type
 * askPermission overloads call onGranted at once when the permission is already held and only
 * otherwise go to PermissionsUtils, while the vararg overload always delegates.
 */
package com.weldetro.smartset.extensions

import android.app.Activity
import android.content.res.Configuration
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.weldetro.smartset.utils.FlavorsUtils
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.permissions.PermissionsResultAction
import com.weldetro.smartset.utils.permissions.PermissionsUtils
import java.util.Locale

fun Fragment.defaultLocale(): Locale {
    // Uses the first locale in the fragment's resource configuration list.
    return resources.configuration.locales[0]
}

fun Fragment.tryHideKeyboard() = activity?.hideKeyboard()

fun Fragment.hasPermission(type: PermissionType) = PermissionsUtils.checkPermission(context, type)

fun Activity.hasPermission(type: PermissionType) = PermissionsUtils.checkPermission(this, type)

fun Fragment.askPermission(type: PermissionType, action: PermissionsResultAction) {
    if (hasPermission(type)) action.onGranted()
    else PermissionsUtils.askPermission(this, action, type)
}

/**
 * Wraps action in a new PermissionsResultAction that forwards onGranted and onDenied, without
 * first checking for permissions that are already granted.
 */
fun Fragment.askPermission(action: PermissionsResultAction, vararg types: PermissionType) {
    PermissionsUtils.askPermission(this, object : PermissionsResultAction() {
        override fun onGranted() {
            action.onGranted()
        }
        override fun onDenied(permission: String) {
            action.onDenied(permission)
        }
    }, *types)
}

fun Activity.askPermissions(action: PermissionsResultAction, permissions: List<PermissionType>) =
    PermissionsUtils.askPermission(this, action, permissions)

/**
 * JvmOverloads lets Java callers leave out action. The default ignores both results, so that call
 * only triggers the request.
 */
@JvmOverloads
fun Activity.askPermission(type: PermissionType, action: PermissionsResultAction = object : PermissionsResultAction() {
    override fun onGranted() {}
    override fun onDenied(permission: String) {}
}) {
    if (hasPermission(type)) action.onGranted()
    else PermissionsUtils.askPermission(this, action, type)
}

fun Fragment.includeForAutomationTests(method: () -> Unit) =
        FlavorsUtils.includeForAutomation(method)

fun Fragment.excludeForAutomationTests(method: () -> Unit) =
        FlavorsUtils.excludeForAutomation(method)

fun Activity.excludeForAutomationTests(method: () -> Unit) =
        FlavorsUtils.excludeForAutomation(method)

fun Activity.includeForAutomationTests(method: () -> Unit) =
        FlavorsUtils.includeForAutomation(method)

fun Fragment.isNightMode(): Boolean {
    return activity?.resources?.configuration?.let {
        // Masks uiMode down to its night bits before comparing, and returns false when no activity
        // is attached.
        it.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    } ?: false
}

fun Fragment.replaceFragment(containerId: Int, fragment: Fragment, tag: String?) {
    val fragmentTransaction = childFragmentManager.beginTransaction()
    fragmentTransaction.replace(containerId, fragment, tag)
    // Commits on the child fragment manager while allowing state loss, so the replacement can be
    // lost if state was already saved.
    fragmentTransaction.commitAllowingStateLoss()
}

fun FragmentManager.isFragmentVisibleByTag(tag: String): Boolean {
    return findFragmentByTag(tag)?.isVisible ?: false
}
