/*
 * Binds the views of the advanced audio settings layout to typed, final fields so an activity can
 * reach them without repeated lookups. Callers either use an inflate overload, which inflates the
 * layout and passes the result to bind, or hand an already inflated root straight to bind. bind
 * looks up twenty-one child views by resource ID and builds an instance only when every lookup
 * succeeds. Otherwise it throws, naming the first ID it failed to find. The root view must be a
 * LinearLayout, because bind casts it to one.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

/**
 * Holds one reference per looked-up view, and the private constructor sets each reference once.
 * Because only bind creates instances, and it checks every lookup first, no field of a returned
 * binding is null.
 */
public final class ActivitySettingsAdvancedAudioBinding implements ViewBinding {
  /**
   * Top-level view of the layout. It is private and exposed only through getRoot, which is how the
   * ViewBinding interface reaches it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout audioPriority;

  @NonNull
  public final RelativeLayout audioPrioritySection;

  @NonNull
  public final TextView currentVolumesLevelFooter;

  @NonNull
  public final LinearLayout dmcAgcContainer;

  @NonNull
  public final TextView dmcAgcDescription;

  @NonNull
  public final RelativeLayout dmcAgcSection;

  @NonNull
  public final SwitchCompat dmcAgcSwitcher;

  @NonNull
  public final LinearLayout hfpContainer;

  @NonNull
  public final RelativeLayout hfpSection;

  @NonNull
  public final SwitchCompat hfpSwitcher;

  @NonNull
  public final TextView hfpSwitcherEnabledDescription;

  @NonNull
  public final AppCompatImageView imageChevronRigh;

  @NonNull
  public final LinearLayout noiseGateContainer;

  @NonNull
  public final TextView noiseGateDescription;

  @NonNull
  public final RelativeLayout noiseGateSection;

  @NonNull
  public final SwitchCompat noiseGateSwitcher;

  @NonNull
  public final LinearLayout reverseSpeakersContainer;

  @NonNull
  public final TextView reverseSpeakersEnabledDescription;

  @NonNull
  public final RelativeLayout reverseSpeakersSection;

  @NonNull
  public final SwitchCompat reverseSpeakersSwitcher;

  @NonNull
  public final MaterialToolbarView toolbar;

  private ActivitySettingsAdvancedAudioBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audioPriority, @NonNull RelativeLayout audioPrioritySection,
      @NonNull TextView currentVolumesLevelFooter, @NonNull LinearLayout dmcAgcContainer,
      @NonNull TextView dmcAgcDescription, @NonNull RelativeLayout dmcAgcSection,
      @NonNull SwitchCompat dmcAgcSwitcher, @NonNull LinearLayout hfpContainer,
      @NonNull RelativeLayout hfpSection, @NonNull SwitchCompat hfpSwitcher,
      @NonNull TextView hfpSwitcherEnabledDescription,
      @NonNull AppCompatImageView imageChevronRigh, @NonNull LinearLayout noiseGateContainer,
      @NonNull TextView noiseGateDescription, @NonNull RelativeLayout noiseGateSection,
      @NonNull SwitchCompat noiseGateSwitcher, @NonNull LinearLayout reverseSpeakersContainer,
      @NonNull TextView reverseSpeakersEnabledDescription,
      @NonNull RelativeLayout reverseSpeakersSection, @NonNull SwitchCompat reverseSpeakersSwitcher,
      @NonNull MaterialToolbarView toolbar) {
    this.rootView = rootView;
    this.audioPriority = audioPriority;
    this.audioPrioritySection = audioPrioritySection;
    this.currentVolumesLevelFooter = currentVolumesLevelFooter;
    this.dmcAgcContainer = dmcAgcContainer;
    this.dmcAgcDescription = dmcAgcDescription;
    this.dmcAgcSection = dmcAgcSection;
    this.dmcAgcSwitcher = dmcAgcSwitcher;
    this.hfpContainer = hfpContainer;
    this.hfpSection = hfpSection;
    this.hfpSwitcher = hfpSwitcher;
    this.hfpSwitcherEnabledDescription = hfpSwitcherEnabledDescription;
    this.imageChevronRigh = imageChevronRigh;
    this.noiseGateContainer = noiseGateContainer;
    this.noiseGateDescription = noiseGateDescription;
    this.noiseGateSection = noiseGateSection;
    this.noiseGateSwitcher = noiseGateSwitcher;
    this.reverseSpeakersContainer = reverseSpeakersContainer;
    this.reverseSpeakersEnabledDescription = reverseSpeakersEnabledDescription;
    this.reverseSpeakersSection = reverseSpeakersSection;
    this.reverseSpeakersSwitcher = reverseSpeakersSwitcher;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsAdvancedAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout parameters are not resolved against any
    // container. The caller must then attach the root itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAdvancedAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent is
    // still given so the root's layout attributes are resolved against it. Attaching is then done
    // by hand below, so the returned root stays the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.activity_settings_advanced_audio, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsAdvancedAudioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as a single failure exit. Any failed lookup breaks out and skips the
    // return at the end. At that point id still holds the ID whose lookup failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If several views are absent, only
      // the first one in this sequence is reported.
      id = R.id.audio_priority;
      // findChildViewById searches below rootView for the ID and returns null when nothing
      // matches. Its result is cast to the declared type at assignment, so a view of a different
      // class carrying this ID fails with a ClassCastException instead of breaking to the error
      // path.
      LinearLayout audioPriority = ViewBindings.findChildViewById(rootView, id);
      if (audioPriority == null) {
        break missingId;
      }

      id = R.id.audio_priority_section;
      RelativeLayout audioPrioritySection = ViewBindings.findChildViewById(rootView, id);
      if (audioPrioritySection == null) {
        break missingId;
      }

      id = R.id.current_volumes_level_footer;
      TextView currentVolumesLevelFooter = ViewBindings.findChildViewById(rootView, id);
      if (currentVolumesLevelFooter == null) {
        break missingId;
      }

      id = R.id.dmc_agc_container;
      LinearLayout dmcAgcContainer = ViewBindings.findChildViewById(rootView, id);
      if (dmcAgcContainer == null) {
        break missingId;
      }

      id = R.id.dmc_agc_description;
      TextView dmcAgcDescription = ViewBindings.findChildViewById(rootView, id);
      if (dmcAgcDescription == null) {
        break missingId;
      }

      id = R.id.dmc_agc_section;
      RelativeLayout dmcAgcSection = ViewBindings.findChildViewById(rootView, id);
      if (dmcAgcSection == null) {
        break missingId;
      }

      id = R.id.dmc_agc_switcher;
      SwitchCompat dmcAgcSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (dmcAgcSwitcher == null) {
        break missingId;
      }

      id = R.id.hfp_container;
      LinearLayout hfpContainer = ViewBindings.findChildViewById(rootView, id);
      if (hfpContainer == null) {
        break missingId;
      }

      id = R.id.hfp_section;
      RelativeLayout hfpSection = ViewBindings.findChildViewById(rootView, id);
      if (hfpSection == null) {
        break missingId;
      }

      id = R.id.hfp_switcher;
      SwitchCompat hfpSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (hfpSwitcher == null) {
        break missingId;
      }

      id = R.id.hfp_switcher_enabled_description;
      TextView hfpSwitcherEnabledDescription = ViewBindings.findChildViewById(rootView, id);
      if (hfpSwitcherEnabledDescription == null) {
        break missingId;
      }

      // The ID name and the field name must stay in step with the layout file as written,
      // including this spelling. Renaming one without the other makes this lookup fail.
      id = R.id.image_chevron_righ;
      AppCompatImageView imageChevronRigh = ViewBindings.findChildViewById(rootView, id);
      if (imageChevronRigh == null) {
        break missingId;
      }

      id = R.id.noise_gate_container;
      LinearLayout noiseGateContainer = ViewBindings.findChildViewById(rootView, id);
      if (noiseGateContainer == null) {
        break missingId;
      }

      id = R.id.noise_gate_description;
      TextView noiseGateDescription = ViewBindings.findChildViewById(rootView, id);
      if (noiseGateDescription == null) {
        break missingId;
      }

      id = R.id.noise_gate_section;
      RelativeLayout noiseGateSection = ViewBindings.findChildViewById(rootView, id);
      if (noiseGateSection == null) {
        break missingId;
      }

      id = R.id.noise_gate_switcher;
      SwitchCompat noiseGateSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (noiseGateSwitcher == null) {
        break missingId;
      }

      id = R.id.reverse_speakers_container;
      LinearLayout reverseSpeakersContainer = ViewBindings.findChildViewById(rootView, id);
      if (reverseSpeakersContainer == null) {
        break missingId;
      }

      id = R.id.reverse_speakers_enabled_description;
      TextView reverseSpeakersEnabledDescription = ViewBindings.findChildViewById(rootView, id);
      if (reverseSpeakersEnabledDescription == null) {
        break missingId;
      }

      id = R.id.reverse_speakers_section;
      RelativeLayout reverseSpeakersSection = ViewBindings.findChildViewById(rootView, id);
      if (reverseSpeakersSection == null) {
        break missingId;
      }

      id = R.id.reverse_speakers_switcher;
      SwitchCompat reverseSpeakersSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (reverseSpeakersSwitcher == null) {
        break missingId;
      }

      // The toolbar is a project view class, so the layout must declare exactly that class under
      // this ID for the assignment's cast to succeed.
      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null. The cast of rootView requires
      // the layout's top element to be a LinearLayout.
      return new ActivitySettingsAdvancedAudioBinding((LinearLayout) rootView, audioPriority,
          audioPrioritySection, currentVolumesLevelFooter, dmcAgcContainer, dmcAgcDescription,
          dmcAgcSection, dmcAgcSwitcher, hfpContainer, hfpSection, hfpSwitcher,
          hfpSwitcherEnabledDescription, imageChevronRigh, noiseGateContainer, noiseGateDescription,
          noiseGateSection, noiseGateSwitcher, reverseSpeakersContainer,
          reverseSpeakersEnabledDescription, reverseSpeakersSection, reverseSpeakersSwitcher,
          toolbar);
    }
    // Turns the integer id left over from the failed lookup into its full resource name. For
    // example, if hfp_switcher were absent, id would still equal R.id.hfp_switcher, and the name
    // would end in id/hfp_switcher.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at binding time with a message naming the absent view. Callers never receive a partly
    // filled binding that could fail later on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
