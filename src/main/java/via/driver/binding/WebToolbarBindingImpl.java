/*
 * Binds one boolean, kept in loadedFlag by setProgressVisible, to the toolbar's visibility: true
 * shows the toolbar and false hides it with GONE. The setter and invalidateAll mark bits in
 * mDirtyFlags and request a rebind, and executeBindings takes and clears those bits under the
 * lock, then applies the visibility when either bit is set. The web view is looked up but never
 * bound, and no observable fields are registered, so onFieldChange never asks for a rebind.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class WebToolbarBindingImpl extends WebToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The web view has no binding expression and is found by id into slot 2; slots 0 and 1
        // hold the tagged root and the toolbar.
        sViewsWithIds.put(R.id.webView,2);
    }
    private final ConstraintLayout rootLayout;

    public WebToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (WebView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * 0x1 means the flag changed and 0x2 means a full rebind. The value is all ones until
     * invalidateAll in the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setProgressVisible(boolean progressVisible) {
        this.loadedFlag = progressVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 200 is the id that setVariable sends to this setter.
        notifyPropertyChanged(200);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean progressVisible = this.loadedFlag;
        int toolbarVisibility = 0;

        // 0x3 catches both the setter and a full rebind. For example, right after construction the
        // flags are 0x2 and loadedFlag still holds false, so the first pass hides the toolbar.
        if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= progressVisible ? 0x8L : 0x4L;

                toolbarVisibility = ((progressVisible) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.toolbar.setVisibility(toolbarVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout has no such variable.
        if (200 == variableId) {
            setProgressVisible((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
