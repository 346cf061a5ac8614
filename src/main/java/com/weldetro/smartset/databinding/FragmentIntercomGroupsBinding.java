/*
 * Wraps the groups screen layout, whose RelativeLayout root holds one FrameLayout container.
 * inflate builds the hierarchy and hands it to bind, which checks for the single required child
 * and throws if it is absent. The root is exposed both through getRoot and through a public field,
 * and both refer to the same view.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

/**
 * A view binding class for the layout/fragment_intercom_groups.xml file.
 */
public final class FragmentIntercomGroupsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, published as a public field in addition to getRoot.
   */
  @NonNull
  public final RelativeLayout fragmentIntercomGroupsRoot;

  @NonNull
  public final FrameLayout groupsContainer;

  private FragmentIntercomGroupsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentIntercomGroupsRoot,
      @NonNull FrameLayout groupsContainer) {
    this.rootView = rootView;
    this.fragmentIntercomGroupsRoot = fragmentIntercomGroupsRoot;
    this.groupsContainer = groupsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntercomGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercomGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false. The parent only supplies
    // layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intercom_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntercomGroupsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed because this field is the root itself. If rootView is not a
      // RelativeLayout, the cast throws ClassCastException before any id is checked.
      RelativeLayout fragmentIntercomGroupsRoot = (RelativeLayout) rootView;

      id = R.id.groups_container;
      FrameLayout groupsContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupsContainer == null) {
        break missingId;
      }

      return new FragmentIntercomGroupsBinding((RelativeLayout) rootView,
          fragmentIntercomGroupsRoot, groupsContainer);
    }
    // Reached only after the break, when id still holds groups_container. getResourceName turns
    // that id into a full resource name of the package:id/groups_container form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
