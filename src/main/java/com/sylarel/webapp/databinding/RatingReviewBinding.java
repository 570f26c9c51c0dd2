/*
 * Abstract data-binding class for the rating_review layout: it holds six view references and five
 * bindable String variables. The setters are abstract, and each getter returns its protected
 * field. Both inflate paths and both bind paths go through ViewDataBinding with a binding
 * component; the overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.sylarel.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylarel.webapp.R;

public abstract class RatingReviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView latter;

  @NonNull
  public final TextView never;

  @NonNull
  public final TextView star;

  @NonNull
  public final ImageView starOne;

  @NonNull
  public final TextView title;

  @Bindable
  protected String mAppName;

  @Bindable
  protected String mRatingDes;

  @Bindable
  protected String mRateLatter;

  @Bindable
  protected String mRateNaver;

  @Bindable
  protected String mRateStar;

  /**
   * The three leading arguments go straight to ViewDataBinding, with _localFieldCount as the
   * number of observed local fields; the views are stored as given, with no null checks.
   */
  protected RatingReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView latter, TextView never, TextView star, ImageView starOne,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.latter = latter;
    this.never = never;
    this.star = star;
    this.starOne = starOne;
    this.title = title;
  }

  /**
   * Abstract, so this class stores nothing; the getter reads mAppName, which only code able to
   * write the protected field can change.
   */
  public abstract void setAppName(@Nullable String appName);

  @Nullable
  public String getAppName() {
    return mAppName;
  }

  public abstract void setRatingDes(@Nullable String ratingDes);

  @Nullable
  public String getRatingDes() {
    return mRatingDes;
  }

  public abstract void setRateLatter(@Nullable String rateLatter);

  @Nullable
  public String getRateLatter() {
    return mRateLatter;
  }

  public abstract void setRateNaver(@Nullable String rateNaver);

  @Nullable
  public String getRateNaver() {
    return mRateNaver;
  }

  public abstract void setRateStar(@Nullable String rateStar);

  @Nullable
  public String getRateStar() {
    return mRateStar;
  }

  @NonNull
  public static RatingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so this overload behaves like the deprecated one
    // with an explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RatingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.rating_review and returns the binding; the explicit type
    // argument fixes the return type. attachToRoot is passed straight through, so attaching is
    // left to the library.
    return ViewDataBinding.<RatingReviewBinding>inflateInternal(inflater, R.layout.rating_review, root, attachToRoot, component);
  }

  @NonNull
  public static RatingReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RatingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no container and no attaching, so the root view is left for the caller to
    // place.
    return ViewDataBinding.<RatingReviewBinding>inflateInternal(inflater, R.layout.rating_review, null, false, component);
  }

  public static RatingReviewBinding bind(@NonNull View view) {
    // Delegates with the default component, like the inflate overloads above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RatingReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses ViewDataBinding's static bind helper with this layout's id; the cast is needed because
    // the helper's result is typed more widely than RatingReviewBinding.
    return (RatingReviewBinding)bind(component, view, R.layout.rating_review);
  }
}
