/*
 * Resolves the views of the item_hint_cd_onboarding_contact_tip layout, which has the same set of
 * ids as the cancel tip: bottom_hint, main_container, next_finish, step_count and text under a
 * LinearLayoutCompat root. Both inflate overloads end in bind, the one place the fields are
 * filled. bind looks the ids up in order and constructs the binding only if every view exists. If
 * not, it throws a NullPointerException naming the first absent id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemHintCdOnboardingContactTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View bottomHint;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView nextFinish;

  @NonNull
  public final TextView stepCount;

  @NonNull
  public final TextView text;

  private ItemHintCdOnboardingContactTipBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View bottomHint, @NonNull ConstraintLayout mainContainer,
      @NonNull TextView nextFinish, @NonNull TextView stepCount, @NonNull TextView text) {
    this.rootView = rootView;
    this.bottomHint = bottomHint;
    this.mainContainer = mainContainer;
    this.nextFinish = nextFinish;
    this.stepCount = stepCount;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHintCdOnboardingContactTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHintCdOnboardingContactTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it receives the view through addView only when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hint_cd_onboarding_contact_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHintCdOnboardingContactTipBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it points at the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.bottom_hint;
      View bottomHint = ViewBindings.findChildViewById(rootView, id);
      if (bottomHint == null) {
        break missingId;
      }

      // Example of the order rule: with main_container present but next_finish absent, the block
      // exits at next_finish and the later ids are not checked.
      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.next_finish;
      TextView nextFinish = ViewBindings.findChildViewById(rootView, id);
      if (nextFinish == null) {
        break missingId;
      }

      id = R.id.step_count;
      TextView stepCount = ViewBindings.findChildViewById(rootView, id);
      if (stepCount == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout root is a LinearLayoutCompat.
      return new ItemHintCdOnboardingContactTipBinding((LinearLayoutCompat) rootView, bottomHint,
          mainContainer, nextFinish, stepCount, text);
    }
    // getResourceName yields a name of the form package:id/entry, so the error shows the missing
    // view's id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
