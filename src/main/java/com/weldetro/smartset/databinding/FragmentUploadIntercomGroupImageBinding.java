/*
 * Holds typed references to the views of the fragment_upload_intercom_group_image layout so a
 * screen can use them without repeated lookups. inflate builds the layout and hands its root to
 * bind, and bind can also be called on a root that is already inflated. The private constructor is
 * reached only through bind, which resolves every required view and wraps the progress_bar include
 * in its own VoipViewLoadingBinding. bind throws with the first absent ID rather than returning a
 * partly filled object.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentUploadIntercomGroupImageBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed only through getRoot; its FrameLayout
   * type is imposed by the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView addImageCard;

  @NonNull
  public final TextView addImageTip;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final ImageButton buttonAddImage;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final AppCompatImageView iconBack;

  /**
   * This is the binding of an included layout rather than a view, so the include's own views are
   * reached through this object's fields.
   */
  @NonNull
  public final VoipViewLoadingBinding progressBar;

  @NonNull
  public final TextView stepCounter;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView title;

  private FragmentUploadIntercomGroupImageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView addImageCard, @NonNull TextView addImageTip,
      @NonNull AppCompatImageView backgroundImage, @NonNull ImageButton buttonAddImage,
      @NonNull MaterialButton buttonNext, @NonNull ShapeableImageView groupImage,
      @NonNull AppCompatImageView iconBack, @NonNull VoipViewLoadingBinding progressBar,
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadIntercomGroupImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadIntercomGroupImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent still supplies layout
    // parameters, and the call returns the layout's own root instead of the parent, which is the
    // view bind must search. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_upload_intercom_group_image, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadIntercomGroupImageBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the ID whose
    // lookup just failed, and the message below can name it.
    int id;
    missingId: {
      id = R.id.add_image_card;
      // findChildViewById searches only the root's descendants, never the root itself, and returns
      // null when the root is not a ViewGroup, so such a root fails on this first ID.
      AppCompatImageView addImageCard = ViewBindings.findChildViewById(rootView, id);
      if (addImageCard == null) {
        break missingId;
      }

      id = R.id.add_image_tip;
      TextView addImageTip = ViewBindings.findChildViewById(rootView, id);
      if (addImageTip == null) {
        break missingId;
      }

      id = R.id.background_image;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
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
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Fetched as a plain View because the include is handed to VoipViewLoadingBinding.bind,
      // which checks the include's children and can throw for them before the later IDs here are
      // tried.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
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

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // given to bind is not a FrameLayout.
      return new FragmentUploadIntercomGroupImageBinding((FrameLayout) rootView, addImageCard,
          addImageTip, backgroundImage, buttonAddImage, buttonNext, groupImage, iconBack,
          binding_progressBar, stepCounter, textView3, title);
    }
    // Checks run in the order above, so only the first absent view is reported. For example, if
    // add_image_tip were absent, id would still hold R.id.add_image_tip and the message would end
    // with its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
