/*
 * Connects the garage announcement dialog layout to typed fields. inflate loads the layout and
 * passes its root to bind, which finds the background image, the title and content texts, the card
 * and the two buttons by id. Lookups run in a fixed order and stop at the first view that is
 * absent, which is named in a NullPointerException. Once bind succeeds, every field is non-null
 * and points into the one view tree that getRoot returns.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class DialogGarageAnnouncementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView announcementBg;

  @NonNull
  public final TextView announcementContent;

  @NonNull
  public final TextView announcementTitle;

  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final com.google.android.material.button.MaterialButton negativeBtn;

  @NonNull
  public final com.google.android.material.button.MaterialButton positiveBtn;

  private DialogGarageAnnouncementBinding(@NonNull ConstraintLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatImageView announcementBg,
      @NonNull TextView announcementContent,
      @NonNull TextView announcementTitle,
      @NonNull androidx.cardview.widget.CardView cardView,
      @NonNull com.google.android.material.button.MaterialButton negativeBtn,
      @NonNull com.google.android.material.button.MaterialButton positiveBtn) {
    this.rootView = rootView;
    this.announcementBg = announcementBg;
    this.announcementContent = announcementContent;
    this.announcementTitle = announcementTitle;
    this.cardView = cardView;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static DialogGarageAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGarageAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape layout params while inflate
    // still returns the layout's own root; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.dialog_garage_announcement, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGarageAnnouncementBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // Order matters for the error. With announcement_bg present but announcement_content absent,
    // id still holds announcement_content when the break runs, so that is the name reported.
    missingId: {
      id = R.id.announcement_bg;
      AppCompatImageView announcementBg = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.negative_btn;
      MaterialButton negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positive_btn;
      MaterialButton positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      return new DialogGarageAnnouncementBinding((ConstraintLayout) rootView, announcementBg,
          announcementContent, announcementTitle, cardView, negativeBtn, positiveBtn);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
