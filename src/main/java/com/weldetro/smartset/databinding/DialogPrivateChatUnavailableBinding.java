/*
 * Binds the dialog_private_chat_unavailable layout, whose root is a FrameLayout, to a
 * MaterialButton, an ImageView and two AppCompatTextViews. The inflate overloads create the tree
 * and pass its root to bind. bind checks the four ids in field order and either returns a fully
 * populated holder or throws, naming the missing id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogPrivateChatUnavailableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonGotIt;

  @NonNull
  public final ImageView iconInfo;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private DialogPrivateChatUnavailableBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonGotIt, @NonNull ImageView iconInfo,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonGotIt = buttonGotIt;
    this.iconInfo = iconInfo;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivateChatUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is inflated without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivateChatUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated FrameLayout as the return value. Attaching is done separately.
    View root = inflater.inflate(R.layout.dialog_private_chat_unavailable, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivateChatUnavailableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order sets which id is reported. Missing both icon_info and title yields an error
      // naming icon_info.
      id = R.id.button_got_it;
      MaterialButton buttonGotIt = ViewBindings.findChildViewById(rootView, id);
      if (buttonGotIt == null) {
        break missingId;
      }

      id = R.id.icon_info;
      ImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.subtitle;
      // The variable's type fixes the cast applied to the found view. A plain TextView under this
      // id would fail with ClassCastException.
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new DialogPrivateChatUnavailableBinding((FrameLayout) rootView, buttonGotIt, iconInfo,
          subtitle, title);
    }
    // Converts the int id to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
