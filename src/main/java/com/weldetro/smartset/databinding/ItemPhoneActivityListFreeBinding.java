/*
 * Holds the views of one item_phone_activity_list_free row: contact name and number texts, start
 * and hot-dial icons, a plus image, and a set-button card and text. inflate builds the layout and
 * passes the root to bind. bind resolves eight children in order and casts the root to FrameLayout
 * for phoneListItemParentLayout, then constructs the holder. A missing child stops bind with a
 * NullPointerException naming that child's resource.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemPhoneActivityListFreeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView despite the Layout suffix. A view of any other class under this ID makes
   * bind fail with ClassCastException.
   */
  @NonNull
  public final TextView activityPhoneScreenSetBtnLayout;

  @NonNull
  public final AppCompatImageView itemPhoneActivityListNotSetedPlusImg;

  @NonNull
  public final AppCompatImageView phoneActivityListItemHotDialIcon;

  @NonNull
  public final AppCompatImageView phoneActivityListItemStartIcon;

  @NonNull
  public final TextView phoneListItemContactName;

  /**
   * Same object as rootView; bind fills it by casting the root, not by searching children.
   */
  @NonNull
  public final FrameLayout phoneListItemParentLayout;

  @NonNull
  public final TextView phoneListItemPhoneNumber;

  @NonNull
  public final CardView phoneListItemSetBtnLayout;

  @NonNull
  public final LinearLayout phoneNumberLayout;

  /**
   * Private: bind is the only caller and passes only views it has already found.
   */
  private ItemPhoneActivityListFreeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activityPhoneScreenSetBtnLayout,
      @NonNull AppCompatImageView itemPhoneActivityListNotSetedPlusImg,
      @NonNull AppCompatImageView phoneActivityListItemHotDialIcon,
      @NonNull AppCompatImageView phoneActivityListItemStartIcon,
      @NonNull TextView phoneListItemContactName, @NonNull FrameLayout phoneListItemParentLayout,
      @NonNull TextView phoneListItemPhoneNumber, @NonNull CardView phoneListItemSetBtnLayout,
      @NonNull LinearLayout phoneNumberLayout) {
    this.rootView = rootView;
    this.activityPhoneScreenSetBtnLayout = activityPhoneScreenSetBtnLayout;
    this.itemPhoneActivityListNotSetedPlusImg = itemPhoneActivityListNotSetedPlusImg;
    this.phoneActivityListItemHotDialIcon = phoneActivityListItemHotDialIcon;
    this.phoneActivityListItemStartIcon = phoneActivityListItemStartIcon;
    this.phoneListItemContactName = phoneListItemContactName;
    this.phoneListItemParentLayout = phoneListItemParentLayout;
    this.phoneListItemPhoneNumber = phoneListItemPhoneNumber;
    this.phoneListItemSetBtnLayout = phoneListItemSetBtnLayout;
    this.phoneNumberLayout = phoneNumberLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneActivityListFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneActivityListFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent supplying layout parameters; attaching, if requested, is left
    // to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_phone_activity_list_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneActivityListFreeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // The first five lookups run before the root cast and the last three after it. The order
    // decides which error a broken layout reports first.
    missingId: {
      id = R.id.activity_phone_screen_set_btn_layout;
      TextView activityPhoneScreenSetBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPhoneScreenSetBtnLayout == null) {
        break missingId;
      }

      id = R.id.item_phone_activity_list_not_seted_plus_img;
      AppCompatImageView itemPhoneActivityListNotSetedPlusImg = ViewBindings.findChildViewById(rootView, id);
      if (itemPhoneActivityListNotSetedPlusImg == null) {
        break missingId;
      }

      id = R.id.phone_activity_list_item_hot_dial_icon;
      AppCompatImageView phoneActivityListItemHotDialIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneActivityListItemHotDialIcon == null) {
        break missingId;
      }

      id = R.id.phone_activity_list_item_start_icon;
      AppCompatImageView phoneActivityListItemStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneActivityListItemStartIcon == null) {
        break missingId;
      }

      id = R.id.phone_list_item_contact_name;
      TextView phoneListItemContactName = ViewBindings.findChildViewById(rootView, id);
      if (phoneListItemContactName == null) {
        break missingId;
      }

      // Because the cast sits between lookups, a non-FrameLayout root throws ClassCastException
      // only when the first five children were found. If one of them is missing, the missing-ID
      // NullPointerException is thrown instead.
      FrameLayout phoneListItemParentLayout = (FrameLayout) rootView;

      // From here a missing child is reported only after the root has passed its FrameLayout cast.
      // For example, a FrameLayout root lacking phone_number_layout breaks with id set to
      // R.id.phone_number_layout.
      id = R.id.phone_list_item_phone_number;
      TextView phoneListItemPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneListItemPhoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_list_item_set_btn_layout;
      CardView phoneListItemSetBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneListItemSetBtnLayout == null) {
        break missingId;
      }

      id = R.id.phone_number_layout;
      LinearLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      // The root is passed twice, cast for rootView and as phoneListItemParentLayout; both
      // arguments are the same object.
      return new ItemPhoneActivityListFreeBinding((FrameLayout) rootView,
          activityPhoneScreenSetBtnLayout, itemPhoneActivityListNotSetedPlusImg,
          phoneActivityListItemHotDialIcon, phoneActivityListItemStartIcon,
          phoneListItemContactName, phoneListItemParentLayout, phoneListItemPhoneNumber,
          phoneListItemSetBtnLayout, phoneNumberLayout);
    }
    // Reached only through a break, so id always holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
