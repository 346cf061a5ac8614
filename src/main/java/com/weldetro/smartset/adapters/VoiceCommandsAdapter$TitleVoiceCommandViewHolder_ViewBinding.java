/*
 * Looks up a TitleVoiceCommandViewHolder's header, title and description TextViews in the row view
 * and stores them on the holder; unbind drops the holder and nulls those fields.
 */
package com.weldetro.smartset.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class VoiceCommandsAdapter$TitleVoiceCommandViewHolder_ViewBinding implements Unbinder {
  private VoiceCommandsAdapter.TitleVoiceCommandViewHolder target;

  public VoiceCommandsAdapter$TitleVoiceCommandViewHolder_ViewBinding(VoiceCommandsAdapter.TitleVoiceCommandViewHolder target,
      View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleDescription = Utils.findRequiredViewAsType(source, R.id.titleDescription, "field 'titleDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceCommandsAdapter.TitleVoiceCommandViewHolder target = this.target;
    // The first unbind sets target to null before clearing the fields, so any second call throws
    // here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.title = null;
    target.titleDescription = null;
  }
}
