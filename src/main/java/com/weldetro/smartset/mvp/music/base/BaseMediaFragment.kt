/*
 * Supplies the Android-bound parts of the music view contract for fragments driven by a
 * MusicPresenter. Permission checks go through PermissionsUtils, and service binding goes through
 * the host activity.
 */
package com.weldetro.smartset.mvp.music.base

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.mvp.quick_access.audio.IMusicView
import com.weldetro.smartset.mvp.quick_access.audio.music.MusicPresenter
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.permissions.PermissionsUtils

abstract class BaseMediaFragment: BaseFragment<MusicPresenter>(), IMusicView {

    override fun checkPermission(permission: PermissionType): Boolean {
        return PermissionsUtils.checkPermission(activity as Context?, permission)
    }

    /**
     * When the fragment has no activity, the bind request is dropped without error.
     */
    override fun bindService(intent: Intent, connection: ServiceConnection, flags: Int) {
        activity?.bindService(intent, connection, flags)
    }

    override fun unbindService(connection: ServiceConnection) {
        activity?.unbindService(connection)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown; when no presenter is set, the ?. operator skips unbinding.
        mPresenter?.unbindMusicListener()
    }
}
