/*
 * Binds the unit selection screen, made of a tab layout, a view pager and a toolbar that has its
 * own binding class. bind resolves the three ids in order and throws naming the first missing one;
 * the toolbar view found here is handed to SelectUnitToolbarBinding.bind, so the public toolbar
 * field exposes that nested binding instead of a bare view.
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
import androidx.viewpager2.widget.ViewPager2;

import com.weldetro.smartset.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySelectUnitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout familyList;

  /**
   * A nested binding rather than a view, built from the view found under R.id.toolbar.
   */
  @NonNull
  public final SelectUnitToolbarBinding toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivitySelectUnitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout familyList, @NonNull SelectUnitToolbarBinding toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.familyList = familyList;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectUnitBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.family_list;
      TabLayout familyList = ViewBindings.findChildViewById(rootView, id);
      if (familyList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View, since it is passed straight to the nested binding's bind rather than
      // stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before viewPager is checked, so any exception thrown inside this nested bind
      // propagates out of this method before the view pager lookup happens.
      SelectUnitToolbarBinding binding_toolbar = SelectUnitToolbarBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySelectUnitBinding((ConstraintLayout) rootView, familyList, binding_toolbar,
          viewPager);
    }
    // Only a break reaches here, with id holding family_list, toolbar or viewPager, whichever was
    // found missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
