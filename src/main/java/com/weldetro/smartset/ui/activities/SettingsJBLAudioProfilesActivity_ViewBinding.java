/*
 * Binds the toolbar of SettingsJBLAudioProfilesActivity from its view tree and clears it again in
 * unbind(); no click listeners are attached.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsJBLAudioProfilesActivity_ViewBinding implements Unbinder {
  private SettingsJBLAudioProfilesActivity target;

  @UiThread
  public SettingsJBLAudioProfilesActivity_ViewBinding(SettingsJBLAudioProfilesActivity target) {
    // The decor view is the search root, so the toolbar is found anywhere in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsJBLAudioProfilesActivity_ViewBinding(SettingsJBLAudioProfilesActivity target,
      View source) {
    this.target = target;

    // Throws if R.id.toolbar is missing or is not a MaterialToolbarView.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsJBLAudioProfilesActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
  }
}
