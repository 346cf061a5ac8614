/*
 * Wires the views of an announcement row holder to its fields and later clears them. The
 * constructor looks up five views by id in the row view and stores each one, cast to its expected
 * type, in the holder. The unbind method drops the holder reference and nulls those same fields,
 * and may be called only once per binding.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class VolumeLevelsViewAdapter$VolumeLevelAnnouncementSection_ViewBinding implements Unbinder {
  private VolumeLevelsViewAdapter.VolumeLevelAnnouncementSection target;

  @UiThread
  public VolumeLevelsViewAdapter$VolumeLevelAnnouncementSection_ViewBinding(
      VolumeLevelsViewAdapter.VolumeLevelAnnouncementSection target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view; the quoted field name is the text
    // used in the error when the view is missing or has another type.
    target.mVolumeSectionTitle = Utils.findRequiredViewAsType(source, R.id.volume_level_section_title, "field 'mVolumeSectionTitle'", TextView.class);
    target.mVolumeIconUp = Utils.findRequiredViewAsType(source, R.id.volume_up_icon, "field 'mVolumeIconUp'", ImageView.class);
    target.mVolumeIconDown = Utils.findRequiredViewAsType(source, R.id.volume_down_icon, "field 'mVolumeIconDown'", ImageView.class);
    target.mVolumeLevelSeekBar = Utils.findRequiredViewAsType(source, R.id.volume_level_seekbar, "field 'mVolumeLevelSeekBar'", AppCompatSeekBar.class);
    target.mSystemAnnouncementSwitcher = Utils.findRequiredViewAsType(source, R.id.system_announcement_switcher, "field 'mSystemAnnouncementSwitcher'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeLevelsViewAdapter.VolumeLevelAnnouncementSection target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVolumeSectionTitle = null;
    target.mVolumeIconUp = null;
    target.mVolumeIconDown = null;
    target.mVolumeLevelSeekBar = null;
    target.mSystemAnnouncementSwitcher = null;
  }
}
