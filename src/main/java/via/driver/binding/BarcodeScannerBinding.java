/*
 * Holds the scanner screen's views as final fields set once by the constructor, plus a scan
 * callback and an AuthScreenView that subclasses store through the abstract setters. inflate
 * builds activity_scan with the default binding component.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import via.driver.ui.fragment.auth.AuthScreenView;
import via.viavan.driver.R;

/**
 * Views of the barcode scanner screen (activity_scan), bound to a scan callback and an AuthScreenView.
 */
public abstract class BarcodeScannerBinding extends ViewDataBinding {
  public final TextView barcodeScanEnterManually;

  public final DecoratedBarcodeView barcodeView;

  public final ImageView actionImage;

  public final ConstraintLayout rootLayout;

  /**
   * Protected so the concrete setters can write them; they start null until setCallback or
   * setViewModel is called.
   */
  protected BarcodeCallback mCallback;

  protected AuthScreenView mViewModel;

  protected BarcodeScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView barcodeScanEnterManually, DecoratedBarcodeView barcodeView, ImageView actionImage,
      ConstraintLayout rootLayout) {
    // _localFieldCount tells ViewDataBinding how many observed fields the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeScanEnterManually = barcodeScanEnterManually;
    this.barcodeView = barcodeView;
    this.actionImage = actionImage;
    this.rootLayout = rootLayout;
  }

  public abstract void setCallback(BarcodeCallback callback);

  public abstract void setViewModel(AuthScreenView viewModel);

  public static BarcodeScannerBinding inflate(LayoutInflater inflater) {
    // With a null parent and attach false, the caller must add the returned root to a view
    // hierarchy.
    return inflateInternal(inflater, R.layout.activity_scan, null, false, DataBindingUtil.getDefaultComponent());
  }
}
