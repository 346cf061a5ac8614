/*
 * Holds typed references to the views of a FrameLayout-rooted form: a photo area, a product-type
 * selector, five custom edit-text fields, a completion button, two FrameLayouts, a scroll view and
 * a toolbar. Both inflate overloads lead into bind. bind resolves each of the nineteen child ids
 * in a fixed order and only then calls the private constructor, so every public field is non-null
 * once an instance exists. If a child is missing, binding stops with an exception that names that
 * id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.edit_text.CardoEditText;
import com.weldetro.smartset.custom_view.mygarage.ProductTypeSelectableGridView;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;
import com.google.android.material.button.MaterialButton;

public final class FragmentAddNewProductBinding implements ViewBinding {
  /**
   * This is the inflated root: getRoot returns it, and bind searches for every child beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton addPhotoButton;

  @NonNull
  public final LinearLayout addPhotoLayout;

  @NonNull
  public final TextView addPhotoText;

  @NonNull
  public final MaterialButton completeProductSetupBtn;

  @NonNull
  public final ImageButton editPhotoBtn;

  /**
   * etBrand through etYearOfPurchase share one custom edit-text type but are looked up separately.
   * If the layout gives any of these ids a view of another type, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CardoEditText etBrand;

  @NonNull
  public final CardoEditText etModel;

  @NonNull
  public final CardoEditText etModelTypable;

  @NonNull
  public final CardoEditText etYear;

  @NonNull
  public final CardoEditText etYearOfPurchase;

  @NonNull
  public final AppCompatImageView photoImageView;

  @NonNull
  public final CardView photoLayout;

  @NonNull
  public final ProductTypeSelectableGridView productTypeSelector;

  /**
   * progressLoading and progressLoadingImage are both FrameLayouts, so mixing them up still
   * compiles. Only their ids keep them apart.
   */
  @NonNull
  public final FrameLayout progressLoading;

  @NonNull
  public final FrameLayout progressLoadingImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbarView toolbar;

  @NonNull
  public final AppCompatTextView tvProductDetails;

  @NonNull
  public final AppCompatTextView tvProductType;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameters must stay in the order bind passes them, because several share a type and a
   * swap would compile silently.
   */
  private FragmentAddNewProductBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton addPhotoButton, @NonNull LinearLayout addPhotoLayout,
      @NonNull TextView addPhotoText, @NonNull MaterialButton completeProductSetupBtn,
      @NonNull ImageButton editPhotoBtn, @NonNull CardoEditText etBrand,
      @NonNull CardoEditText etModel, @NonNull CardoEditText etModelTypable,
      @NonNull CardoEditText etYear, @NonNull CardoEditText etYearOfPurchase,
      @NonNull AppCompatImageView photoImageView, @NonNull CardView photoLayout,
      @NonNull ProductTypeSelectableGridView productTypeSelector,
      @NonNull FrameLayout progressLoading, @NonNull FrameLayout progressLoadingImage,
      @NonNull NestedScrollView scrollView, @NonNull MaterialToolbarView toolbar,
      @NonNull AppCompatTextView tvProductDetails, @NonNull AppCompatTextView tvProductType) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.addPhotoLayout = addPhotoLayout;
    this.addPhotoText = addPhotoText;
    this.completeProductSetupBtn = completeProductSetupBtn;
    this.editPhotoBtn = editPhotoBtn;
    this.etBrand = etBrand;
    this.etModel = etModel;
    this.etModelTypable = etModelTypable;
    this.etYear = etYear;
    this.etYearOfPurchase = etYearOfPurchase;
    this.photoImageView = photoImageView;
    this.photoLayout = photoLayout;
    this.productTypeSelector = productTypeSelector;
    this.progressLoading = progressLoading;
    this.progressLoadingImage = progressLoadingImage;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvProductDetails = tvProductDetails;
    this.tvProductType = tvProductType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddNewProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the layout_
    // attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below. That way bind receives
    // the inflated root itself, not the parent, which is what the inflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.fragment_add_new_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNewProductBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order and the first absent id wins. If both et_brand and toolbar are
      // missing, the exception names et_brand and toolbar is never checked.
      id = R.id.add_photo_button;
      ImageButton addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.add_photo_layout;
      LinearLayout addPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoLayout == null) {
        break missingId;
      }

      id = R.id.add_photo_text;
      TextView addPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoText == null) {
        break missingId;
      }

      id = R.id.complete_product_setup_btn;
      MaterialButton completeProductSetupBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeProductSetupBtn == null) {
        break missingId;
      }

      id = R.id.edit_photo_btn;
      ImageButton editPhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (editPhotoBtn == null) {
        break missingId;
      }

      id = R.id.et_brand;
      CardoEditText etBrand = ViewBindings.findChildViewById(rootView, id);
      if (etBrand == null) {
        break missingId;
      }

      id = R.id.et_model;
      CardoEditText etModel = ViewBindings.findChildViewById(rootView, id);
      if (etModel == null) {
        break missingId;
      }

      id = R.id.et_model_typable;
      CardoEditText etModelTypable = ViewBindings.findChildViewById(rootView, id);
      if (etModelTypable == null) {
        break missingId;
      }

      id = R.id.et_year;
      CardoEditText etYear = ViewBindings.findChildViewById(rootView, id);
      if (etYear == null) {
        break missingId;
      }

      id = R.id.et_year_of_purchase;
      CardoEditText etYearOfPurchase = ViewBindings.findChildViewById(rootView, id);
      if (etYearOfPurchase == null) {
        break missingId;
      }

      id = R.id.photo_image_view;
      AppCompatImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      CardView photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.product_type_selector;
      ProductTypeSelectableGridView productTypeSelector = ViewBindings.findChildViewById(rootView, id);
      if (productTypeSelector == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      FrameLayout progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.progress_loading_image;
      FrameLayout progressLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingImage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_product_details;
      AppCompatTextView tvProductDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDetails == null) {
        break missingId;
      }

      id = R.id.tv_product_type;
      AppCompatTextView tvProductType = ViewBindings.findChildViewById(rootView, id);
      if (tvProductType == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups succeed. A layout whose root is not a
      // FrameLayout therefore reports a missing child first, if there is one, and otherwise fails
      // here with ClassCastException.
      return new FragmentAddNewProductBinding((FrameLayout) rootView, addPhotoButton, addPhotoLayout,
          addPhotoText, completeProductSetupBtn, editPhotoBtn, etBrand, etModel, etModelTypable,
          etYear, etYearOfPurchase, photoImageView, photoLayout, productTypeSelector,
          progressLoading, progressLoadingImage, scrollView, toolbar, tvProductDetails, tvProductType);
    }
    // For a missing et_year, getResourceName yields a name of the form <package>:id/et_year, so
    // the message reads "Missing required view with ID: <package>:id/et_year".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
