/*
 * Binds a stop's name, enabled flag and timeliness data to a row with a primary text, a secondary
 * text and a timeliness layout. Setters record bit 1 (enabled), 2 (name) or 4 (item) in dirtyFlags
 * and request a rebind; invalidateAll sets bit 8, which every mask in executeBindings includes.
 * executeBindings computes only the values whose bits are set: the ETA title from the name; the
 * icon, tint and message from the item; and the layout's visibility from the item together with
 * the enabled flag.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.stops.label.TimelinessData;
import via.viavan.driver.R;

public class StopInfoBindingImpl extends StopInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // timelinessDivider has no expression but is found by id into slot 3, which the superclass
        // receives as its View.
        VIEWS_WITH_IDS.put(R.id.timelinessDivider, 3);
    }
    /**
     * This starts fully dirty, and the constructor's invalidateAll replaces it with 8.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout timelinessLayout;

    public StopInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: 0 is the timeliness layout, 1 the primary text, 2 the secondary
        // text, 3 the divider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private StopInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.timelinessLayout = (ConstraintLayout) bindings[0];
        this.timelinessLayout.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given zero observed fields, so there is no field change to react to.
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, because bit 8 already covers every binding.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setStopName(@Nullable String StopName) {
        this.stopName = StopName;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setStopEnabled(@Nullable Boolean StopEnabled) {
        // A null StopEnabled unboxes to false in executeBindings, which counts the stop as
        // disabled and lets timeliness show.
        this.stopEnabled = StopEnabled;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(165);
        super.requestRebind();
    }

    @Override
    public void setStopItem(@Nullable TimelinessData StopItem) {
        this.stopItem = StopItem;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(278);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean stopEnabled = this.stopEnabled;
        String stopName = this.stopName;
        TimelinessData stopItem = this.stopItem;
        Integer stopItemTimelinessIcon = null;
        String stopItemFormattedMessage = null;
        int stopItemTimelinessColor = 0;
        // Mask 0xa is name (2) plus full refresh (8); eta_title is used as a format string filled
        // with stopName, and it is looked up only when the name changed.
        String etaTitle = (dirtyFlags & 0xaL) != 0
                ? String.format(this.primaryText.getResources().getString(R.string.eta_title), stopName)
                : null;
        boolean stopItemShouldShowTimeliness = false;
        int timelinessIconRes = 0;

        // Mask 0xd is enabled (1), item (4) and full refresh (8); visibility depends on both
        // inputs, so a change to either rereads shouldShowTimeliness.
        if ((dirtyFlags & 0xdL) != 0) {
            // Mask 0xc is item plus full refresh; the message, icon and color are reread only when
            // the item itself changed.
            if ((dirtyFlags & 0xcL) != 0) {
                if (stopItem != null) {
                    stopItemFormattedMessage = stopItem.getFormattedMessage(getRoot().getContext());
                    stopItemTimelinessIcon = stopItem.getTimelinessIcon();
                    stopItemTimelinessColor = stopItem.getTimelinessColor();
                }
                // A null item or a null icon unboxes to resource 0.
                timelinessIconRes = safeUnbox(stopItemTimelinessIcon);
            }
            if (stopItem != null) {
                stopItemShouldShowTimeliness = stopItem.shouldShowTimeliness();
            }
            dirtyFlags |= stopItemShouldShowTimeliness ? 0x20L : 0x10L;
        }
        boolean stopDisabled = false;
        if ((dirtyFlags & 0x20L) != 0) {
            // stopDisabled is evaluated only when bit 0x20 records that the item wants timeliness;
            // otherwise it stays false.
            stopDisabled = !safeUnbox(stopEnabled);
        }
        int timelinessVisibility = View.VISIBLE;
        if ((dirtyFlags & 0xdL) != 0) {
            // timeliness is shown only for stops that are not enabled
            boolean showTimelinessLayout = stopItemShouldShowTimeliness ? stopDisabled : false;
            dirtyFlags |= showTimelinessLayout ? 0x80L : 0x40L;
            // Example: shouldShowTimeliness true with stopEnabled null gives stopDisabled true and
            // VISIBLE; stopEnabled true, or a null item, gives GONE.
            timelinessVisibility = showTimelinessLayout ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.timelinessLayout.setVisibility(timelinessVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.primaryText, etaTitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The start icon's tint and the message text color both come from the same timeliness
            // color.
            BindingAdapters.setStartDrawable(this.primaryText, timelinessIconRes);
            BindingAdapters.setDrawableTint(this.primaryText, stopItemTimelinessColor);
            TextViewBindingAdapter.setText(this.secondaryText, stopItemFormattedMessage);
            BindingAdapters.setTextColorRes(this.secondaryText, stopItemTimelinessColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids mirror the ones the setters notify; an unknown id leaves the binding untouched
        // and returns false.
        if (43 == variableId) {
            setStopName((String) variable);
        } else if (165 == variableId) {
            setStopEnabled((Boolean) variable);
        } else if (278 == variableId) {
            setStopItem((TimelinessData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
