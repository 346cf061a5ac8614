/*
 * Wraps the dialog_pairing_restart_phone layout in one holder typed with its root and four child
 * views. Both inflate methods end in bind, and callers holding an inflated root can call bind
 * directly. bind looks up every view once and stops at the first missing one, so once an instance
 * exists each public field is non-null.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class DialogPairingRestartPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gotIt;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textViewTitle;

  private DialogPairingRestartPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gotIt, @NonNull AppCompatImageView imageView,
      @NonNull TextView textView8, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.gotIt = gotIt;
    this.imageView = imageView;
    this.textView8 = textView8;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPairingRestartPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPairingRestartPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call passes false so that it returns the layout root itself, which bind casts. With
    // true, LayoutInflater would return parent instead, while a non-null parent still supplies
    // layout params here.
    View root = inflater.inflate(R.layout.dialog_pairing_restart_phone, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPairingRestartPhoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so only the first missing id is reported. If imageView and
      // textView8 were both absent, the message would name imageView.
      id = R.id.got_it;
      TextView gotIt = ViewBindings.findChildViewById(rootView, id);
      if (gotIt == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout.
      return new DialogPairingRestartPhoneBinding((ConstraintLayout) rootView, gotIt, imageView,
          textView8, textViewTitle);
    }
    // getResourceName turns the int id into a name such as package:id/got_it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
