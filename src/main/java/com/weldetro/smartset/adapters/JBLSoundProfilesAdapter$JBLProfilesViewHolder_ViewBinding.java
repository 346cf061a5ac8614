/*
 * Wires a JBLProfilesViewHolder's profile text and check icon to views in its item layout, and
 * clears both on unbind.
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

public class JBLSoundProfilesAdapter$JBLProfilesViewHolder_ViewBinding implements Unbinder {
  private JBLSoundProfilesAdapter.JBLProfilesViewHolder target;

  @UiThread
  public JBLSoundProfilesAdapter$JBLProfilesViewHolder_ViewBinding(
      JBLSoundProfilesAdapter.JBLProfilesViewHolder target, View source) {
    this.target = target;

    // The profile label uses the item_text id. A missing view or a view of the wrong type makes
    // findRequiredViewAsType throw with this field's name.
    target.mProfileText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mProfileText'", TextView.class);
    target.mCheckedIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'mCheckedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JBLSoundProfilesAdapter.JBLProfilesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail with the exception above.
    this.target = null;

    target.mProfileText = null;
    target.mCheckedIcon = null;
  }
}
