/*
 * Binds a MotionLayout root that includes four child layouts and passes six variables down to
 * their bindings. Each setter stores its value, sets one dirty bit and requests a rebind.
 * executeBindings clears the bits under the lock and derives two combined booleans. It hands the
 * changed values to the children, then runs the children's bindings in the same pass.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also fan out to the children, so the
 * whole tree stays in step.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import via.driver.model.network.ConnectivityStatus;
import via.driver.map.viewmodel.NextRideHeadsUpViewModel;
import via.driver.v2.breaks.SpontaneousBreakViewModel;
import via.viavan.driver.R;

public class ConnectivityBindingImpl extends ConnectivityBinding {
    private static final ViewDataBinding.IncludedLayouts SUB_BINDINGS;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Five slots in total. The root in slot 0 includes four layouts, placed in slots 1 to 4 in
        // the order the names are listed.
        SUB_BINDINGS = new ViewDataBinding.IncludedLayouts(5);
        SUB_BINDINGS.setIncludes(0, new String[]{"view_navigation_bar", "next_ride_headsup_notification_layout", "messages_bar", "web_offer_banner"}, new int[]{1, 2, 3, 4}, new int[]{R.layout.view_navigation_bar, R.layout.next_ride_headsup_notification_layout, R.layout.messages_bar, R.layout.web_offer_banner});
        // Null because no views are looked up by id alone.
        VIEWS_WITH_IDS = null;
    }

    /**
     * Starts at -1 so bindings are pending before the first pass. Bits 1, 2, 4 and 8 come from
     * child-binding changes. 16 is setSession, 32 setOnline, 64 setConnectivityStatus, 128
     * setProfile, 256 setEnabled, 512 setLoading, and 1024 marks full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ConnectivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, SUB_BINDINGS, VIEWS_WITH_IDS));
    }

    private ConnectivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 tells the base class there are four observable local fields, matching the cases 0
        // to 3 in onFieldChange. bindings[0] is the root MotionLayout.
        super(bindingComponent, root, 4, (ConnectivityBarBinding) bindings[3], (MainLayoutBinding) bindings[1], (ListBinding) bindings[2], (MotionLayout) bindings[0], (FlaggedFrameBinding) bindings[4]);
        // Registers each child as contained by this binding, so its rebind requests go through
        // this one.
        this.setContainedBinding(this.buttonAction);
        this.setContainedBinding(this.textHeader);
        this.setContainedBinding(this.inputLayout);
        this.motionLayout.setTag(null);
        this.setContainedBinding(this.footerBinding);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeNavigationState(ConnectivityBarBinding binding, int fieldId) {
        // Field id 0 means the whole child binding changed and marks bit 2. Any other field id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeRideSummary(MainLayoutBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeMessagesState(ListBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeWebOfferState(FlaggedFrameBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // The children are checked even when this binding's own bits are clean. Their pending work
        // is flushed by executeBindingsOn at the end of this binding's pass.
        if (this.textHeader.hasPendingBindings()) {
            return true;
        } else if (this.inputLayout.hasPendingBindings()) {
            return true;
        } else if (this.buttonAction.hasPendingBindings()) {
            return true;
        } else if (this.footerBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1024 is part of every mask in executeBindings, so the next pass pushes every
            // variable to the children. The children are invalidated too, so their views are
            // rewritten as well.
            this.mDirtyFlags = 1024L;
        }

        this.textHeader.invalidateAll();
        this.inputLayout.invalidateAll();
        this.buttonAction.invalidateAll();
        this.footerBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 3 are the observed child bindings, and they mark bits 1, 4, 2 and 8
        // respectively.
        switch (localFieldId) {
            case 0:
                return this.onChangeRideSummary((MainLayoutBinding) object, fieldId);
            case 1:
                return this.onChangeNavigationState((ConnectivityBarBinding) object, fieldId);
            case 2:
                return this.onChangeMessagesState((ListBinding) object, fieldId);
            case 3:
                return this.onChangeWebOfferState((FlaggedFrameBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Hands the same owner to every child, so any lifecycle-aware observers in the child
        // layouts follow this binding's owner.
        super.setLifecycleOwner(owner);
        this.textHeader.setLifecycleOwner(owner);
        this.inputLayout.setLifecycleOwner(owner);
        this.buttonAction.setLifecycleOwner(owner);
        this.footerBinding.setLifecycleOwner(owner);
    }

    @Override
    public void setConnectivityStatus(ConnectivityStatus status) {
        // Each setter stores its field and ORs in its bit under the lock. It then notifies with
        // the id that setVariable routes back to it, and requests a rebind.
        this.connectivityStatus = status;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setOnline(boolean value) {
        this.enabled = value;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(130);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean value) {
        this.online = value;
        synchronized (this) {
            this.mDirtyFlags |= 512L;
        }

        this.notifyPropertyChanged(131);
        super.requestRebind();
    }

    @Override
    public void setEnabled(boolean value) {
        this.loading = value;
        synchronized (this) {
            this.mDirtyFlags |= 256L;
        }

        this.notifyPropertyChanged(141);
        super.requestRebind();
    }

    @Override
    public void setProfile(NextRideHeadsUpViewModel viewModel) {
        this.profile = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(230);
        super.requestRebind();
    }

    @Override
    public void setSession(SpontaneousBreakViewModel viewModel) {
        this.session = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(252);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SpontaneousBreakViewModel session = this.session;
        boolean enabled = this.enabled;
        ConnectivityStatus connectivityStatus = this.connectivityStatus;
        NextRideHeadsUpViewModel profile = this.profile;
        boolean loading = this.loading;
        boolean online = this.online;
        // 1568 is 1024 + 512 + 32, the full-invalidation bit plus the bits of setLoading and
        // setOnline.
        long enabledFlags = dirtyFlags & 1568L;
        long flags;
        if (enabledFlags != 0L) {
            flags = dirtyFlags;
            if (enabledFlags != 0L) {
                if (enabled) {
                    flags = dirtyFlags | 4096L;
                } else {
                    flags = dirtyFlags | 2048L;
                }
            }
        } else {
            flags = dirtyFlags;
        }

        // 1792 is 1024 + 512 + 256, the full-invalidation bit plus the bits of setLoading and
        // setEnabled.
        long maskedFlags = flags & 1792L;
        dirtyFlags = flags;
        if (maskedFlags != 0L) {
            dirtyFlags = flags;
            if (maskedFlags != 0L) {
                if (loading) {
                    dirtyFlags = flags | 16384L;
                } else {
                    dirtyFlags = flags | 8192L;
                }
            }
        }

        maskedFlags = dirtyFlags & 1568L;
        boolean onlineState;
        if (maskedFlags != 0L) {
            boolean enabledValue;
            if (enabled) {
                enabledValue = true;
            } else {
                enabledValue = false;
            }

            // The fields online and enabled are ANDed. Example: online true and enabled false give
            // false, which setShowFooter receives below.
            onlineState = online & enabledValue;
        } else {
            onlineState = false;
        }

        long loadingFlags = dirtyFlags & 1792L;
        boolean internetAvailable;
        if (loadingFlags != 0L) {
            // True only when the fields loading and online are both true. Otherwise false,
            // including when none of the 1792 bits are dirty.
            if (loading) {
                internetAvailable = online;
            } else {
                internetAvailable = false;
            }
        } else {
            internetAvailable = false;
        }

        // Each child setter is gated by 1024 plus its source bit. 1088 is 1024 + 64 for the
        // status, 1280 is 1024 + 256, 1040 is 1024 + 16 for session, and 1152 is 1024 + 128 for
        // profile.
        if ((dirtyFlags & 1088L) != 0L) {
            this.buttonAction.setConnectivityStatus(connectivityStatus);
        }

        if (loadingFlags != 0L) {
            this.buttonAction.setInternetAvailable(internetAvailable);
        }

        if ((1280L & dirtyFlags) != 0L) {
            this.textHeader.setShowProgress(loading);
        }

        if ((1040L & dirtyFlags) != 0L) {
            this.textHeader.setState(session);
        }

        if (maskedFlags != 0L) {
            this.textHeader.setShowFooter(onlineState);
        }

        if ((dirtyFlags & 1152L) != 0L) {
            this.inputLayout.setViewModel(profile);
        }

        // Runs each child's bindings now, so the values just passed in reach its views in this
        // same pass. footerBinding gets no variables here but is still flushed for its own pending
        // changes.
        executeBindingsOn(this.textHeader);
        executeBindingsOn(this.inputLayout);
        executeBindingsOn(this.buttonAction);
        executeBindingsOn(this.footerBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false. The boolean casts for ids 130, 131 and 141 unbox, so a null
        // value throws NullPointerException.
        if (26 == variableId) {
            setConnectivityStatus((ConnectivityStatus) variable);
        } else if (130 == variableId) {
            setOnline((boolean) variable);
        } else if (131 == variableId) {
            setLoading((boolean) variable);
        } else if (141 == variableId) {
            setEnabled((boolean) variable);
        } else if (230 == variableId) {
            setProfile((NextRideHeadsUpViewModel) variable);
        } else if (252 == variableId) {
            setSession((SpontaneousBreakViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
