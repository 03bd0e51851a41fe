/*
 * Declares the binding for a two-option filter panel: two rows, each with an icon and label, split
 * by a divider. Six bound variables describe which filters are shown, whether everything is
 * selected, and the sort mode. The variables are set through the abstract setters and held in
 * protected fields for a concrete subclass, while the views are exposed as final fields set once
 * in the constructor.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FilterOptionsBinding extends ViewDataBinding {
  protected boolean mShowAll;

  protected boolean mShowPending;

  protected boolean mShowDone;

  protected boolean mShowArchived;

  protected boolean mSelectAll;

  /**
   * Plain int with no range check in this class, so any value passed to setSortMode is accepted;
   * until set it is 0, just as the boolean flags start false.
   */
  protected int mSortMode;

  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final RelativeLayout firstOption;

  public final RelativeLayout secondOption;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final View divider;

  protected FilterOptionsBinding(final Object bindingComponent,
      final View root, final int localFieldCount, final RelativeLayout handle,
      final ImageView firstIcon, final ImageView secondIcon,
      final RelativeLayout firstOption, final RelativeLayout secondOption,
      final TextView firstLabel, final TextView secondLabel,
      final View divider) {
    super(bindingComponent, root, localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.divider = divider;
  }

  public abstract void setShowAll(boolean showAll);

  public abstract void setShowPending(boolean showPending);

  public abstract void setShowDone(boolean showDone);

  public abstract void setShowArchived(boolean showArchived);

  public abstract void setSelectAll(boolean selectAll);

  public abstract void setSortMode(int sortMode);
}
