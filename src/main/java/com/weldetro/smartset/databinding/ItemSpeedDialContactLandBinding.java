/*
 * Gives typed access to eight child views of the item_speed_dial_contact_land layout under a
 * RelativeLayout root: a LinearLayout, three text views and four image views. Unlike
 * ItemSpeedDialContactBinding it has no header divider field, so bind neither looks for one nor
 * fails without one. inflate passes the inflated root to bind, which checks each child by id in a
 * fixed order. bind throws a NullPointerException naming the first missing id, so a returned
 * binding has every field non-null.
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

public final class ItemSpeedDialContactLandBinding implements ViewBinding {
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

  @NonNull
  public final AppCompatImageView hotDialContactIndicator;

  @NonNull
  public final AppCompatImageView speedDialIndicator;

  @NonNull
  public final TextView stickyHeader;

  /**
   * Private; instances come only from bind once every lookup has succeeded.
   */
  private ItemSpeedDialContactLandBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contactInfo, @NonNull TextView contactNameTv,
      @NonNull TextView contactNumberTv, @NonNull AppCompatImageView favoriteContactIndicator,
      @NonNull AppCompatImageView favoriteDialIndicator,
      @NonNull AppCompatImageView hotDialContactIndicator,
      @NonNull AppCompatImageView speedDialIndicator, @NonNull TextView stickyHeader) {
    this.rootView = rootView;
    this.contactInfo = contactInfo;
    this.contactNameTv = contactNameTv;
    this.contactNumberTv = contactNumberTv;
    this.favoriteContactIndicator = favoriteContactIndicator;
    this.favoriteDialIndicator = favoriteDialIndicator;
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
  public static ItemSpeedDialContactLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params; the caller must add it
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeedDialContactLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here, and the addView below does the attaching.
    // That addView throws NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.item_speed_dial_contact_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedDialContactLandBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // id is assigned before each search, so on a break it still holds the id of the view that was
    // missing. For example, a null result for hot_dial_contact_indicator skips the last two
    // lookups and reports that id.
    missingId: {
      id = R.id.contact_info;
      // findChildViewById looks only among rootView's descendants, not rootView itself, and
      // returns null for a rootView that is not a ViewGroup.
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

      // Casting to RelativeLayout makes a root of another type fail with ClassCastException rather
      // than with the missing-view error.
      return new ItemSpeedDialContactLandBinding((RelativeLayout) rootView, contactInfo,
          contactNameTv, contactNumberTv, favoriteContactIndicator, favoriteDialIndicator,
          hotDialContactIndicator, speedDialIndicator, stickyHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
