/*
 * Wraps the battery_view layout, whose RelativeLayout root holds a charging icon, two plain View
 * children named mainPart and smallPart, and a percent TextView. inflate builds the view tree and
 * passes it to bind. bind finds the four children by id and constructs the binding only if all are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class BatteryViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView charging;

    /**
     * Typed as plain View, so any view class with id main_part is accepted.
     */
    @NonNull
    public final View mainPart;

    @NonNull
    public final TextView percent;

    @NonNull
    public final View smallPart;

    /**
     * Private, and called only from bind with the four views it found, so fields are never null.
     */
    private BatteryViewBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView charging, @NonNull View mainPart,
            @NonNull TextView percent, @NonNull View smallPart) {
        this.rootView = rootView;
        this.charging = charging;
        this.mainPart = mainPart;
        this.percent = percent;
        this.smallPart = smallPart;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BatteryViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no parent layout params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BatteryViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false for attachment so that attaching is done by the explicit
        // addView below. That call requires parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.battery_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BatteryViewBinding bind(@NonNull View rootView) {
        int id;
        // The ids are checked as charging, main_part, percent, small_part, and id keeps the one
        // being checked, so the first absent view is the one reported.
        missingId: {
            id = R.id.charging;
            AppCompatImageView charging = ViewBindings.findChildViewById(rootView, id);
            if (charging == null) {
                break missingId;
            }

            id = R.id.main_part;
            View mainPart = ViewBindings.findChildViewById(rootView, id);
            if (mainPart == null) {
                break missingId;
            }

            id = R.id.percent;
            TextView percent = ViewBindings.findChildViewById(rootView, id);
            if (percent == null) {
                break missingId;
            }

            id = R.id.small_part;
            View smallPart = ViewBindings.findChildViewById(rootView, id);
            if (smallPart == null) {
                break missingId;
            }

            // The cast needs the root to be a RelativeLayout and is reached only when all four
            // children exist.
            return new BatteryViewBinding((RelativeLayout) rootView, charging, mainPart, percent,
                    smallPart);
        }
        // Worked case: if percent is missing, id equals R.id.percent, and the message ends with
        // its package:id/percent resource name; small_part is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
