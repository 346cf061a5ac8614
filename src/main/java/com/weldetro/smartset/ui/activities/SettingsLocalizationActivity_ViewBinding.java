/*
 * Connects SettingsLocalizationActivity to its layout. It fills the activity's toolbar, text and
 * container fields from the view tree and routes clicks on the FM band and headset-language rows
 * to the activity's handlers. The two clickable views are also kept here so unbind() can remove
 * their listeners. unbind() runs once: it clears the activity fields and detaches both listeners,
 * and any later call throws.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsLocalizationActivity_ViewBinding implements Unbinder {
  private SettingsLocalizationActivity target;

  private View view7f070183;

  private View view7f07011c;

  @UiThread
  public SettingsLocalizationActivity_ViewBinding(SettingsLocalizationActivity target) {
    // The decor view is the search root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsLocalizationActivity_ViewBinding(final SettingsLocalizationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mCurrentHeadsetLanguage = Utils.findRequiredViewAsType(source, R.id.current_headset_language, "field 'mCurrentHeadsetLanguage'", TextView.class);
    target.mCurrentHeadsetLanguageFooter = Utils.findRequiredViewAsType(source, R.id.current_volumes_level_footer, "field 'mCurrentHeadsetLanguageFooter'", TextView.class);
    target.mCurrentFmBand = Utils.findRequiredViewAsType(source, R.id.current_fm_band, "field 'mCurrentFmBand'", TextView.class);
    // fm_band serves as both a field and a click target, so one lookup feeds both, and the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.fm_band, "field 'mFmBandContainer' and method 'onFMBandClickListener'");
    target.mFmBandContainer = view;
    view7f07011c = view;
    // The debouncing listener ignores a repeat click that arrives before it resets, so a double
    // tap opens the FM band screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFMBandClickListener();
      }
    });
    target.mFmBandDivider = Utils.findRequiredView(source, R.id.fm_band_divider, "field 'mFmBandDivider'");
    // headset_language has no field in the activity; this reference is the only one kept, for
    // unbind().
    view = Utils.findRequiredView(source, R.id.headset_language, "method 'onHeadsetLanguageClick'");
    view7f070183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadsetLanguageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsLocalizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target right after the check makes any second call fail there.
    this.target = null;

    target.mToolbarView = null;
    target.mCurrentHeadsetLanguage = null;
    target.mCurrentHeadsetLanguageFooter = null;
    target.mCurrentFmBand = null;
    target.mFmBandContainer = null;
    target.mFmBandDivider = null;

    // Detaching the listeners drops the anonymous listeners that hold the activity, so views that
    // outlive the binding no longer reference it.
    view7f07011c.setOnClickListener(null);
    view7f07011c = null;
    view7f070183.setOnClickListener(null);
    view7f070183 = null;
  }
}
