/*
 * Connects the activity's two view fields to views found by id and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, each lookup requires the view to
 * exist with the expected type, and unbind may run only once.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.google.android.material.textfield.TextInputEditText;

public class SettingsManualActivationActivityOld_ViewBinding implements Unbinder {
  private SettingsManualActivationActivityOld target;

  @UiThread
  public SettingsManualActivationActivityOld_ViewBinding(SettingsManualActivationActivityOld target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsManualActivationActivityOld_ViewBinding(SettingsManualActivationActivityOld target,
      View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the view is missing or has another
    // type.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mActivationKeyEditText = Utils.findRequiredViewAsType(source, R.id.activation_key, "field 'mActivationKeyEditText'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsManualActivationActivityOld target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mActivationKeyEditText = null;
  }
}
