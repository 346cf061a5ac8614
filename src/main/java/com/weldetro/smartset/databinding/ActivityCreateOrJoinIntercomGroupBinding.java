/*
 * Binds the activity_create_or_join_intercom_group layout to typed fields: a background image,
 * four MaterialButtons (one named stubTopView), title and description texts, a close icon and a
 * content container. inflate creates the view tree and delegates to bind. bind resolves all nine
 * children and either returns a fully populated holder or throws, so no field is null once
 * construction succeeds. The root is kept private and reached only through getRoot.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityCreateOrJoinIntercomGroupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final MaterialButton buttonContinueWithGroup;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MaterialButton createNewGroupBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView iconClose;

  @NonNull
  public final MaterialButton joinGroupBtn;

  @NonNull
  public final MaterialButton stubTopView;

  @NonNull
  public final TextView title;

  /**
   * Private so that only bind can create an instance, after every lookup has succeeded; the
   * argument order must match the call in bind.
   */
  private ActivityCreateOrJoinIntercomGroupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView bgImage, @NonNull MaterialButton buttonContinueWithGroup,
      @NonNull ConstraintLayout contentContainer, @NonNull MaterialButton createNewGroupBtn,
      @NonNull TextView description, @NonNull AppCompatImageView iconClose,
      @NonNull MaterialButton joinGroupBtn, @NonNull MaterialButton stubTopView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.buttonContinueWithGroup = buttonContinueWithGroup;
    this.contentContainer = contentContainer;
    this.createNewGroupBtn = createNewGroupBtn;
    this.description = description;
    this.iconClose = iconClose;
    this.joinGroupBtn = joinGroupBtn;
    this.stubTopView = stubTopView;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateOrJoinIntercomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateOrJoinIntercomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to build layout params; attaching is done by hand,
    // so bind runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_create_or_join_intercom_group, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateOrJoinIntercomGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the ID that was missing. Lookups run in field order, so if both bg_image and title are
    // absent, only bg_image is reported.
    missingId: {
      id = R.id.bg_image;
      AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.button_continue_with_group;
      MaterialButton buttonContinueWithGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueWithGroup == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.create_new_group_btn;
      MaterialButton createNewGroupBtn = ViewBindings.findChildViewById(rootView, id);
      if (createNewGroupBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon_close;
      AppCompatImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.join_group_btn;
      MaterialButton joinGroupBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinGroupBtn == null) {
        break missingId;
      }

      id = R.id.stub_top_view;
      MaterialButton stubTopView = ViewBindings.findChildViewById(rootView, id);
      if (stubTopView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityCreateOrJoinIntercomGroupBinding((CoordinatorLayout) rootView, bgImage,
          buttonContinueWithGroup, contentContainer, createNewGroupBtn, description, iconClose,
          joinGroupBtn, stubTopView, title);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a layout that lacks one of the nine IDs
    // fails at bind time rather than later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
