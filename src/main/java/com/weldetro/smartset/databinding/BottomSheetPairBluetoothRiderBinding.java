/*
 * Binds the bottom_sheet_pair_bluetooth_rider layout, whose RelativeLayout root also carries the
 * ID pair_bluetooth_riders_layout, so the same object is stored both as the root and as a named
 * field. inflate creates the root unattached, optionally adds it to a parent, and always passes it
 * to bind. bind looks up three children by ID and throws naming the first one missing; the root
 * field needs no lookup and is never missing.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class BottomSheetPairBluetoothRiderBinding implements ViewBinding {
    /**
     * The root as a RelativeLayout; the field pairBluetoothRidersLayout refers to this same
     * object.
     */
    private final RelativeLayout rootView;

    public final LinearLayout pairBluetoothRiderNonCardoHeadset;

    public final TextView pairBluetoothRiderTitle;

    public final LinearLayout pairBluetoothRidersCardoHeadset;

    /**
     * Same reference as rootView, so changing it also changes what getRoot returns.
     */
    public final RelativeLayout pairBluetoothRidersLayout;

    private BottomSheetPairBluetoothRiderBinding(RelativeLayout rootView,
            LinearLayout pairBluetoothRiderNonCardoHeadset,
            TextView pairBluetoothRiderTitle,
            LinearLayout pairBluetoothRidersCardoHeadset,
            RelativeLayout pairBluetoothRidersLayout) {
        this.rootView = rootView;
        this.pairBluetoothRiderNonCardoHeadset = pairBluetoothRiderNonCardoHeadset;
        this.pairBluetoothRiderTitle = pairBluetoothRiderTitle;
        this.pairBluetoothRidersCardoHeadset = pairBluetoothRidersCardoHeadset;
        this.pairBluetoothRidersLayout = pairBluetoothRidersLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment.
     */
    public static BottomSheetPairBluetoothRiderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetPairBluetoothRiderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's root, which bind needs;
        // attachment is done by addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.bottom_sheet_pair_bluetooth_rider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetPairBluetoothRiderBinding bind(View rootView) {
        // Names the ID being looked up, for the error message if a lookup fails.
        int id;
        // A failed lookup breaks out to the throw; success reaches the return inside the block.
        missingId: {
            // findChildViewById searches only the views below the root, never the root itself.
            id = R.id.pair_bluetooth_rider_non_cardo_headset;
            LinearLayout pairBluetoothRiderNonCardoHeadset = ViewBindings.findChildViewById(rootView, R.id.pair_bluetooth_rider_non_cardo_headset);
            if (pairBluetoothRiderNonCardoHeadset == null) {
                break missingId;
            }

            id = R.id.pair_bluetooth_rider_title;
            TextView pairBluetoothRiderTitle = ViewBindings.findChildViewById(rootView, R.id.pair_bluetooth_rider_title);
            if (pairBluetoothRiderTitle == null) {
                break missingId;
            }

            id = R.id.pair_bluetooth_riders_cardo_headset;
            LinearLayout pairBluetoothRidersCardoHeadset = ViewBindings.findChildViewById(rootView, R.id.pair_bluetooth_riders_cardo_headset);
            if (pairBluetoothRidersCardoHeadset == null) {
                break missingId;
            }

            // The root view itself is the pair_bluetooth_riders_layout view.
            RelativeLayout pairBluetoothRidersLayout = (RelativeLayout) rootView;

            // rootView is passed twice, as the root and as pairBluetoothRidersLayout; the cast
            // throws ClassCastException if the root is not a RelativeLayout.
            return new BottomSheetPairBluetoothRiderBinding((RelativeLayout) rootView,
                    pairBluetoothRiderNonCardoHeadset, pairBluetoothRiderTitle,
                    pairBluetoothRidersCardoHeadset, pairBluetoothRidersLayout);
        }
        // Turns the missing ID into a name of the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers never receive a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
