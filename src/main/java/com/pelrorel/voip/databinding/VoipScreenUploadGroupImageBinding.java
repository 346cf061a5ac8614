/*
 * Wraps the inflated voip_screen_upload_group_image layout, keeping its FrameLayout root plus ten
 * required views and one nested binding as final fields, so callers can reach them without
 * repeated lookups. Both inflate overloads end in bind, which resolves every view by ID and fails
 * fast on the first one that is absent. It also wraps the progress_bar view in its own
 * VoipViewLoadingBinding. The object holds only these references.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class VoipScreenUploadGroupImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addImageCard;

  @NonNull
  public final TextView addImageTip;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageButton buttonAddImage;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final ImageView iconBack;

  /**
   * Holds a binding rather than a view: bind passes the progress_bar view to
   * VoipViewLoadingBinding.bind, which casts it, so that view must itself be a FrameLayout.
   */
  @NonNull
  public final VoipViewLoadingBinding progressBar;

  @NonNull
  public final TextView stepCounter;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private VoipScreenUploadGroupImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addImageCard, @NonNull TextView addImageTip,
      @NonNull ImageView backgroundImage, @NonNull ImageButton buttonAddImage,
      @NonNull MaterialButton buttonNext, @NonNull ShapeableImageView groupImage,
      @NonNull ImageView iconBack, @NonNull VoipViewLoadingBinding progressBar,
      @NonNull TextView stepCounter, @NonNull TextView textView3, @NonNull TextView title) {
    this.rootView = rootView;
    this.addImageCard = addImageCard;
    this.addImageTip = addImageTip;
    this.backgroundImage = backgroundImage;
    this.buttonAddImage = buttonAddImage;
    this.buttonNext = buttonNext;
    this.groupImage = groupImage;
    this.iconBack = iconBack;
    this.progressBar = progressBar;
    this.stepCounter = stepCounter;
    this.textView3 = textView3;
    this.title = title;
  }

  /**
   * Returns the same FrameLayout that bind received, for the caller to attach or display.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes have no container
   * to resolve against until it is added somewhere.
   */
  @NonNull
  public static VoipScreenUploadGroupImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static VoipScreenUploadGroupImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params from parent while
    // still returning the inflated root itself; attaching here would return parent instead, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.voip_screen_upload_group_image, parent, false);
    // Adding the view by hand after inflation keeps the binding wrapped around the layout root;
    // parent simply gains that FrameLayout as one more child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipScreenUploadGroupImageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Each break jumps straight to the error code after this block; the return at its end runs
    // only when every lookup succeeds.
    missingId: {
      id = R.id.add_image_card;
      // findChildViewById is generic, so a view with this ID but of another class throws
      // ClassCastException at this assignment instead of breaking out.
      ImageView addImageCard = ViewBindings.findChildViewById(rootView, id);
      if (addImageCard == null) {
        break missingId;
      }

      id = R.id.add_image_tip;
      TextView addImageTip = ViewBindings.findChildViewById(rootView, id);
      if (addImageTip == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.button_add_image;
      ImageButton buttonAddImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddImage == null) {
        break missingId;
      }

      id = R.id.button_next;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.group_image;
      ShapeableImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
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
      // Binding the nested view only after its null check means a missing progress_bar is reported
      // by its ID before VoipViewLoadingBinding ever sees it.
      VoipViewLoadingBinding binding_progressBar = VoipViewLoadingBinding.bind(progressBar);

      id = R.id.step_counter;
      TextView stepCounter = ViewBindings.findChildViewById(rootView, id);
      if (stepCounter == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout; any other view type throws
      // ClassCastException even if all children were found.
      return new VoipScreenUploadGroupImageBinding((FrameLayout) rootView, addImageCard, addImageTip,
          backgroundImage, buttonAddImage, buttonNext, groupImage, iconBack, binding_progressBar,
          stepCounter, textView3, title);
    }
    // Reached only through a break, so id holds the last ID tried; for example, if add_image_card
    // is found but add_image_tip is not, id is R.id.add_image_tip and the message ends with a
    // resource name ending in id/add_image_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
