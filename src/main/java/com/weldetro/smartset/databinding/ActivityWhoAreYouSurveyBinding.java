/*
 * Wraps the inflated survey screen layout: a CoordinatorLayout root with three FrameLayouts, a
 * close image, a completion Material button, a RecyclerView of options and two text views. Callers
 * create it through an inflate overload or by passing an existing root to bind, and both routes
 * resolve every child by ID before construction. The binding only holds views; it sets no adapter
 * or listeners on the RecyclerView or the buttons.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

/**
 * A view binding class for the ViewBinding library.
 */
public final class ActivityWhoAreYouSurveyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout buttonContainer;

  /**
   * The close control is a FrameLayout with its own ID, separate from closeImg, and both must
   * exist in the layout for binding to succeed.
   */
  @NonNull
  public final FrameLayout closeBtn;

  @NonNull
  public final AppCompatImageView closeImg;

  @NonNull
  public final MaterialButton completeSurveyBtn;

  /**
   * Any RecyclerView subclass with this ID satisfies the lookup; other view types fail with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final RecyclerView optionsRecyclerView;

  @NonNull
  public final TextView primaryActivitySubtitle;

  @NonNull
  public final FrameLayout progressLoading;

  @NonNull
  public final TextView titleText;

  private ActivityWhoAreYouSurveyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout buttonContainer, @NonNull FrameLayout closeBtn,
      @NonNull AppCompatImageView closeImg, @NonNull MaterialButton completeSurveyBtn,
      @NonNull RecyclerView optionsRecyclerView, @NonNull TextView primaryActivitySubtitle,
      @NonNull FrameLayout progressLoading, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.closeBtn = closeBtn;
    this.closeImg = closeImg;
    this.completeSurveyBtn = completeSurveyBtn;
    this.optionsRecyclerView = optionsRecyclerView;
    this.primaryActivitySubtitle = primaryActivitySubtitle;
    this.progressLoading = progressLoading;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhoAreYouSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root belongs to no view group until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhoAreYouSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams from the parent while
    // keeping the root as the view returned for bind.
    View root = inflater.inflate(R.layout.activity_who_are_you_survey, parent, false);
    // parent must be non-null when attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhoAreYouSurveyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A labeled block lets any failed lookup jump to the shared error path. Example: when
    // options_recycler_view is missing, four lookups succeed, the fifth breaks with id equal to
    // R.id.options_recycler_view, and the exception message names that resource.
    missingId: {
      id = R.id.button_container;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.close_btn;
      FrameLayout closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.close_img;
      AppCompatImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.complete_survey_btn;
      MaterialButton completeSurveyBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeSurveyBtn == null) {
        break missingId;
      }

      id = R.id.options_recycler_view;
      RecyclerView optionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.primary_activity_subtitle;
      TextView primaryActivitySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryActivitySubtitle == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      FrameLayout progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root cast needs a CoordinatorLayout and throws
      // ClassCastException otherwise.
      return new ActivityWhoAreYouSurveyBinding((CoordinatorLayout) rootView, buttonContainer,
          closeBtn, closeImg, completeSurveyBtn, optionsRecyclerView, primaryActivitySubtitle,
          progressLoading, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
