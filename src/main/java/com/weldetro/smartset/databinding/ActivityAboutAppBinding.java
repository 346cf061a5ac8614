/*
 * Gives typed access to the nineteen id-bearing views of the activity_about_app layout under a
 * RelativeLayout root. A caller either inflates the layout through one of the inflate overloads or
 * hands an already inflated tree to bind. Both routes end in bind, which looks each id up in a
 * fixed order and builds the binding only when every view is present. The first absent id stops
 * the lookups and becomes a NullPointerException naming that resource, so a binding object never
 * holds a null field.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

/**
 * Instances come only from bind, since the constructor is private. Every field is final, so the
 * references stay fixed for the life of the binding and reflect the tree as it was when bind ran.
 */
public final class ActivityAboutAppBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and exposed through getRoot, which narrows the
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityAboutAppCardoIcon;

  @NonNull
  public final TextView activityAboutAppDescription;

  @NonNull
  public final LinearLayout activityAboutAppFacebookBtn;

  @NonNull
  public final TextView activityAboutAppFirebaseProject;

  @NonNull
  public final LinearLayout activityAboutAppFirstContainer;

  @NonNull
  public final LinearLayout activityAboutAppGoToOurWebsiteBtn;

  @NonNull
  public final RelativeLayout activityAboutAppInfo;

  @NonNull
  public final LinearLayout activityAboutAppInstagramBtn;

  @NonNull
  public final LinearLayout activityAboutAppOpenSourceBtn;

  @NonNull
  public final LinearLayout activityAboutAppSecondContainter;

  @NonNull
  public final TextView activityAboutAppShowMoreBtn;

  @NonNull
  public final LinearLayout activityAboutAppShowMoreInfoContainer;

  @NonNull
  public final LinearLayout activityAboutAppTermsAndConditionBtn;

  @NonNull
  public final LinearLayout activityAboutAppTwitterBtn;

  @NonNull
  public final TextView activityAboutAppVersion;

  @NonNull
  public final LinearLayout legalContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View sectionDivider;

  /**
   * Found under the general id R.id.toolbar; the lookup searches only beneath this binding's own
   * root, so other trees using the same id do not interfere.
   */
  @NonNull
  public final MaterialToolbarView toolbar;

  /**
   * Takes the root plus each view in the same order bind finds them, so every argument arrives
   * already checked for null by bind.
   */
  private ActivityAboutAppBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityAboutAppCardoIcon,
      @NonNull TextView activityAboutAppDescription,
      @NonNull LinearLayout activityAboutAppFacebookBtn,
      @NonNull TextView activityAboutAppFirebaseProject,
      @NonNull LinearLayout activityAboutAppFirstContainer,
      @NonNull LinearLayout activityAboutAppGoToOurWebsiteBtn,
      @NonNull RelativeLayout activityAboutAppInfo,
      @NonNull LinearLayout activityAboutAppInstagramBtn,
      @NonNull LinearLayout activityAboutAppOpenSourceBtn,
      @NonNull LinearLayout activityAboutAppSecondContainter,
      @NonNull TextView activityAboutAppShowMoreBtn,
      @NonNull LinearLayout activityAboutAppShowMoreInfoContainer,
      @NonNull LinearLayout activityAboutAppTermsAndConditionBtn,
      @NonNull LinearLayout activityAboutAppTwitterBtn,
      @NonNull TextView activityAboutAppVersion, @NonNull LinearLayout legalContainer,
      @NonNull ScrollView scrollView, @NonNull View sectionDivider,
      @NonNull MaterialToolbarView toolbar) {
    this.rootView = rootView;
    this.activityAboutAppCardoIcon = activityAboutAppCardoIcon;
    this.activityAboutAppDescription = activityAboutAppDescription;
    this.activityAboutAppFacebookBtn = activityAboutAppFacebookBtn;
    this.activityAboutAppFirebaseProject = activityAboutAppFirebaseProject;
    this.activityAboutAppFirstContainer = activityAboutAppFirstContainer;
    this.activityAboutAppGoToOurWebsiteBtn = activityAboutAppGoToOurWebsiteBtn;
    this.activityAboutAppInfo = activityAboutAppInfo;
    this.activityAboutAppInstagramBtn = activityAboutAppInstagramBtn;
    this.activityAboutAppOpenSourceBtn = activityAboutAppOpenSourceBtn;
    this.activityAboutAppSecondContainter = activityAboutAppSecondContainter;
    this.activityAboutAppShowMoreBtn = activityAboutAppShowMoreBtn;
    this.activityAboutAppShowMoreInfoContainer = activityAboutAppShowMoreInfoContainer;
    this.activityAboutAppTermsAndConditionBtn = activityAboutAppTermsAndConditionBtn;
    this.activityAboutAppTwitterBtn = activityAboutAppTwitterBtn;
    this.activityAboutAppVersion = activityAboutAppVersion;
    this.legalContainer = legalContainer;
    this.scrollView = scrollView;
    this.sectionDivider = sectionDivider;
    this.toolbar = toolbar;
  }

  /**
   * Overrides ViewBinding's View-returning getRoot with a RelativeLayout return, so callers
   * needing layout-specific methods need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with a null parent and no attachment, so the root's
   * layout params are not derived from any parent.
   */
  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are generated from it. attachToRoot is
    // always false so that inflate returns the layout's own root rather than the parent, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each lookup below assigns id first and then breaks out of this block on null, so reaching
    // the code after the block means id names the first missing view. Example: if the layout lacks
    // activity_about_app_description, the icon lookup succeeds, id becomes
    // R.id.activity_about_app_description, the null check breaks, and the later lookups never run.
    missingId: {
      id = R.id.activity_about_app_cardo_icon;
      // findChildViewById searches beneath rootView, and its result is cast to the declared local
      // type. A view with the right id but a different class therefore throws ClassCastException
      // here instead of reaching the binding.
      RelativeLayout activityAboutAppCardoIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppCardoIcon == null) {
        break missingId;
      }

      id = R.id.activity_about_app_description;
      TextView activityAboutAppDescription = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppDescription == null) {
        break missingId;
      }

      id = R.id.activity_about_app_facebook_btn;
      LinearLayout activityAboutAppFacebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppFacebookBtn == null) {
        break missingId;
      }

      id = R.id.activity_about_app_firebase_project;
      TextView activityAboutAppFirebaseProject = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppFirebaseProject == null) {
        break missingId;
      }

      id = R.id.activity_about_app_first_container;
      LinearLayout activityAboutAppFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppFirstContainer == null) {
        break missingId;
      }

      id = R.id.activity_about_app_go_to_our_website_btn;
      LinearLayout activityAboutAppGoToOurWebsiteBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppGoToOurWebsiteBtn == null) {
        break missingId;
      }

      id = R.id.activity_about_app_info;
      RelativeLayout activityAboutAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppInfo == null) {
        break missingId;
      }

      id = R.id.activity_about_app_instagram_btn;
      LinearLayout activityAboutAppInstagramBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppInstagramBtn == null) {
        break missingId;
      }

      id = R.id.activity_about_app_open_source_btn;
      LinearLayout activityAboutAppOpenSourceBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppOpenSourceBtn == null) {
        break missingId;
      }

      id = R.id.activity_about_app_second_containter;
      LinearLayout activityAboutAppSecondContainter = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppSecondContainter == null) {
        break missingId;
      }

      id = R.id.activity_about_app_show_more_btn;
      TextView activityAboutAppShowMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppShowMoreBtn == null) {
        break missingId;
      }

      id = R.id.activity_about_app_show_more_info_container;
      LinearLayout activityAboutAppShowMoreInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppShowMoreInfoContainer == null) {
        break missingId;
      }

      id = R.id.activity_about_app_terms_and_condition_btn;
      LinearLayout activityAboutAppTermsAndConditionBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppTermsAndConditionBtn == null) {
        break missingId;
      }

      id = R.id.activity_about_app_twitter_btn;
      LinearLayout activityAboutAppTwitterBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppTwitterBtn == null) {
        break missingId;
      }

      id = R.id.activity_about_app_version;
      TextView activityAboutAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutAppVersion == null) {
        break missingId;
      }

      id = R.id.legal_container;
      LinearLayout legalContainer = ViewBindings.findChildViewById(rootView, id);
      if (legalContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.section_divider;
      View sectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (sectionDivider == null) {
        break missingId;
      }

      // The toolbar is the last check, so it is reported only when all eighteen earlier views were
      // found.
      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; bind given any other root
      // type fails here with ClassCastException, after all lookups have succeeded.
      return new ActivityAboutAppBinding((RelativeLayout) rootView, activityAboutAppCardoIcon,
          activityAboutAppDescription, activityAboutAppFacebookBtn, activityAboutAppFirebaseProject,
          activityAboutAppFirstContainer, activityAboutAppGoToOurWebsiteBtn, activityAboutAppInfo,
          activityAboutAppInstagramBtn, activityAboutAppOpenSourceBtn, activityAboutAppSecondContainter,
          activityAboutAppShowMoreBtn, activityAboutAppShowMoreInfoContainer,
          activityAboutAppTermsAndConditionBtn, activityAboutAppTwitterBtn, activityAboutAppVersion,
          legalContainer, scrollView, sectionDivider, toolbar);
    }
    // Reached only through a break. getResourceName yields the full package:type/entry name for
    // the id, so the message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so the @NonNull contract of
    // bind always holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
