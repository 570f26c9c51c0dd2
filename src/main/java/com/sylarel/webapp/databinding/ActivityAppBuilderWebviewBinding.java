/*
 * Holds direct references to the views of the activity_app_builder_webview layout: a frame
 * container, a progress bar and a web view. inflate parses the layout, may add it to a parent, and
 * hands the root to bind. bind looks up each child by id and keeps it in a final field, so a built
 * instance holds all three views or is never built. getRoot returns the ConstraintLayout that the
 * layout was inflated into.
 */
package com.sylarel.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylarel.webapp.R;

public final class ActivityAppBuilderWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final WebView webUrl;

  private ActivityAppBuilderWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull ProgressBar loader,
      @NonNull WebView webUrl) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.loader = loader;
    this.webUrl = webUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBuilderWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no LayoutParams from a container and leaves it
    // unattached; the caller must place getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBuilderWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, and the addView below
    // does the attaching instead; parent is still passed so the root gets matching LayoutParams.
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_app_builder_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBuilderWebviewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labeled block at the first view that is not found, and id still holds
    // that view's resource id for the error below. Views are checked in the order
    // container_layout, loader, web_url, so only the first missing one is reported.
    missingId: {
      id = R.id.container_layout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.web_url;
      WebView webUrl = ViewBindings.findChildViewById(rootView, id);
      if (webUrl == null) {
        break missingId;
      }

      // rootView is cast without a check, so passing a view that is not a ConstraintLayout throws
      // ClassCastException even after all three children were found.
      return new ActivityAppBuilderWebviewBinding((ConstraintLayout) rootView, containerLayout,
          loader, webUrl);
    }
    // Reached only through a break: getResourceName turns the int id into its package:type/entry
    // name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
