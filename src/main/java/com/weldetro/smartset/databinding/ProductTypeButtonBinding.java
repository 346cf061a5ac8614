/*
 * Binds the product_type_button layout, whose root is itself a ProductTypeImageButton, so rootView
 * and productTypeButton are the same object. No child lookup happens: bind only checks for null
 * and casts, and a root of another type fails with ClassCastException.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.mygarage.ProductTypeImageButton;

public final class ProductTypeButtonBinding implements ViewBinding {
  @NonNull
  private final ProductTypeImageButton rootView;

  @NonNull
  public final ProductTypeImageButton productTypeButton;

  private ProductTypeButtonBinding(@NonNull ProductTypeImageButton rootView,
      @NonNull ProductTypeImageButton productTypeButton) {
    this.rootView = rootView;
    this.productTypeButton = productTypeButton;
  }

  @Override
  @NonNull
  public ProductTypeImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductTypeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductTypeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the button itself. When attachToParent is true it is added
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.product_type_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductTypeButtonBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with a
    // NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProductTypeImageButton productTypeButton = (ProductTypeImageButton) rootView;

    return new ProductTypeButtonBinding((ProductTypeImageButton) rootView, productTypeButton);
  }
}
