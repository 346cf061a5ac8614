/*
 * Binds the two views of a plain volume row, its title and its bar, into the row holder's fields,
 * and nulls them on unbind; the constructor must run before any use of those fields.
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

public class VolumeLevelsViewAdapter$VolumeLevelSection_ViewBinding implements Unbinder {
  private VolumeLevelsViewAdapter.VolumeLevelSection target;

  @UiThread
  public VolumeLevelsViewAdapter$VolumeLevelSection_ViewBinding(
      VolumeLevelsViewAdapter.VolumeLevelSection target, View source) {
    this.target = target;

    target.mVolumeSectionTitle = Utils.findRequiredViewAsType(source, R.id.volume_level_section_title, "field 'mVolumeSectionTitle'", TextView.class);
    target.mVolumeLevelSeekBar = Utils.findRequiredViewAsType(source, R.id.volume_level_seekbar, "field 'mVolumeLevelSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeLevelsViewAdapter.VolumeLevelSection target = this.target;
    // Once target is null, any further unbind throws IllegalStateException, so each binding is
    // released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVolumeSectionTitle = null;
    target.mVolumeLevelSeekBar = null;
  }
}
