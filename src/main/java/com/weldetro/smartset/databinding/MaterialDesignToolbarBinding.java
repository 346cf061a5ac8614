/*
 * Wraps the inflated toolbar layout, whose root is a RelativeLayout, in an object holding final
 * typed references to fifteen child views found by id plus the root itself. The inflate methods
 * expand the layout and pass its root to bind. Bind looks each child up in a fixed order and calls
 * the private constructor only when all of them are present. Bind can also be called directly on a
 * root inflated elsewhere. A missing child makes bind throw instead of returning a partly filled
 * binding, so every field of a returned binding is set.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public final class MaterialDesignToolbarBinding implements ViewBinding {
  /**
   * Same object as materialDesignToolbarRootView; getRoot returns it typed as RelativeLayout,
   * which is why bind requires the inflated root to be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView itemsRecycler;

  @NonNull
  public final View materialDesignShadowView;

  @NonNull
  public final TextView materialDesignToolbarHint;

  @NonNull
  public final AppCompatImageView materialDesignToolbarLeftIcon;

  @NonNull
  public final FrameLayout materialDesignToolbarLeftIconContainer;

  @NonNull
  public final RelativeLayout materialDesignToolbarMainView;

  @NonNull
  public final AppCompatImageView materialDesignToolbarNameIcon;

  @NonNull
  public final AppCompatImageView materialDesignToolbarRightIcon;

  @NonNull
  public final FrameLayout materialDesignToolbarRightIconContainer;

  @NonNull
  public final FrameLayout materialDesignToolbarRightIconSecondBtn;

  @NonNull
  public final AppCompatImageView materialDesignToolbarRightIconSecondIcon;

  @NonNull
  public final TextView materialDesignToolbarRightText;

  @NonNull
  public final FrameLayout materialDesignToolbarRightTextContainer;

  /**
   * Not found by id: bind fills it by casting the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout materialDesignToolbarRootView;

  @NonNull
  public final MaterialSearchView materialDesignToolbarSearchField;

  @NonNull
  public final TextView materialDesignToolbarTitle;

  /**
   * Called only from bind once every lookup has returned non-null, so all arguments are present;
   * the references are stored as given and tie this binding to that one view tree.
   */
  private MaterialDesignToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView itemsRecycler, @NonNull View materialDesignShadowView,
      @NonNull TextView materialDesignToolbarHint,
      @NonNull AppCompatImageView materialDesignToolbarLeftIcon,
      @NonNull FrameLayout materialDesignToolbarLeftIconContainer,
      @NonNull RelativeLayout materialDesignToolbarMainView,
      @NonNull AppCompatImageView materialDesignToolbarNameIcon,
      @NonNull AppCompatImageView materialDesignToolbarRightIcon,
      @NonNull FrameLayout materialDesignToolbarRightIconContainer,
      @NonNull FrameLayout materialDesignToolbarRightIconSecondBtn,
      @NonNull AppCompatImageView materialDesignToolbarRightIconSecondIcon,
      @NonNull TextView materialDesignToolbarRightText,
      @NonNull FrameLayout materialDesignToolbarRightTextContainer,
      @NonNull RelativeLayout materialDesignToolbarRootView,
      @NonNull MaterialSearchView materialDesignToolbarSearchField,
      @NonNull TextView materialDesignToolbarTitle) {
    this.rootView = rootView;
    this.itemsRecycler = itemsRecycler;
    this.materialDesignShadowView = materialDesignShadowView;
    this.materialDesignToolbarHint = materialDesignToolbarHint;
    this.materialDesignToolbarLeftIcon = materialDesignToolbarLeftIcon;
    this.materialDesignToolbarLeftIconContainer = materialDesignToolbarLeftIconContainer;
    this.materialDesignToolbarMainView = materialDesignToolbarMainView;
    this.materialDesignToolbarNameIcon = materialDesignToolbarNameIcon;
    this.materialDesignToolbarRightIcon = materialDesignToolbarRightIcon;
    this.materialDesignToolbarRightIconContainer = materialDesignToolbarRightIconContainer;
    this.materialDesignToolbarRightIconSecondBtn = materialDesignToolbarRightIconSecondBtn;
    this.materialDesignToolbarRightIconSecondIcon = materialDesignToolbarRightIconSecondIcon;
    this.materialDesignToolbarRightText = materialDesignToolbarRightText;
    this.materialDesignToolbarRightTextContainer = materialDesignToolbarRightTextContainer;
    this.materialDesignToolbarRootView = materialDesignToolbarRootView;
    this.materialDesignToolbarSearchField = materialDesignToolbarSearchField;
    this.materialDesignToolbarTitle = materialDesignToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the returned root is detached and the caller
   * must add it to a container before it shows.
   */
  @NonNull
  public static MaterialDesignToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; passing true with a null parent throws
   * NullPointerException at parent.addView.
   */
  @NonNull
  public static MaterialDesignToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested. With a parent, the
    // inflater still uses it to build layout params for the root. The call then returns the
    // layout's own root rather than the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.material_design_toolbar, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if bind throws, the root remains a child of
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks that every required id exists beneath rootView and fails fast on the first one that
   * does not, so it also accepts a root inflated by other means as long as the ids and types
   * match. A view with the right id but the wrong class causes ClassCastException at its
   * assignment rather than the missing-view error.
   */
  @NonNull
  public static MaterialDesignToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found. The fixed order decides which one is reported: a tree missing both the hint and the
      // title reports the hint, the third lookup.
      id = R.id.items_recycler;
      RecyclerView itemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      id = R.id.material_design_shadow_view;
      View materialDesignShadowView = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignShadowView == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_hint;
      TextView materialDesignToolbarHint = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarHint == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_left_icon;
      AppCompatImageView materialDesignToolbarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarLeftIcon == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_left_icon_container;
      FrameLayout materialDesignToolbarLeftIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarLeftIconContainer == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_main_view;
      RelativeLayout materialDesignToolbarMainView = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarMainView == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_name_icon;
      AppCompatImageView materialDesignToolbarNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarNameIcon == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_right_icon;
      AppCompatImageView materialDesignToolbarRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarRightIcon == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_right_icon_container;
      FrameLayout materialDesignToolbarRightIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarRightIconContainer == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_right_icon_second_btn;
      FrameLayout materialDesignToolbarRightIconSecondBtn = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarRightIconSecondBtn == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_right_icon_second_icon;
      AppCompatImageView materialDesignToolbarRightIconSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarRightIconSecondIcon == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_right_text;
      TextView materialDesignToolbarRightText = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarRightText == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_right_text_container;
      FrameLayout materialDesignToolbarRightTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarRightTextContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the lookups search only below rootView; a
      // root that is not a RelativeLayout throws ClassCastException here, before the search field
      // and title are checked.
      RelativeLayout materialDesignToolbarRootView = (RelativeLayout) rootView;

      id = R.id.material_design_toolbar_search_field;
      MaterialSearchView materialDesignToolbarSearchField = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarSearchField == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_title;
      TextView materialDesignToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root is passed twice, once as the
      // private root and once as materialDesignToolbarRootView.
      return new MaterialDesignToolbarBinding((RelativeLayout) rootView, itemsRecycler,
          materialDesignShadowView, materialDesignToolbarHint, materialDesignToolbarLeftIcon,
          materialDesignToolbarLeftIconContainer, materialDesignToolbarMainView,
          materialDesignToolbarNameIcon, materialDesignToolbarRightIcon,
          materialDesignToolbarRightIconContainer, materialDesignToolbarRightIconSecondBtn,
          materialDesignToolbarRightIconSecondIcon, materialDesignToolbarRightText,
          materialDesignToolbarRightTextContainer, materialDesignToolbarRootView,
          materialDesignToolbarSearchField, materialDesignToolbarTitle);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // names the missing view as it appears in the layout rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
