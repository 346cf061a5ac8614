/*
 * Binds the voip_view_group_type layout, a CardView holding a type icon, title, subtitle and
 * arrow, to typed fields. The inflate overloads create the view tree and delegate to bind. bind
 * resolves the four children by id and fails with a named id if any is absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class VoipViewGroupTypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView typeIcon;

  private VoipViewGroupTypeBinding(@NonNull CardView rootView, @NonNull AppCompatImageView arrow,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull AppCompatImageView typeIcon) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.subtitle = subtitle;
    this.title = title;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipViewGroupTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached, and without parent layout params because no parent is
    // given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipViewGroupTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.voip_view_group_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipViewGroupTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On a miss, the break leaves id set to that view's id and skips construction. For example, a
    // missing title stops the lookups after arrow and subtitle, and the message then names title.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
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

      id = R.id.type_icon;
      AppCompatImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; any other root type throws
      // ClassCastException.
      return new VoipViewGroupTypeBinding((CardView) rootView, arrow, subtitle, title, typeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
