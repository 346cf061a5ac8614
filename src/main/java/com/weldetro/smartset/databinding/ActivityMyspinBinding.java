/*
 * Holds typed references to the root RelativeLayout of the my-spin activity layout and to fifteen
 * of its descendants, looked up by id. Either inflate overload builds the tree from the layout
 * resource and hands the root to bind. bind looks up every required id in a fixed order and either
 * builds the binding from all of them or throws naming the first id it could not find. Every
 * reference is final and set once, so a binding always points at the tree it was bound to.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.custom_view.myspin.MySpinNotSupportedDeviceView;

/**
 * Callers read the public view fields directly; no getter exists except getRoot.
 */
public final class ActivityMyspinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A custom view type: the layout must give this id to this class or a subclass, otherwise the
   * typed lookup in bind fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final MySpinNotSupportedDeviceView activityMySpinNotSupportedDeviceLayout;

  @NonNull
  public final View dividerMySpin;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final AppCompatImageView icDmcToolbarIcon;

  @NonNull
  public final TextView icDmcToolbarText;

  @NonNull
  public final AppCompatImageView muteUnmuteIcon;

  @NonNull
  public final BatteryView mySpinActivityBatteryView;

  @NonNull
  public final RelativeLayout noCardoDeviceConnected;

  @NonNull
  public final AppCompatImageView noConnectionIcon;

  @NonNull
  public final TextView noConnectionText;

  @NonNull
  public final RelativeLayout noRidersConnected;

  @NonNull
  public final AppCompatImageView noRidersIcon;

  @NonNull
  public final TextView noRidersText;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final View toolbarShadow;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found; the constructor itself performs no checks.
   */
  private ActivityMyspinBinding(@NonNull RelativeLayout rootView,
      @NonNull MySpinNotSupportedDeviceView activityMySpinNotSupportedDeviceLayout,
      @NonNull View dividerMySpin, @NonNull FrameLayout fragment,
      @NonNull AppCompatImageView icDmcToolbarIcon, @NonNull TextView icDmcToolbarText,
      @NonNull AppCompatImageView muteUnmuteIcon, @NonNull BatteryView mySpinActivityBatteryView,
      @NonNull RelativeLayout noCardoDeviceConnected, @NonNull AppCompatImageView noConnectionIcon,
      @NonNull TextView noConnectionText, @NonNull RelativeLayout noRidersConnected,
      @NonNull AppCompatImageView noRidersIcon, @NonNull TextView noRidersText,
      @NonNull RelativeLayout toolbarLayout, @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.activityMySpinNotSupportedDeviceLayout = activityMySpinNotSupportedDeviceLayout;
    this.dividerMySpin = dividerMySpin;
    this.fragment = fragment;
    this.icDmcToolbarIcon = icDmcToolbarIcon;
    this.icDmcToolbarText = icDmcToolbarText;
    this.muteUnmuteIcon = muteUnmuteIcon;
    this.mySpinActivityBatteryView = mySpinActivityBatteryView;
    this.noCardoDeviceConnected = noCardoDeviceConnected;
    this.noConnectionIcon = noConnectionIcon;
    this.noConnectionText = noConnectionText;
    this.noRidersConnected = noRidersConnected;
    this.noRidersIcon = noRidersIcon;
    this.noRidersText = noRidersText;
    this.toolbarLayout = toolbarLayout;
    this.toolbarShadow = toolbarShadow;
  }

  /**
   * Returns the same view that bind received, typed as RelativeLayout.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's parent-dependent layout attributes are not resolved and
   * the view is left unattached.
   */
  @NonNull
  public static ActivityMyspinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyspinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the inflated root instead of
    // the parent; the parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_myspin, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, including one inflated elsewhere. Lookups
   * run in declaration order, so when several ids are missing only the first is reported: with
   * both fragment and toolbar_shadow absent, the error names fragment.
   */
  @NonNull
  public static ActivityMyspinBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Each break leaves this labeled block early and skips the constructor call, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.activity_my_spin_not_supported_device_layout;
      MySpinNotSupportedDeviceView activityMySpinNotSupportedDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMySpinNotSupportedDeviceLayout == null) {
        break missingId;
      }

      id = R.id.divider_my_spin;
      View dividerMySpin = ViewBindings.findChildViewById(rootView, id);
      if (dividerMySpin == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.ic_dmc_toolbar_icon;
      AppCompatImageView icDmcToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (icDmcToolbarIcon == null) {
        break missingId;
      }

      id = R.id.ic_dmc_toolbar_text;
      TextView icDmcToolbarText = ViewBindings.findChildViewById(rootView, id);
      if (icDmcToolbarText == null) {
        break missingId;
      }

      id = R.id.mute_unmute_icon;
      AppCompatImageView muteUnmuteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteUnmuteIcon == null) {
        break missingId;
      }

      id = R.id.my_spin_activity_battery_view;
      BatteryView mySpinActivityBatteryView = ViewBindings.findChildViewById(rootView, id);
      if (mySpinActivityBatteryView == null) {
        break missingId;
      }

      id = R.id.no_cardo_device_connected;
      RelativeLayout noCardoDeviceConnected = ViewBindings.findChildViewById(rootView, id);
      if (noCardoDeviceConnected == null) {
        break missingId;
      }

      id = R.id.no_connection_icon;
      AppCompatImageView noConnectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionIcon == null) {
        break missingId;
      }

      id = R.id.no_connection_text;
      TextView noConnectionText = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionText == null) {
        break missingId;
      }

      id = R.id.no_riders_connected;
      RelativeLayout noRidersConnected = ViewBindings.findChildViewById(rootView, id);
      if (noRidersConnected == null) {
        break missingId;
      }

      id = R.id.no_riders_icon;
      AppCompatImageView noRidersIcon = ViewBindings.findChildViewById(rootView, id);
      if (noRidersIcon == null) {
        break missingId;
      }

      id = R.id.no_riders_text;
      TextView noRidersText = ViewBindings.findChildViewById(rootView, id);
      if (noRidersText == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityMyspinBinding((RelativeLayout) rootView,
          activityMySpinNotSupportedDeviceLayout, dividerMySpin, fragment, icDmcToolbarIcon,
          icDmcToolbarText, muteUnmuteIcon, mySpinActivityBatteryView, noCardoDeviceConnected,
          noConnectionIcon, noConnectionText, noRidersConnected, noRidersIcon, noRidersText,
          toolbarLayout, toolbarShadow);
    }
    // Converts the numeric id into its package:type/entry name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
