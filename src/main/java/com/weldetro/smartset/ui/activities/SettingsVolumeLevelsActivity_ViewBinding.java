/*
 * Binds the volume levels activity's toolbar and list views by ID, failing at construction when a
 * required view is missing or has the wrong type, and clears those fields again on unbind.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsVolumeLevelsActivity_ViewBinding implements Unbinder {
  private SettingsVolumeLevelsActivity target;

  @UiThread
  public SettingsVolumeLevelsActivity_ViewBinding(SettingsVolumeLevelsActivity target) {
    // Views are looked up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsVolumeLevelsActivity_ViewBinding(SettingsVolumeLevelsActivity target, View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mHeadsetRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'mHeadsetRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsVolumeLevelsActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mHeadsetRecyclerView = null;
  }
}
