/*
 * Holds typed references to the views of the radio screen layout, looked up once so callers avoid
 * repeated id searches. Both inflate overloads end in bind, which resolves every id in a fixed
 * order, treats the root as a ConstraintLayout and builds the instance through the private
 * constructor. Eleven views before the optional ones and one after them are required, and bind
 * throws on the first of these it cannot find; the barrier, frame layout and guideline are passed
 * through even when null. The fields are final, so one binding stays tied to one inflated view
 * tree.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.buttons.MediumButtonRadio;
import com.weldetro.smartset.custom_view.frequencyscale.RulerValuePicker;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class ActivityRadioBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; kept private so callers reach it only through
   * that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activityRadioButtonsLayout;

  @NonNull
  public final TextView activityRadioCurrentFrequencyTv;

  @NonNull
  public final TextView activityRadioCurrentFrequencyTvMzhStaticText;

  @NonNull
  public final MediumButtonRadio activityRadioNext;

  @NonNull
  public final MediumButtonRadio activityRadioPlayPause;

  @NonNull
  public final RecyclerView activityRadioPresetsRv;

  @NonNull
  public final MediumButtonRadio activityRadioPrevious;

  @NonNull
  public final RulerValuePicker activityRadioScale;

  @NonNull
  public final AppCompatImageView activityRadioSharingIcon;

  @NonNull
  public final LinearLayout activityRadioTextSection;

  @NonNull
  public final MaterialToolbarView activityRadioToolbar;

  /**
   * May be null when the layout has no view with this id, so callers must check before use; the
   * same holds for frameLayout2 and guideline below.
   */
  @Nullable
  public final Barrier barrier;

  @Nullable
  public final FrameLayout frameLayout2;

  @Nullable
  public final Guideline guideline;

  @NonNull
  public final CardView shadowContainerForSharingRadioIcon;

  /**
   * Only bind calls this, after every required lookup has succeeded, so the NonNull fields always
   * hold found views.
   */
  private ActivityRadioBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activityRadioButtonsLayout,
      @NonNull TextView activityRadioCurrentFrequencyTv,
      @NonNull TextView activityRadioCurrentFrequencyTvMzhStaticText,
      @NonNull MediumButtonRadio activityRadioNext,
      @NonNull MediumButtonRadio activityRadioPlayPause,
      @NonNull RecyclerView activityRadioPresetsRv,
      @NonNull MediumButtonRadio activityRadioPrevious,
      @NonNull RulerValuePicker activityRadioScale,
      @NonNull AppCompatImageView activityRadioSharingIcon,
      @NonNull LinearLayout activityRadioTextSection,
      @NonNull MaterialToolbarView activityRadioToolbar, @Nullable Barrier barrier,
      @Nullable FrameLayout frameLayout2, @Nullable Guideline guideline,
      @NonNull CardView shadowContainerForSharingRadioIcon) {
    this.rootView = rootView;
    this.activityRadioButtonsLayout = activityRadioButtonsLayout;
    this.activityRadioCurrentFrequencyTv = activityRadioCurrentFrequencyTv;
    this.activityRadioCurrentFrequencyTvMzhStaticText = activityRadioCurrentFrequencyTvMzhStaticText;
    this.activityRadioNext = activityRadioNext;
    this.activityRadioPlayPause = activityRadioPlayPause;
    this.activityRadioPresetsRv = activityRadioPresetsRv;
    this.activityRadioPrevious = activityRadioPrevious;
    this.activityRadioScale = activityRadioScale;
    this.activityRadioSharingIcon = activityRadioSharingIcon;
    this.activityRadioTextSection = activityRadioTextSection;
    this.activityRadioToolbar = activityRadioToolbar;
    this.barrier = barrier;
    this.frameLayout2 = frameLayout2;
    this.guideline = guideline;
    this.shadowContainerForSharingRadioIcon = shadowContainerForSharingRadioIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout params for that
    // parent while still returning the root itself rather than the parent, which bind needs;
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view makes bind throw here, so a half-built binding is never returned.
    return bind(root);
  }

  @NonNull
  public static ActivityRadioBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first required view that is missing.
    int id;
    // Each lookup stores its id in id before the search, so on a break the variable names exactly
    // the view that was not found; for example, with both the scale and the toolbar absent, the
    // message reports activity_radio_scale because it is checked first.
    missingId: {
      id = R.id.activity_radio_buttons_layout;
      LinearLayout activityRadioButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityRadioButtonsLayout == null) {
        break missingId;
      }

      id = R.id.activity_radio_current_frequency_tv;
      TextView activityRadioCurrentFrequencyTv = ViewBindings.findChildViewById(rootView, id);
      if (activityRadioCurrentFrequencyTv == null) {
        break missingId;
      }

      id = R.id.activity_radio_current_frequency_tv_mzh_static_text;
      TextView activityRadioCurrentFrequencyTvMzhStaticText = ViewBindings.findChildViewById(rootView, id);
      if (activityRadioCurrentFrequencyTvMzhStaticText == null) {
        break missingId;
      }

      id = R.id.activity_radio_next;
      MediumButtonRadio activityRadioNext = ViewBindings.findChildViewById(rootView, id);
      if (activityRadioNext == null) {
        break missingId;
      }

      id = R.id.activity_radio_play_pause;
      MediumButtonRadio activityRadioPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (activityRadioPlayPause == null) {
        break missingId;
      }

      id = R.id.activity_radio_presets_rv;
      RecyclerView activityRadioPresetsRv = ViewBindings.findChildViewById(rootView, id);
      if (activityRadioPresetsRv == null) {
        break missingId;
      }

      id = R.id.activity_radio_previous;
      MediumButtonRadio activityRadioPrevious = ViewBindings.findChildViewById(rootView, id);
      if (activityRadioPrevious == null) {
        break missingId;
      }

      id = R.id.activity_radio_scale;
      RulerValuePicker activityRadioScale = ViewBindings.findChildViewById(rootView, id);
      if (activityRadioScale == null) {
        break missingId;
      }

      id = R.id.activity_radio_sharing_icon;
      AppCompatImageView activityRadioSharingIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityRadioSharingIcon == null) {
        break missingId;
      }

      id = R.id.activity_radio_text_section;
      LinearLayout activityRadioTextSection = ViewBindings.findChildViewById(rootView, id);
      if (activityRadioTextSection == null) {
        break missingId;
      }

      id = R.id.activity_radio_toolbar;
      MaterialToolbarView activityRadioToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityRadioToolbar == null) {
        break missingId;
      }

      // These views are optional and may be absent.
      Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);

      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, R.id.frameLayout2);

      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      // This required view is checked after the optional ones, so it is reported only when all
      // eleven earlier required views were found.
      id = R.id.shadow_container_for_sharing_radio_icon;
      CardView shadowContainerForSharingRadioIcon = ViewBindings.findChildViewById(rootView, id);
      if (shadowContainerForSharingRadioIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view message.
      return new ActivityRadioBinding((ConstraintLayout) rootView, activityRadioButtonsLayout,
          activityRadioCurrentFrequencyTv, activityRadioCurrentFrequencyTvMzhStaticText,
          activityRadioNext, activityRadioPlayPause, activityRadioPresetsRv, activityRadioPrevious,
          activityRadioScale, activityRadioSharingIcon, activityRadioTextSection,
          activityRadioToolbar, barrier, frameLayout2, guideline, shadowContainerForSharingRadioIcon);
    }
    // Reached only through a break; the label and this local share the name missingId without
    // clashing, because Java keeps labels and variables in separate namespaces. The resource name
    // turns the numeric id into a readable package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
