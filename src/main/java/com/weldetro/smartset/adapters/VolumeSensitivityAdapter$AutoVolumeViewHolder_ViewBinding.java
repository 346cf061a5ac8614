/*
 * Binds and releases the two views of a VolumeSensitivityAdapter.AutoVolumeViewHolder. The
 * constructor finds the item text and check icon inside the row view and stores them in the
 * holder's fields. unbind later nulls those fields, so the holder no longer references the views.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class VolumeSensitivityAdapter$AutoVolumeViewHolder_ViewBinding implements Unbinder {
  private VolumeSensitivityAdapter.AutoVolumeViewHolder target;

  @UiThread
  public VolumeSensitivityAdapter$AutoVolumeViewHolder_ViewBinding(
      VolumeSensitivityAdapter.AutoVolumeViewHolder target, View source) {
    this.target = target;

    target.mSensitivityText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mSensitivityText'", TextView.class);
    target.mCheckedIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'mCheckedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeSensitivityAdapter.AutoVolumeViewHolder target = this.target;
    // A second unbind finds target already null and throws, rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSensitivityText = null;
    target.mCheckedIcon = null;
  }
}
