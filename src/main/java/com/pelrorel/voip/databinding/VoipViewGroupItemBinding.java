/*
 * Wraps the inflated voip_view_group_item layout: a ConstraintLayout holding eight required views,
 * which are images, an ImageButton, and text views for name, type and member count. Callers either
 * inflate through one of the overloads or bind a root they already have. bind finds each view by
 * ID in a fixed order and returns a binding with every field set, or throws with the first ID it
 * could not find.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class VoipViewGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addImageCard;

  @NonNull
  public final ImageButton defaultMark;

  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupType;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView membersCount;

  @NonNull
  public final ImageView moreIcon;

  /**
   * Private; all eight views arrive here already checked for null by bind.
   */
  private VoipViewGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addImageCard, @NonNull ImageButton defaultMark,
      @NonNull ShapeableImageView groupImage, @NonNull TextView groupName,
      @NonNull TextView groupType, @NonNull ImageView imageView, @NonNull TextView membersCount,
      @NonNull ImageView moreIcon) {
    this.rootView = rootView;
    this.addImageCard = addImageCard;
    this.defaultMark = defaultMark;
    this.groupImage = groupImage;
    this.groupName = groupName;
    this.groupType = groupType;
    this.imageView = imageView;
    this.membersCount = membersCount;
    this.moreIcon = moreIcon;
  }

  /**
   * Returns the ConstraintLayout root that was given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static VoipViewGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static VoipViewGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater always returns the layout root and never
    // parent.
    View root = inflater.inflate(R.layout.voip_view_group_item, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root, not parent, as the view passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipViewGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // A null lookup breaks here to the error path, and the lookup order decides which ID is
    // reported when several are missing; for example, if both default_mark and more_icon are
    // absent, default_mark is named.
    missingId: {
      id = R.id.add_image_card;
      // The upload screen binding types a view with this same add_image_card ID as a plain
      // ImageView; here the view must be an AppCompatImageView, or this generic assignment throws
      // ClassCastException.
      AppCompatImageView addImageCard = ViewBindings.findChildViewById(rootView, id);
      if (addImageCard == null) {
        break missingId;
      }

      id = R.id.default_mark;
      ImageButton defaultMark = ViewBindings.findChildViewById(rootView, id);
      if (defaultMark == null) {
        break missingId;
      }

      id = R.id.group_image;
      ShapeableImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_type;
      TextView groupType = ViewBindings.findChildViewById(rootView, id);
      if (groupType == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.members_count;
      TextView membersCount = ViewBindings.findChildViewById(rootView, id);
      if (membersCount == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout.
      return new VoipViewGroupItemBinding((ConstraintLayout) rootView, addImageCard, defaultMark,
          groupImage, groupName, groupType, imageView, membersCount, moreIcon);
    }
    // id holds the ID of the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
