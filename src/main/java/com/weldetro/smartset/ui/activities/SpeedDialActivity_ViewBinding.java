/*
 * Connects SpeedDialActivity's annotated fields to views in its layout and routes clicks on the
 * set, search and cancel views to the matching activity methods. Binding happens once, in the
 * constructor. unbind reverses it by clearing the fields and listeners, and calling unbind a
 * second time throws.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SpeedDialActivity_ViewBinding implements Unbinder {
  private SpeedDialActivity target;

  private View setDialBtnView;
  private View searchIconView;
  private View cancelBtnView;

  @UiThread
  public SpeedDialActivity_ViewBinding(SpeedDialActivity target) {
    // This form searches the window's decor view, so the layout must already be set, as onCreate
    // does by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedDialActivity_ViewBinding(final SpeedDialActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail, and the quoted string names the field or method in the
    // error.
    target.contactsSearchView = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'contactsSearchView'", MaterialSearchView.class);
    view = Utils.findRequiredView(source, R.id.set_btn, "field 'setDialBtn' and method 'setHotDialNumber'");
    target.setDialBtn = Utils.castView(view, R.id.set_btn, "field 'setDialBtn'", TextView.class);
    setDialBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run the
    // handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHotDialNumber();
      }
    });
    target.speedDialTitle = Utils.findRequiredViewAsType(source, R.id.speed_dial_title, "field 'speedDialTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon' and method 'onSearchIconClick'");
    target.mSearchIcon = Utils.castView(view, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'cancelButtonPressed'");
    // The cancel view has no field in the activity, so this reference is the only one unbind can
    // use to detach its listener.
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedDialActivity target = this.target;
    // The target is cleared first, so a second unbind finds null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsSearchView = null;
    target.setDialBtn = null;
    target.speedDialTitle = null;
    target.mSearchIcon = null;

    setDialBtnView.setOnClickListener(null);
    setDialBtnView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
