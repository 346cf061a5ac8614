/*
 * Binds an about-app settings screen: it stores a version text view and a toolbar on the activity,
 * and wires three buttons to the activity's link-opening handlers through debouncing click
 * listeners. Only the first of those buttons is also stored as an activity field. unbind() clears
 * the three activity fields and detaches all three listeners, and it may run only once.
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

public class SettingsAboutAppActivity_ViewBinding implements Unbinder {
  private SettingsAboutAppActivity target;

  private View twitterBtnView;

  private View websiteBtnView;

  private View facebookBtnView;

  /**
   * The decor view is the lookup root, so this needs the content view to be set first; a missing
   * id throws IllegalStateException.
   */
  @UiThread
  public SettingsAboutAppActivity_ViewBinding(SettingsAboutAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsAboutAppActivity_ViewBinding(final SettingsAboutAppActivity target, View source) {
    this.target = target;

    View view;
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.activity_about_app_version, "field 'mAppVersion'", TextView.class);
    target.mMaterialToolbarView = Utils.findRequiredViewAsType(source, R.id.activity_about_app_material_toolbar, "field 'mMaterialToolbarView'", MaterialToolbarView.class);
    // This view is assigned as a plain View with no castView check, so any widget type under this
    // id is accepted.
    view = Utils.findRequiredView(source, R.id.activity_about_app_twitter_btn, "field 'mTwitterSection' and method 'onOpenTwitterClick'");
    target.mTwitterSection = view;
    twitterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenTwitterClick();
      }
    });
    // The website and the following button are bound for clicks only, with no activity field;
    // their views live solely in this binding.
    view = Utils.findRequiredView(source, R.id.activity_about_app_go_to_our_website_btn, "method 'onVisitWebsiteClick'");
    websiteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisitWebsiteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_about_app_facebook_btn, "method 'onVisitFacebookPageClick'");
    facebookBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisitFacebookPageClick();
      }
    });
  }

  /**
   * Nulls target before anything else, so a repeated call throws at the check. The listeners are
   * removed because each one captures the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingsAboutAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppVersion = null;
    target.mMaterialToolbarView = null;
    target.mTwitterSection = null;

    twitterBtnView.setOnClickListener(null);
    twitterBtnView = null;
    websiteBtnView.setOnClickListener(null);
    websiteBtnView = null;
    facebookBtnView.setOnClickListener(null);
    facebookBtnView = null;
  }
}
