/*
 * Binds the toolbar of SettingsJBLAudioProfilesActivityOld to its mToolbarView field, starting
 * from the given root or from the window's decor view, and clears that field again on unbind.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsJBLAudioProfilesActivityOld_ViewBinding implements Unbinder {
    private SettingsJBLAudioProfilesActivityOld target;

    @UiThread
    public SettingsJBLAudioProfilesActivityOld_ViewBinding(SettingsJBLAudioProfilesActivityOld target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsJBLAudioProfilesActivityOld_ViewBinding(SettingsJBLAudioProfilesActivityOld target, View source) {
        this.target = target;


        // Throws when settings_toolbar_view is missing or is not a MaterialToolbarView.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.settings_toolbar_view, "field 'mToolbarView'", MaterialToolbarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsJBLAudioProfilesActivityOld target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarView = null;
    }
}
