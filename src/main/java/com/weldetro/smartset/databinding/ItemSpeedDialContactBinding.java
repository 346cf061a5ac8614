/*
 * Gives typed access to nine child views of the item_speed_dial_contact layout under a
 * RelativeLayout root: a LinearLayout, three text views, four image views and a plain View. The
 * inflate overloads inflate the layout and pass the root to bind. bind searches for each child by
 * id in a fixed order and builds the holder only if all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class ItemSpeedDialContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contactInfo;

  @NonNull
  public final TextView contactNameTv;

  @NonNull
  public final TextView contactNumberTv;

  @NonNull
  public final AppCompatImageView favoriteContactIndicator;

  @NonNull
  public final AppCompatImageView favoriteDialIndicator;

  /**
   * Typed as plain View, so any view class carrying header_divider satisfies the lookup, and
   * callers get only View methods on it.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final AppCompatImageView hotDialContactIndicator;

  @NonNull
  public final AppCompatImageView speedDialIndicator;

  @NonNull
  public final TextView stickyHeader;

  /**
   * Private; bind is the only caller, after confirming each argument is non-null.
   */
  private ItemSpeedDialContactBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contactInfo, @NonNull TextView contactNameTv,
      @NonNull TextView contactNumberTv, @NonNull AppCompatImageView favoriteContactIndicator,
      @NonNull AppCompatImageView favoriteDialIndicator, @NonNull View headerDivider,
      @NonNull AppCompatImageView hotDialContactIndicator,
      @NonNull AppCompatImageView speedDialIndicator, @NonNull TextView stickyHeader) {
    this.rootView = rootView;
    this.contactInfo = contactInfo;
    this.contactNameTv = contactNameTv;
    this.contactNumberTv = contactNumberTv;
    this.favoriteContactIndicator = favoriteContactIndicator;
    this.favoriteDialIndicator = favoriteDialIndicator;
    this.headerDivider = headerDivider;
    this.hotDialContactIndicator = hotDialContactIndicator;
    this.speedDialIndicator = speedDialIndicator;
    this.stickyHeader = stickyHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeedDialContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent, so its
    // own layout_ attributes have no effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeedDialContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding by hand means the returned root is always
    // the layout's RelativeLayout, never the parent. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_speed_dial_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedDialContactBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // Lookups run top to bottom and stop at the first null, so a layout missing both
    // contact_name_tv and sticky_header reports only contact_name_tv.
    missingId: {
      id = R.id.contact_info;
      LinearLayout contactInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactInfo == null) {
        break missingId;
      }

      id = R.id.contact_name_tv;
      TextView contactNameTv = ViewBindings.findChildViewById(rootView, id);
      if (contactNameTv == null) {
        break missingId;
      }

      id = R.id.contact_number_tv;
      TextView contactNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (contactNumberTv == null) {
        break missingId;
      }

      id = R.id.favorite_contact_indicator;
      AppCompatImageView favoriteContactIndicator = ViewBindings.findChildViewById(rootView, id);
      if (favoriteContactIndicator == null) {
        break missingId;
      }

      id = R.id.favorite_dial_indicator;
      AppCompatImageView favoriteDialIndicator = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDialIndicator == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.hot_dial_contact_indicator;
      AppCompatImageView hotDialContactIndicator = ViewBindings.findChildViewById(rootView, id);
      if (hotDialContactIndicator == null) {
        break missingId;
      }

      id = R.id.speed_dial_indicator;
      AppCompatImageView speedDialIndicator = ViewBindings.findChildViewById(rootView, id);
      if (speedDialIndicator == null) {
        break missingId;
      }

      id = R.id.sticky_header;
      TextView stickyHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeader == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other type throws
      // ClassCastException, which can happen only after all nine children are found.
      return new ItemSpeedDialContactBinding((RelativeLayout) rootView, contactInfo, contactNameTv,
          contactNumberTv, favoriteContactIndicator, favoriteDialIndicator, headerDivider,
          hotDialContactIndicator, speedDialIndicator, stickyHeader);
    }
    // Only reached by a break; getResourceName turns the int id into its package:type/entry name
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
