/*
 * Binds one city row in the service-switch list: a CityUiData supplies the name, whether the icon
 * shows and whether the name is bold, and a SwitchServiceItemListener is told which city was
 * tapped. Each setter marks a bit in mDirtyFlags and requests a rebind. executeBindings swaps the
 * flags for zero under the lock, reads the city once and updates the views its bits cover. Row
 * taps go through a ClickForwarder to onItemClick, which passes the current city, possibly null,
 * to the current listener.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.clicks.ClickForwarder;
import via.driver.switchService.CityUiData;
import via.driver.switchService.SwitchServiceItemListener;
import via.driver.ui.adapter.BindingAdapters;

public class SwitchServiceItemBindingImpl extends SwitchServiceItemBinding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No view is looked up by id alone, so mapBindings needs no id map and returns three
        // slots: the root, the name and the icon.
        sViewsWithIds = null;
    }

    /**
     * Bit 1 is the city, 2 the listener and 4 a full rebind.
     */
    private long mDirtyFlags;

    @NonNull

    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener mClickListener;

    public SwitchServiceItemBindingImpl(@NonNull DataBindingComponent bindingComponent,
                             @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SwitchServiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the icon and slot 1 the name text; slot 0 becomes rootLayout below.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        // -1 marks every bit pending until the invalidateAll call at the end of the constructor
        // replaces it with 4.
        this.mDirtyFlags = -1L;
        this.iconView.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.mClickListener = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        // No observable fields are tracked, so this method never marks the binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setCityData(@Nullable CityUiData value) {
        this.mCityData = value;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable SwitchServiceItemListener value) {
        this.mListener = value;
        synchronized (this) {
            // Bit 2 is outside masks 5 and 4 in executeBindings, so a new listener affects only
            // the next tap.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;

        }

        boolean chosen = false;
        int iconViewVisibility = 0;
        String cityUiDataCityName = null;

        CityUiData cityUiData = this.mCityData;
        // 5 combines the city bit (1) and the full-rebind bit (4).
        if ((5L & dirtyFlags) != 0L) {
            // A null city leaves chosen false and the name null, so the icon is hidden, null is
            // passed to the text adapter and false is passed to setBold.
            if (cityUiData != null) {
                // read cityUiData.chosen
                chosen = cityUiData.isChosen();
                // read cityUiData.cityName
                cityUiDataCityName = cityUiData.getCityName();
            }
            if ((5L & dirtyFlags) != 0L) {
                if (chosen) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // For example, chosen true gives View.VISIBLE (0) and passes true to setBold; false
            // gives View.GONE (8) and passes false.
            iconViewVisibility = chosen ? View.VISIBLE : View.GONE;
        }
        if ((5L & dirtyFlags) != 0L) {
            this.iconView.setVisibility(iconViewVisibility);
            TextViewBindingAdapter.setText(this.nameText, cityUiDataCityName);
            BindingAdapters.setBold(this.nameText, chosen);
        }
        // The listener object never changes, so it is attached only on full rebinds.
        if ((dirtyFlags & 4L) != 0) {
            this.rootLayout.setOnClickListener(this.mClickListener);
        }
    }

    @Override
    public final void onItemClick(int viewId,
                                  View __rv) {
        // itemListener
        SwitchServiceItemListener itemListener = this.mListener;
        // cityUiData
        CityUiData cityUiData = this.mCityData;
        // itemListener != null
        boolean itemListenerJavaLangObjectNull = (itemListener) != (null);

        // A null listener drops the tap. The city is read at tap time, so the listener gets
        // whatever value was set last.
        if (itemListenerJavaLangObjectNull) {
            itemListener.onItemClick(cityUiData);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 19 and 189 match the notifyPropertyChanged calls in the two setters.
        if (19 == variableId) {
            setCityData((CityUiData) variable);
        } else if (189 == variableId) {
            setListener((SwitchServiceItemListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
