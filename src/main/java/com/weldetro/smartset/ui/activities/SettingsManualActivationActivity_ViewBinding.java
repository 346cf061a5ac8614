/*
 * Connects the activity's toolbar and activation key fields to the views with the matching ids,
 * and clears them again in unbind. findRequiredViewAsType throws if a view is missing or has the
 * wrong type. unbind nulls the target before the fields, so a second call throws
 * IllegalStateException.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsManualActivationActivity_ViewBinding implements Unbinder {
  private SettingsManualActivationActivity target;

  @UiThread
  public SettingsManualActivationActivity_ViewBinding(SettingsManualActivationActivity target) {
    // Searching from the decor view covers all of the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsManualActivationActivity_ViewBinding(SettingsManualActivationActivity target,
                                                      View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mActivationKeyEditText = Utils.findRequiredViewAsType(source, R.id.activation_key, "field 'mActivationKeyEditText'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsManualActivationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mActivationKeyEditText = null;
  }
}
