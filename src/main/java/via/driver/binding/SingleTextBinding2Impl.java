/*
 * Shows the snap text of the view model's off-route data in one TextView and keeps it current.
 * setViewModel and invalidateAll set pending bits and request a rebind. executeBindings then reads
 * the LiveData from the view model, registers it in observable slot 0 and writes the current
 * value's snap text. After that, each change to the LiveData arrives through onFieldChange, sets
 * bit 0x1 and causes another pass.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.driver.v2.snapper.OffRouteDebugUiData;
import via.driver.v2.snapper.SnapperViewModel;

public class SingleTextBinding2Impl extends SingleTextBinding2 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Null means neither view has an id mapping, so both slots are filled from binding tags.
   */
  private static final SparseIntArray sViewsWithIds = null;
  // dirty flag
  private long pendingFlags = -1L;
  // views
  private final LinearLayout titleContainer;

    public SingleTextBinding2Impl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * Field id 0 stands for a change to the whole LiveData value; it marks bit 0x1, and returning
     * true requests a rebind. Any other field id is ignored.
     */
    private boolean onChangeData(LiveData<OffRouteDebugUiData> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x1L;
                return true;
            }
        }
        return false;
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
            // Sets bit 0x4 only, replacing any other bits; the 0x7 mask in executeBindings still
            // selects it, so the text is recomputed.
            pendingFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only observable slot 0 exists, holding the LiveData registered in
                // executeBindings.
                return onChangeData((LiveData<OffRouteDebugUiData>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(SnapperViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            pendingFlags |= 0x2L;
        }
        // 286 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        SnapperViewModel ViewModel = this.viewModel;
        // The 0x7 mask covers a LiveData change (0x1), a new view model (0x2) and a full
        // invalidation (0x4).
        long changed = dirtyFlags & 0x7L;
        String stringDataGetSnapTextDValueableData = null;
        if (changed != 0) {
            LiveData<OffRouteDebugUiData> data = ViewModel != null ? ViewModel.getOffRouteData() : null;
            // Registering again replaces the observer on slot 0, so a replaced view model's old
            // LiveData stops causing rebinds; null clears the slot.
            updateLiveDataRegistration(0, data);
            // If the view model, its LiveData or the current value is null, the text passed on
            // stays null.
            OffRouteDebugUiData d = data != null ? data.getValue() : null;
            if (d != null) {
                stringDataGetSnapTextDValueableData = d.getSnapText();
            }
        }
        // binding expressions
        if (changed != 0) {
            TextViewBindingAdapter.setText(titleView, stringDataGetSnapTextDValueableData);
        }
    }

    private SingleTextBinding2Impl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 1 reserves the single observable slot that the LiveData uses.
        super(bindingComponent, view, 1, (TextView) objects[1]);
        titleContainer = (LinearLayout) objects[0];
        titleContainer.setTag(null);
        titleView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            setViewModel((SnapperViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
