/*
 * Binds the scanning screen: it exposes the preview, list, button, container and two image views,
 * holds a bindable view model, and offers static inflate entry points. The one-argument inflate
 * forwards to the two-argument one with the default binding component. That overload inflates the
 * fragment_scanning layout through ViewDataBinding.inflateInternal with no parent and without
 * attaching, so the caller must add the returned root to its own hierarchy.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.qrScanning.PhoneScanningViewModel;
import via.driver.v2.qrScanning.ViaSurfaceView;
import via.viavan.driver.R;

public abstract class FragmentScanningBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Starts null until setViewModel is called; the setter is abstract, so a concrete subclass
   * decides how the new model reaches the views.
   */
  @Bindable
  protected PhoneScanningViewModel mViewModel;

  protected FragmentScanningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline centerVerticalGuideline, ImageView imageLeft, ImageView imageRight,
      ConstraintLayout container, ViaSurfaceView viaSurfaceView, PreviewView previewView,
      RecyclerView recyclerView, MaterialButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.container = container;
    this.previewView = previewView;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
  }

  public abstract void setViewModel(@Nullable PhoneScanningViewModel viewModel);

  @NonNull
  public static FragmentScanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, no layout params from a container are applied
    // here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_scanning, null, false, component);
  }
}
