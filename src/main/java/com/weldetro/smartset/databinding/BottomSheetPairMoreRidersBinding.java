/*
 * Binds the bottom_sheet_pair_more_riders layout: a RelativeLayout root, also reachable as
 * pairBluetoothRidersLayout, plus seven child views as public final fields. inflate creates the
 * root unattached, adds it to a parent only when asked, and passes it to bind. bind looks up the
 * children by ID in declaration order, takes the root field from the root itself by a cast, and
 * throws naming the first absent ID, so a returned binding has all eight fields set.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class BottomSheetPairMoreRidersBinding implements ViewBinding {
    /**
     * Root of the layout; the same object is stored again in pairBluetoothRidersLayout.
     */
    private final RelativeLayout rootView;

    public final AppCompatImageView addRidersLockIcon;

    public final AppCompatImageView imageView8;

    /**
     * Holds the root itself, not a child; it is the only field filled without an ID lookup.
     */
    public final RelativeLayout pairBluetoothRidersLayout;

    public final AppCompatImageView pairMoreRidersIcon;

    public final LinearLayout pairMoreRidersLayout;

    public final TextView pairMoreRidersText;

    public final TextView pairNewPassengerText;

    /**
     * A ConstraintLayout nested inside the RelativeLayout root, found by ID like the other
     * children.
     */
    public final ConstraintLayout pairPassengerLayout;

    /**
     * Called only from bind, with every child already checked for null.
     */
    private BottomSheetPairMoreRidersBinding(RelativeLayout rootView,
            AppCompatImageView addRidersLockIcon, AppCompatImageView imageView8,
            RelativeLayout pairBluetoothRidersLayout,
            AppCompatImageView pairMoreRidersIcon,
            LinearLayout pairMoreRidersLayout, TextView pairMoreRidersText,
            TextView pairNewPassengerText,
            ConstraintLayout pairPassengerLayout) {
        this.rootView = rootView;
        this.addRidersLockIcon = addRidersLockIcon;
        this.imageView8 = imageView8;
        this.pairBluetoothRidersLayout = pairBluetoothRidersLayout;
        this.pairMoreRidersIcon = pairMoreRidersIcon;
        this.pairMoreRidersLayout = pairMoreRidersLayout;
        this.pairMoreRidersText = pairMoreRidersText;
        this.pairNewPassengerText = pairNewPassengerText;
        this.pairPassengerLayout = pairPassengerLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with a null parent and no attachment.
     */
    public static BottomSheetPairMoreRidersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetPairMoreRidersBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater so the returned view is the layout's root; addView then
        // attaches it, needing a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_pair_more_riders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetPairMoreRidersBinding bind(View rootView) {
        // Keeps the ID of the current lookup so the message after the block names the missing
        // view.
        int id;
        // Each null lookup breaks to the throw after this block; only a full run reaches the
        // return.
        missingId: {
            // findChildViewById searches below the root, which is why the root field is taken by a
            // cast further down rather than by ID.
            id = R.id.add_riders_lock_icon;
            AppCompatImageView addRidersLockIcon = ViewBindings.findChildViewById(rootView, R.id.add_riders_lock_icon);
            if (addRidersLockIcon == null) {
                break missingId;
            }

            id = R.id.imageView8;
            AppCompatImageView imageView8 = ViewBindings.findChildViewById(rootView, R.id.imageView8);
            if (imageView8 == null) {
                break missingId;
            }

            // The root view itself is the pair_bluetooth_riders_layout view.
            RelativeLayout pairBluetoothRidersLayout = (RelativeLayout) rootView;

            // id is not updated for the root cast above, because that step cannot fail; the next
            // ID assigned is this one.
            id = R.id.pair_more_riders_icon;
            AppCompatImageView pairMoreRidersIcon = ViewBindings.findChildViewById(rootView, R.id.pair_more_riders_icon);
            if (pairMoreRidersIcon == null) {
                break missingId;
            }

            id = R.id.pair_more_riders_layout;
            LinearLayout pairMoreRidersLayout = ViewBindings.findChildViewById(rootView, R.id.pair_more_riders_layout);
            if (pairMoreRidersLayout == null) {
                break missingId;
            }

            id = R.id.pair_more_riders_text;
            TextView pairMoreRidersText = ViewBindings.findChildViewById(rootView, R.id.pair_more_riders_text);
            if (pairMoreRidersText == null) {
                break missingId;
            }

            id = R.id.pair_new_passenger_text;
            TextView pairNewPassengerText = ViewBindings.findChildViewById(rootView, R.id.pair_new_passenger_text);
            if (pairNewPassengerText == null) {
                break missingId;
            }

            // Example: if only pair_passenger_layout is missing, the six lookups before it
            // succeed, id equals R.id.pair_passenger_layout at the break, and the message names
            // it.
            id = R.id.pair_passenger_layout;
            ConstraintLayout pairPassengerLayout = ViewBindings.findChildViewById(rootView, R.id.pair_passenger_layout);
            if (pairPassengerLayout == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, throwing ClassCastException if it has another
            // class, and passed both as the root and as pairBluetoothRidersLayout.
            return new BottomSheetPairMoreRidersBinding((RelativeLayout) rootView,
                    addRidersLockIcon, imageView8, pairBluetoothRidersLayout, pairMoreRidersIcon,
                    pairMoreRidersLayout, pairMoreRidersText, pairNewPassengerText,
                    pairPassengerLayout);
        }
        // Resource name of the missing ID, of the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        // An exception here makes a layout without a required view fail during binding, not later
        // at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
