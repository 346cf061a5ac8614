/*
 * Attaches VoiceControlFCPlusFragment to its layout. The constructor fills the mode text field and
 * puts a click listener on the commands container that calls onVoxControlClick, and unbind clears
 * both.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class VoiceControlFCPlusFragment_ViewBinding implements Unbinder {
  private VoiceControlFCPlusFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131231483;

  @UiThread
  public VoiceControlFCPlusFragment_ViewBinding(final VoiceControlFCPlusFragment target,
      View source) {
    this.target = target;

    View view;
    target.mVoiceControlMode = Utils.findRequiredViewAsType(source, R.id.voice_control_mode, "field 'mVoiceControlMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_commands_list_container, "method 'onVoxControlClick'");
    view2131231483 = view;
    // DebouncingOnClickListener drops further clicks until the current click has been handled, so
    // a quick double tap opens the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoxControlClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceControlFCPlusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceControlMode = null;

    // Removing the listener stops a later click from reaching the fragment after its fields have
    // been cleared.
    view2131231483.setOnClickListener(null);
    view2131231483 = null;
  }
}
