/*
 * Holds typed references to the views of the activity_settings_device_info layout, so callers can
 * reach them without their own id lookups. A caller either inflates the layout through one of the
 * inflate overloads, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up fifteen child views by id in a fixed order and builds the object only when every
 * one is found. The first missing id stops the search and is reported by name. After construction
 * the references never change, and getRoot returns the LinearLayout that all of them were found
 * under.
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

public final class ActivitySettingsDeviceInfoBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot. bind casts it to
   * LinearLayout, so a root of another type fails with ClassCastException before this field is
   * ever set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityDeviceInfoResetToFactory;

  @NonNull
  public final TextView currentFirmwareVersion;

  @NonNull
  public final TextView currentSerialNumber;

  @NonNull
  public final TextView currentUnitName;

  @NonNull
  public final AppCompatImageView firmwareImage;

  @NonNull
  public final AppCompatImageView imageChevronRight;

  @NonNull
  public final AppCompatImageView imageChevronRightFw;

  @NonNull
  public final AppCompatImageView newFwNotification;

  @NonNull
  public final MaterialToolbarView toolbar;

  @NonNull
  public final RelativeLayout unitFirmware;

  @NonNull
  public final LinearLayout unitFirmwareContent;

  @NonNull
  public final RelativeLayout unitNameEdit;

  @NonNull
  public final LinearLayout unitNameEditContent;

  @NonNull
  public final RelativeLayout unitSerialNumber;

  @NonNull
  public final LinearLayout unitSerialNumberContent;

  /**
   * Private, so bind is the only way to get an instance. It stores the references as given and
   * checks nothing itself.
   */
  private ActivitySettingsDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityDeviceInfoResetToFactory,
      @NonNull TextView currentFirmwareVersion, @NonNull TextView currentSerialNumber,
      @NonNull TextView currentUnitName, @NonNull AppCompatImageView firmwareImage,
      @NonNull AppCompatImageView imageChevronRight, @NonNull AppCompatImageView imageChevronRightFw,
      @NonNull AppCompatImageView newFwNotification, @NonNull MaterialToolbarView toolbar,
      @NonNull RelativeLayout unitFirmware, @NonNull LinearLayout unitFirmwareContent,
      @NonNull RelativeLayout unitNameEdit, @NonNull LinearLayout unitNameEditContent,
      @NonNull RelativeLayout unitSerialNumber, @NonNull LinearLayout unitSerialNumberContent) {
    this.rootView = rootView;
    this.activityDeviceInfoResetToFactory = activityDeviceInfoResetToFactory;
    this.currentFirmwareVersion = currentFirmwareVersion;
    this.currentSerialNumber = currentSerialNumber;
    this.currentUnitName = currentUnitName;
    this.firmwareImage = firmwareImage;
    this.imageChevronRight = imageChevronRight;
    this.imageChevronRightFw = imageChevronRightFw;
    this.newFwNotification = newFwNotification;
    this.toolbar = toolbar;
    this.unitFirmware = unitFirmware;
    this.unitFirmwareContent = unitFirmwareContent;
    this.unitNameEdit = unitNameEdit;
    this.unitNameEditContent = unitNameEditContent;
    this.unitSerialNumber = unitSerialNumber;
    this.unitSerialNumberContent = unitSerialNumberContent;
  }

  /**
   * Returns the stored root object itself, so changes made through it show in the displayed
   * layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place getRoot into the view tree
   * itself.
   */
  @NonNull
  public static ActivitySettingsDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because attaching calls parent.addView
   * on it.
   */
  @NonNull
  public static ActivitySettingsDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent is used only to
    // build the root's layout params, and attachment happens below. This way bind receives the
    // inflated layout root rather than the parent that inflate would return with true.
    View root = inflater.inflate(R.layout.activity_settings_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches inside rootView for each required id. ViewBindings.findChildViewById returns null
   * when nothing under rootView has that id.
   */
  @NonNull
  public static ActivitySettingsDeviceInfoBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so when a check breaks out of the labeled block it still
    // holds the id that failed, and the message below can name it.
    int id;
    // Leaving this block by break means a view was missing. Normal flow never reaches its end,
    // because the block closes with a return.
    missingId: {
      id = R.id.activity_device_info_reset_to_factory;
      LinearLayout activityDeviceInfoResetToFactory = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceInfoResetToFactory == null) {
        break missingId;
      }

      id = R.id.current_firmware_version;
      TextView currentFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.current_serial_number;
      TextView currentSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (currentSerialNumber == null) {
        break missingId;
      }

      id = R.id.current_unit_name;
      TextView currentUnitName = ViewBindings.findChildViewById(rootView, id);
      if (currentUnitName == null) {
        break missingId;
      }

      id = R.id.firmware_image;
      AppCompatImageView firmwareImage = ViewBindings.findChildViewById(rootView, id);
      if (firmwareImage == null) {
        break missingId;
      }

      id = R.id.image_chevron_right;
      AppCompatImageView imageChevronRight = ViewBindings.findChildViewById(rootView, id);
      if (imageChevronRight == null) {
        break missingId;
      }

      id = R.id.image_chevron_right_fw;
      AppCompatImageView imageChevronRightFw = ViewBindings.findChildViewById(rootView, id);
      if (imageChevronRightFw == null) {
        break missingId;
      }

      id = R.id.new_fw_notification;
      AppCompatImageView newFwNotification = ViewBindings.findChildViewById(rootView, id);
      if (newFwNotification == null) {
        break missingId;
      }

      // Lookups run in declaration order and stop at the first null, so only one id is ever
      // reported. With both toolbar and unit_firmware absent, the exception names toolbar because
      // its check comes first.
      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unit_firmware;
      RelativeLayout unitFirmware = ViewBindings.findChildViewById(rootView, id);
      if (unitFirmware == null) {
        break missingId;
      }

      id = R.id.unit_firmware_content;
      LinearLayout unitFirmwareContent = ViewBindings.findChildViewById(rootView, id);
      if (unitFirmwareContent == null) {
        break missingId;
      }

      id = R.id.unit_name_edit;
      RelativeLayout unitNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (unitNameEdit == null) {
        break missingId;
      }

      id = R.id.unit_name_edit_content;
      LinearLayout unitNameEditContent = ViewBindings.findChildViewById(rootView, id);
      if (unitNameEditContent == null) {
        break missingId;
      }

      id = R.id.unit_serial_number;
      RelativeLayout unitSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (unitSerialNumber == null) {
        break missingId;
      }

      id = R.id.unit_serial_number_content;
      LinearLayout unitSerialNumberContent = ViewBindings.findChildViewById(rootView, id);
      if (unitSerialNumberContent == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded.
      return new ActivitySettingsDeviceInfoBinding((LinearLayout) rootView,
          activityDeviceInfoResetToFactory, currentFirmwareVersion, currentSerialNumber,
          currentUnitName, firmwareImage, imageChevronRight, imageChevronRightFw, newFwNotification,
          toolbar, unitFirmware, unitFirmwareContent, unitNameEdit, unitNameEditContent,
          unitSerialNumber, unitSerialNumberContent);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, so
    // the message shows the id as written in the layout rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view therefore fails here at bind time, instead of leaving a
    // null field to surface later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
