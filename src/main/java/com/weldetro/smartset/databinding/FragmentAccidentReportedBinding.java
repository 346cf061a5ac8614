/*
 * Binds the fragment_accident_reported layout to final public fields. The layout is a
 * ConstraintLayout root holding one image, one text view and two MaterialButtons. Both inflate
 * overloads lead into bind, which resolves the four children by id in a fixed order. bind then
 * either returns a fully filled binding or throws, naming the first absent id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentAccidentReportedBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView imageComplete;

    public final MaterialButton noCrashedOccurredButton;

    public final TextView textView18;

    public final MaterialButton thereWasACrashButton;

    /**
     * Private, so bind is the only way to get an instance. bind null-checks each child first, so
     * every field of a constructed instance is non-null.
     */
    private FragmentAccidentReportedBinding(ConstraintLayout rootView,
            AppCompatImageView imageComplete, MaterialButton noCrashedOccurredButton,
            TextView textView18, MaterialButton thereWasACrashButton) {
        this.rootView = rootView;
        this.imageComplete = imageComplete;
        this.noCrashedOccurredButton = noCrashedOccurredButton;
        this.textView18 = textView18;
        this.thereWasACrashButton = thereWasACrashButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentAccidentReportedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAccidentReportedBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so inflation can compute layout params. With attachToParent
        // false, the root stays detached and the caller adds it where needed.
        View root = inflater.inflate(R.layout.fragment_accident_reported, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAccidentReportedBinding bind(View rootView) {
        int id;
        // Any failed lookup breaks out of this block to the error path, with id still holding the
        // id that failed.
        missingId: {
            id = R.id.image_complete;
            AppCompatImageView imageComplete = ViewBindings.findChildViewById(rootView, id);
            if (imageComplete == null) {
                break missingId;
            }

            id = R.id.no_crashed_occurred_button;
            MaterialButton noCrashedOccurredButton = ViewBindings.findChildViewById(rootView, id);
            if (noCrashedOccurredButton == null) {
                break missingId;
            }

            id = R.id.textView18;
            TextView textView18 = ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }

            // This is the last required child. Only after it is found does the method reach the
            // constructor.
            id = R.id.there_was_a_crash_button;
            MaterialButton thereWasACrashButton = ViewBindings.findChildViewById(rootView, id);
            if (thereWasACrashButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is ever changed away from
            // ConstraintLayout.
            return new FragmentAccidentReportedBinding((ConstraintLayout) rootView, imageComplete,
                    noCrashedOccurredButton, textView18, thereWasACrashButton);
        }
        // getResourceName turns the numeric id into its full resource name. For example, when
        // textView18 is absent the message ends in id/textView18 instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
