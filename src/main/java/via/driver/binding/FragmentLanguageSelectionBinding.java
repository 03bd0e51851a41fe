/*
 * Binds the language selection layout. The static inflate methods build it through
 * ViewDataBinding.inflateInternal with the fragment_language_selection layout, and the constructor
 * stores the image, root, header and list views it receives. Subclasses implement setViewModel to
 * attach a LanguageViewModel, which they can keep in the protected viewModel field.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.language.LanguageViewModel;
import via.viavan.driver.R;

public abstract class FragmentLanguageSelectionBinding extends ViewDataBinding {

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final ConstraintLayout rootLayout;

   @NonNull
   public final View headerView;

   @NonNull
   public final RecyclerView languageList;

   /**
    * Protected so that subclass setViewModel implementations can keep the LanguageViewModel here;
    * it is null until one is set.
    */
   protected LanguageViewModel viewModel;

   protected FragmentLanguageSelectionBinding(Object dataBindingComponent, View root,
                                              int localFieldCount, ImageView imageView,
                                              ConstraintLayout rootLayout, View headerView,
                                              RecyclerView languageList) {
      super(dataBindingComponent, root, localFieldCount);
      this.imageView = imageView;
      this.rootLayout = rootLayout;
      this.headerView = headerView;
      this.languageList = languageList;
   }

   public static FragmentLanguageSelectionBinding inflate(
           @NonNull LayoutInflater inflater) {
      // Falls back to DataBindingUtil's default component, then defers to the two-argument
      // inflate.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   @Deprecated
   public static FragmentLanguageSelectionBinding inflate(
           @NonNull LayoutInflater inflater,
           @Nullable Object component) {
      // A null parent and false for attaching mean the inflated root is not attached to any
      // container, so the caller must add it.
      return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_language_selection, null, false, component);
   }

   public abstract void setViewModel(@Nullable LanguageViewModel viewModel);
}
