/*
 * Binds the views of the voip_dialog_something_went_wrong layout, a LinearLayoutCompat holding a
 * button, an icon and two text views, to typed final fields. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each child by id and builds an instance only
 * when all four are found. Otherwise it throws with the missing id's name.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;
import com.google.android.material.button.MaterialButton;

public final class VoipDialogSomethingWentWrongBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton buttonGotIt;

  @NonNull
  public final ImageView iconInfo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private VoipDialogSomethingWentWrongBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton buttonGotIt, @NonNull ImageView iconInfo,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonGotIt = buttonGotIt;
    this.iconInfo = iconInfo;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipDialogSomethingWentWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipDialogSomethingWentWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root rather
    // than parent, which is what bind must receive. Parent is still passed so the root gets layout
    // params suited to it.
    View root = inflater.inflate(R.layout.voip_dialog_something_went_wrong, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, and parent must then be non-null because
      // addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipDialogSomethingWentWrongBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path with id still set to
    // the id that failed. Lookups run top to bottom, so the first missing view in this order is
    // the one reported.
    missingId: {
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
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new VoipDialogSomethingWentWrongBinding((LinearLayoutCompat) rootView, buttonGotIt, iconInfo,
          subtitle, title);
    }
    // For example, if icon_info is absent, id equals R.id.icon_info here and the message ends with
    // its full resource name, of the form package:id/icon_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
