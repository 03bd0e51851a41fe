/*
 * Binds a tooltip's text view to an icon resource and a text string, both held as variables on the
 * base class. Setters mark a dirty bit and request a rebind, and executeBindings applies the icon
 * as the text view's background and the text truncated to a length read from resources.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;
import via.driver.ui.adapter.BindingAdapters;

public class NextTurnTooltipBindingImpl extends NextTurnTooltipBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // dirty flag
  private long pendingFlags = -1L;
  // views
  private final FrameLayout tooltipContainer;

    public NextTurnTooltipBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 2 tagged views arrive as index 0 the FrameLayout container and index 1 the text
        // view, matching the private constructor's casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void setIconRes(Integer IconRes) {
        this.iconRes = IconRes;
        synchronized (this) {
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public void setText(String Text) {
        this.text = Text;
        synchronized (this) {
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(262);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        Integer iconRes = this.iconRes;
        String text = this.text;
        // 0x6 catches a text change or a full refresh; 0x5 below does the same for the icon, so
        // setting only the text leaves the background untouched.
        long textChanged = dirtyFlags & 0x6L;
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setBackgroundRes(textView, iconRes);
        }
        if (textChanged != 0) {
            TextView textView = this.textView;
            // The maximum length is looked up from the view's resources on each pass, so it
            // follows configuration-specific resource values.
            BindingAdapters.setTruncatedText(textView, text, textView.getResources().getInteger(R.integer.tooltip_text_max_length));
        }
    }

    private NextTurnTooltipBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (TextView) objects[1]);
        tooltipContainer = (FrameLayout) objects[0];
        tooltipContainer.setTag(null);
        textView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids match those notified by the setters: 75 routes to setIconRes, 262 to setText, and
        // any other id is reported as not handled.
        if (75 == variableId) {
            setIconRes((Integer) variable);
        } else if (262 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
