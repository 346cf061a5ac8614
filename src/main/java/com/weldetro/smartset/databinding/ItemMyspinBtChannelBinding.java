/*
 * Wraps one inflated item_myspin_bt_channel layout and keeps direct references to its named child
 * views, so callers reach them without repeated lookups. Both inflate overloads build the view
 * tree and pass its root to bind, which locates every required child and builds the holder. bind
 * can also be called on a view inflated elsewhere. Every field is final and set once in the
 * private constructor.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemMyspinBtChannelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView pairedChannelActiveCallIcon;

  @NonNull
  public final View pairedChannelDivider;

  @NonNull
  public final AppCompatImageView pairedChannelIcon;

  @NonNull
  public final RelativeLayout pairedChannelLayout;

  @NonNull
  public final TextView pairedChannelName;

  /**
   * Refers to the same FrameLayout as rootView; bind takes it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final FrameLayout phoneListItemParentLayout;

  private ItemMyspinBtChannelBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView pairedChannelActiveCallIcon, @NonNull View pairedChannelDivider,
      @NonNull AppCompatImageView pairedChannelIcon, @NonNull RelativeLayout pairedChannelLayout,
      @NonNull TextView pairedChannelName, @NonNull FrameLayout phoneListItemParentLayout) {
    this.rootView = rootView;
    this.pairedChannelActiveCallIcon = pairedChannelActiveCallIcon;
    this.pairedChannelDivider = pairedChannelDivider;
    this.pairedChannelIcon = pairedChannelIcon;
    this.pairedChannelLayout = pairedChannelLayout;
    this.pairedChannelName = pairedChannelName;
    this.phoneListItemParentLayout = phoneListItemParentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyspinBtChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes get no container to build
    // layout parameters for, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyspinBtChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout parameters suited to it, while the
    // view is always inflated detached. Attaching happens in the single addView step below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_myspin_bt_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemMyspinBtChannelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Lookups run in field order and only the first missing child is reported. If the active-call
    // icon is found but paired_channel_divider is not, id holds R.id.paired_channel_divider when
    // the block is left, and the remaining lookups are skipped.
    missingId: {
      id = R.id.paired_channel_active_call_icon;
      AppCompatImageView pairedChannelActiveCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (pairedChannelActiveCallIcon == null) {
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

      id = R.id.paired_channel_layout;
      RelativeLayout pairedChannelLayout = ViewBindings.findChildViewById(rootView, id);
      if (pairedChannelLayout == null) {
        break missingId;
      }

      id = R.id.paired_channel_name;
      TextView pairedChannelName = ViewBindings.findChildViewById(rootView, id);
      if (pairedChannelName == null) {
        break missingId;
      }

      // The root doubles as the parent-layout view; this cast throws ClassCastException if bind
      // receives a view that is not a FrameLayout.
      FrameLayout phoneListItemParentLayout = (FrameLayout) rootView;

      return new ItemMyspinBtChannelBinding((FrameLayout) rootView, pairedChannelActiveCallIcon,
          pairedChannelDivider, pairedChannelIcon, pairedChannelLayout, pairedChannelName,
          phoneListItemParentLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
