/*
 * Binds the survey_toggle_button layout, a ConstraintLayout holding a checkmark image, a star
 * image, an option icon and an option label, to typed fields. Both inflate overloads hand the
 * detached root to bind, which looks up the four children in field order and builds the holder
 * only if all are found. The first missing child stops the lookup, and its resource name goes into
 * the thrown NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class SurveyToggleButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheckmark;

  @NonNull
  public final AppCompatImageView ivStar;

  @NonNull
  public final AppCompatImageView ivSurveyOptionIcon;

  @NonNull
  public final TextView tvSurveyOption;

  private SurveyToggleButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCheckmark, @NonNull AppCompatImageView ivStar,
      @NonNull AppCompatImageView ivSurveyOptionIcon, @NonNull TextView tvSurveyOption) {
    this.rootView = rootView;
    this.ivCheckmark = ivCheckmark;
    this.ivStar = ivStar;
    this.ivSurveyOptionIcon = ivSurveyOptionIcon;
    this.tvSurveyOption = tvSurveyOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyToggleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params while attachToRoot stays false, so the returned view is
    // this layout's root. Attachment is done explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.survey_toggle_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyToggleButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id variable tracks progress: each step overwrites it before its lookup, so after a
      // break it identifies exactly the child that was absent.
      id = R.id.iv_checkmark;
      AppCompatImageView ivCheckmark;
      ivCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckmark == null) {
        break missingId;
      }

      id = R.id.iv_star;
      AppCompatImageView ivStar;
      ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.iv_survey_option_icon;
      AppCompatImageView ivSurveyOptionIcon;
      ivSurveyOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSurveyOptionIcon == null) {
        break missingId;
      }

      // For example, with the three images present but tv_survey_option missing, the break here
      // leaves id as R.id.tv_survey_option and that entry name ends the error message.
      id = R.id.tv_survey_option;
      TextView tvSurveyOption;
      tvSurveyOption = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyOption == null) {
        break missingId;
      }

      return new SurveyToggleButtonBinding((ConstraintLayout) rootView, ivCheckmark, ivStar, 
              ivSurveyOptionIcon, tvSurveyOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
