/*
 * Connects the views of a row to the fields of that row's holder, and clears them again on unbind.
 * The row holds a section title, a main volume bar, a second bar and that bar's percentage label.
 * Both bars are typed as plain SeekBar, matching the holder's declared fields.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class VolumeLevelsViewAdapter$VolumeLevelDMCBTSection_ViewBinding implements Unbinder {
  private VolumeLevelsViewAdapter.VolumeLevelDMCBTSection target;

  @UiThread
  public VolumeLevelsViewAdapter$VolumeLevelDMCBTSection_ViewBinding(
      VolumeLevelsViewAdapter.VolumeLevelDMCBTSection target, View source) {
    this.target = target;

    target.mVolumeSectionTitle = Utils.findRequiredViewAsType(source, R.id.volume_level_section_title, "field 'mVolumeSectionTitle'", TextView.class);
    target.mBgMusicProgress = Utils.findRequiredViewAsType(source, R.id.progress_bg_music, "field 'mBgMusicProgress'", TextView.class);
    target.mVolumeLevelSeekBar = Utils.findRequiredViewAsType(source, R.id.volume_level_seekbar, "field 'mVolumeLevelSeekBar'", SeekBar.class);
    // The second bar and the label at progress_bg_music form the pair that the holder keeps in
    // step.
    target.mBGMusicVolumeSeekBar = Utils.findRequiredViewAsType(source, R.id.bg_music_volume_level_seekbar, "field 'mBGMusicVolumeSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeLevelsViewAdapter.VolumeLevelDMCBTSection target = this.target;
    // Clearing target first means a repeated unbind call hits the null check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVolumeSectionTitle = null;
    target.mBgMusicProgress = null;
    target.mVolumeLevelSeekBar = null;
    target.mBGMusicVolumeSeekBar = null;
  }
}
