/*
 * Binds the join-group content layout, whose root is a ScrollView, exposing eleven children: three
 * image views, two buttons, a shapeable group image, three text views, a constraint container and
 * a linear layout named after the member count. Besides standalone inflation,
 * VoipScreenJoinGroupBinding calls bind on the included view it finds under join_group_content, so
 * a missing child here also surfaces through that screen's binding. bind checks the children in a
 * fixed order and fails on the first missing one with a NullPointerException naming it.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class VoipLayoutJoinGroupContentBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to that type, so the layout's top view must be
   * a ScrollView, including when it is bound as an included view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView bgIcon;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonJoinGroup;

  @NonNull
  public final ConstraintLayout descriptionContainer;

  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final AppCompatImageView imagePlaceholder;

  @NonNull
  public final TextView membersCountLabel;

  /**
   * Container named after the member-count label; it and membersCountLabel are looked up
   * separately, and both must exist for bind to succeed.
   */
  @NonNull
  public final LinearLayout membersCountLabelLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private VoipLayoutJoinGroupContentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView bgIcon, @NonNull MaterialButton buttonCancel,
      @NonNull MaterialButton buttonJoinGroup, @NonNull ConstraintLayout descriptionContainer,
      @NonNull ShapeableImageView groupImage, @NonNull AppCompatImageView iconBack,
      @NonNull AppCompatImageView imagePlaceholder, @NonNull TextView membersCountLabel,
      @NonNull LinearLayout membersCountLabelLayout, @NonNull TextView subtitle,
      @NonNull TextView title) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipLayoutJoinGroupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here; the attachToParent
    // flag decides whether the root is actually added.
    View root = inflater.inflate(R.layout.voip_layout_join_group_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipLayoutJoinGroupContentBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the code after it can still read which lookup failed.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both bg_icon and title were absent, only
      // bg_icon would appear in the message.
      id = R.id.bg_icon;
      AppCompatImageView bgIcon = ViewBindings.findChildViewById(rootView, id);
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
      // The typed lookup casts whatever view it finds, so a different view class under group_image
      // would throw ClassCastException rather than a missing-id error.
      ShapeableImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.icon_back;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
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

      // All eleven children were found; the constructor only copies references, so the fields
      // point at the views inside rootView.
      return new VoipLayoutJoinGroupContentBinding((ScrollView) rootView, bgIcon, buttonCancel,
          buttonJoinGroup, descriptionContainer, groupImage, iconBack, imagePlaceholder,
          membersCountLabel, membersCountLabelLayout, subtitle, title);
    }
    // Also reached through a nested call from another binding, in which case rootView is the
    // included view and its resources resolve the name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
