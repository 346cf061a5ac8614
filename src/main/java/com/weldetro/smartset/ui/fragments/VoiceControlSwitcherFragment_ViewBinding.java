/*
 * Attaches VoiceControlSwitcherFragment to its layout by finding the switch view and storing it in
 * mVoiceControlSwitcher, and clears that field on unbind. A second unbind throws, because target
 * is set to null the first time.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class VoiceControlSwitcherFragment_ViewBinding implements Unbinder {
  private VoiceControlSwitcherFragment target;

  @UiThread
  public VoiceControlSwitcherFragment_ViewBinding(VoiceControlSwitcherFragment target, View source) {
    this.target = target;

    // Throws, naming the field, when the switch id is missing or the view is not a SwitchCompat.
    target.mVoiceControlSwitcher = Utils.findRequiredViewAsType(source, R.id.voice_control_switcher, "field 'mVoiceControlSwitcher'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceControlSwitcherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceControlSwitcher = null;
  }
}
