/*
 * Gives typed access to the image, title, description and two text-based buttons of the
 * dialog_new_firmware layout, whose root is a ScrollView. Either inflate overload creates the
 * layout and passes its root to bind; bind also accepts an existing root. bind looks up five
 * children in a fixed order and returns an instance only if all are present; otherwise it throws
 * with the name of the first missing id. The fields are final and non-null, so the holder needs no
 * null checks.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class DialogNewFirmwareBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AppCompatImageView deviceTypeImage;

    @NonNull
    public final TextView installNowBtn;

    @NonNull
    public final TextView newFirmwareDescription;

    @NonNull
    public final TextView newFirmwareTitle;

    @NonNull
    public final TextView remindMeLaterBtn;

    /**
     * Private, so every instance goes through bind's presence checks; each field is assigned once.
     */
    private DialogNewFirmwareBinding(@NonNull ScrollView rootView, @NonNull AppCompatImageView deviceTypeImage,
            @NonNull TextView installNowBtn, @NonNull TextView newFirmwareDescription, @NonNull TextView newFirmwareTitle,
            @NonNull TextView remindMeLaterBtn) {
        this.rootView = rootView;
        this.deviceTypeImage = deviceTypeImage;
        this.installNowBtn = installNowBtn;
        this.newFirmwareDescription = newFirmwareDescription;
        this.newFirmwareTitle = newFirmwareTitle;
        this.remindMeLaterBtn = remindMeLaterBtn;
    }

    /**
     * Declared as ScrollView rather than View, so scrolling calls on the root need no cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Both the one-argument overload and this one pass attachToRoot false to the inflater, so the
     * root is never added twice.
     */
    @NonNull
    public static DialogNewFirmwareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent only supplies layout params here; the view is added below, and only
        // when attachToParent is true, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_new_firmware, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewFirmwareBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        // device_type_image is checked first and remind_me_later_btn last; this order decides
        // which id the exception names.
        missingId: {
            id = R.id.device_type_image;
            AppCompatImageView deviceTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (deviceTypeImage == null) {
                break missingId;
            }

            // install_now_btn and remind_me_later_btn are typed as TextView, so any TextView or
            // subclass with these ids satisfies the lookup.
            id = R.id.install_now_btn;
            TextView installNowBtn = ViewBindings.findChildViewById(rootView, id);
            if (installNowBtn == null) {
                break missingId;
            }

            id = R.id.new_firmware_description;
            TextView newFirmwareDescription = ViewBindings.findChildViewById(rootView, id);
            if (newFirmwareDescription == null) {
                break missingId;
            }

            id = R.id.new_firmware_title;
            TextView newFirmwareTitle = ViewBindings.findChildViewById(rootView, id);
            if (newFirmwareTitle == null) {
                break missingId;
            }

            id = R.id.remind_me_later_btn;
            TextView remindMeLaterBtn = ViewBindings.findChildViewById(rootView, id);
            if (remindMeLaterBtn == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ScrollView and throws ClassCastException
            // otherwise.
            return new DialogNewFirmwareBinding((ScrollView) rootView, deviceTypeImage, installNowBtn,
                    newFirmwareDescription, newFirmwareTitle, remindMeLaterBtn);
        }
        // Example: if new_firmware_description is missing, the message ends with
        // package:id/new_firmware_description, taken from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
