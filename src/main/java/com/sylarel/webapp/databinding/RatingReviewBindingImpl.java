/*
 * Binds five strings to the rating layout's text views through a bitmask of pending changes. Each
 * setter stores its value, sets its own bit and asks for a rebind. executeBindings then takes and
 * clears the mask under the lock and updates only the views whose bit, or the full-rebind bit, is
 * set. The constructor maps the inflated views into slots, tags the root and marks everything
 * dirty, so the first pass fills every view.
 */
package com.sylarel.webapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sylarel.webapp.BR;
import com.sylarel.webapp.R;

public class RatingReviewBindingImpl extends RatingReviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the six views take slots 1 to 6 and the size passed is 7.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id's number is its slot in the array that mapBindings returns.
        sViewsWithIds.put(R.id.star_one, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.star, 4);
        sViewsWithIds.put(R.id.latter, 5);
        sViewsWithIds.put(R.id.never, 6);
    }

    public RatingReviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RatingReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass in its parameter order: 3 description, 5 latter, 6 never, 4
        // star, 1 star_one, 2 title.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Tagging the root lets the binding be found again from its view.
        setRootTag(root);
        // This runs after the field initializer, so the all-ones start value is replaced by the
        // single full-rebind bit before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits 0 to 4 are the five variables, bit 5 a full rebind.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set counts as pending, including one from a setter whose pass has not
            // run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unknown ids, including BR._all, return false and change nothing; a non-String value for a
     * known id throws on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.appName == variableId) {
            setAppName((String) variable);
        }
        else if (BR.ratingDes == variableId) {
            setRatingDes((String) variable);
        }
        else if (BR.rateStar == variableId) {
            setRateStar((String) variable);
        }
        else if (BR.rateLatter == variableId) {
            setRateLatter((String) variable);
        }
        else if (BR.rateNaver == variableId) {
            setRateNaver((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting a value marks only bit 0x1, so the next pass rewrites only the title; the other four
     * setters do the same with 0x2, 0x4, 0x8 and 0x10.
     */
    public void setAppName(@Nullable String AppName) {
        this.mAppName = AppName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.appName);
        super.requestRebind();
    }

    public void setRatingDes(@Nullable String RatingDes) {
        this.mRatingDes = RatingDes;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.ratingDes);
        super.requestRebind();
    }

    public void setRateStar(@Nullable String RateStar) {
        this.mRateStar = RateStar;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.rateStar);
        super.requestRebind();
    }

    public void setRateLatter(@Nullable String RateLatter) {
        this.mRateLatter = RateLatter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.rateLatter);
        super.requestRebind();
    }

    public void setRateNaver(@Nullable String RateNaver) {
        this.mRateNaver = RateNaver;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.rateNaver);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, which matches the local field count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the mask in one locked step means a setter that runs during the
        // pass leaves a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each test pairs a view's bit with 0x20. For example, after setRateStar alone the mask is
        // 0x4, so only 0x24 matches and only the star text is set; after invalidateAll, 0x20
        // matches all five.
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.title, mAppName);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.description, mRatingDes);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.star, mRateStar);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.latter, mRateLatter);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.never, mRateNaver);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
