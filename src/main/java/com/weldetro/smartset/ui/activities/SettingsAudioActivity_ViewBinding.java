/*
 * Connects SettingsAudioActivity's annotated fields and click handlers to the views under a root
 * view. Each field is looked up by id and checked against its type. Three views also get debounced
 * click listeners that call the activity's handler methods, and these views are kept in fields so
 * their listeners can be removed later. unbind clears every field and listener and can run only
 * once.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsAudioActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private SettingsAudioActivity target;

  /**
   * This and the next two fields hold the clickable views, here the voice commands row, that
   * unbind must detach.
   */
  private View view2131231146;

  private View view2131231495;

  private View view2131231377;

  @UiThread
  public SettingsAudioActivity_ViewBinding(SettingsAudioActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as onCreate
    // does. Otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsAudioActivity_ViewBinding(final SettingsAudioActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong class. The
    // quoted field name is put into the error message.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mAudioMixingSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.audio_mixing_switcher_container, "field 'mAudioMixingSwitcherContainer'", RelativeLayout.class);
    target.mAudioMixingContainer = Utils.findRequiredViewAsType(source, R.id.audio_mixing_container, "field 'mAudioMixingContainer'", LinearLayout.class);
    target.mCurrentSensetivity = Utils.findRequiredViewAsType(source, R.id.current_sensitivity, "field 'mCurrentSensetivity'", TextView.class);
    target.mAudioMixerTitle = Utils.findRequiredViewAsType(source, R.id.audio_mixer_title, "field 'mAudioMixerTitle'", TextView.class);
    target.mLowSensTitle = Utils.findRequiredViewAsType(source, R.id.low, "field 'mLowSensTitle'", TextView.class);
    target.mHighSensTitle = Utils.findRequiredViewAsType(source, R.id.high, "field 'mHighSensTitle'", TextView.class);
    target.mAudioMixerText = Utils.findRequiredViewAsType(source, R.id.audio_mixer_text, "field 'mAudioMixerText'", TextView.class);
    target.mCurrentHeadsetLanguageFooter = Utils.findRequiredViewAsType(source, R.id.current_volumes_level_footer, "field 'mCurrentHeadsetLanguageFooter'", TextView.class);
    target.mVoiceControlFragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mVoiceControlFragment'", FrameLayout.class);
    // These four fields are declared as plain View, so no type cast is checked.
    target.mAutoVolumeSensContainer = Utils.findRequiredView(source, R.id.auto_volume_sens_container, "field 'mAutoVolumeSensContainer'");
    target.mVoiceControlSensContainer = Utils.findRequiredView(source, R.id.voice_control_sens_container, "field 'mVoiceControlSensContainer'");
    target.mVoiceControlDivider = Utils.findRequiredView(source, R.id.voice_control_divider, "field 'mVoiceControlDivider'");
    target.mAutoVolumeSensDivider = Utils.findRequiredView(source, R.id.audio_volume_sens_divider, "field 'mAutoVolumeSensDivider'");
    target.mSeekBarVoiceSensitivity = Utils.findRequiredViewAsType(source, R.id.seekbar_vox_sens, "field 'mSeekBarVoiceSensitivity'", AppCompatSeekBar.class);
    target.mAudioMixingSwitcher = Utils.findRequiredViewAsType(source, R.id.audio_mixing_switcher, "field 'mAudioMixingSwitcher'", SwitchCompat.class);
    target.mVoiceControlDescription = Utils.findRequiredViewAsType(source, R.id.voice_control_description, "field 'mVoiceControlDescription'", TextView.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.list_voice_commands, "field 'mListVoiceCommandsTitle' and method 'onListVoiceCommandClick'");
    target.mListVoiceCommandsTitle = Utils.castView(view, R.id.list_voice_commands, "field 'mListVoiceCommandsTitle'", TextView.class);
    view2131231146 = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // opens the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListVoiceCommandClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.volumes_level_section, "method 'onVolumesLevelsClick'");
    view2131231495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumesLevelsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sensitivity_btn, "method 'onSensetivityClick'");
    view2131231377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSensetivityClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAudioActivity target = this.target;
    // A second unbind throws instead of quietly clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mAudioMixingSwitcherContainer = null;
    target.mAudioMixingContainer = null;
    target.mCurrentSensetivity = null;
    target.mAudioMixerTitle = null;
    target.mLowSensTitle = null;
    target.mHighSensTitle = null;
    target.mAudioMixerText = null;
    target.mCurrentHeadsetLanguageFooter = null;
    target.mVoiceControlFragment = null;
    target.mAutoVolumeSensContainer = null;
    target.mVoiceControlSensContainer = null;
    target.mVoiceControlDivider = null;
    target.mAutoVolumeSensDivider = null;
    target.mSeekBarVoiceSensitivity = null;
    target.mAudioMixingSwitcher = null;
    target.mVoiceControlDescription = null;
    target.mListVoiceCommandsTitle = null;

    // Removing the listeners stops these views from calling into an activity whose fields are now
    // null.
    view2131231146.setOnClickListener(null);
    view2131231146 = null;
    view2131231495.setOnClickListener(null);
    view2131231495 = null;
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
  }
}
