/*
 * Binds the dialog_cd_off_road layout to typed fields: two MaterialButtons, two AppCompatTextViews
 * and a LinearLayoutCompat root. Both inflate overloads end in bind, which looks up each required
 * child by id. It either returns a fully populated binding or throws, so callers never see a
 * binding with a null field.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogCdOffRoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton continueSetupButton;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final MaterialButton exitButton;

  @NonNull
  public final AppCompatTextView title;

  private DialogCdOffRoadBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton continueSetupButton, @NonNull AppCompatTextView description,
      @NonNull MaterialButton exitButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.continueSetupButton = continueSetupButton;
    this.description = description;
    this.exitButton = exitButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCdOffRoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCdOffRoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below instead of by the inflater, so the returned root is always
    // the layout's top view rather than the parent.
    View root = inflater.inflate(R.layout.dialog_cd_off_road, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCdOffRoadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order: continue_setup_button, description, exit_button, title. The
    // first one that returns null ends the block, with id still holding that view's resource id.
    missingId: {
      id = R.id.continue_setup_button;
      MaterialButton continueSetupButton = ViewBindings.findChildViewById(rootView, id);
      if (continueSetupButton == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.exit_button;
      MaterialButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayoutCompat; any other root type
      // throws ClassCastException here.
      return new DialogCdOffRoadBinding((LinearLayoutCompat) rootView, continueSetupButton,
          description, exitButton, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // exception is thrown instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
