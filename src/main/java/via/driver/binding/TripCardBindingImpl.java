/*
 * Binds a PayrollIndicatorState and a MapMenuCallbacks to a card layout and forwards three clicks
 * to the callbacks. Setters and marker property changes OR bits into mDirtyFlags under the
 * object's lock. executeBindings later takes and clears those bits and rewrites only the views
 * whose mask overlaps them. The marker is the only observed object: each of its property changes
 * maps to one bit, and replacing it sets bit 0x1, which refreshes everything derived from it. The
 * callbacks object is read only when a click happens.
 */
package via.driver.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import via.driver.clicks.ClickForwarder;
import via.driver.payroll.PayrollIndicatorState;
import via.driver.ui.activity.map.MapMenuCallbacks;
import via.driver.ui.adapter.BindingAdapters;
import via.viavan.driver.R;

public class TripCardBindingImpl extends TripCardBinding implements ClickForwarder.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions; mapBindings stores them at indices 9 to 12
     * so the constructor can hand them to the base class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.openedCard, 9);
        sViewsWithIds.put(R.id.upperTitles, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.closeButton, 12);
    }
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;

    /**
     * Starts as all ones so hasPendingBindings reports true until the constructor's invalidateAll
     * replaces it with the full-rebind bit 0x100.
     */
    private long mDirtyFlags = -1;

    public TripCardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 13 views into an array; with sIncludes null, no
        // included layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TripCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the marker that setMarker
        // registers.
        super(bindingComponent, root, 1
            , (ImageView) bindings[12]
            , (CardView) bindings[8]
            , (ImageView) bindings[7]
            , (ImageView) bindings[11]
            , (RelativeLayout) bindings[4]
            , (CardView) bindings[9]
            , (LinearLayout) bindings[0]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[5]
            , (ImageView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (LinearLayout) bindings[10]
            );
        this.cardContainer.setTag(null);
        this.iconImage.setTag(null);
        this.detailsLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.flagImage.setTag(null);
        this.valueText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickForwarder(this, 2);
        mCallback3 = new ClickForwarder(this, 3);
        mCallback1 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 appears in every mask that executeBindings tests, so this one bit makes the
            // next pass rewrite every view.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * localFieldId 0 is the marker slot. Returning true tells the base class a rebind is needed,
     * and false ignores the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldChangeCard((PayrollIndicatorState) object, fieldId);
        }
        return false;
    }

    // fieldId values are the generated property ids of the observed marker
    private boolean onFieldChangeCard(PayrollIndicatorState Card, int fieldId) {
        // Property id 0 means all of the marker's properties changed, so it sets the same bit as
        // replacing the marker.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Each recognised property gets its own bit, which executeBindings pairs with views. 0x4
        // drives the flag image, 0x8 the state-driven visibility and clickability, 0x10 the
        // footer, 0x20 the label, 0x40 the subtitle and 0x80 the title.
        if (fieldId == 74) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 254) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 240) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 239) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 38) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 39) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }


    /**
     * Moves the observation to the new marker before storing it, then sets bit 0x1 and notifies
     * variable id 28, the id that setVariable accepts.
     */
    @Override
    public void setMarker(@Nullable PayrollIndicatorState value) {
        updateRegistration(0, value);
        this.mDriverMarker = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * No view mask contains 0x2, and onItemClick reads the field only at click time, so a new
     * callbacks object takes effect without any view being rewritten.
     */
    @Override
    public void setMapViewModel(@Nullable MapMenuCallbacks value) {
        this.mMapViewModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    /**
     * When no callbacks object is set, the click does nothing.
     */
    @Override
    public final void onItemClick(int callbackArg0, View callbackArg1) {
        switch (callbackArg0) {
            case 1: {
                // localize variables for thread safety
                MapMenuCallbacks mapViewModel = this.mMapViewModel;
                if (mapViewModel != null) {
                    mapViewModel.onRootClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                MapMenuCallbacks mapViewModel = this.mMapViewModel;
                if (mapViewModel != null) {
                    mapViewModel.onDetailsClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                MapMenuCallbacks mapViewModel = this.mMapViewModel;
                if (mapViewModel != null) {
                    mapViewModel.onCardClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits in one locked step. A change that arrives while views are
        // being written sets fresh bits for another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localFields
        PayrollIndicatorState driverMarker = this.mDriverMarker;
        // remainder
        String markerIconUrl = null;
        String markerTitle;
        String markerLabel;
        int labelVisibility;
        String markerSubtitle;
        String markerFooter;
        boolean actionClickable;
        int iconVisibility;
        boolean noIconUrl;
        PayrollIndicatorState.IndicatorState markerState;

        // 0x1fd covers every bit except 0x2; when only the callbacks changed, no marker getter
        // runs.
        if ((dirtyFlags & 0x1fdL) != 0) {
            markerTitle = (dirtyFlags & 0x181L) != 0 && driverMarker != null ? driverMarker.getTitle() : null;
            if ((dirtyFlags & 0x121L) != 0) {
                if (driverMarker != null) {
                    markerLabel = driverMarker.getLabel();
                } else {
                    markerLabel = null;
                }
                // TextUtils.isEmpty treats null and "" alike. A label of "" or a missing marker
                // gives GONE, and a label of "3" gives VISIBLE.
                boolean labelEmpty = TextUtils.isEmpty(markerLabel);
                if (labelEmpty) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
                labelVisibility = labelEmpty ? View.GONE : View.VISIBLE;
            } else {
                markerLabel = null;
                // Defaults like this never reach a view, because each view write below is gated by
                // the same mask that computes its real value.
                labelVisibility = 0;
            }
            markerSubtitle = (dirtyFlags & 0x141L) != 0 && driverMarker != null ? driverMarker.getSubtitle() : null;
            markerFooter = (dirtyFlags & 0x111L) != 0 && driverMarker != null ? driverMarker.getStatusText() : null;
            if ((dirtyFlags & 0x109L) != 0) {
                if (driverMarker != null) {
                    markerState = driverMarker.getState();
                } else {
                    markerState = null;
                }
                // Only ONLINE_IN_RIDE hides the icon and makes detailsLayout unclickable. Any
                // other state, including null from a missing marker, shows the icon and keeps the
                // details click.
                boolean inRide = markerState == PayrollIndicatorState.IndicatorState.ONLINE_IN_RIDE;
                if (inRide) {
                    dirtyFlags |= 0x4000L | 0x10000L;
                } else {
                    dirtyFlags |= 0x2000L | 0x8000L;
                }
                iconVisibility = inRide ? View.GONE : View.VISIBLE;
                actionClickable = !inRide;
            } else {
                markerState = null;
                actionClickable = false;
                iconVisibility = 0;
            }
            // Fetched under 0x10d, which is wider than the 0x105 image mask, because the flag's
            // visibility also depends on state bit 0x8.
            if ((dirtyFlags & 0x10dL) != 0) {
                if (driverMarker != null) {
                    markerIconUrl = driverMarker.getIconUrl();
                }
                noIconUrl = markerIconUrl == null;
                if (noIconUrl) {
                    // Local bit 0x800 records a non-null URL, and the offline test below requires
                    // it.
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            } else {
                noIconUrl = false;
            }
        } else {
            markerTitle = null;
            markerSubtitle = null;
            markerLabel = null;
            markerFooter = null;
            markerState = null;
            actionClickable = false;
            iconVisibility = 0;
            noIconUrl = false;
            labelVisibility = 0;
        }
        // Example: a URL with state OFFLINE gives true. With no URL, 0x800 is absent and this
        // stays false, but the flag still hides through noIconUrl.
        boolean offline = (dirtyFlags & 0x800L) != 0
                && (driverMarker != null ? driverMarker.getState() : markerState) == PayrollIndicatorState.IndicatorState.OFFLINE;
        int flagVisibility;
        if ((dirtyFlags & 0x10dL) != 0) {
            boolean hideFlag = noIconUrl || offline;
            if (hideFlag) {
                dirtyFlags |= 0x40000L;
            } else {
                dirtyFlags |= 0x20000L;
            }
            flagVisibility = hideFlag ? View.GONE : View.VISIBLE;
        } else {
            flagVisibility = 0;
        }

        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {
            // These listeners depend on no model value, so only a full rebind sets them.
            this.cardContainer.setOnClickListener(mCallback3);
            this.contentLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            this.iconImage.setVisibility(iconVisibility);
            // setOnClick attaches mCallback2 and sets the view's clickability from
            // actionClickable, so detailsLayout stops taking clicks during a ride.
            ViewBindingAdapter.setOnClick(this.detailsLayout, mCallback2, actionClickable);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, markerTitle);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, markerSubtitle);
        }

        if ((dirtyFlags & 0x105L) != 0) {
            BindingAdapters.loadImage(this.flagImage, markerIconUrl);
        }
        if ((dirtyFlags & 0x10dL) != 0) {
            this.flagImage.setVisibility(flagVisibility);
        }

        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, markerLabel);
            this.valueText.setVisibility(labelVisibility);
        }

        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, markerFooter);
        }
    }

    /**
     * Returns false for any id other than 28 and 45, so the caller can tell the variable is not
     * part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setMarker((PayrollIndicatorState) variable);
        } else if (45 == variableId) {
            setMapViewModel((MapMenuCallbacks) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
