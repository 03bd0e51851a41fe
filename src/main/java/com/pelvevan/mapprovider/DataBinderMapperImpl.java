/*
 * Data binding mapper for this package; it knows no layouts or binding variables of its own and
 * defers to the base adapters mapper, which it lists as a dependency.
 */
package com.pelvevan.mapprovider;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty, so the tag checks below never throw.
     */
    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> dependencies = new ArrayList<>(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {

        // Any layout id reads 0 from the empty array, so the exception is never reached and null
        // is returned, which leaves resolution to the other mappers.
        if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {

        // The tag check looks only at the first view, and a null or empty array skips it.
        if (views != null && views.length != 0) {
            if (tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public int getLayoutId(String tag) {

        // A null tag yields 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }

        // idsByName is empty, so every tag maps to 0.
        Integer layoutId = IdLookup.idsByName.get(tag);
        return layoutId != null ? layoutId.intValue() : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // no binding variable ids are known to this module
        return null;
    }

    private static class IdLookup {
        static final HashMap<String, Integer> idsByName = new HashMap<>(0);
    }
}
