/*
 * Drives PermissionsUtils.askPermission on a Robolectric activity and records what its
 * PermissionsResultAction reports. First only the missing permission is requested and nothing is
 * reported. Then a refusal fed through PermissionsManager reports that permission. A later ask
 * with everything granted reports granted.
 */
package com.weldetro.smartset.utils.permissions

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import com.weldetro.smartset.utils.PermissionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionsRequestTest {

    private val results = mutableListOf<String>()

    private val action = object : PermissionsResultAction() {
        override fun onGranted() {
            results += "granted"
        }

        override fun onDenied(permission: String) {
            results += "denied $permission"
        }
    }

    @Test
    fun askingAsksOnlyForMissingPermissionsAndReportsTheFirstRefusal() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Camera is granted up front so that, of the two types asked, only recording is missing.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)

        PermissionsUtils.askPermission(activity, action, PermissionType.CAMERA, PermissionType.RECORDING)
        val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked)
        assertEquals(emptyList<String>(), results)

        // Answers the pending request with a refusal by calling the shared PermissionsManager
        // instance directly.
        PermissionsManager.getInstance().notifyPermissionsChange(
            arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        assertEquals(listOf("denied ${Manifest.permission.RECORD_AUDIO}"), results)

        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        PermissionsUtils.askPermission(activity, action, PermissionType.CAMERA, PermissionType.RECORDING)
        // Only the last entry is checked, so this holds whether or not the second ask prompts
        // again.
        assertEquals("granted", results.last())
        assertEquals(true, PermissionsUtils.checkPermission(activity, PermissionType.RECORDING))
    }
}
