/*
 * Binds the views of the fragment_create_group_name layout, including an included loading layout
 * that is wrapped in its own VoipViewLoadingBinding. Both inflate overloads lead to bind, which
 * finds seven children by ID in a fixed order. bind then builds the binding through the private
 * constructor, or throws naming the first missing ID. Widgets are reached through the public final
 * fields and the root through getRoot.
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
import com.weldetro.smartset.custom_view.edit_text.CardoEditText;
import com.google.android.material.button.MaterialButton;

public final class FragmentCreateGroupNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final CardoEditText groupNameInput;

  @NonNull
  public final AppCompatImageView iconBack;

  /**
   * Holds the binding made from the included progress_bar view rather than the view itself, so
   * callers reach that layout's contents through this object.
   */
  @NonNull
  public final VoipViewLoadingBinding progressBar;

  @NonNull
  public final TextView stepCounter;

  @NonNull
  public final TextView title;

  private FragmentCreateGroupNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundImage, @NonNull MaterialButton buttonNext,
      @NonNull CardoEditText groupNameInput, @NonNull AppCompatImageView iconBack,
      @NonNull VoipViewLoadingBinding progressBar, @NonNull TextView stepCounter,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.buttonNext = buttonNext;
    this.groupNameInput = groupNameInput;
    this.iconBack = iconBack;
    this.progressBar = progressBar;
    this.stepCounter = stepCounter;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here. Attaching happens separately, so the
    // return value is always this layout's root.
    View root = inflater.inflate(R.layout.fragment_create_group_name, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateGroupNameBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.background_image;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.button_next;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.groupNameInput;
      CardoEditText groupNameInput = ViewBindings.findChildViewById(rootView, id);
      if (groupNameInput == null) {
        break missingId;
      }

      id = R.id.icon_back;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Looked up as a plain View because it is the root of an included layout. The null check
      // runs before the nested bind, so a missing include is reported under progress_bar.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Only this nested binding, not the raw included view, is passed on to the constructor.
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

      // Reached only when all seven lookups succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new FragmentCreateGroupNameBinding((ConstraintLayout) rootView, backgroundImage,
          buttonNext, groupNameInput, iconBack, binding_progressBar, stepCounter, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
