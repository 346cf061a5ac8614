/*
 * Binds the views of a swipeable intercom group row, whose root is a SwipeRevealLayout, to typed
 * fields. Inflate builds the view tree from the layout resource and passes it to bind. Bind looks
 * up nine child views in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names its resource. The root is held twice, as rootView and as
 * itemIntercomGroupSwipeRevealLayout, and both refer to the same object. Every field is final and
 * set once in the private constructor.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

public final class ItemIntercomGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final View itemIntercomActiveGroupIndicator;

  @NonNull
  public final TextView itemIntercomGroupCapacity;

  @NonNull
  public final AppCompatImageView itemIntercomGroupIcon;

  @NonNull
  public final AppCompatImageView itemIntercomGroupLayoutDeleteIcon;

  @NonNull
  public final RelativeLayout itemIntercomGroupLayoutLeaveBtn;

  @NonNull
  public final LinearLayout itemIntercomGroupMainLayout;

  @NonNull
  public final TextView itemIntercomGroupName;

  @NonNull
  public final TextView itemIntercomGroupRole;

  @NonNull
  public final AppCompatImageView itemIntercomGroupSelectIndicator;

  /**
   * The same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final SwipeRevealLayout itemIntercomGroupSwipeRevealLayout;

  /**
   * Private, so instances come only from bind, which has already confirmed that each looked-up
   * view exists.
   */
  private ItemIntercomGroupLayoutBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull View itemIntercomActiveGroupIndicator,
      @NonNull TextView itemIntercomGroupCapacity,
      @NonNull AppCompatImageView itemIntercomGroupIcon,
      @NonNull AppCompatImageView itemIntercomGroupLayoutDeleteIcon,
      @NonNull RelativeLayout itemIntercomGroupLayoutLeaveBtn,
      @NonNull LinearLayout itemIntercomGroupMainLayout, @NonNull TextView itemIntercomGroupName,
      @NonNull TextView itemIntercomGroupRole,
      @NonNull AppCompatImageView itemIntercomGroupSelectIndicator,
      @NonNull SwipeRevealLayout itemIntercomGroupSwipeRevealLayout) {
    this.rootView = rootView;
    this.itemIntercomActiveGroupIndicator = itemIntercomActiveGroupIndicator;
    this.itemIntercomGroupCapacity = itemIntercomGroupCapacity;
    this.itemIntercomGroupIcon = itemIntercomGroupIcon;
    this.itemIntercomGroupLayoutDeleteIcon = itemIntercomGroupLayoutDeleteIcon;
    this.itemIntercomGroupLayoutLeaveBtn = itemIntercomGroupLayoutLeaveBtn;
    this.itemIntercomGroupMainLayout = itemIntercomGroupMainLayout;
    this.itemIntercomGroupName = itemIntercomGroupName;
    this.itemIntercomGroupRole = itemIntercomGroupRole;
    this.itemIntercomGroupSelectIndicator = itemIntercomGroupSelectIndicator;
    this.itemIntercomGroupSwipeRevealLayout = itemIntercomGroupSwipeRevealLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntercomGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that uses no parent and leaves the new tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntercomGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false lets the inflater apply the parent's layout parameters while
    // leaving attachment to the step below.
    View root = inflater.inflate(R.layout.item_intercom_group_layout, parent, false);
    // When this is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntercomGroupLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out skips the return and falls to the error path with id still set to the failed
    // lookup. For example, if both the capacity and the name views are missing, capacity is
    // reported because it is checked first.
    missingId: {
      id = R.id.item_intercom_active_group_indicator;
      View itemIntercomActiveGroupIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemIntercomActiveGroupIndicator == null) {
        break missingId;
      }

      id = R.id.item_intercom_group_capacity;
      TextView itemIntercomGroupCapacity = ViewBindings.findChildViewById(rootView, id);
      if (itemIntercomGroupCapacity == null) {
        break missingId;
      }

      id = R.id.item_intercom_group_icon;
      AppCompatImageView itemIntercomGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIntercomGroupIcon == null) {
        break missingId;
      }

      id = R.id.item_intercom_group_layout_delete_icon;
      AppCompatImageView itemIntercomGroupLayoutDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIntercomGroupLayoutDeleteIcon == null) {
        break missingId;
      }

      id = R.id.item_intercom_group_layout_leave_btn;
      RelativeLayout itemIntercomGroupLayoutLeaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemIntercomGroupLayoutLeaveBtn == null) {
        break missingId;
      }

      id = R.id.item_intercom_group_main_layout;
      LinearLayout itemIntercomGroupMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemIntercomGroupMainLayout == null) {
        break missingId;
      }

      id = R.id.item_intercom_group_name;
      TextView itemIntercomGroupName = ViewBindings.findChildViewById(rootView, id);
      if (itemIntercomGroupName == null) {
        break missingId;
      }

      id = R.id.item_intercom_group_role;
      TextView itemIntercomGroupRole = ViewBindings.findChildViewById(rootView, id);
      if (itemIntercomGroupRole == null) {
        break missingId;
      }

      id = R.id.item_intercom_group_select_indicator;
      AppCompatImageView itemIntercomGroupSelectIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemIntercomGroupSelectIndicator == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, because findChildViewById searches the root's
      // descendants and not the root itself.
      SwipeRevealLayout itemIntercomGroupSwipeRevealLayout = (SwipeRevealLayout) rootView;

      return new ItemIntercomGroupLayoutBinding((SwipeRevealLayout) rootView,
          itemIntercomActiveGroupIndicator, itemIntercomGroupCapacity, itemIntercomGroupIcon,
          itemIntercomGroupLayoutDeleteIcon, itemIntercomGroupLayoutLeaveBtn,
          itemIntercomGroupMainLayout, itemIntercomGroupName, itemIntercomGroupRole,
          itemIntercomGroupSelectIndicator, itemIntercomGroupSwipeRevealLayout);
    }
    // Turns the numeric ID into its resource name so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
