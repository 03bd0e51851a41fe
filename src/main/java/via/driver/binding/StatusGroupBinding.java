/*
 * Abstract data-binding base for a small status block with a divider, a label and a
 * ConstraintLayout Group, set through nullable boxed setters that a concrete subclass implements.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class StatusGroupBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final Group contentGroup;

  /**
   * The boxed Boolean and Integer fields start as null rather than false or zero, so code reading
   * them must handle the unset case.
   */
  @Bindable
  protected Boolean mShowDetails;

  @Bindable
  protected Boolean mShowBadge;

  @Bindable
  protected Integer mCount;

  protected StatusGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, TextView labelText, Group contentGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.labelText = labelText;
    this.contentGroup = contentGroup;
  }

  public abstract void setShowDetails(@Nullable Boolean showDetails);

  public abstract void setShowBadge(@Nullable Boolean showBadge);

  public abstract void setCount(@Nullable Integer count);
}
