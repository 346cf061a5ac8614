/*
 * Gives typed access to two MaterialButtons and two text views in the dialog_no_internet layout,
 * whose root is a LinearLayoutCompat. The inflate overloads create the layout and pass its root to
 * bind, and bind can also be used on a root that already exists. bind requires all four children;
 * the first one it fails to find, in cancel-to-try_again_button order, is named in a
 * NullPointerException. A returned instance holds only non-null, unchanging references.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogNoInternetBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final MaterialButton cancel;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView title;

    @NonNull
    public final MaterialButton tryAgainButton;

    /**
     * Private, so instances come from bind alone, after every view has passed its null check.
     */
    private DialogNoInternetBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton cancel,
            @NonNull TextView description, @NonNull TextView title, @NonNull MaterialButton tryAgainButton) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.description = description;
        this.title = title;
        this.tryAgainButton = tryAgainButton;
    }

    /**
     * Narrowed to LinearLayoutCompat, so callers get the concrete root type.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false and calling addView separately means the root is attached
     * once at most; a true flag with a null parent fails in addView.
     */
    @NonNull
    public static DialogNoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_no_internet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNoInternetBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        // The views are checked in a fixed order, so when several are missing, the earliest in
        // this order is reported.
        missingId: {
            // cancel and try_again_button must be MaterialButton; a plain Button with the same id
            // fails on assignment with ClassCastException.
            id = R.id.cancel;
            MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.try_again_button;
            MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainButton == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayoutCompat.
            return new DialogNoInternetBinding((LinearLayoutCompat) rootView, cancel, description, title,
                    tryAgainButton);
        }
        // The name comes from getResourceName, of the form package:id/title when the title view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
