/*
 * Resolves the views of the item_hint_cd_onboarding_timer_tip layout: a ConstraintLayout
 * container, three text views and a top hint view, under a LinearLayoutCompat root. Unlike the
 * other hint tips, the hint view here is top_hint and is looked up last rather than first. inflate
 * builds the layout and defers to bind, which returns a binding only when all five ids resolve.
 * Otherwise bind throws with the first id that failed.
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

public final class ItemHintCdOnboardingTimerTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView nextFinish;

  @NonNull
  public final TextView stepCount;

  @NonNull
  public final TextView text;

  @NonNull
  public final View topHint;

  private ItemHintCdOnboardingTimerTipBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout mainContainer, @NonNull TextView nextFinish,
      @NonNull TextView stepCount, @NonNull TextView text, @NonNull View topHint) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.nextFinish = nextFinish;
    this.stepCount = stepCount;
    this.text = text;
    this.topHint = topHint;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHintCdOnboardingTimerTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHintCdOnboardingTimerTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; attaching happens through addView
    // for attachToParent true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hint_cd_onboarding_timer_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHintCdOnboardingTimerTipBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so it names the failing view once a break leaves the
    // block.
    int id;
    missingId: {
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

      // top_hint is checked last, so it is reported only when the four views before it were all
      // found.
      id = R.id.top_hint;
      View topHint = ViewBindings.findChildViewById(rootView, id);
      if (topHint == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; otherwise the cast throws ClassCastException.
      return new ItemHintCdOnboardingTimerTipBinding((LinearLayoutCompat) rootView, mainContainer,
          nextFinish, stepCount, text, topHint);
    }
    // Turns the stored id into a resource name of the form package:id/entry for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
