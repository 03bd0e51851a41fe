/*
 * Binds a payroll indicator card from three variables: an observable indicator state (user), an
 * observable map view state (tripDetails) and a map menu callback (mapState). Setting user or
 * tripDetails also registers it for change callbacks, so its property changes arrive through
 * onFieldChange and set dirty bits without another set call. executeBindings turns those bits into
 * card and root visibility, the icon image, icon and label centering and visibility, and the
 * subtitle text. Each view is touched only when a mask covering its inputs is dirty. A click on
 * the root layout reaches onItemClick, which calls onRideStatusClick on the current mapState.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.clicks.ClickForwarder;
import via.driver.payroll.PayrollIndicatorState;
import via.driver.ui.activity.map.MapMenuCallbacks;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.map.MapViewState;

public class CardBindingImpl extends CardBinding implements ClickForwarder.OnItemClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener callback;
    // runtime
    private long mDirtyFlags = -1L;


    public CardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed fields: slot 0 for user and slot 1 for tripDetails, the same
        // slots the setters register and onFieldChange dispatches on.
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[2]
            , (CardView) bindings[0]
            , (TextView) bindings[3]
            );
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.cardView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        this.callback = new ClickForwarder(this, 1);
        invalidateAll();
    }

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
            // 1024 is 0x400, which every view-update mask in executeBindings includes.
            mDirtyFlags = 1024L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Returning true reports that the change set a bit, so a rebind follows; any other
                // slot is ignored.
                return onChangeRideInfo((PayrollIndicatorState) object, fieldId);
            case 1 :
                return onChangePanState((MapViewState) object, fieldId);
        }
        return false;
    }
    // fieldId values are the generated property ids of the observed object
    private boolean onChangeRideInfo(PayrollIndicatorState RideInfo, int fieldId) {
        // Field id 0 means the whole object signalled a change. It is marked like a new user, so
        // every user-derived mask fires; each other id marks one bit, so only the views that read
        // that property recompute.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 287) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 197) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 254) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 198) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePanState(MapViewState PanState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 193) {
            // 0x200 appears only in mask 0x613, so this change recomputes card visibility from the
            // map mode.
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }



    @Override
    public void setUser(@Nullable PayrollIndicatorState User) {
        // Moves observation from the previous user object to this one, so property changes on the
        // old object no longer set bits here.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setVisible(boolean visible) {
    }
    @Override
    public void setMapState(@Nullable MapMenuCallbacks mapState) {
        // No mask includes 0x4, so the new callback is bound to no view and matters only at the
        // next click.
        this.mMapState = mapState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setTripDetails(@Nullable MapViewState TripDetails) {
        updateRegistration(1, TripDetails);
        this.mTripDetails = TripDetails;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, View callbackView) {
        // Read at click time; a null mapState makes the click do nothing.
        MapMenuCallbacks mapState = mMapState;
        if (mapState != null) {
            mapState.onRideStatusClick();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // getters
        PayrollIndicatorState user = mUser;
        MapViewState tripDetails = mTripDetails;
        // in ride or off ride: true, otherwise whether the state is ERROR
        boolean showIcon = true;
        // !user.isActive()
        boolean userIsActiveNot;
        // user.isVisible() ? View.VISIBLE : View.GONE
        int userIsVisibleViewVISIBLEViewGONE;
        // user.getState()
        PayrollIndicatorState.IndicatorState userState;
        // user.getState() == ONLINE_IN_RIDE
        boolean userStateErrorUserStateOnlineInRide;
        // user.getIconUrl() != null
        boolean userIconUrlNull;
        java.lang.String userSubtitle;
        java.lang.String userIconUrl;

        // 0x7f3 is the union of every user and tripDetails bit plus 0x400, so the getters run only
        // when something they feed is dirty.
        if ((dirtyFlags & 0x7f3L) != 0) {
            if ((dirtyFlags & 0x613L) != 0) {
                    // A null user counts as inactive, which hides the card below.
                    userIsActiveNot = !((user != null) ? user.isActive() : false);
                if((dirtyFlags & 0x613L) != 0) {
                    if(userIsActiveNot) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            // Bit 0x8000000 records an active user; only then does the pan-mode
                            // check further down count.
                            dirtyFlags |= 0x8000000L;
                    }
                }
            }
            else {
                    userIsActiveNot = false;
            }
            if ((dirtyFlags & 0x421L) != 0) {
                    boolean userIsVisible = (user != null) ? user.isVisible() : false;
                if((dirtyFlags & 0x421L) != 0) {
                    if(userIsVisible) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                    // A null user gives GONE for the root layout.
                    userIsVisibleViewVISIBLEViewGONE = (userIsVisible) ? View.VISIBLE : View.GONE;
            }
            else {
                    userIsVisibleViewVISIBLEViewGONE = 0;
            }
            if ((dirtyFlags & 0x501L) != 0 && user != null) {
                    userSubtitle = user.getSubtitle();
            }
            else {
                    userSubtitle = null;
            }
            if ((dirtyFlags & 0x481L) != 0) {
                    // A null user gives a null state, which matches neither online state nor ERROR
                    // below.
                    userState = (user != null) ? user.getState() : null;

                    userStateErrorUserStateOnlineInRide = (userState) == (PayrollIndicatorState.IndicatorState.ONLINE_IN_RIDE);
                if((dirtyFlags & 0x1000481L) != 0) {
                    if(userStateErrorUserStateOnlineInRide) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x481L) != 0) {
                    if(userStateErrorUserStateOnlineInRide) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            }
            else {
                    userState = null;
                    userStateErrorUserStateOnlineInRide = false;
            }
            if ((dirtyFlags & 0x4c1L) != 0) {
                    userIconUrl = (user != null) ? user.getIconUrl() : null;

                    userIconUrlNull = (userIconUrl) != (null);
                if((dirtyFlags & 0x4c1L) != 0) {
                    if(userIconUrlNull) {
                            // Bit 0x1000000 records a non-null icon URL and brings in the state
                            // mask 0x1000481. A change to the icon URL alone therefore still
                            // recomputes whether the icon shows.
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
            else {
                    userIconUrl = null;
                    userIconUrlNull = false;
            }
        }
        else {
                userState = null;
                userSubtitle = null;
                userIconUrl = null;
                userIsVisibleViewVISIBLEViewGONE = 0;
                userStateErrorUserStateOnlineInRide = false;
                userIsActiveNot = false;
                userIconUrlNull = false;
        }
        // Example: with only bit 0x40 dirty, the 0x481 block above skips the state read; with a
        // non-null URL this block reads the state so the checks below have it.
        if ((dirtyFlags & 0x1000000L) != 0) {
                if (user != null) {
                    userState = user.getState();
                }

                userStateErrorUserStateOnlineInRide = (userState) == (PayrollIndicatorState.IndicatorState.ONLINE_IN_RIDE);
            if((dirtyFlags & 0x1000481L) != 0) {
                if(userStateErrorUserStateOnlineInRide) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x481L) != 0) {
                if(userStateErrorUserStateOnlineInRide) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        // !user.isActive() || tripDetails.getMode() == PANNED
        boolean cardHidden = (dirtyFlags & 0x8000000L) != 0
                && ((tripDetails != null) ? tripDetails.getMode() : null) == MapViewState.MapMode.PANNED;
        int cardVisibility;
        if ((dirtyFlags & 0x613L) != 0) {
                if (userIsActiveNot) {
                    // An inactive user hides the card whatever the map mode; a null tripDetails
                    // counts as not panned.
                    cardHidden = true;
                }
            if((dirtyFlags & 0x613L) != 0) {
                if(cardHidden) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
                cardVisibility = (cardHidden) ? View.GONE : View.VISIBLE;
        }
        else {
                cardVisibility = 0;
        }
        // user.getState() == ERROR
        boolean userStateErrorState = (dirtyFlags & 0x200000L) != 0 && userState == PayrollIndicatorState.IndicatorState.ERROR;
        // user.getState() == ONLINE_IN_RIDE || user.getState() == ONLINE_OFF_RIDE
        boolean userStateOnlineInOrOffRide = (dirtyFlags & 0x20000L) != 0 && userState == PayrollIndicatorState.IndicatorState.ONLINE_OFF_RIDE;
        // Bits 0x200000 and 0x20000 are set only when the state is not ONLINE_IN_RIDE, so the two
        // checks above compare only against the remaining states.
        if ((dirtyFlags & 0x1000481L) != 0) {
                if (userStateErrorUserStateOnlineInRide) {
                    userStateOnlineInOrOffRide = true;
                }
            if((dirtyFlags & 0x1000481L) != 0) {
                if(userStateOnlineInOrOffRide) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        else {
                userStateOnlineInOrOffRide = false;
        }
        // user.getState() == ONLINE_IN_RIDE || user.getState() == ERROR
        boolean iconCentered;
        int labelVisibility;
        if ((dirtyFlags & 0x481L) != 0) {
                // Example: ONLINE_IN_RIDE or ERROR centers the icon and hides the label;
                // ONLINE_OFF_RIDE leaves the icon uncentered and shows the label.
                iconCentered = (userStateErrorUserStateOnlineInRide) ? (true) : (userStateErrorState);
            if((dirtyFlags & 0x481L) != 0) {
                if(iconCentered) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                labelVisibility = (iconCentered) ? View.GONE : View.VISIBLE;
        }
        else {
                labelVisibility = 0;
                iconCentered = false;
        }
        if ((dirtyFlags & 0x2000L) != 0) {
                // Covers the icon-URL-only path, where 0x200000 was never set and the ERROR check
                // above stayed false. 0x2000 is set only when the state is neither online state.
                userStateErrorState = (userState) == (PayrollIndicatorState.IndicatorState.ERROR);
        }
        boolean labelCentered;
        if ((dirtyFlags & 0x1000481L) != 0) {
                if (!userStateOnlineInOrOffRide) {
                    showIcon = userStateErrorState;
                }
            if((dirtyFlags & 0x481L) != 0) {
                if(showIcon) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // The label is centered only when the state is dirty and would not show an icon.
                // Example: a null state gives showIcon false, so the label is centered and
                // visible.
                labelCentered = ((dirtyFlags & 0x481L) != 0) ? !showIcon : false;
        }
        else {
                labelCentered = false;
                showIcon = false;
        }
        int userIconUrlNullViewVISIBLEViewGONE;
        if ((dirtyFlags & 0x4c1L) != 0) {
                if (!userIconUrlNull) {
                    // A null icon URL hides the icon even in a state that would show it. Label
                    // centering was fixed above and does not change.
                    showIcon = false;
                }
            if((dirtyFlags & 0x4c1L) != 0) {
                if(showIcon) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                userIconUrlNullViewVISIBLEViewGONE = (showIcon) ? View.VISIBLE : View.GONE;
        }
        else {
                userIconUrlNullViewVISIBLEViewGONE = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x400L) != 0) {
            // View updates come after all computation, so each one applies final values, gated by
            // the mask of its inputs.
            this.rootLayout.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            this.rootLayout.setVisibility(userIsVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            // Runs on an icon URL change (0x40), a state change (0x80 is within 0x441? no, 0x441
            // is 0x400, 0x40 and 0x1), a user replacement or a full rebind. A null URL is passed
            // to the adapter as is.
            BindingAdapters.loadImage(this.iconView, userIconUrl);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            BindingAdapters.setCenteredInParent(this.iconView, iconCentered);
            BindingAdapters.setCenteredInParent(this.labelView, labelCentered);
            this.labelView.setVisibility(labelVisibility);
        }
        if ((dirtyFlags & 0x4c1L) != 0) {
            this.iconView.setVisibility(userIconUrlNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x613L) != 0) {
            this.cardView.setVisibility(cardVisibility);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, userSubtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type throws ClassCastException at the
        // cast.
        if (28 == variableId) {
            setUser((PayrollIndicatorState) variable);
        } else if (45 == variableId) {
            setMapState((MapMenuCallbacks) variable);
        } else if (55 == variableId) {
            setTripDetails((MapViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
