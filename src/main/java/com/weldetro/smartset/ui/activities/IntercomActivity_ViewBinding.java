/*
 * Binds IntercomActivity's tab layout, pager, toolbar and leave-text view, and makes the leave
 * text call onLeaveButtonClick; unbind clears all of it exactly once. Every view here is required,
 * so binding throws if the layout lacks any of them.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.custom_view.NonSwipeableViewPager;

public class IntercomActivity_ViewBinding implements Unbinder {
  private IntercomActivity target;

  private View view2131230774;

  @UiThread
  public IntercomActivity_ViewBinding(IntercomActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntercomActivity_ViewBinding(final IntercomActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_intercom_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_intercom_view_pager, "field 'mViewPager'", NonSwipeableViewPager.class);
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.activity_intercom_material_toolbar_view, "field 'mToolbarView'", MaterialToolbarView.class);
    // One lookup serves both the field and the click handler; the view is then cast separately so
    // a wrong type throws with the field's name.
    view = Utils.findRequiredView(source, R.id.activity_intercom_leave_text, "field 'mLeaveDMCGroupsCounterView' and method 'onLeaveButtonClick'");
    target.mLeaveDMCGroupsCounterView = Utils.castView(view, R.id.activity_intercom_leave_text, "field 'mLeaveDMCGroupsCounterView'", TextView.class);
    view2131230774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntercomActivity target = this.target;
    // Calling unbind a second time throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mToolbarView = null;
    target.mLeaveDMCGroupsCounterView = null;

    // No null check is needed: the required lookup in the constructor either stored this view or
    // threw.
    view2131230774.setOnClickListener(null);
    view2131230774 = null;
  }
}
