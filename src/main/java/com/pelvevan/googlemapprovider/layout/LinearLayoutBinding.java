/*
 * Base data-binding class for a layout that exposes its LinearLayout as the public container
 * field, which the constructor sets after ViewDataBinding's own setup.
 */
package com.pelvevan.googlemapprovider.layout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBinding extends ViewDataBinding {
  public final LinearLayout container;

  protected LinearLayoutBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final LinearLayout container) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
  }
}
