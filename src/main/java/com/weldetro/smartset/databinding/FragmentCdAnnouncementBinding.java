/*
 * Holds the inflated announcement layout with typed references to six of its child views, so
 * callers reach them without their own id lookups. Both inflate overloads end in bind, which
 * resolves each required id in a fixed order and either builds the binding or throws for the first
 * id it could not find. The layout's top element must be a ConstraintLayout, because bind casts
 * the root to that type.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentCdAnnouncementBinding implements ViewBinding {
  /**
   * Top of the inflated tree; getRoot returns this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and the other public view fields are never null, since the constructor is private and
   * bind calls it only after every lookup has returned a view.
   */
  @NonNull
  public final MaterialButton beginSetup;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView ivAnnouncementBg;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView title;

  private FragmentCdAnnouncementBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton beginSetup, @NonNull TextView description,
      @NonNull AppCompatImageView ivAnnouncementBg, @NonNull TextView privacyPolicyText,
      @NonNull TextView skip, @NonNull TextView title) {
    this.rootView = rootView;
    this.beginSetup = beginSetup;
    this.description = description;
    this.ivAnnouncementBg = ivAnnouncementBg;
    this.privacyPolicyText = privacyPolicyText;
    this.skip = skip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCdAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCdAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and attaching is done by hand below, but a non-null parent still
    // supplies the root's layout params; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_cd_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCdAnnouncementBinding bind(@NonNull View rootView) {
    // id always holds the id most recently tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.beginSetup;
      MaterialButton beginSetup = ViewBindings.findChildViewById(rootView, id);
      if (beginSetup == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.iv_announcement_bg;
      AppCompatImageView ivAnnouncementBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAnnouncementBg == null) {
        break missingId;
      }

      id = R.id.privacy_policy_text;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentCdAnnouncementBinding((ConstraintLayout) rootView, beginSetup,
          description, ivAnnouncementBg, privacyPolicyText, skip, title);
    }
    // Example: if the layout lacks the description view, the beginSetup lookup succeeds, the next
    // one breaks with id = R.id.description, and the message ends with a resource name of the form
    // package:id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
