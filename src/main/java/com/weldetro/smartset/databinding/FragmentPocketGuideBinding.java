/*
 * Binds the pocket guide layout: three unit sections, a video list, a separator, a skip button and
 * a text view, all under a LinearLayoutCompat root. The inflate overloads build the view tree and
 * delegate to bind, which resolves all seven children by ID in sequence. It returns a holder whose
 * fields never change afterward. A missing child stops binding at that point with an exception
 * naming it, so no partly filled holder is returned.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentPocketGuideBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; every child field below is looked up beneath it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat installUnit;

  @NonNull
  public final LinearLayoutCompat operateUnit;

  @NonNull
  public final RecyclerView pocketGuideVideos;

  @NonNull
  public final LinearLayoutCompat safetyUnit;

  @NonNull
  public final View separator;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final TextView textView16;

  private FragmentPocketGuideBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat installUnit, @NonNull LinearLayoutCompat operateUnit,
      @NonNull RecyclerView pocketGuideVideos, @NonNull LinearLayoutCompat safetyUnit,
      @NonNull View separator, @NonNull MaterialButton skipButton, @NonNull TextView textView16) {
    this.rootView = rootView;
    this.installUnit = installUnit;
    this.operateUnit = operateUnit;
    this.pocketGuideVideos = pocketGuideVideos;
    this.safetyUnit = safetyUnit;
    this.separator = separator;
    this.skipButton = skipButton;
    this.textView16 = textView16;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPocketGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPocketGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and with attachToParent
    // true a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_pocket_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPocketGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break to the single error path; id always holds
    // the ID of the most recent lookup, which is the one that failed.
    missingId: {
      id = R.id.install_unit;
      LinearLayoutCompat installUnit = ViewBindings.findChildViewById(rootView, id);
      if (installUnit == null) {
        break missingId;
      }

      id = R.id.operate_unit;
      LinearLayoutCompat operateUnit = ViewBindings.findChildViewById(rootView, id);
      if (operateUnit == null) {
        break missingId;
      }

      id = R.id.pocket_guide_videos;
      RecyclerView pocketGuideVideos = ViewBindings.findChildViewById(rootView, id);
      if (pocketGuideVideos == null) {
        break missingId;
      }

      id = R.id.safety_unit;
      LinearLayoutCompat safetyUnit = ViewBindings.findChildViewById(rootView, id);
      if (safetyUnit == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      // All seven lookups succeeded here; the cast throws ClassCastException if the layout's root
      // is not a LinearLayoutCompat.
      return new FragmentPocketGuideBinding((LinearLayoutCompat) rootView, installUnit, operateUnit,
          pocketGuideVideos, safetyUnit, separator, skipButton, textView16);
    }
    // Resolves the numeric ID to its resource name, e.g. a layout without skip_button yields a
    // message ending in id/skip_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
