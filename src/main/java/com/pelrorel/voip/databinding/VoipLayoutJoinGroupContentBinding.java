/*
 * Binds the voip_layout_join_group_content layout, whose root is a ScrollView, to eleven typed
 * child fields. These cover images, two buttons, text views and two containers, one a
 * ConstraintLayout and one a LinearLayout. The inflate overloads inflate the layout and hand the
 * root to bind. bind resolves each child by id in a fixed order and constructs the instance only
 * when all are present. Otherwise it throws for the first id that failed. Fields are final and set
 * once in the private constructor.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class VoipLayoutJoinGroupContentBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot() returns the scrollable root that wraps the other views.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView bgIcon;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonJoinGroup;

  @NonNull
  public final ConstraintLayout descriptionContainer;

  /**
   * Declared as ShapeableImageView, so the view found under group_image must be that type or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final ImageView iconBack;

  /**
   * Declared as AppCompatImageView, separate from the plain ImageView fields bgIcon and iconBack.
   */
  @NonNull
  public final AppCompatImageView imagePlaceholder;

  @NonNull
  public final TextView membersCountLabel;

  @NonNull
  public final LinearLayout membersCountLabelLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private VoipLayoutJoinGroupContentBinding(@NonNull ScrollView rootView, @NonNull ImageView bgIcon,
      @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonJoinGroup,
      @NonNull ConstraintLayout descriptionContainer, @NonNull ShapeableImageView groupImage,
      @NonNull ImageView iconBack, @NonNull AppCompatImageView imagePlaceholder,
      @NonNull TextView membersCountLabel, @NonNull LinearLayout membersCountLabelLayout,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgIcon = bgIcon;
    this.buttonCancel = buttonCancel;
    this.buttonJoinGroup = buttonJoinGroup;
    this.descriptionContainer = descriptionContainer;
    this.groupImage = groupImage;
    this.iconBack = iconBack;
    this.imagePlaceholder = imagePlaceholder;
    this.membersCountLabel = membersCountLabel;
    this.membersCountLabelLayout = membersCountLabelLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipLayoutJoinGroupContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and leaves the root unattached, so the caller is responsible for placing
    // getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipLayoutJoinGroupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the ScrollView root rather than parent.
    // Parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.voip_layout_join_group_content, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipLayoutJoinGroupContentBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eleven lookups can break out of this labeled block. The id variable is updated
    // before every lookup, so after a break it holds exactly the id that returned null.
    missingId: {
      id = R.id.bg_icon;
      ImageView bgIcon = ViewBindings.findChildViewById(rootView, id);
      if (bgIcon == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_join_group;
      MaterialButton buttonJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinGroup == null) {
        break missingId;
      }

      id = R.id.description_container;
      ConstraintLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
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

      id = R.id.image_placeholder;
      AppCompatImageView imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.members_count_label;
      TextView membersCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (membersCountLabel == null) {
        break missingId;
      }

      // members_count_label_layout is looked up separately from members_count_label, and the two
      // are stored in distinct fields.
      id = R.id.members_count_label_layout;
      LinearLayout membersCountLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (membersCountLabelLayout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eleven children are non-null here. The cast assumes the inflated or supplied root is a
      // ScrollView, and a different root type throws ClassCastException.
      return new VoipLayoutJoinGroupContentBinding((ScrollView) rootView, bgIcon, buttonCancel,
          buttonJoinGroup, descriptionContainer, groupImage, iconBack, imagePlaceholder,
          membersCountLabel, membersCountLabelLayout, subtitle, title);
    }
    // For example, if image_placeholder is missing while all earlier lookups succeed, id is
    // R.id.image_placeholder and its package:id/image_placeholder name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
