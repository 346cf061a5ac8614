/*
 * Binds the fragment_quick_access_intercom layout: three channel buttons, a title and an optional
 * Space, with the root also serving as fragmentTwo. bind requires the three buttons and the title,
 * in that order, and throws with the resource name of the first one missing. space is fetched
 * without a check. The root must be a ConstraintLayout, since both rootView and fragmentTwo are
 * casts of it.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.buttons.MediumButtonIntercom;

public final class FragmentQuickAccessIntercomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediumButtonIntercom buttonChannelA;

  @NonNull
  public final MediumButtonIntercom buttonChannelB;

  @NonNull
  public final MediumButtonIntercom buttonChannelC;

  @NonNull
  public final TextView fragmentQuickAccessIntercomTitle;

  /**
   * Same object as rootView; bind fills it from the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout fragmentTwo;

  /**
   * Null when no child with R.id.space exists in the bound tree, so callers must check it before
   * use.
   */
  @Nullable
  public final Space space;

  private FragmentQuickAccessIntercomBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediumButtonIntercom buttonChannelA, @NonNull MediumButtonIntercom buttonChannelB,
      @NonNull MediumButtonIntercom buttonChannelC,
      @NonNull TextView fragmentQuickAccessIntercomTitle, @NonNull ConstraintLayout fragmentTwo,
      @Nullable Space space) {
    this.rootView = rootView;
    this.buttonChannelA = buttonChannelA;
    this.buttonChannelB = buttonChannelB;
    this.buttonChannelC = buttonChannelC;
    this.fragmentQuickAccessIntercomTitle = fragmentQuickAccessIntercomTitle;
    this.fragmentTwo = fragmentTwo;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickAccessIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no container layout params, by delegating with a null parent and
    // no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickAccessIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root and not the parent. The parent,
    // when present, only provides layout params, and addView attaches explicitly; a null parent
    // with attachToParent true cannot be attached.
    View root = inflater.inflate(R.layout.fragment_quick_access_intercom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickAccessIntercomBinding bind(@NonNull View rootView) {
    int id;
    // A failed required lookup breaks here with id naming that view. For example, if
    // button_channel_a and button_channel_b exist but button_channel_c does not, the block exits
    // with id equal to R.id.button_channel_c, and the message names it.
    missingId: {
      id = R.id.button_channel_a;
      MediumButtonIntercom buttonChannelA = ViewBindings.findChildViewById(rootView, id);
      if (buttonChannelA == null) {
        break missingId;
      }

      id = R.id.button_channel_b;
      MediumButtonIntercom buttonChannelB = ViewBindings.findChildViewById(rootView, id);
      if (buttonChannelB == null) {
        break missingId;
      }

      id = R.id.button_channel_c;
      MediumButtonIntercom buttonChannelC = ViewBindings.findChildViewById(rootView, id);
      if (buttonChannelC == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_intercom_title;
      TextView fragmentQuickAccessIntercomTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessIntercomTitle == null) {
        break missingId;
      }

      // A cast of the root rather than a lookup; it throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout fragmentTwo = (ConstraintLayout) rootView;

      // Not required; may be null.
      Space space = ViewBindings.findChildViewById(rootView, R.id.space);

      return new FragmentQuickAccessIntercomBinding((ConstraintLayout) rootView, buttonChannelA,
          buttonChannelB, buttonChannelC, fragmentQuickAccessIntercomTitle, fragmentTwo, space);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
