/*
 * Abstract data-binding base for a screen layout. It holds final references to the laid-out views
 * and to one nested binding, plus bindable boolean flags and a SpontaneousBreakViewModel state
 * that a concrete subclass writes through the abstract setters. The constructor forwards the
 * binding component, root view and local field count to ViewDataBinding, then stores each view
 * reference. Callers drive the screen by calling the setters, and only the retry and loading flags
 * can be read back here.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.breaks.SpontaneousBreakViewModel;

public abstract class MainLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView arrowImage;

  /**
   * toolbar is a child binding of type VehicleBinding rather than a view, so the views inside it
   * are reached through that binding's own fields.
   */
  @NonNull
  public final VehicleBinding toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageButton backButton;

  /**
   * The flags are protected so the generated subclass can read them when it rebinds. As plain
   * booleans they start false until something assigns them.
   */
  @Bindable
  protected boolean mShowHeader;

  @Bindable
  protected boolean mShowFooter;

  @Bindable
  protected boolean mShowProgress;

  @Bindable
  protected boolean mShowEmpty;

  @Bindable
  protected boolean mRetryEnabled;

  @Bindable
  protected boolean mLoadingEnabled;

  @Bindable
  protected boolean mShowError;

  @Bindable
  protected boolean mHasData;

  /**
   * mState may hold null, since setState accepts a nullable model.
   */
  @Bindable
  protected SpontaneousBreakViewModel mState;

  protected MainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, ProgressBar progressBar, View emptyView, ImageView logoImage,
      View dividerView, ImageView closeImage, ImageView iconImage, ImageView arrowImage,
      ConstraintLayout headerLayout, VehicleBinding toolbar, TextView titleText,
      TextView subtitleText, TextView messageText, TextView actionText, TextView buttonText,
      TextView footerText, TextView counterText, View overlayView, ConstraintLayout bottomLayout,
      ImageButton backButton) {
    // The super call gives ViewDataBinding the root and the count of observable local fields it
    // must track. Only after that are the final view fields assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.emptyView = emptyView;
    this.logoImage = logoImage;
    this.dividerView = dividerView;
    this.closeImage = closeImage;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.actionText = actionText;
    this.buttonText = buttonText;
    this.footerText = footerText;
    this.counterText = counterText;
    this.overlayView = overlayView;
    this.bottomLayout = bottomLayout;
    this.backButton = backButton;
  }

  public abstract void setShowHeader(boolean showHeader);

  public abstract void setShowFooter(boolean showFooter);

  public abstract void setShowProgress(boolean showProgress);

  public abstract void setShowEmpty(boolean showEmpty);

  public abstract void setShowError(boolean showError);

  public abstract void setRetryEnabled(boolean retryEnabled);

  /**
   * Returns the protected field directly, so it reads false unless a subclass has stored a value
   * in it.
   */
  public boolean isRetryEnabled() {
    return mRetryEnabled;
  }

  public abstract void setLoadingEnabled(boolean loadingEnabled);

  /**
   * Like isRetryEnabled, this reads the raw field with no fallback, so it is false before any
   * assignment.
   */
  public boolean isLoadingEnabled() {
    return mLoadingEnabled;
  }

  public abstract void setHasData(boolean hasData);

  /**
   * A null state is allowed here, so bindings that read from the model must cope with its absence.
   */
  public abstract void setState(@Nullable SpontaneousBreakViewModel state);
}
