/*
 * Binds the FM band activity's toolbar and list fields from a root view and clears them on unbind;
 * no click handlers are attached.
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

public class SettingsFMBandActivity_ViewBinding implements Unbinder {
  private SettingsFMBandActivity target;

  @UiThread
  public SettingsFMBandActivity_ViewBinding(SettingsFMBandActivity target) {
    // The activity's window decor view serves as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsFMBandActivity_ViewBinding(SettingsFMBandActivity target, View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mHeadsetRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'mHeadsetRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFMBandActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mHeadsetRecyclerView = null;
  }
}
