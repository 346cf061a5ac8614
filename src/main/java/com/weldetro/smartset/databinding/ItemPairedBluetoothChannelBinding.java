/*
 * Holds references to the views of one item_paired_bluetooth_channel row. Its root is a CardView,
 * and the channel name is an EditText with rename save and cancel buttons beside it. inflate
 * builds the tree from the layout resource and hands the root to bind. bind resolves eleven
 * children by ID, stops at the first one absent, and otherwise stores them all in final fields.
 * The card root is exposed twice, through getRoot() and as phoneListItemParentLayout. Nothing here
 * sets listeners or text; callers configure the returned views themselves.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.DisabledChildrenTouchLayout;

public final class ItemPairedBluetoothChannelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView pairedChannelActiveCallIcon;

  @NonNull
  public final AppCompatImageView pairedChannelDeleteButton;

  @NonNull
  public final View pairedChannelDivider;

  @NonNull
  public final AppCompatImageView pairedChannelIcon;

  @NonNull
  public final AppCompatImageView pairedChannelKebapIcon;

  @NonNull
  public final RelativeLayout pairedChannelLayout;

  /**
   * Held as an EditText, so callers can read and change the displayed name through this field
   * directly.
   */
  @NonNull
  public final EditText pairedChannelName;

  @NonNull
  public final Button pairedChannelRenameCancelButton;

  @NonNull
  public final View pairedChannelRenameDivider;

  /**
   * Kept under its app-specific type, so its own methods are reachable without a cast.
   */
  @NonNull
  public final DisabledChildrenTouchLayout pairedChannelRenameLayout;

  @NonNull
  public final Button pairedChannelRenameSaveButton;

  @NonNull
  public final CardView phoneListItemParentLayout;

  /**
   * Private: instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ItemPairedBluetoothChannelBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView pairedChannelActiveCallIcon,
      @NonNull AppCompatImageView pairedChannelDeleteButton, @NonNull View pairedChannelDivider,
      @NonNull AppCompatImageView pairedChannelIcon,
      @NonNull AppCompatImageView pairedChannelKebapIcon,
      @NonNull RelativeLayout pairedChannelLayout, @NonNull EditText pairedChannelName,
      @NonNull Button pairedChannelRenameCancelButton, @NonNull View pairedChannelRenameDivider,
      @NonNull DisabledChildrenTouchLayout pairedChannelRenameLayout,
      @NonNull Button pairedChannelRenameSaveButton, @NonNull CardView phoneListItemParentLayout) {
    this.rootView = rootView;
    this.pairedChannelActiveCallIcon = pairedChannelActiveCallIcon;
    this.pairedChannelDeleteButton = pairedChannelDeleteButton;
    this.pairedChannelDivider = pairedChannelDivider;
    this.pairedChannelIcon = pairedChannelIcon;
    this.pairedChannelKebapIcon = pairedChannelKebapIcon;
    this.pairedChannelLayout = pairedChannelLayout;
    this.pairedChannelName = pairedChannelName;
    this.pairedChannelRenameCancelButton = pairedChannelRenameCancelButton;
    this.pairedChannelRenameDivider = pairedChannelRenameDivider;
    this.pairedChannelRenameLayout = pairedChannelRenameLayout;
    this.pairedChannelRenameSaveButton = pairedChannelRenameSaveButton;
    this.phoneListItemParentLayout = phoneListItemParentLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPairedBluetoothChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPairedBluetoothChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and lets the addView below do any attaching. A null parent is only
    // valid together with attachToParent false.
    View root = inflater.inflate(R.layout.item_paired_bluetooth_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so a binding failure leaves the root attached to parent when
    // attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static ItemPairedBluetoothChannelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // IDs are checked in alphabetical order, so when several views are absent the message names
    // the first of them. If both paired_channel_kebap_icon and paired_channel_rename_save_button
    // are missing, id still holds R.id.paired_channel_kebap_icon at the break and the later
    // lookups never run.
    missingId: {
      id = R.id.paired_channel_active_call_icon;
      AppCompatImageView pairedChannelActiveCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (pairedChannelActiveCallIcon == null) {
        break missingId;
      }

      id = R.id.paired_channel_delete_button;
      AppCompatImageView pairedChannelDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (pairedChannelDeleteButton == null) {
        break missingId;
      }

      id = R.id.paired_channel_divider;
      View pairedChannelDivider = ViewBindings.findChildViewById(rootView, id);
      if (pairedChannelDivider == null) {
        break missingId;
      }

      id = R.id.paired_channel_icon;
      AppCompatImageView pairedChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (pairedChannelIcon == null) {
        break missingId;
      }

      id = R.id.paired_channel_kebap_icon;
      AppCompatImageView pairedChannelKebapIcon = ViewBindings.findChildViewById(rootView, id);
      if (pairedChannelKebapIcon == null) {
        break missingId;
      }

      id = R.id.paired_channel_layout;
      RelativeLayout pairedChannelLayout = ViewBindings.findChildViewById(rootView, id);
      if (pairedChannelLayout == null) {
        break missingId;
      }

      id = R.id.paired_channel_name;
      EditText pairedChannelName = ViewBindings.findChildViewById(rootView, id);
      if (pairedChannelName == null) {
        break missingId;
      }

      id = R.id.paired_channel_rename_cancel_button;
      Button pairedChannelRenameCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (pairedChannelRenameCancelButton == null) {
        break missingId;
      }

      id = R.id.paired_channel_rename_divider;
      View pairedChannelRenameDivider = ViewBindings.findChildViewById(rootView, id);
      if (pairedChannelRenameDivider == null) {
        break missingId;
      }

      id = R.id.paired_channel_rename_layout;
      // findChildViewById is generic, so its result lands in the custom layout type without a
      // written cast. A view of another class under this ID fails with ClassCastException at this
      // assignment, not with the missing-view exception.
      DisabledChildrenTouchLayout pairedChannelRenameLayout = ViewBindings.findChildViewById(rootView, id);
      if (pairedChannelRenameLayout == null) {
        break missingId;
      }

      id = R.id.paired_channel_rename_save_button;
      Button pairedChannelRenameSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (pairedChannelRenameSaveButton == null) {
        break missingId;
      }

      // The root is not looked up by ID; it is cast and reused as the parent-layout view. A root
      // that is not a CardView throws ClassCastException here, after all eleven lookups have
      // succeeded.
      CardView phoneListItemParentLayout = (CardView) rootView;

      return new ItemPairedBluetoothChannelBinding((CardView) rootView,
          pairedChannelActiveCallIcon, pairedChannelDeleteButton, pairedChannelDivider,
          pairedChannelIcon, pairedChannelKebapIcon, pairedChannelLayout, pairedChannelName,
          pairedChannelRenameCancelButton, pairedChannelRenameDivider, pairedChannelRenameLayout,
          pairedChannelRenameSaveButton, phoneListItemParentLayout);
    }
    // The resource name makes the failure readable in logs; the message ends with the full
    // package:id/entry form of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
