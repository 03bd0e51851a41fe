/*
 * Holds the views of the list_item_menu_design_v3 menu row and inflates that layout through
 * Android data binding. Callers inflate a row with a static inflate method, then pass a click
 * handler and a list menu item through the two abstract setters, which a concrete subclass
 * implements to bind them into the row.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.menu2.MenuClickHandler;
import via.driver.menu2.MenuItemV3;
import via.viavan.driver.R;

public abstract class MenuDesignV3Binding extends ViewDataBinding {

    @NonNull
    public final View menuItemRoot;
    @NonNull
    public final FrameLayout detailsContainer;
    @NonNull
    public final TextView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    // variables
    protected MenuItemV3.ListMenuItem stateHandler;
    protected MenuClickHandler item;
    
    protected MenuDesignV3Binding(Object component, View view, int rootIndex, View menuItemRoot, ImageView helpGearImage, FrameLayout detailsContainer, TextView iconImage, TextView titleText, TextView subtitleText) {
        // ViewDataBinding receives the component, root view and rootIndex, and the row's views are
        // then kept in final fields.
        super(component, view, rootIndex);
        this.menuItemRoot = menuItemRoot;
        this.detailsContainer = detailsContainer;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    
    @Deprecated
    @NonNull
    public static MenuDesignV3Binding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The return type fixes the inferred binding type, so this layout must bind to a subclass
        // of this class; with attachToRoot true the row is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_menu_design_v3, root, attachToRoot, component);
    }
    
    @NonNull
    public static MenuDesignV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns null here when no default component has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public abstract void setItem(@Nullable MenuClickHandler item);
    public abstract void setHandler(@Nullable MenuItemV3.ListMenuItem stateHandler);
}
