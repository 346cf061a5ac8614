/*
 * Binds an ItemVoiceCommandViewHolder's two TextView fields to views found by id in the given row
 * view, and unbind clears them again.
 */
package com.weldetro.smartset.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class VoiceCommandsAdapter$ItemVoiceCommandViewHolder_ViewBinding implements Unbinder {
  private VoiceCommandsAdapter.ItemVoiceCommandViewHolder target;

  public VoiceCommandsAdapter$ItemVoiceCommandViewHolder_ViewBinding(VoiceCommandsAdapter.ItemVoiceCommandViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // quoted field name goes into that error message.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", TextView.class);
    target.itemDescription = Utils.findRequiredViewAsType(source, R.id.itemDescription, "field 'itemDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceCommandsAdapter.ItemVoiceCommandViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.itemDescription = null;
  }
}
