/*
 * Binds the groups list screen: a RelativeLayout root holding a RecyclerView, a progress bar, a
 * status text, two dividers, a LinearLayout and three custom buttons. Both inflate overloads end
 * in bind, which resolves the nine required children one by one in the order written and stops at
 * the first one it cannot find. A returned instance therefore has every field set, and callers can
 * use the fields without null checks. The fields are final, so a binding always refers to the
 * views it was built with.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.buttons.MediumButtonWithoutShadow;

/**
 * A view binding class for the layout/fragment_intercom_groups_list.xml file.
 */
public final class FragmentIntercomGroupsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Declared as plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final RecyclerView groupsListRv;

  /**
   * The three buttons use the app's own button class. findChildViewById is generic, so the
   * assignment casts its result, and a view of another type under this id throws
   * ClassCastException instead of returning null.
   */
  @NonNull
  public final MediumButtonWithoutShadow leaveGroup;

  @NonNull
  public final TextView leavingGroupsTv;

  @NonNull
  public final ProgressBar listProgress;

  @NonNull
  public final MediumButtonWithoutShadow pairMaster;

  @NonNull
  public final MediumButtonWithoutShadow pairMember;

  @NonNull
  public final View topDivider;

  private FragmentIntercomGroupsListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull View dividerBottom,
      @NonNull RecyclerView groupsListRv, @NonNull MediumButtonWithoutShadow leaveGroup,
      @NonNull TextView leavingGroupsTv, @NonNull ProgressBar listProgress,
      @NonNull MediumButtonWithoutShadow pairMaster,
      @NonNull MediumButtonWithoutShadow pairMember, @NonNull View topDivider) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.dividerBottom = dividerBottom;
    this.groupsListRv = groupsListRv;
    this.leaveGroup = leaveGroup;
    this.leavingGroupsTv = leavingGroupsTv;
    this.listProgress = listProgress;
    this.pairMaster = pairMaster;
    this.pairMember = pairMember;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntercomGroupsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root gets no layout params from a container. Use the
    // three-argument form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercomGroupsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_intercom_groups_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntercomGroupsListBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the exception reports the first absent view in
    // lookup order. For example, if both leave_group and pair_member are absent, only leave_group
    // is named because it is checked first.
    int id;
    missingId: {
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.groups_list_rv;
      RecyclerView groupsListRv = ViewBindings.findChildViewById(rootView, id);
      if (groupsListRv == null) {
        break missingId;
      }

      id = R.id.leave_group;
      MediumButtonWithoutShadow leaveGroup = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroup == null) {
        break missingId;
      }

      id = R.id.leaving_groups_tv;
      TextView leavingGroupsTv = ViewBindings.findChildViewById(rootView, id);
      if (leavingGroupsTv == null) {
        break missingId;
      }

      id = R.id.list_progress;
      ProgressBar listProgress = ViewBindings.findChildViewById(rootView, id);
      if (listProgress == null) {
        break missingId;
      }

      id = R.id.pair_master;
      MediumButtonWithoutShadow pairMaster = ViewBindings.findChildViewById(rootView, id);
      if (pairMaster == null) {
        break missingId;
      }

      id = R.id.pair_member;
      MediumButtonWithoutShadow pairMember = ViewBindings.findChildViewById(rootView, id);
      if (pairMember == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast expects a RelativeLayout and
      // throws ClassCastException for any other type.
      return new FragmentIntercomGroupsListBinding((RelativeLayout) rootView, buttonsLayout,
          dividerBottom, groupsListRv, leaveGroup, leavingGroupsTv, listProgress, pairMaster,
          pairMember, topDivider);
    }
    // Converts the failing id into its full resource name of the package:id/entry form, so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
