/*
 * Binds the intercom screen, a RelativeLayout root with these parts: a leave text view, a
 * MaterialToolbarView, a plain shadow View, a TabLayout, a NonSwipeableViewPager and a nested
 * NotifyFwUpdateNeededBinding for the notify_fw_update subtree. Both inflate overloads end in
 * bind. bind looks up the six ids in order, wraps the last one in its nested binding, and builds
 * the instance only when all are present. The tab layout and view pager are exposed as separate
 * fields, and nothing here connects them.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.NonSwipeableViewPager;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityIntercomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activityIntercomLeaveText;

  @NonNull
  public final MaterialToolbarView activityIntercomMaterialToolbarView;

  /**
   * Kept as a base View, so any view class at this id satisfies the lookup.
   */
  @NonNull
  public final View activityIntercomShadowBg;

  @NonNull
  public final TabLayout activityIntercomTabLayout;

  @NonNull
  public final NonSwipeableViewPager activityIntercomViewPager;

  /**
   * Holds the nested binding, not the raw view. Its members come from
   * NotifyFwUpdateNeededBinding.bind on the notify_fw_update view.
   */
  @NonNull
  public final NotifyFwUpdateNeededBinding notifyFwUpdate;

  private ActivityIntercomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityIntercomLeaveText,
      @NonNull MaterialToolbarView activityIntercomMaterialToolbarView,
      @NonNull View activityIntercomShadowBg, @NonNull TabLayout activityIntercomTabLayout,
      @NonNull NonSwipeableViewPager activityIntercomViewPager,
      @NonNull NotifyFwUpdateNeededBinding notifyFwUpdate) {
    this.rootView = rootView;
    this.activityIntercomLeaveText = activityIntercomLeaveText;
    this.activityIntercomMaterialToolbarView = activityIntercomMaterialToolbarView;
    this.activityIntercomShadowBg = activityIntercomShadowBg;
    this.activityIntercomTabLayout = activityIntercomTabLayout;
    this.activityIntercomViewPager = activityIntercomViewPager;
    this.notifyFwUpdate = notifyFwUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is deferred to the next lines so root
    // stays the RelativeLayout that bind casts.
    View root = inflater.inflate(R.layout.activity_intercom, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntercomBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Example: if the first four views exist but activity_intercom_view_pager is absent, id holds
    // that id at the break. In that case notify_fw_update is never looked up and the nested bind
    // never runs.
    missingId: {
      id = R.id.activity_intercom_leave_text;
      TextView activityIntercomLeaveText = ViewBindings.findChildViewById(rootView, id);
      if (activityIntercomLeaveText == null) {
        break missingId;
      }

      id = R.id.activity_intercom_material_toolbar_view;
      MaterialToolbarView activityIntercomMaterialToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (activityIntercomMaterialToolbarView == null) {
        break missingId;
      }

      id = R.id.activity_intercom_shadow_bg;
      View activityIntercomShadowBg = ViewBindings.findChildViewById(rootView, id);
      if (activityIntercomShadowBg == null) {
        break missingId;
      }

      id = R.id.activity_intercom_tab_layout;
      TabLayout activityIntercomTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityIntercomTabLayout == null) {
        break missingId;
      }

      id = R.id.activity_intercom_view_pager;
      NonSwipeableViewPager activityIntercomViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activityIntercomViewPager == null) {
        break missingId;
      }

      id = R.id.notify_fw_update;
      View notifyFwUpdate = ViewBindings.findChildViewById(rootView, id);
      if (notifyFwUpdate == null) {
        break missingId;
      }
      // Runs only after the null check, so NotifyFwUpdateNeededBinding.bind always receives a real
      // view. An exception it throws propagates directly rather than through the missing-id
      // message.
      NotifyFwUpdateNeededBinding binding_notifyFwUpdate = NotifyFwUpdateNeededBinding.bind(notifyFwUpdate);

      return new ActivityIntercomBinding((RelativeLayout) rootView, activityIntercomLeaveText,
          activityIntercomMaterialToolbarView, activityIntercomShadowBg, activityIntercomTabLayout,
          activityIntercomViewPager, binding_notifyFwUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
