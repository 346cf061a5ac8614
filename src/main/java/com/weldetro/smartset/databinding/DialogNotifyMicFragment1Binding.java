/*
 * Gives typed access to the single LottieAnimationView of the dialog_notify_mic_fragment1 layout,
 * whose root is a ConstraintLayout. The inflate overloads create the layout and pass its root to
 * bind, which returns an instance only when frag1_animation is found under that root.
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

public final class DialogNotifyMicFragment1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView frag1Animation;

    /**
     * Private, so an instance exists only after bind has found the animation view.
     */
    private DialogNotifyMicFragment1Binding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView frag1Animation) {
        this.rootView = rootView;
        this.frag1Animation = frag1Animation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root's layout_ attributes are not turned into layout params, and the
     * root is not attached.
     */
    @NonNull
    public static DialogNotifyMicFragment1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNotifyMicFragment1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if given, only supplies layout params here; addView attaches the root
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_notify_mic_fragment1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNotifyMicFragment1Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            // The lookup covers the views under rootView only; a view with this id that is not a
            // LottieAnimationView fails with ClassCastException.
            id = R.id.frag1_animation;
            LottieAnimationView frag1Animation = ViewBindings.findChildViewById(rootView, id);
            if (frag1Animation == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new DialogNotifyMicFragment1Binding((ConstraintLayout) rootView, frag1Animation);
        }
        // A missing view is reported by name, for example package:id/frag1_animation.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
