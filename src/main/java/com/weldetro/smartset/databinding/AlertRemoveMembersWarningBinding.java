/*
 * Wraps the alert_remove_members_warning layout and holds typed references to its two buttons and
 * two text views, so callers never repeat lookups. Callers either use inflate, which builds the
 * view tree and passes it to bind, or call bind on a tree that is already inflated. bind finds
 * each child by id and builds the object only when all four exist. Otherwise it throws a
 * NullPointerException that names the first id it could not find. The references are final and are
 * set once in the private constructor, so an instance never changes.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class AlertRemoveMembersWarningBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonCancel;

    @NonNull
    public final Button buttonSubmit;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * Private, so bind is the only way to build an instance, and every field is non-null once an
     * instance exists.
     */
    private AlertRemoveMembersWarningBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonCancel, @NonNull Button buttonSubmit,
            @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonSubmit = buttonSubmit;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertRemoveMembersWarningBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a parent and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertRemoveMembersWarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is always inflated unattached, which lets a non-null parent supply the root's
        // layout params. Attaching is a separate, explicit addView step, and that step needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.alert_remove_members_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertRemoveMembersWarningBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id holding the view that was
        // missing. The lookups run in the listed order, so only the first missing view is
        // reported.
        missingId: {
            id = R.id.button_cancel;
            Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.button_submit;
            Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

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

            // The cast needs the inflated root to be a ConstraintLayout and throws
            // ClassCastException if it is any other type.
            return new AlertRemoveMembersWarningBinding((ConstraintLayout) rootView, buttonCancel,
                    buttonSubmit, subtitle, title);
        }
        // Worked case: if button_cancel is found but button_submit is not, id still equals
        // R.id.button_submit. The message then ends with that id's full resource name, in the form
        // package:id/button_submit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
