/*
 * Gives typed access to the views of the safety-mode-conditions layout, whose root is a
 * CoordinatorLayout. The root holds two image close buttons, two LinearLayoutCompat entries, an
 * image, a NestedScrollView, a RecyclerView and two TextViews. Inflation goes through inflate,
 * which always ends in bind. bind resolves the nine children in declaration order and throws a
 * NullPointerException that names the first absent id; otherwise it returns an instance holding
 * all of them.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentSafetyModeConditionsBinding implements ViewBinding {
  /**
   * The CoordinatorLayout returned by getRoot, cast from the view passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * R.id.close_button is also used by other layouts, with other view types. Here it must resolve
   * to an AppCompatImageView, and bind enforces that type only for this layout.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView closeButtonAssistent;

  /**
   * faqBtn and youtubeBtn are LinearLayoutCompat containers, not Button widgets. Any click
   * handling must be set on the container.
   */
  @NonNull
  public final LinearLayoutCompat faqBtn;

  @NonNull
  public final AppCompatImageView imageView12;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final LinearLayoutCompat youtubeBtn;

  private FragmentSafetyModeConditionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView closeButtonAssistent,
      @NonNull LinearLayoutCompat faqBtn, @NonNull AppCompatImageView imageView12,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView23, @NonNull TextView textView25,
      @NonNull LinearLayoutCompat youtubeBtn) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeButtonAssistent = closeButtonAssistent;
    this.faqBtn = faqBtn;
    this.imageView12 = imageView12;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.textView23 = textView23;
    this.textView25 = textView25;
    this.youtubeBtn = youtubeBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSafetyModeConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the CoordinatorLayout's layout_ attributes are not applied
    // until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSafetyModeConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is always the CoordinatorLayout root
    // that bind casts. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_safety_mode_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSafetyModeConditionsBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view that was not found.
    int id;
    // The nine lookups run in the same order as the fields. Any ClassCastException from a view of
    // the wrong type also stops the lookups at that point, but it bypasses the missing-id message.
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_button_assistent;
      AppCompatImageView closeButtonAssistent = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonAssistent == null) {
        break missingId;
      }

      id = R.id.faq_btn;
      LinearLayoutCompat faqBtn = ViewBindings.findChildViewById(rootView, id);
      if (faqBtn == null) {
        break missingId;
      }

      id = R.id.imageView12;
      AppCompatImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      // Each lookup searches beneath rootView by id, so the RecyclerView is found whether or not
      // it sits inside the NestedScrollView.
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.youtube_btn;
      LinearLayoutCompat youtubeBtn = ViewBindings.findChildViewById(rootView, id);
      if (youtubeBtn == null) {
        break missingId;
      }

      // Every child is non-null by this point; the final cast still requires the root to be a
      // CoordinatorLayout.
      return new FragmentSafetyModeConditionsBinding((CoordinatorLayout) rootView, closeButton,
          closeButtonAssistent, faqBtn, imageView12, nestedScrollView, recyclerView, textView23,
          textView25, youtubeBtn);
    }
    // The message gives the resource name of the first id that was not found, for example
    // "<package>:id/youtube_btn" when only the last entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
