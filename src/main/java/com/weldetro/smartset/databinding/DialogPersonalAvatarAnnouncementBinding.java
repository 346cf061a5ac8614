/*
 * Holds typed references to the views of the dialog_personal_avatar_announcement layout: a
 * ShapeableImageView background, two TextViews for title and content, and two action views.
 * inflate builds the tree under an optional parent, and bind resolves the five ids against the
 * root. Both actions are looked up as different types, AppCompatTextView for negativeBtn and
 * MaterialButton for positiveBtn, so callers attach click handling to each through its own field.
 * Construction only happens once every lookup succeeds.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogPersonalAvatarAnnouncementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView announcementBg;

  @NonNull
  public final TextView announcementContent;

  @NonNull
  public final TextView announcementTitle;

  @NonNull
  public final AppCompatTextView negativeBtn;

  @NonNull
  public final MaterialButton positiveBtn;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that every
   * argument was found.
   */
  private DialogPersonalAvatarAnnouncementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView announcementBg, @NonNull TextView announcementContent,
      @NonNull TextView announcementTitle, @NonNull AppCompatTextView negativeBtn,
      @NonNull MaterialButton positiveBtn) {
    this.rootView = rootView;
    this.announcementBg = announcementBg;
    this.announcementContent = announcementContent;
    this.announcementTitle = announcementTitle;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPersonalAvatarAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPersonalAvatarAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, which is what bind expects. parent, if
    // given, still determines the root's layout params.
    View root = inflater.inflate(R.layout.dialog_personal_avatar_announcement, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPersonalAvatarAnnouncementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The five lookups follow field order. With announcement_title and positive_btn both absent,
      // the error names announcement_title, since the search stops there.
      id = R.id.announcement_bg;
      ShapeableImageView announcementBg = ViewBindings.findChildViewById(rootView, id);
      if (announcementBg == null) {
        break missingId;
      }

      id = R.id.announcement_content;
      TextView announcementContent = ViewBindings.findChildViewById(rootView, id);
      if (announcementContent == null) {
        break missingId;
      }

      id = R.id.announcement_title;
      TextView announcementTitle = ViewBindings.findChildViewById(rootView, id);
      if (announcementTitle == null) {
        break missingId;
      }

      id = R.id.negative_btn;
      // findChildViewById's return type is inferred from this variable. A view with this id of an
      // incompatible type would throw ClassCastException here, not a NullPointerException.
      AppCompatTextView negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positive_btn;
      MaterialButton positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws.
      return new DialogPersonalAvatarAnnouncementBinding((ConstraintLayout) rootView,
          announcementBg, announcementContent, announcementTitle, negativeBtn, positiveBtn);
    }
    // The message holds the full resource name, for example package:id/negative_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
