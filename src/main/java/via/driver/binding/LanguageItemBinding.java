/*
 * Binds one row of a language list, keeping its icon and label views and bindable slots for a
 * LanguageItem and a LanguageSelectListener. It inflates the list_item_language layout: the
 * three-argument inflate supplies the default binding component and delegates to the four-argument
 * form.
 */
package via.driver.binding;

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

import via.driver.language.LanguageItem;
import via.driver.language.LanguageSelectListener;
import via.viavan.driver.R;

public abstract class LanguageItemBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView label;

    @Bindable
    protected LanguageSelectListener mLanguageState;
    @Bindable
    protected LanguageItem mLanguageModel;

    protected LanguageItemBinding(Object _bindingComponent, View root, int id, ImageView icon, TextView label) {
        super(_bindingComponent, root, id);
        this.icon = icon;
        this.label = label;
    }

    public abstract void setLanguageState(@Nullable LanguageSelectListener languageState);

    public abstract void setLanguageModel(@Nullable LanguageItem languageModel);

    @NonNull
    public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent can return null when no default was set, and the
        // delegate accepts a null component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only when the binding that inflateInternal builds for this layout is a
        // LanguageItemBinding; otherwise a ClassCastException is thrown.
        return (LanguageItemBinding) inflateInternal(inflater, R.layout.list_item_language, root, attachToRoot, bindingComponent);
    }
}
