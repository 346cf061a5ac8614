/*
 * Binds the views of the voip_screen_edit_group_name layout, whose root is a ConstraintLayout,
 * into final typed fields. Inflation goes through bind, which checks eight child ids one after
 * another, converts the progress_bar view into a VoipViewLoadingBinding, and constructs the object
 * only when all were found. Any absent child makes bind throw a NullPointerException naming that
 * id, so callers never receive a binding with null views.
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

public final class VoipScreenEditGroupNameBinding implements ViewBinding {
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

  /**
   * Looked up under icon_cross and typed as ImageView; a view of another class under that id makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final ImageView iconCross;

  /**
   * Refers to the binding of the included progress_bar layout, not to the bare view.
   */
  @NonNull
  public final VoipViewLoadingBinding progressBar;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes only views it has
   * already null-checked.
   */
  private VoipScreenEditGroupNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull MaterialButton buttonNext,
      @NonNull TextInputEditText groupNameInput, @NonNull TextInputLayout groupNameLayout,
      @NonNull ConstraintLayout header, @NonNull ImageView iconCross,
      @NonNull VoipViewLoadingBinding progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.buttonNext = buttonNext;
    this.groupNameInput = groupNameInput;
    this.groupNameLayout = groupNameLayout;
    this.header = header;
    this.iconCross = iconCross;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout bind received, the view to attach or show.
    return rootView;
  }

  @NonNull
  public static VoipScreenEditGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipScreenEditGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params, and attachment follows
    // in the next step; passing true together with a null parent throws at addView.
    View root = inflater.inflate(R.layout.voip_screen_edit_group_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs for both attached and detached roots, so missing children are reported the same
    // way.
    return bind(root);
  }

  @NonNull
  public static VoipScreenEditGroupNameBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // Each null result breaks here with id left at the failing lookup; if header is absent, the
    // four earlier ids have passed, and the exception names header.
    missingId: {
      id = R.id.background_image;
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

      id = R.id.icon_cross;
      ImageView iconCross = ViewBindings.findChildViewById(rootView, id);
      if (iconCross == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Runs only after progress_bar was found, so VoipViewLoadingBinding.bind always gets a
      // non-null view.
      VoipViewLoadingBinding binding_progressBar = VoipViewLoadingBinding.bind(progressBar);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws even though all children
      // were found.
      return new VoipScreenEditGroupNameBinding((ConstraintLayout) rootView, backgroundImage,
          buttonNext, groupNameInput, groupNameLayout, header, iconCross, binding_progressBar,
          title);
    }
    // The resource name, in package:type/entry form, identifies the absent child in the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
