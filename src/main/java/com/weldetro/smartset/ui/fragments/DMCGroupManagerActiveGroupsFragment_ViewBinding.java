/*
 * Wires the fragment's three annotated view fields and its two click handlers to views in the
 * inflated layout, and undoes that on unbind. The constructor looks up each view by id and fails
 * if a required one is missing. Unbind clears the fields and listeners and may only run once.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class DMCGroupManagerActiveGroupsFragment_ViewBinding implements Unbinder {
  private DMCGroupManagerActiveGroupsFragment target;

  /**
   * Kept so that unbind can remove the click listeners set on these views.
   */
  private View createNewGroupBtnView;
  private View joinGroupBtnView;

  @UiThread
  public DMCGroupManagerActiveGroupsFragment_ViewBinding(final DMCGroupManagerActiveGroupsFragment target, View source) {
    this.target = target;

    target.mGroupsRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_dmc_group_manager_groups_list, "field 'mGroupsRecyclerView'", RecyclerView.class);
    target.mTopStaticText = Utils.findRequiredViewAsType(source, R.id.fragment_dmc_group_manager_select_active_group_static_text, "field 'mTopStaticText'", TextView.class);
    target.mBottomButtonsBar = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_group_manager_bottom_bar, "field 'mBottomButtonsBar'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_create_new_btn, "method 'onCreateNewGroupBtnClick'");
    createNewGroupBtnView = view;
    // Debouncing listeners drop a click that arrives right after another, so a quick double tap
    // calls the fragment handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateNewGroupBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_mute_btn, "method 'onJoinGroupBtnClick'");
    joinGroupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinGroupBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DMCGroupManagerActiveGroupsFragment target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupsRecyclerView = null;
    target.mTopStaticText = null;
    target.mBottomButtonsBar = null;

    // The listeners are cleared so the buttons no longer hold a reference to the fragment.
    createNewGroupBtnView.setOnClickListener(null);
    createNewGroupBtnView = null;
    joinGroupBtnView.setOnClickListener(null);
    joinGroupBtnView = null;
  }
}
