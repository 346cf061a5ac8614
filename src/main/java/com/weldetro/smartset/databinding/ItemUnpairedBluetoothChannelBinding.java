/*
 * Gives typed access to six child views of the item_unpaired_bluetooth_channel layout under a
 * FrameLayout root: a plain View, two text views, two image views and a LinearLayout. inflate
 * passes the root to bind, which looks up each child by id in a fixed order. bind builds the
 * binding only when all are present, and otherwise throws a NullPointerException naming the first
 * absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemUnpairedBluetoothChannelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies bind, and callers see only View
   * methods on it.
   */
  @NonNull
  public final View itemUnpairedBluetoothChannel;

  @NonNull
  public final TextView unpairedBluetoothChannelFreeText;

  @NonNull
  public final AppCompatImageView unpairedBluetoothChannelIcon;

  @NonNull
  public final LinearLayout unpairedBluetoothChannelPairBtn;

  @NonNull
  public final AppCompatImageView unpairedChannelPairIcon;

  @NonNull
  public final TextView unpairedChannelPairText;

  /**
   * Private; bind is its only caller, after every child has passed its null check.
   */
  private ItemUnpairedBluetoothChannelBinding(@NonNull FrameLayout rootView,
      @NonNull View itemUnpairedBluetoothChannel,
      @NonNull TextView unpairedBluetoothChannelFreeText,
      @NonNull AppCompatImageView unpairedBluetoothChannelIcon,
      @NonNull LinearLayout unpairedBluetoothChannelPairBtn,
      @NonNull AppCompatImageView unpairedChannelPairIcon,
      @NonNull TextView unpairedChannelPairText) {
    this.rootView = rootView;
    this.itemUnpairedBluetoothChannel = itemUnpairedBluetoothChannel;
    this.unpairedBluetoothChannelFreeText = unpairedBluetoothChannelFreeText;
    this.unpairedBluetoothChannelIcon = unpairedBluetoothChannelIcon;
    this.unpairedBluetoothChannelPairBtn = unpairedBluetoothChannelPairBtn;
    this.unpairedChannelPairIcon = unpairedChannelPairIcon;
    this.unpairedChannelPairText = unpairedChannelPairText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnpairedBluetoothChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and its layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnpairedBluetoothChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root rather than parent. The
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_unpaired_bluetooth_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnpairedBluetoothChannelBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // The search stops at the first null, so a null for unpaired_bluetooth_channel_pair_btn skips
    // the last two lookups and reports that id.
    missingId: {
      id = R.id.item_unpaired_bluetooth_channel;
      // Although its id matches the layout name, this view must be a descendant of the root,
      // because findChildViewById never returns rootView itself.
      View itemUnpairedBluetoothChannel = ViewBindings.findChildViewById(rootView, id);
      if (itemUnpairedBluetoothChannel == null) {
        break missingId;
      }

      id = R.id.unpaired_bluetooth_channel_free_text;
      TextView unpairedBluetoothChannelFreeText = ViewBindings.findChildViewById(rootView, id);
      if (unpairedBluetoothChannelFreeText == null) {
        break missingId;
      }

      id = R.id.unpaired_bluetooth_channel_icon;
      AppCompatImageView unpairedBluetoothChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (unpairedBluetoothChannelIcon == null) {
        break missingId;
      }

      id = R.id.unpaired_bluetooth_channel_pair_btn;
      LinearLayout unpairedBluetoothChannelPairBtn = ViewBindings.findChildViewById(rootView, id);
      if (unpairedBluetoothChannelPairBtn == null) {
        break missingId;
      }

      id = R.id.unpaired_channel_pair_icon;
      AppCompatImageView unpairedChannelPairIcon = ViewBindings.findChildViewById(rootView, id);
      if (unpairedChannelPairIcon == null) {
        break missingId;
      }

      id = R.id.unpaired_channel_pair_text;
      TextView unpairedChannelPairText = ViewBindings.findChildViewById(rootView, id);
      if (unpairedChannelPairText == null) {
        break missingId;
      }

      return new ItemUnpairedBluetoothChannelBinding((FrameLayout) rootView,
          itemUnpairedBluetoothChannel, unpairedBluetoothChannelFreeText,
          unpairedBluetoothChannelIcon, unpairedBluetoothChannelPairBtn, unpairedChannelPairIcon,
          unpairedChannelPairText);
    }
    // getResourceName maps the int id to its package:type/entry name so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
