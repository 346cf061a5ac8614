/*
 * Binds the activity_day_night_setting layout, whose RelativeLayout root holds a
 * MaterialToolbarView, three RelativeLayout buttons named for day only, night only and system,
 * three tick images, three TextViews, a switch LinearLayout and a divider. Callers either use
 * inflate, which hands the root to bind, or call bind directly on an existing root. bind resolves
 * twelve children in a fixed order and builds the holder only when every one is found; otherwise
 * it reports the first missing ID. All fields are final, so the binding never changes after
 * construction, while the views themselves stay mutable.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class ActivityDayNightSettingBinding implements ViewBinding {
  /**
   * Held privately and returned through getRoot, typed as RelativeLayout to match the cast in
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityDayNightDayOnlyBtn;

  /**
   * Typed as MaterialToolbarView; if the view under this ID were another type, the assignment in
   * bind would throw ClassCastException.
   */
  @NonNull
  public final MaterialToolbarView activityDayNightMaterialToolbar;

  @NonNull
  public final RelativeLayout activityDayNightNightOnlyBtn;

  @NonNull
  public final TextView activityDayNightSettingDayNightText;

  @NonNull
  public final TextView activityDayNightSettingNightNightText;

  @NonNull
  public final LinearLayout activityDayNightSettingSwitchLayout;

  @NonNull
  public final RelativeLayout activityDayNightSystemBtn;

  @NonNull
  public final AppCompatImageView activityDaySettingTick;

  @NonNull
  public final AppCompatImageView activityNightSettingTick;

  @NonNull
  public final AppCompatImageView systemSwitchSettingTick;

  @NonNull
  public final TextView systemSwitchText;

  /**
   * Declared as plain View, so any view type under system_switch_top_divider satisfies the lookup.
   */
  @NonNull
  public final View systemSwitchTopDivider;

  /**
   * Private: only bind calls this, after all twelve lookups succeed, which is why every parameter
   * can be NonNull.
   */
  private ActivityDayNightSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityDayNightDayOnlyBtn,
      @NonNull MaterialToolbarView activityDayNightMaterialToolbar,
      @NonNull RelativeLayout activityDayNightNightOnlyBtn,
      @NonNull TextView activityDayNightSettingDayNightText,
      @NonNull TextView activityDayNightSettingNightNightText,
      @NonNull LinearLayout activityDayNightSettingSwitchLayout,
      @NonNull RelativeLayout activityDayNightSystemBtn,
      @NonNull AppCompatImageView activityDaySettingTick,
      @NonNull AppCompatImageView activityNightSettingTick,
      @NonNull AppCompatImageView systemSwitchSettingTick, @NonNull TextView systemSwitchText,
      @NonNull View systemSwitchTopDivider) {
    this.rootView = rootView;
    this.activityDayNightDayOnlyBtn = activityDayNightDayOnlyBtn;
    this.activityDayNightMaterialToolbar = activityDayNightMaterialToolbar;
    this.activityDayNightNightOnlyBtn = activityDayNightNightOnlyBtn;
    this.activityDayNightSettingDayNightText = activityDayNightSettingDayNightText;
    this.activityDayNightSettingNightNightText = activityDayNightSettingNightNightText;
    this.activityDayNightSettingSwitchLayout = activityDayNightSettingSwitchLayout;
    this.activityDayNightSystemBtn = activityDayNightSystemBtn;
    this.activityDaySettingTick = activityDaySettingTick;
    this.activityNightSettingTick = activityNightSettingTick;
    this.systemSwitchSettingTick = systemSwitchSettingTick;
    this.systemSwitchText = systemSwitchText;
    this.systemSwitchTopDivider = systemSwitchTopDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDayNightSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDayNightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to derive layout params here; passing false keeps the inflater from
    // attaching, so the code below controls attachment.
    View root = inflater.inflate(R.layout.activity_day_night_setting, parent, false);
    if (attachToParent) {
      // Dereferences parent, so a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDayNightSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each step overwrites id before its lookup, so when the block is left by break, id names the
    // view that failed. For example, with the day-only button present but the toolbar missing, id
    // holds activity_day_night_material_toolbar and the later ten lookups never run.
    missingId: {
      id = R.id.activity_day_night_day_only_btn;
      RelativeLayout activityDayNightDayOnlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityDayNightDayOnlyBtn == null) {
        break missingId;
      }

      id = R.id.activity_day_night_material_toolbar;
      MaterialToolbarView activityDayNightMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityDayNightMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.activity_day_night_night_only_btn;
      RelativeLayout activityDayNightNightOnlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityDayNightNightOnlyBtn == null) {
        break missingId;
      }

      id = R.id.activity_day_night_setting_day_night_text;
      TextView activityDayNightSettingDayNightText = ViewBindings.findChildViewById(rootView, id);
      if (activityDayNightSettingDayNightText == null) {
        break missingId;
      }

      id = R.id.activity_day_night_setting_night_night_text;
      TextView activityDayNightSettingNightNightText = ViewBindings.findChildViewById(rootView, id);
      if (activityDayNightSettingNightNightText == null) {
        break missingId;
      }

      id = R.id.activity_day_night_setting_switch_layout;
      LinearLayout activityDayNightSettingSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityDayNightSettingSwitchLayout == null) {
        break missingId;
      }

      id = R.id.activity_day_night_system_btn;
      RelativeLayout activityDayNightSystemBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityDayNightSystemBtn == null) {
        break missingId;
      }

      id = R.id.activity_day_setting_tick;
      AppCompatImageView activityDaySettingTick = ViewBindings.findChildViewById(rootView, id);
      if (activityDaySettingTick == null) {
        break missingId;
      }

      id = R.id.activity_night_setting_tick;
      AppCompatImageView activityNightSettingTick = ViewBindings.findChildViewById(rootView, id);
      if (activityNightSettingTick == null) {
        break missingId;
      }

      id = R.id.system_switch_setting_tick;
      AppCompatImageView systemSwitchSettingTick = ViewBindings.findChildViewById(rootView, id);
      if (systemSwitchSettingTick == null) {
        break missingId;
      }

      id = R.id.system_switch_text;
      TextView systemSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (systemSwitchText == null) {
        break missingId;
      }

      id = R.id.system_switch_top_divider;
      // The last lookup; reaching the constructor below means all twelve IDs resolved.
      View systemSwitchTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (systemSwitchTopDivider == null) {
        break missingId;
      }

      // The argument order must follow the constructor signature. Several parameters share a type,
      // so a swapped pair of RelativeLayouts or TextViews would compile but bind the wrong views.
      return new ActivityDayNightSettingBinding((RelativeLayout) rootView,
          activityDayNightDayOnlyBtn, activityDayNightMaterialToolbar,
          activityDayNightNightOnlyBtn, activityDayNightSettingDayNightText,
          activityDayNightSettingNightNightText, activityDayNightSettingSwitchLayout,
          activityDayNightSystemBtn, activityDaySettingTick, activityNightSettingTick,
          systemSwitchSettingTick, systemSwitchText, systemSwitchTopDivider);
    }
    // The resource name, rather than the raw integer, makes the message readable; it names the
    // first ID missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a layout lacking one of these IDs at bind time instead of as a later null
    // dereference on a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
