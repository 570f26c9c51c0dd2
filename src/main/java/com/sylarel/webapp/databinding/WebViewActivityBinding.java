/*
 * Holds references to the views of the web_view_activity layout: an inner ConstraintLayout, a
 * splash panel with its image, a title, an androidx Toolbar and a WebView. inflate parses the
 * layout, attaches it by hand if asked, and calls bind. bind looks up the six children by id in
 * declaration order and throws at the first absent one, so a returned binding has every field
 * non-null. getRoot returns the outer ConstraintLayout.
 */
package com.sylarel.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylarel.webapp.R;

public final class WebViewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout parentConstraint;

  @NonNull
  public final ConstraintLayout splash;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final TextView title;

  /**
   * This is the androidx.appcompat Toolbar type, so the layout's toolbar element must be that
   * class or a subclass for the lookup to type-check at runtime.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webUrl;

  private WebViewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentConstraint, @NonNull ConstraintLayout splash,
      @NonNull ImageView splashImage, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull WebView webUrl) {
    this.rootView = rootView;
    this.parentConstraint = parentConstraint;
    this.splash = splash;
    this.splashImage = splashImage;
    this.title = title;
    this.toolbar = toolbar;
    this.webUrl = webUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot(), for instance with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the addView below does, so parent must be non-null when
    // attachToParent is true, and otherwise it only supplies LayoutParams.
    View root = inflater.inflate(R.layout.web_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id set to the view that was not found; the order is
    // parent_constraint, splash, splash_image, title, toolbar, web_url, so if both title and
    // web_url are missing, title is the one reported.
    missingId: {
      id = R.id.parent_constraint;
      ConstraintLayout parentConstraint = ViewBindings.findChildViewById(rootView, id);
      if (parentConstraint == null) {
        break missingId;
      }

      id = R.id.splash;
      ConstraintLayout splash = ViewBindings.findChildViewById(rootView, id);
      if (splash == null) {
        break missingId;
      }

      id = R.id.splash_image;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_url;
      WebView webUrl = ViewBindings.findChildViewById(rootView, id);
      if (webUrl == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the unchecked cast needs the layout root to
      // be a ConstraintLayout, or ClassCastException is thrown.
      return new WebViewActivityBinding((ConstraintLayout) rootView, parentConstraint, splash,
          splashImage, title, toolbar, webUrl);
    }
    // getResourceName converts the failing numeric id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
