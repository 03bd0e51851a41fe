/*
 * Exposes a ConstraintLayout-based screen with header, footer and divider views, a title, and two
 * included layouts held as nested bindings. Its state is two bindable primitives, an expanded flag
 * and an integer mode. No setters for them are declared here, and they are protected, so only
 * subclasses and classes in this package can write them.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class MainContentBinding2 extends ViewDataBinding {

  @NonNull
  public final View headerView;

  @NonNull
  public final View footerView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UntouchableListBinding headerLayout;

  @NonNull
  public final RiderIconBinding listContainer;

  /**
   * Both bindable primitives start at their Java defaults, false and 0, until a subclass assigns
   * them.
   */
  @Bindable
  protected boolean mExpanded;

  @Bindable
  protected int mMode;

  protected MainContentBinding2(Object _bindingComponent, View _root, int _localFieldCount, View headerView,
      View footerView, ImageView iconImage, View dividerView, ImageView closeImage, ImageView backImage,
      Button actionButton, ConstraintLayout rootLayout, TextView liveLabel, TextView titleText,
      UntouchableListBinding headerLayout, RiderIconBinding listContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.footerView = footerView;
    this.dividerView = dividerView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.listContainer = listContainer;
  }
}
