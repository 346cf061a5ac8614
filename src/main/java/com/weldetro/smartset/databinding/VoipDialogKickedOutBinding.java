/*
 * Gives typed access to the voip_dialog_kicked_out layout, a FrameLayout root with a
 * MaterialButton, an AppCompatImageView and two text views. The inflate overloads inflate the
 * resource and pass its root to bind. bind looks up each of the four children by id in turn and
 * throws on the first one it cannot find. Each binding it returns holds four non-null references.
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
import com.google.android.material.button.MaterialButton;

public final class VoipDialogKickedOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonGotIt;

  @NonNull
  public final AppCompatImageView iconInfo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind constructs instances, after checking each view for null.
   */
  private VoipDialogKickedOutBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonGotIt, @NonNull AppCompatImageView iconInfo,
      @NonNull TextView subtitle, @NonNull TextView title) {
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
  public static VoipDialogKickedOutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no parent supplied for its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipDialogKickedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns the FrameLayout root itself; a true value would
    // return the parent instead.
    View root = inflater.inflate(R.layout.voip_dialog_kicked_out, parent, false);
    if (attachToParent) {
      // Attaching is done here; parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipDialogKickedOutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookup order is button, icon, subtitle, title, and the first null result exits the block
    // with id left at that view.
    missingId: {
      id = R.id.button_got_it;
      MaterialButton buttonGotIt = ViewBindings.findChildViewById(rootView, id);
      if (buttonGotIt == null) {
        break missingId;
      }

      id = R.id.icon_info;
      AppCompatImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four views are present here; the cast throws ClassCastException when rootView is not a
      // FrameLayout.
      return new VoipDialogKickedOutBinding((FrameLayout) rootView, buttonGotIt, iconInfo, subtitle,
          title);
    }
    // Example: a layout without icon_info passes the first lookup and fails the second, so the
    // message carries the package:id/icon_info name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
