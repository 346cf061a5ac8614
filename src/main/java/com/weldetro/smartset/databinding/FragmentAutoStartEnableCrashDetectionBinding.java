/*
 * Binds a FrameLayout screen with a scrollable title and description, a phone image and two
 * MaterialButtons, bound as next and settings. Callers reach bind through inflate or call it
 * directly. bind resolves the six children in order and builds the binding only when all are
 * found; otherwise it throws with the first missing id. The two buttons share a type, so only
 * their ids keep them apart.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentAutoStartEnableCrashDetectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * description and title are typed as plain TextView, so any TextView subclass in the layout
   * satisfies their lookups.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final AppCompatImageView phoneImage;

  @NonNull
  public final MaterialButton settingsButton;

  @NonNull
  public final TextView title;

  /**
   * Arguments arrive in the order bind resolved them. nextButton and settingsButton are both
   * MaterialButton, so swapping them here would compile yet give each field the other's view.
   */
  private FragmentAutoStartEnableCrashDetectionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView description, @NonNull NestedScrollView nestedScrollView,
      @NonNull MaterialButton nextButton, @NonNull AppCompatImageView phoneImage,
      @NonNull MaterialButton settingsButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.nestedScrollView = nestedScrollView;
    this.nextButton = nextButton;
    this.phoneImage = phoneImage;
    this.settingsButton = settingsButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoStartEnableCrashDetectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoStartEnableCrashDetectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. A true value needs a non-null parent, because
    // the view is then added to it directly.
    View root = inflater.inflate(R.layout.fragment_auto_start_enable_crash_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoStartEnableCrashDetectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If a layout lacks both nested_scroll_view and title, the search stops at
      // nested_scroll_view, the second lookup, and only that id is reported.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.phone_image;
      AppCompatImageView phoneImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneImage == null) {
        break missingId;
      }

      id = R.id.settings_button;
      MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentAutoStartEnableCrashDetectionBinding((FrameLayout) rootView,
          description, nestedScrollView, nextButton, phoneImage, settingsButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
