/*
 * Maps two layout resource ids, and the tags on their root views, to their generated binding
 * classes, and maps binding-variable ids to their names. A static table first turns a resource id
 * into a local code. The view's tag must then equal the expected "layout/<name>_0" string before a
 * binding is built. The tag-to-id and id-to-name tables sit in nested holder classes that are
 * filled when first used. One base-adapters mapper is reported as a dependency.
 */
package com.sylarel.webapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sylarel.webapp.databinding.RatingReviewBindingImpl;
import com.sylarel.webapp.databinding.RowMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_RATINGREVIEW = 1;

    private static final int LAYOUT_ROWMAIN = 2;

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
     * the layout is not handled here.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rating_review, LAYOUT_RATINGREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_main, LAYOUT_ROWMAIN);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.row_main gives 2; any other id gives 0, and the method returns
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout with no tag throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_RATINGREVIEW: {
                    if ("layout/rating_review_0".equals(tag)) {
                        return new RatingReviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rating_review is invalid. Received: " + tag);
                }
                case LAYOUT_ROWMAIN: {
                    if ("layout/row_main_0".equals(tag)) {
                        return new RowMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_main is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // For a known layout whose first view has a tag, this array form still returns null; only
        // a missing tag throws.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag or an unknown tag both give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0 to 5 give null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The data binding framework also asks this mapper for layouts this class does not handle.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * A nested holder class is initialized only on first access, so this table is built only when
     * a name is first requested.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "appName");
            sKeys.put(2, "rateLatter");
            sKeys.put(3, "rateNaver");
            sKeys.put(4, "rateStar");
            sKeys.put(5, "ratingDes");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/rating_review_0", R.layout.rating_review);
            sKeys.put("layout/row_main_0", R.layout.row_main);
        }
    }
}
