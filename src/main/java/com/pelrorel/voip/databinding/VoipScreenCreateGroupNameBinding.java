/*
 * Holds typed references to the views of the voip_screen_create_group_name layout, so callers can
 * reach them without their own id lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind resolves every child, wraps the progress_bar subtree in a
 * VoipViewLoadingBinding, and hands everything to the private constructor. Every field is final
 * and set only there, so an instance exists only when all nine lookups succeeded; otherwise bind
 * throws and returns nothing.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;
import com.weldetro.smartset.mvp.intercom_new.component.basic.TextInputLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class VoipScreenCreateGroupNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final TextInputEditText groupNameInput;

  @NonNull
  public final TextInputLayout groupNameLayout;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView iconBack;

  /**
   * Holds the binding object for the progress_bar child rather than the view itself; bind passed
   * the raw view to VoipViewLoadingBinding.bind to get it.
   */
  @NonNull
  public final VoipViewLoadingBinding progressBar;

  @NonNull
  public final TextView stepCounter;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so the NonNull marks hold
   * for each field.
   */
  private VoipScreenCreateGroupNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull MaterialButton buttonNext,
      @NonNull TextInputEditText groupNameInput, @NonNull TextInputLayout groupNameLayout,
      @NonNull ConstraintLayout header, @NonNull ImageView iconBack,
      @NonNull VoipViewLoadingBinding progressBar, @NonNull TextView stepCounter,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.buttonNext = buttonNext;
    this.groupNameInput = groupNameInput;
    this.groupNameLayout = groupNameLayout;
    this.header = header;
    this.iconBack = iconBack;
    this.progressBar = progressBar;
    this.stepCounter = stepCounter;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received; every public view field is a descendant of it.
    return rootView;
  }

  @NonNull
  public static VoipScreenCreateGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipScreenCreateGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply the root's layout params, while attachment is left to
    // the next step; attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.voip_screen_create_group_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child fails here in both cases.
    return bind(root);
  }

  @NonNull
  public static VoipScreenCreateGroupNameBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, with id still holding
    // the id just tried. For example, a layout without button_next leaves id equal to
    // R.id.button_next, and the message ends in id/button_next.
    missingId: {
      id = R.id.background_image;
      // The lookup is generic, so a view found under this id but of another class throws a
      // ClassCastException at this assignment instead of yielding null.
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.button_next;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.group_name_input;
      TextInputEditText groupNameInput = ViewBindings.findChildViewById(rootView, id);
      if (groupNameInput == null) {
        break missingId;
      }

      id = R.id.group_name_layout;
      TextInputLayout groupNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupNameLayout == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // This runs only after the null check, so the included layout's bind never receives null.
      VoipViewLoadingBinding binding_progressBar = VoipViewLoadingBinding.bind(progressBar);

      id = R.id.step_counter;
      TextView stepCounter = ViewBindings.findChildViewById(rootView, id);
      if (stepCounter == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout; any other root type throws a
      // ClassCastException here even when every child was found.
      return new VoipScreenCreateGroupNameBinding((ConstraintLayout) rootView, backgroundImage,
          buttonNext, groupNameInput, groupNameLayout, header, iconBack, binding_progressBar,
          stepCounter, title);
    }
    // getResourceName gives the package:type/entry form of the id, which names the absent view in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
