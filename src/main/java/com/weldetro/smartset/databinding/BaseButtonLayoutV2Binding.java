/*
 * Wraps base_button_layout_v2: a FrameLayout root with a card, a clickable row, an icon, and a
 * text layout holding a title and a subtitle. inflate creates the view tree and passes it to bind.
 * bind looks up the six children in a fixed order and returns a binding only when all are found;
 * otherwise it throws, naming the first missing id. The root is also exposed as buttonRoot, so the
 * public field and getRoot return the same view.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class BaseButtonLayoutV2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout buttonClickLayout;

    /**
     * Set in bind by casting the root, not by an id lookup, so it is identical to rootView.
     */
    @NonNull
    public final FrameLayout buttonRoot;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final LinearLayout textLayout;

    @NonNull
    public final TextView title;

    /**
     * Because bind is the sole caller and passes only values that were found, all fields are
     * non-null.
     */
    private BaseButtonLayoutV2Binding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout buttonClickLayout, @NonNull FrameLayout buttonRoot,
            @NonNull CardView cardView, @NonNull AppCompatImageView icon,
            @NonNull TextView subtitle, @NonNull LinearLayout textLayout, @NonNull TextView title) {
        this.rootView = rootView;
        this.buttonClickLayout = buttonClickLayout;
        this.buttonRoot = buttonRoot;
        this.cardView = cardView;
        this.icon = icon;
        this.subtitle = subtitle;
        this.textLayout = textLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseButtonLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, which gives the root default layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseButtonLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated detached, and then added explicitly when attachToParent is
        // true. In that case parent must be non-null for addView to work.
        View root = inflater.inflate(R.layout.base_button_layout_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseButtonLayoutV2Binding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the constructor and goes straight to the error
        // path, with id still naming the child that was not found.
        missingId: {
            id = R.id.button_click_layout;
            LinearLayout buttonClickLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonClickLayout == null) {
                break missingId;
            }

            // The cast runs only after button_click_layout is found, so a missing
            // button_click_layout is reported as a missing view even when the root has the wrong
            // type.
            FrameLayout buttonRoot = (FrameLayout) rootView;

            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.icon;
            // A child with id icon that is not an AppCompatImageView makes this assignment throw
            // ClassCastException, because the generic result is cast to the declared type.
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.text_layout;
            // text_layout is checked after subtitle, so the two lookups can both succeed even
            // though subtitle may lie inside text_layout; the search covers the whole subtree
            // below each child.
            LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new BaseButtonLayoutV2Binding((FrameLayout) rootView, buttonClickLayout, buttonRoot,
                    cardView, icon, subtitle, textLayout, title);
        }
        // Worked case: with title missing and the other five present, id equals R.id.title, and
        // getResourceName gives its full package:id/title name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
