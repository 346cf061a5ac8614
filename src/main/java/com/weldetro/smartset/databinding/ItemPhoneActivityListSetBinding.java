/*
 * Holds the views of one item_phone_activity_list_set row: name and number texts, start and
 * hot-dial icons with a left container, a kebap icon and a divider. The root is kept as a plain
 * View, so bind accepts a root of any type without a cast. inflate builds the tree and delegates
 * to bind. bind resolves seven children by ID and throws on the first one absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemPhoneActivityListSetBinding implements ViewBinding {
  /**
   * Declared as View, so getRoot returns View; a caller needing container methods must cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView kebapIcon;

  @NonNull
  public final FrameLayout leftIconsContainer;

  @NonNull
  public final AppCompatImageView phoneActivityListItemHotDialIcon;

  @NonNull
  public final AppCompatImageView phoneActivityListItemStartIcon;

  @NonNull
  public final TextView phoneListItemContactName;

  /**
   * Same object as rootView, assigned directly rather than looked up by ID.
   */
  @NonNull
  public final View phoneListItemParentLayout;

  @NonNull
  public final TextView phoneListItemPhoneNumber;

  /**
   * Private: bind constructs instances only after every child lookup succeeded.
   */
  private ItemPhoneActivityListSetBinding(@NonNull View rootView, @NonNull View dividerView,
      @NonNull AppCompatImageView kebapIcon, @NonNull FrameLayout leftIconsContainer,
      @NonNull AppCompatImageView phoneActivityListItemHotDialIcon,
      @NonNull AppCompatImageView phoneActivityListItemStartIcon,
      @NonNull TextView phoneListItemContactName, @NonNull View phoneListItemParentLayout,
      @NonNull TextView phoneListItemPhoneNumber) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.kebapIcon = kebapIcon;
    this.leftIconsContainer = leftIconsContainer;
    this.phoneActivityListItemHotDialIcon = phoneActivityListItemHotDialIcon;
    this.phoneActivityListItemStartIcon = phoneActivityListItemStartIcon;
    this.phoneListItemContactName = phoneListItemContactName;
    this.phoneListItemParentLayout = phoneListItemParentLayout;
    this.phoneListItemPhoneNumber = phoneListItemPhoneNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneActivityListSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneActivityListSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and leaves attaching to addView; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_phone_activity_list_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneActivityListSetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Checks run in field order: divider_view, kebap_icon, left_icons_container, hot-dial icon,
    // start icon, contact name, then phone number. If kebap_icon and phone_list_item_phone_number
    // are both missing, id holds R.id.kebap_icon at the break.
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.kebap_icon;
      AppCompatImageView kebapIcon = ViewBindings.findChildViewById(rootView, id);
      if (kebapIcon == null) {
        break missingId;
      }

      id = R.id.left_icons_container;
      FrameLayout leftIconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftIconsContainer == null) {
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

      // No cast is applied, so unlike the root handling in the other row types, the root's class
      // cannot make this step fail.
      View phoneListItemParentLayout = rootView;

      id = R.id.phone_list_item_phone_number;
      TextView phoneListItemPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneListItemPhoneNumber == null) {
        break missingId;
      }

      // rootView and phoneListItemParentLayout receive the same reference, so either field reaches
      // the row's root.
      return new ItemPhoneActivityListSetBinding(rootView, dividerView, kebapIcon,
          leftIconsContainer, phoneActivityListItemHotDialIcon, phoneActivityListItemStartIcon,
          phoneListItemContactName, phoneListItemParentLayout, phoneListItemPhoneNumber);
    }
    // id still holds the ID of the first failed lookup, which getResourceName turns into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
