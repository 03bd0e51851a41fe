/*
 * Binds one selectable no-show reason card: a reason text, a radio button, a background that
 * depends on selection, and a click handler gated by an enabled flag. Four setters each set one
 * dirty bit, and executeBindings snapshots the bits and applies only the view updates whose mask
 * intersects them. Click handlers are not attached directly but through a ClickDelegate kept on
 * the binding and rewrapped with the current handler on each relevant pass.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import via.viavan.driver.R;

public class NoShowReasonBindingImpl extends NoShowReasonBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = null;
  
  /**
   * Created lazily on the first non-null click handler and reused afterwards, so the card and the
   * radio button share one listener object.
   */
  private ClickDelegate mListener;
  
  /**
   * Bits: 0x1 reason, 0x2 enabled, 0x4 selected, 0x8 click handler, 0x10 full refresh.
   */
  private long dirtyFlags;
  
  private final CardView cardView;
  
  private final ConstraintLayout container;
  
  public NoShowReasonBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 16L;
    } 
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  public void setSelected(Boolean selected) {
    this.mSelected = selected;
    synchronized (this) {
      this.dirtyFlags |= 0x4L;
    } 
    notifyPropertyChanged(102);
    super.requestRebind();
  }
  
  @Override
  public void setEnabledState(Boolean enabled) {
    this.mEnabled = enabled;
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(109);
    super.requestRebind();
  }
  
  @Override
  public void setClickHandler(View.OnClickListener clickHandler) {
    this.mClickHandler = clickHandler;
    synchronized (this) {
      this.dirtyFlags |= 0x8L;
    } 
    notifyPropertyChanged(210);
    super.requestRebind();
  }
  
  @Override
  public void setReason(String reason) {
    this.mReason = reason;
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(226);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings() {
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    String reason = this.mReason;
    Boolean enabled = this.mEnabled;
    Boolean selected = this.mSelected;
    View.OnClickListener onClickListener = this.mClickHandler;
    boolean checked = false;
    Drawable drawable = null;
    boolean clickable;
    ClickDelegate clickDelegate;
    // 0x1A covers enabled, click handler and full refresh, the inputs of the card's click wiring;
    // clickable becomes false when enabled is null.
    if ((flags & 0x1AL) != 0L) {
      clickable = ViewDataBinding.safeUnbox(enabled);
      if (onClickListener != null) {
        ClickDelegate listener = this.mListener;
        if (listener == null) {
          listener = new ClickDelegate();
          this.mListener = listener;
        } 
        // wrap replaces the delegate's target and returns the same object, so views already
        // holding it start forwarding to the new handler.
        clickDelegate = listener.wrap(onClickListener);
      } else {
        clickDelegate = null;
      } 
    } else {
      clickable = false;
      clickDelegate = null;
    } 
    long selectedFlags = flags & 0x14L;
    // 0x14 covers selected or full refresh; for example setSelected(true) sets 0x4, so checked is
    // true and the selected background drawable is loaded from the container's context.
    if (selectedFlags != 0L) {
      checked = ViewDataBinding.safeUnbox(selected);
      if (selectedFlags != 0L)
        if (checked) {
          flags |= 0x40L;
        } else {
          flags |= 0x20L;
        }  
      drawable = AppCompatResources.getDrawable(this.container.getContext(), checked ? R.drawable.no_show_reason_selected_item_background : R.drawable.no_show_reason_not_selected_item_background);
    } 
    if ((flags & 0x1AL) != 0L)
      ViewBindingAdapter.setOnClick(this.cardView, clickDelegate, clickable); 
    if ((flags & 0x14L) != 0L) {
      ViewBindingAdapter.setBackground(this.container, drawable);
      CompoundButtonBindingAdapter.setChecked(this.radioButton, checked);
    } 
    // The radio button shares the same delegate, but is updated only when the handler changed or
    // on a full refresh, not when only enabled changed.
    if ((flags & 0x18L) != 0L)
      this.radioButton.setOnClickListener(clickDelegate); 
    if ((flags & 0x11L) != 0L)
      TextViewBindingAdapter.setText(this.reasonText, reason); 
  }
  
  private NoShowReasonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RadioButton) bindings[2], (TextView) bindings[3]);
    // -1 marks every bit dirty until invalidateAll below narrows it to 16.
    this.dirtyFlags = -1L;
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    this.container = (ConstraintLayout) bindings[1];
    this.container.setTag(null);
    this.radioButton.setTag(null);
    this.reasonText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  /**
   * Forwarding listener whose target can be swapped without re-setting it on views; onClick
   * requires that wrap was last called with a non-null listener.
   */
  public static class ClickDelegate implements View.OnClickListener {
    
    private View.OnClickListener delegate;
    
    public ClickDelegate wrap(View.OnClickListener listener) {
      this.delegate = listener;
      if (listener == null)
        return null; 
      return this;
    }
    
    @Override
    public void onClick(View view) {
      this.delegate.onClick(view);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (102 == variableId) {
            setSelected((Boolean) variable);
        } else if (109 == variableId) {
            setEnabledState((Boolean) variable);
        } else if (210 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else if (226 == variableId) {
            setReason((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
