/*
 * Wires an FMBandViewHolder's text and check-icon fields to views found in its item layout, and
 * clears them again on unbind.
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

public class FMBandAdapter$FMBandViewHolder_ViewBinding implements Unbinder {
  private FMBandAdapter.FMBandViewHolder target;

  @UiThread
  public FMBandAdapter$FMBandViewHolder_ViewBinding(FMBandAdapter.FMBandViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type, so a layout change shows up here when the holder is
    // built.
    target.mItemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mItemText'", TextView.class);
    target.mCheckedIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'mCheckedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMBandAdapter.FMBandViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any second unbind call throw the exception
    // above.
    this.target = null;

    target.mItemText = null;
    target.mCheckedIcon = null;
  }
}
