/*
 * Binds the phone screen's views to a PhoneActivity, sends their clicks to its handler methods and
 * undoes all of it on unbind. The constructor looks up each required view in the source hierarchy.
 * It stores the search icon, switch button and search view into the activity's fields, and
 * attaches debouncing click listeners to the search icon, switch button and close button. Those
 * three clickable views are also kept here so unbind can detach their listeners. After one unbind,
 * the activity fields and the held views are all null.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  private View view2131231361;

  private View view2131231418;

  private View view2131230783;

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    // The one-argument form uses the activity window's decor view as the root, so every id is
    // searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent instead of returning null, so the layout must
    // contain every id bound here or construction fails.
    view = Utils.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon' and method 'onSearchIconClick'");
    target.mSearchIcon = Utils.castView(view, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
    view2131231361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'mSwitchBtn' and method 'onContactsListBtnClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.switch_btn, "field 'mSwitchBtn'", ImageView.class);
    view2131231418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactsListBtnClick();
      }
    });
    // The search view only becomes a field; no click listener is attached to it here.
    target.contactsSearchView = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'contactsSearchView'", MaterialSearchView.class);
    view = Utils.findRequiredView(source, R.id.activity_phone_screen_close_activity_btn, "method 'onCloseBtnClick'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneActivity target = this.target;
    // Reading target and then nulling it makes a second unbind throw instead of reaching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchIcon = null;
    target.mSwitchBtn = null;
    target.contactsSearchView = null;

    view2131231361.setOnClickListener(null);
    view2131231361 = null;
    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
  }
}
