/*
 * Gives typed access to the views of the dialog_low_battery layout, so callers use fields instead
 * of repeated id lookups. Both inflate overloads create the layout and pass the new root to bind,
 * and bind can also be called on a root that already exists. Every path therefore ends in bind,
 * which checks six child views in a fixed order and builds an instance only when all six are
 * found. After that, every public field is non-null, and the object shares its view tree with
 * whoever holds the root.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class DialogLowBatteryBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AppCompatImageView deviceTypeImage;

    @NonNull
    public final TextView lowBatteryDescription;

    @NonNull
    public final AppCompatImageView lowBatteryIndicator;

    @NonNull
    public final AppCompatImageView lowBatteryIndicatorTwoBatteries;

    @NonNull
    public final TextView newFirmwareTitle;

    @NonNull
    public final LinearLayout okayBtn;

    /**
     * Private, so the only way to get an instance is through bind, after each view has been
     * checked for null; the fields are final and set once here.
     */
    private DialogLowBatteryBinding(@NonNull ScrollView rootView, @NonNull AppCompatImageView deviceTypeImage,
            @NonNull TextView lowBatteryDescription, @NonNull AppCompatImageView lowBatteryIndicator,
            @NonNull AppCompatImageView lowBatteryIndicatorTwoBatteries, @NonNull TextView newFirmwareTitle,
            @NonNull LinearLayout okayBtn) {
        this.rootView = rootView;
        this.deviceTypeImage = deviceTypeImage;
        this.lowBatteryDescription = lowBatteryDescription;
        this.lowBatteryIndicator = lowBatteryIndicator;
        this.lowBatteryIndicatorTwoBatteries = lowBatteryIndicatorTwoBatteries;
        this.newFirmwareTitle = newFirmwareTitle;
        this.okayBtn = okayBtn;
    }

    /**
     * The return type is narrowed to ScrollView, so callers get the concrete root without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes have nothing to build layout params from, and
     * the root stays unattached.
     */
    @NonNull
    public static DialogLowBatteryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLowBatteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while attachToRoot is false lets the parent supply layout params
        // without adding the view; addView below attaches it when asked, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_low_battery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLowBatteryBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        // The lookups run in a fixed order, so if several views are missing, only the first of
        // them (device_type_image before okay_btn) is reported.
        missingId: {
            id = R.id.device_type_image;
            // findChildViewById searches the views under rootView, not rootView itself; a view
            // with this id but another class fails on assignment with ClassCastException.
            AppCompatImageView deviceTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (deviceTypeImage == null) {
                break missingId;
            }

            id = R.id.low_battery_description;
            TextView lowBatteryDescription = ViewBindings.findChildViewById(rootView, id);
            if (lowBatteryDescription == null) {
                break missingId;
            }

            id = R.id.low_battery_indicator;
            AppCompatImageView lowBatteryIndicator = ViewBindings.findChildViewById(rootView, id);
            if (lowBatteryIndicator == null) {
                break missingId;
            }

            id = R.id.low_battery_indicator_two_batteries;
            AppCompatImageView lowBatteryIndicatorTwoBatteries = ViewBindings.findChildViewById(rootView, id);
            if (lowBatteryIndicatorTwoBatteries == null) {
                break missingId;
            }

            id = R.id.new_firmware_title;
            TextView newFirmwareTitle = ViewBindings.findChildViewById(rootView, id);
            if (newFirmwareTitle == null) {
                break missingId;
            }

            id = R.id.okay_btn;
            LinearLayout okayBtn = ViewBindings.findChildViewById(rootView, id);
            if (okayBtn == null) {
                break missingId;
            }

            // This cast assumes the layout's root is a ScrollView; any other root type throws
            // ClassCastException here.
            return new DialogLowBatteryBinding((ScrollView) rootView, deviceTypeImage, lowBatteryDescription,
                    lowBatteryIndicator, lowBatteryIndicatorTwoBatteries, newFirmwareTitle, okayBtn);
        }
        // Reached only through a break, with id still holding the failed lookup; getResourceName
        // gives a name of the form package:id/entry, so a missing okay_btn is reported as
        // …:id/okay_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
