/*
 * Connects SettingsActivity's annotated fields and click handlers to the views under a root view.
 * The constructor looks up each required view and stores it on the activity. For tappable views it
 * also keeps the view in a private field and installs a DebouncingOnClickListener, which ignores
 * rapid repeat taps and forwards to the matching handler. unbind undoes all of this by clearing
 * the activity's fields and detaching each listener, and it works only once per binding.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * These view fields keep each tapped view so that unbind can remove its listener, including
   * views such as rds_info_icon that have no field on the activity.
   */
  private View view2131231147;

  private View view2131231124;

  private View view2131230947;

  private View view2131231315;

  private View view2131230853;

  private View view2131230828;

  private View view2131230829;

  private View view2131231423;

  private View view2131231096;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView has inflated
    // the layout, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException when the view is missing or of the
    // wrong type; the quoted text names the field in that error message.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mDeviceImage = Utils.findRequiredViewAsType(source, R.id.device_image, "field 'mDeviceImage'", ImageView.class);
    target.mLockImage = Utils.findRequiredViewAsType(source, R.id.lock_image, "field 'mLockImage'", ImageView.class);
    target.mDeviceType = Utils.findRequiredViewAsType(source, R.id.device_type, "field 'mDeviceType'", TextView.class);
    target.mRdsContainer = Utils.findRequiredView(source, R.id.rds_container, "field 'mRdsContainer'");
    // jbl_container is both a field and a tap target, so one lookup serves both. The same view
    // goes to mJBLContainer and to view2131231124 for unbind.
    view = Utils.findRequiredView(source, R.id.jbl_container, "field 'mJBLContainer' and method 'onJBLConnectBtnClick'");
    target.mJBLContainer = view;
    view2131231124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJBLConnectBtnClick();
      }
    });
    target.mRdsSwitcher = Utils.findRequiredViewAsType(source, R.id.rds_switcher, "field 'mRdsSwitcher'", SwitchCompat.class);
    target.mDayNightText = Utils.findRequiredViewAsType(source, R.id.activity_settings_day_night_text, "field 'mDayNightText'", TextView.class);
    target.mJBLAudioProfile = Utils.findRequiredViewAsType(source, R.id.jbl_profile, "field 'mJBLAudioProfile'", TextView.class);
    target.mJBLAudioProfileHeader = Utils.findRequiredViewAsType(source, R.id.jbl_header, "field 'mJBLAudioProfileHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_info_container, "field 'mDeviceInfoLayout' and method 'onDeviceInfoClick'");
    // castView checks that the view already found is a LinearLayout before assigning it to the
    // typed field; the plain View is kept for unbind.
    target.mDeviceInfoLayout = Utils.castView(view, R.id.device_info_container, "field 'mDeviceInfoLayout'", LinearLayout.class);
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceInfoClick();
      }
    });
    target.mHeadsetSectionLayout = Utils.findRequiredViewAsType(source, R.id.headset_section_container, "field 'mHeadsetSectionLayout'", LinearLayout.class);
    target.mHeadsetSectionDivider = Utils.findRequiredView(source, R.id.headset_section_divider, "field 'mHeadsetSectionDivider'");
    view = Utils.findRequiredView(source, R.id.localization_section, "field 'mLocalizationSection' and method 'onLocalizationClick'");
    target.mLocalizationSection = view;
    view2131231147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocalizationClick();
      }
    });
    // This view has a click handler but no activity field, so this private field is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.rds_info_icon, "method 'onRdsInfoIconClick'");
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRdsInfoIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_settings, "method 'onAudioSettingsClick'");
    view2131230853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_settings_about_btn, "method 'onAboutAppClick'");
    view2131230828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_settings_day_night_btn, "method 'onDayNightClick'");
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayNightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_and_conditions, "method 'onTermsAndConditionsClick'");
    view2131231423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsAndConditionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_btn, "method 'onHelpBtnClick'");
    view2131231096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // The first call nulls target, so a second call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.mToolbarView = null;
    target.mDeviceName = null;
    target.mDeviceImage = null;
    target.mLockImage = null;
    target.mDeviceType = null;
    target.mRdsContainer = null;
    target.mJBLContainer = null;
    target.mRdsSwitcher = null;
    target.mDayNightText = null;
    target.mJBLAudioProfile = null;
    target.mJBLAudioProfileHeader = null;
    target.mDeviceInfoLayout = null;
    target.mHeadsetSectionLayout = null;
    target.mHeadsetSectionDivider = null;
    target.mLocalizationSection = null;

    // Each anonymous listener captured target, so detaching it removes that link from the view
    // back to the activity.
    view2131231124.setOnClickListener(null);
    view2131231124 = null;
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131231147.setOnClickListener(null);
    view2131231147 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131231423.setOnClickListener(null);
    view2131231423 = null;
    view2131231096.setOnClickListener(null);
    view2131231096 = null;
  }
}
