/*
 * Wraps the dialog_ppf_announcement layout in a holder with nine typed child views. These are
 * three ImageViews, a MaterialButton, a nested ConstraintLayout, a RecyclerView and three
 * TextViews. inflate builds the view tree and bind resolves all nine ids against it. The root's
 * descendants are searched, so views inside the nested ppfEolAnnouncementContent container are
 * found as well. An instance only exists when every lookup succeeds; otherwise bind throws, naming
 * the first id it could not find.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogPpfAnnouncementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView customBg;

  @NonNull
  public final ImageView ivPtCustom;

  @NonNull
  public final MaterialButton letsRideButton;

  /**
   * This is a child container of the root, distinct from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout ppfEolAnnouncementContent;

  /**
   * Bound here as a view only. Any adapter or layout manager it needs is set up elsewhere.
   */
  @NonNull
  public final RecyclerView rvListOfFeatures;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView title;

  private DialogPpfAnnouncementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView customBg, @NonNull ImageView ivPtCustom,
      @NonNull MaterialButton letsRideButton, @NonNull ConstraintLayout ppfEolAnnouncementContent,
      @NonNull RecyclerView rvListOfFeatures, @NonNull TextView subtitle, @NonNull TextView textView14,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.customBg = customBg;
    this.ivPtCustom = ivPtCustom;
    this.letsRideButton = letsRideButton;
    this.ppfEolAnnouncementContent = ppfEolAnnouncementContent;
    this.rvListOfFeatures = rvListOfFeatures;
    this.subtitle = subtitle;
    this.textView14 = textView14;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPpfAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPpfAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so that the returned view is the layout root. That root is
    // what bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_ppf_announcement, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException on this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPpfAnnouncementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The nine checks run in field order. If custom_bg and rv_list_of_features were both absent,
      // the error would name custom_bg.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.custom_bg;
      ImageView customBg = ViewBindings.findChildViewById(rootView, id);
      if (customBg == null) {
        break missingId;
      }

      id = R.id.iv_pt_custom;
      ImageView ivPtCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivPtCustom == null) {
        break missingId;
      }

      id = R.id.lets_ride_button;
      MaterialButton letsRideButton = ViewBindings.findChildViewById(rootView, id);
      if (letsRideButton == null) {
        break missingId;
      }

      id = R.id.ppf_eol_announcement_content;
      // This lookup does not match the root itself, because findChildViewById searches under
      // rootView, so it resolves only a descendant with this id.
      ConstraintLayout ppfEolAnnouncementContent = ViewBindings.findChildViewById(rootView, id);
      if (ppfEolAnnouncementContent == null) {
        break missingId;
      }

      id = R.id.rv_list_of_features;
      RecyclerView rvListOfFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvListOfFeatures == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a ConstraintLayout. Any other root
      // throws ClassCastException.
      return new DialogPpfAnnouncementBinding((ConstraintLayout) rootView, btnClose, customBg,
          ivPtCustom, letsRideButton, ppfEolAnnouncementContent, rvListOfFeatures, subtitle,
          textView14, title);
    }
    // The resource name in the message has the form package:id/name, for example
    // package:id/textView14.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
