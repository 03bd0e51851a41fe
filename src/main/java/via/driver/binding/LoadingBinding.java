/*
 * Binding for a loading view with a progress bar and an icon inside a ConstraintLayout. It is
 * driven by two variables: a nullable loading flag and a navigation auto-start view model. Its
 * setters are abstract, and a concrete subclass stores the values in mIsLoading and mStatus.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.navigation.WazeAutoStartViewModel;

public abstract class LoadingBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ProgressBar progressBar;

  public final ImageView iconView;

  /**
   * Boxed Boolean, so null is possible alongside true and false.
   */
  protected Boolean mIsLoading;

  protected WazeAutoStartViewModel mStatus;

  protected LoadingBinding(final Object bindingComponent, final View root, final int localFieldCount,
      final ConstraintLayout rootLayout, final ProgressBar progressBar, final ImageView iconView,
      final ImageView secondIconView,
      final TextView subTitleView) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.iconView = iconView;
  }

  public abstract void setLoading(Boolean isLoading);

  public abstract void setStatus(WazeAutoStartViewModel status);
}
