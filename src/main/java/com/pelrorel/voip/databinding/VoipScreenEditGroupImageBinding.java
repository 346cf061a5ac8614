/*
 * Holds typed references to the ten children of the voip_screen_edit_group_image layout under a
 * FrameLayout root. inflate creates the tree and delegates to bind. bind finds each child, turns
 * the progress_bar view into a VoipViewLoadingBinding, and only then calls the private
 * constructor. A partly bound object cannot exist: either every final field is set or bind throws
 * before construction.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class VoipScreenEditGroupImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView addImageCard;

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
   * This is the binding built from the progress_bar view, not the view, so its own children are
   * reached through this object.
   */
  @NonNull
  public final VoipViewLoadingBinding progressBar;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind with non-null arguments, in the same order as the parameter list;
   * reordering either side would silently swap same-typed views such as the two TextViews or two
   * ImageViews.
   */
  private VoipScreenEditGroupImageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView addImageCard, @NonNull TextView addImageTip,
      @NonNull ImageView backgroundImage, @NonNull ImageButton buttonAddImage,
      @NonNull MaterialButton buttonNext, @NonNull ShapeableImageView groupImage,
      @NonNull ImageView iconBack, @NonNull VoipViewLoadingBinding progressBar,
      @NonNull TextView textView3, @NonNull TextView title) {
    this.rootView = rootView;
    this.addImageCard = addImageCard;
    this.addImageTip = addImageTip;
    this.backgroundImage = backgroundImage;
    this.buttonAddImage = buttonAddImage;
    this.buttonNext = buttonNext;
    this.groupImage = groupImage;
    this.iconBack = iconBack;
    this.progressBar = progressBar;
    this.textView3 = textView3;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind cast; callers attach or display this.
    return rootView;
  }

  @NonNull
  public static VoipScreenEditGroupImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipScreenEditGroupImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens by hand below, so bind sees the same
    // root in both paths, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.voip_screen_edit_group_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipScreenEditGroupImageBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // Leaving this block by break lands on the throw with id set to the lookup that returned null;
    // for example, if add_image_tip is absent, add_image_card has already been checked and the
    // message names add_image_tip.
    missingId: {
      id = R.id.add_image_card;
      // The assignment casts the generic result to AppCompatImageView, so a view of another class
      // with this id throws ClassCastException here rather than reaching the null check.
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
      // The included layout is bound right after its root view is found, so a failure inside it
      // surfaces before the later ids are checked.
      VoipViewLoadingBinding binding_progressBar = VoipViewLoadingBinding.bind(progressBar);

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

      // The FrameLayout cast applies to the root passed in, so a root of another type fails here
      // even when every child lookup succeeded.
      return new VoipScreenEditGroupImageBinding((FrameLayout) rootView, addImageCard, addImageTip,
          backgroundImage, buttonAddImage, buttonNext, groupImage, iconBack, binding_progressBar,
          textView3, title);
    }
    // Reached only through a break; the resource name of id becomes part of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
