/*
 * Binds the survey_list_item layout, whose root is a SurveyToggleButton that the holder exposes
 * both through getRoot and as surveyToggleButton. bind finds no children: it rejects a null root
 * and casts, so any other view type fails with ClassCastException.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.mygarage.SurveyToggleButton;

public final class SurveyListItemBinding implements ViewBinding {
  @NonNull
  private final SurveyToggleButton rootView;

  @NonNull
  public final SurveyToggleButton surveyToggleButton;

  private SurveyListItemBinding(@NonNull SurveyToggleButton rootView,
      @NonNull SurveyToggleButton surveyToggleButton) {
    this.rootView = rootView;
    this.surveyToggleButton = surveyToggleButton;
  }

  @Override
  @NonNull
  public SurveyToggleButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the button itself is returned. addView below attaches it only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.survey_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyListItemBinding bind(@NonNull View rootView) {
    // Runtime guard, since the annotation alone does not stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SurveyToggleButton surveyToggleButton = (SurveyToggleButton) rootView;

    return new SurveyListItemBinding((SurveyToggleButton) rootView, surveyToggleButton);
  }
}
