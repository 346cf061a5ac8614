/*
 * Turns the custom_edit_text layout into one holder of typed view references. inflate builds the
 * view tree from that layout, optionally adds it to a parent, and passes its top view to bind.
 * bind finds eight child views by id and casts the top view to LinearLayoutCompat. Callers then
 * reach editText, its hint, counter and error texts, the two images and clickView through public
 * final fields, and the top view through getRoot. No holder is built with a null child: bind
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class CustomEditTextBinding implements ViewBinding {
  /**
   * Kept private and handed out only by getRoot, whose return type is narrowed to
   * LinearLayoutCompat so callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView actionImageView;

  @NonNull
  public final View clickView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView counterTextView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final AppCompatImageView leftDrawableImageView;

  /**
   * Private, so every instance comes from bind after each argument has been checked for null.
   */
  private CustomEditTextBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView actionImageView, @NonNull View clickView,
      @NonNull ConstraintLayout container, @NonNull TextView counterTextView,
      @NonNull AppCompatEditText editText, @NonNull TextView errorTextView,
      @NonNull TextView hintTextView, @NonNull AppCompatImageView leftDrawableImageView) {
    this.rootView = rootView;
    this.actionImageView = actionImageView;
    this.clickView = clickView;
    this.container = container;
    this.counterTextView = counterTextView;
    this.editText = editText;
    this.errorTextView = errorTextView;
    this.hintTextView = hintTextView;
    this.leftDrawableImageView = leftDrawableImageView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent: the root gets no layout params from a
   * container and stays detached until the caller adds getRoot().
   */
  @NonNull
  public static CustomEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is told not to attach, so parent only supplies layout params for the root;
   * attaching is done by addView below, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static CustomEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEditTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_image_view;
      AppCompatImageView actionImageView = ViewBindings.findChildViewById(rootView, id);
      if (actionImageView == null) {
        break missingId;
      }

      id = R.id.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.counter_text_view;
      TextView counterTextView = ViewBindings.findChildViewById(rootView, id);
      if (counterTextView == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.left_drawable_image_view;
      AppCompatImageView leftDrawableImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawableImageView == null) {
        break missingId;
      }

      return new CustomEditTextBinding((LinearLayoutCompat) rootView, actionImageView, clickView,
          container, counterTextView, editText, errorTextView, hintTextView, leftDrawableImageView);
    }
    // getResourceName gives the id's full resource name, such as
    // com.weldetro.smartset:id/edit_text when the edit field is absent, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
