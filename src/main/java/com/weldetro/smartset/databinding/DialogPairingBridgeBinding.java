/*
 * Gives typed access to the ProgressBar and two text views of the dialog_pairing_bridge layout,
 * whose root is a FrameLayout. The inflate overloads create the layout and pass its root to bind,
 * and bind can also be called on an existing root. bind checks the three children in order and
 * returns an instance only when all exist; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class DialogPairingBridgeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, with every field checked non-null and set once.
     */
    private DialogPairingBridgeBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
            @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.progress = progress;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Typed as FrameLayout, so callers use the root without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passing no parent means the root's layout_ attributes are not applied and the root is left
     * unattached.
     */
    @NonNull
    public static DialogPairingBridgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPairingBridgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens through addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_pairing_bridge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPairingBridgeBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        // progress is checked first and title last; this order decides which id is reported if
        // several are missing.
        missingId: {
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // subtitle and title share their R.id constants with other layouts, but the search is
            // limited to this rootView, so views from other dialogs cannot match.
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout, or ClassCastException is
            // thrown.
            return new DialogPairingBridgeBinding((FrameLayout) rootView, progress, subtitle, title);
        }
        // getResourceName gives a name such as package:id/progress for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
