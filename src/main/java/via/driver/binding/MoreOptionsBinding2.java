/*
 * Binds the more-options screen: a close icon, a RecyclerView of options and the root
 * ConstraintLayout, driven by one MoreOptionsViewModel variable set through setMoreOptionsState.
 * The static inflate methods build an instance from R.layout.fragment_more_options; the
 * one-argument form passes DataBindingUtil's default component to the deprecated two-argument
 * form.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.v2.stops.moreoptions.MoreOptionsViewModel;
import via.viavan.driver.R;

public abstract class MoreOptionsBinding2 extends ViewDataBinding {
  public final ImageView closeIcon;

  public final RecyclerView optionsList;

  public final ConstraintLayout rootLayout;

  protected MoreOptionsViewModel moreOptionsState;

  protected MoreOptionsBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeIcon, TextView optionsText,
      RecyclerView optionsList, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.optionsList = optionsList;
    this.rootLayout = rootLayout;
  }

  public abstract void setMoreOptionsState(MoreOptionsViewModel moreOptionsState);

  public static MoreOptionsBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreOptionsBinding2 inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and attachToParent false, so the returned binding's root is not
    // in any view hierarchy and gets no parent layout params; the caller must attach it.
    return ViewDataBinding.<MoreOptionsBinding2>inflateInternal(inflater, R.layout.fragment_more_options, null, false, component);
  }
}
