/*
 * Holds typed references to the four TextViews of the dialog_rate_app layout, rooted at a
 * LinearLayout. inflate builds the view tree and passes it to bind; bind finds each child by id,
 * in the order the fields are declared, and throws naming the first one missing, so a built
 * instance never holds null views.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class DialogRateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoTuneConfiguredPresetsDescription;

  @NonNull
  public final TextView autoTuneTitle;

  @NonNull
  public final TextView rateAppNoThanksBtn;

  @NonNull
  public final TextView rateAppRateNowBtn;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private DialogRateAppBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoTuneConfiguredPresetsDescription, @NonNull TextView autoTuneTitle,
      @NonNull TextView rateAppNoThanksBtn, @NonNull TextView rateAppRateNowBtn) {
    this.rootView = rootView;
    this.autoTuneConfiguredPresetsDescription = autoTuneConfiguredPresetsDescription;
    this.autoTuneTitle = autoTuneTitle;
    this.rateAppNoThanksBtn = rateAppNoThanksBtn;
    this.rateAppRateNowBtn = rateAppRateNowBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so bind always gets the layout root, not the parent; a true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id naming the missing view, so the code after the block can report it.
    missingId: {
      id = R.id.auto_tune_configured_presets_description;
      TextView autoTuneConfiguredPresetsDescription = ViewBindings.findChildViewById(rootView, id);
      if (autoTuneConfiguredPresetsDescription == null) {
        break missingId;
      }

      id = R.id.auto_tune_title;
      TextView autoTuneTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoTuneTitle == null) {
        break missingId;
      }

      id = R.id.rate_app_no_thanks_btn;
      TextView rateAppNoThanksBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateAppNoThanksBtn == null) {
        break missingId;
      }

      id = R.id.rate_app_rate_now_btn;
      TextView rateAppRateNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateAppRateNowBtn == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast throws ClassCastException.
      return new DialogRateAppBinding((LinearLayout) rootView, autoTuneConfiguredPresetsDescription,
          autoTuneTitle, rateAppNoThanksBtn, rateAppRateNowBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException whose message carries the
    // resource name, so a layout edit that drops or renames one of these ids fails on the first
    // bind rather than later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
