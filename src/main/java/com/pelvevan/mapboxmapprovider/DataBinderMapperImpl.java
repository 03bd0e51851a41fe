/*
 * Maps the fragment_mapbox_map layout to its generated binding class for Android data binding. A
 * layout resource id is first turned into a local index through layoutIds, and index 1 is the only
 * one known. For that index, the view must carry the tag "layout/fragment_mapbox_map_0" before a
 * MapViewBindingImpl is built. Unknown layouts yield null or 0, which leaves them to the mappers
 * returned by collectDependencies.
 */
package com.pelvevan.mapboxmapprovider;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

import com.pelvevan.mapboxmapprovider.binding.MapViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a local index. SparseIntArray.get returns 0 for ids never put
   * here, and the callers read 0 as "not this module's layout".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.fragment_mapbox_map, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelvevan.mapprovider.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly. A view of this layout with any other non-null tag throws
          // instead of returning null.
          if ("layout/fragment_mapbox_map_0".equals(tag)) {
            return new MapViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mapbox_map is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. This overload returns null for every layout, so this
      // module builds no multi-view binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // no binding variable ids are known to this module
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse lookup from a binding tag to a layout resource id. InnerLayoutTagMap is a nested
    // class, so by Java class initialization its map is filled on first use here.
    Integer tmpVal = InnerLayoutTagMap.tagToLayout.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutTagMap {
    static final HashMap<String, Integer> tagToLayout = new HashMap<String, Integer>(1);

    static {
      tagToLayout.put("layout/fragment_mapbox_map_0", R.layout.fragment_mapbox_map);
    }
  }
}
