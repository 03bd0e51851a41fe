/*
 * Declares the fragment_barcode_scan views and two binding inputs, the loading flag and the
 * presenter, which the concrete subclass applies through the abstract setters. inflate builds the
 * layout with the default component, with no parent and without attaching it.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.viavan.driver.R;

/**
 * Views of the barcode scan screen (fragment_barcode_scan): scan and enter-manually buttons with an
 * "or" divider shown while `loading` is true.
 */
public abstract class BaseAuthOrDividerBinding extends ViewDataBinding {
  public final MaterialButton primaryButton;

  public final View orDivider;

  public final MaterialButton secondaryButton;

  public final TextView textViewOr;

  /**
   * Defaults to false until setLoading is called.
   */
  protected boolean loading;

  protected BarcodeLoginViewModel presenter;

  protected BaseAuthOrDividerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, View orDivider, MaterialButton secondaryButton, TextView textViewOr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.orDivider = orDivider;
    this.secondaryButton = secondaryButton;
    this.textViewOr = textViewOr;
  }

  public abstract void setLoading(boolean loading);

  public abstract void setPresenter(BarcodeLoginViewModel presenter);

  public static BaseAuthOrDividerBinding inflate(LayoutInflater inflater) {
    // The caller attaches the returned root itself, since no parent is passed.
    return inflateInternal(inflater, R.layout.fragment_barcode_scan, null, false, DataBindingUtil.getDefaultComponent());
  }
}
