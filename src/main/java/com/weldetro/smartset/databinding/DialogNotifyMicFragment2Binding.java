/*
 * Gives typed access to the one LottieAnimationView, frag2_animation, in the
 * dialog_notify_mic_fragment2 layout under a ConstraintLayout root. Inflating creates the layout
 * and passes its root to bind, which either returns an instance with a non-null field or throws.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.weldetro.smartset.R;

public final class DialogNotifyMicFragment2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView frag2Animation;

    /**
     * Private, so instances come only from bind, once frag2_animation has been found.
     */
    private DialogNotifyMicFragment2Binding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView frag2Animation) {
        this.rootView = rootView;
        this.frag2Animation = frag2Animation;
    }

    /**
     * Narrowed to ConstraintLayout, so the root can be used without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so the root's layout_ attributes are ignored and the root stays
     * unattached.
     */
    @NonNull
    public static DialogNotifyMicFragment2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNotifyMicFragment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here; any attaching is done by the addView below, which
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_notify_mic_fragment2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNotifyMicFragment2Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            // Only descendants of rootView are searched; a view with this id but another class
            // throws ClassCastException on assignment.
            id = R.id.frag2_animation;
            LottieAnimationView frag2Animation = ViewBindings.findChildViewById(rootView, id);
            if (frag2Animation == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
            return new DialogNotifyMicFragment2Binding((ConstraintLayout) rootView, frag2Animation);
        }
        // getResourceName gives a readable id, for example package:id/frag2_animation, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
