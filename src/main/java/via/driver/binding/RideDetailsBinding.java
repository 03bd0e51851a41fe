/*
 * Abstract binding that exposes a header row's leading and trailing images, header, title,
 * subtitle and footer texts, and the root constraint layout. It also exposes the binding of an
 * included layout through mIncludedBar. It holds a MenuHeaderUiData item and the MenuViewModel it
 * belongs to for subclasses to bind. No setters are declared here.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.menu.MenuViewModel;

public abstract class RideDetailsBinding extends ViewDataBinding {
  public final ImageView leadingImage;

  public final ImageView trailingImage;

  public final TextView headerText;

  public final ConstraintLayout mLayout;

  public final TextView mTitleText;

  public final TextView mSubtitleText;

  /**
   * Nested binding for an included layout; its own variables must be set through it, because
   * setting them on this binding does not reach it.
   */
  public final ViewModelOnlyBinding mIncludedBar;

  public final TextView mFooterText;

  protected MenuViewModel.MenuHeaderUiData mItem;

  protected MenuViewModel mViewModel;

  protected RideDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leadingImage, ImageView trailingImage, TextView headerText, ConstraintLayout layout, TextView titleText,
      TextView subtitleText, ViewModelOnlyBinding includedBar, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leadingImage = leadingImage;
    this.trailingImage = trailingImage;
    this.headerText = headerText;
    // The constructor parameter layout is stored in mLayout, and the same applies to the other
    // m-prefixed fields.
    this.mLayout = layout;
    this.mTitleText = titleText;
    this.mSubtitleText = subtitleText;
    this.mIncludedBar = includedBar;
    this.mFooterText = footerText;
  }
}
