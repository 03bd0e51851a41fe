/*
 * Gives typed access to the cancel button, divider, progress bar, item list and title of a list
 * selection dialog. The dialog's title variable is set through setTitle, which a concrete subclass
 * implements. Instances come from inflate, which loads R.layout.dialog_list_selection into an
 * optional parent.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.viavan.driver.R;

public abstract class ListSelectionDialogBinding extends ViewDataBinding {
  public final Button cancelButton;

  public final View divider;

  public final ProgressBar progressBar;

  public final RecyclerView itemList;

  public final TextView titleText;

  protected boolean mSelectable;

  protected String mSelectedValue;

  /**
   * Each view argument is stored unchanged in its final field. _localFieldCount goes to
   * ViewDataBinding to size its tracking of observable fields.
   */
  protected ListSelectionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, View divider, ProgressBar progressBar, RecyclerView itemList,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.divider = divider;
    this.progressBar = progressBar;
    this.itemList = itemList;
    this.titleText = titleText;
  }

  public abstract void setTitle(String title);

  /**
   * Uses the default binding component. If attachToRoot is true, root must be non-null so that
   * LayoutInflater can add the view to it.
   */
  public static ListSelectionDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListSelectionDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns a plain ViewDataBinding. The cast is valid because
    // dialog_list_selection is tied to this binding type.
    return (ListSelectionDialogBinding)inflateInternal(inflater, R.layout.dialog_list_selection, root, attachToRoot, component);
  }
}
