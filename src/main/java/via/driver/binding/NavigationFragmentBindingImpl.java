/*
 * Binds the navigation screen's root to three included bindings and seven view models. Setters and
 * LiveData observers set bits in one dirty mask. executeBindings takes that mask, reads again only
 * the sources whose bits are set, passes the results to the included bindings as variables, and
 * then runs those bindings in the same pass. Bits 0x1 to 0x20 belong to the six observed local
 * fields, 0x40 to 0x1000 to the view model setters and 0x2000 to a full refresh; 0x4000 and 0x8000
 * are set during a pass to record whether the snap state is off route. The LiveData registrations
 * are observed only once a lifecycle owner has been set.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import via.driver.model.network.ConnectivityStatus;
import via.driver.network.ConnectivityBannerViewModel;
import via.driver.v2.autoswitch.AutoSwitchShiftViewModel;
import via.driver.v2.breaks.SpontaneousBreakViewModel;
import via.driver.v2.navigation.NavigationViewModel;
import via.driver.v2.navigation.WazeAutoStartViewModel;
import via.driver.v2.snapper.LowGpsData;
import via.driver.v2.snapper.OffRouteUiData;
import via.driver.v2.snapper.SnapperViewModel;
import via.driver.v2.tasks.SubServiceViewModel;
import via.viavan.driver.R;

public class NavigationFragmentBindingImpl extends NavigationFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags;

    static {
        (includedLayouts = new ViewDataBinding.IncludedLayouts(4)).setIncludes(0, new String[]{"view_navigation_bar_v2", "messages_bar_v2", "web_offer_banner"}, new int[]{1, 2, 3}, new int[]{R.layout.view_navigation_bar_v2, R.layout.messages_bar_v2, R.layout.web_offer_banner});
        // Every bound child comes from the three includes under the root, in slots 1 to 3, so no
        // view is found by id.
        viewsWithIds = null;
    }

    public NavigationFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Four slots: the root container at 0 and the included bindings at 1, 2 and 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, NavigationFragmentBindingImpl.includedLayouts, NavigationFragmentBindingImpl.viewsWithIds));
    }

    /**
     * All six change handlers follow one rule: only a change reported with field id 0, the
     * whole-object id, sets their bit and returns true; any other field id is ignored and returns
     * false, so no rebind is requested.
     */
    private boolean onChangeConnectivityStatus(final LiveData<ConnectivityStatus> connectivityStatus, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeNavigationModel(final ConnectivityBinding2 connectivityBinding2, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeMessagesModel(final MainPanelBinding mainPanelBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 4 is the gps accuracy LiveData registered in executeBindings, so its emissions set
     * 0x10 and run only the low gps branch again.
     */
    private boolean onChangeWebOfferState(final LiveData<LowGpsData> webOfferState, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 1 is the snap state LiveData; 0x2 makes executeBindings read it again, together with
     * the off-route values derived from it.
     */
    private boolean onChangeMessagesState(final LiveData<OffRouteUiData> messagesState, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeMessagesBarModel(final FlaggedFrameBinding footerBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in any included binding also counts, so callers see the state of the whole
        // tree.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.tabBar.hasPendingBindings()) {
            return true;
        }
        if (this.drawerHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask that executeBindings tests includes 0x2000, so every branch runs; each
            // included binding is invalidated as well.
            mDirtyFlags = 0x2000L;
        }
        this.toolbar.invalidateAll();
        this.tabBar.invalidateAll();
        this.drawerHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int i, final Object o, final int n) {
        // The local field id selects the handler: ids 1, 4 and 5 match the LiveData registrations
        // made in executeBindings, and ids 0, 2 and 3 match the included bindings by type.
        switch (i) {
            case 5: {
                return this.onChangeConnectivityStatus((LiveData<ConnectivityStatus>) o, n);
            }
            case 4: {
                return this.onChangeWebOfferState((LiveData<LowGpsData>) o, n);
            }
            case 3: {
                return this.onChangeMessagesModel((MainPanelBinding) o, n);
            }
            case 2: {
                return this.onChangeMessagesBarModel((FlaggedFrameBinding) o, n);
            }
            case 1: {
                return this.onChangeMessagesState((LiveData<OffRouteUiData>) o, n);
            }
            case 0: {
                return this.onChangeNavigationModel((ConnectivityBinding2) o, n);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings observe their own LiveData, so they need the same owner.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.tabBar.setLifecycleOwner(lifecycleOwner);
        this.drawerHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setAutoSwitchShiftViewModel(final AutoSwitchShiftViewModel navigationHandler) {
        // Each setter stores its view model, sets its own bit (from 0x40 to 0x1000), announces the
        // change and requests a rebind; that bit later decides which included-binding setter is
        // called.
        this.mAutoSwitchShiftViewModel = navigationHandler;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setConnectivityBannerViewModel(final ConnectivityBannerViewModel connectivityBanner) {
        this.mConnectivityBanner = connectivityBanner;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setWazeAutoStartViewModel(final WazeAutoStartViewModel messagesHandler) {
        this.mWazeAutoStartViewModel = messagesHandler;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setNavigationViewModel(final NavigationViewModel webOfferHandler) {
        this.mNavigationViewModel = webOfferHandler;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(201);
        super.requestRebind();
    }

    @Override
    public void setSnapperViewModel(final SnapperViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(251);
        super.requestRebind();
    }

    @Override
    public void setSpontaneousBreakViewModel(final SpontaneousBreakViewModel offerHandler) {
        this.mSpontaneousBreakViewModel = offerHandler;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(252);
        super.requestRebind();
    }

    @Override
    public void setSubServiceViewModel(final SubServiceViewModel tasksHandler) {
        this.mSubServiceViewModel = tasksHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(264);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0L;
        synchronized (this) {
            // Reading and clearing the mask in one locked step lets changes that arrive during
            // this pass start another pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final AutoSwitchShiftViewModel navigationHandler = this.mAutoSwitchShiftViewModel;
        final ConnectivityBannerViewModel connectivityBanner = this.mConnectivityBanner;
        final WazeAutoStartViewModel messagesHandler = this.mWazeAutoStartViewModel;
        final SpontaneousBreakViewModel offerHandler = this.mSpontaneousBreakViewModel;
        final NavigationViewModel webOfferHandler = this.mNavigationViewModel;
        final SnapperViewModel viewModel = this.mViewModel;
        final SubServiceViewModel tasksHandler = this.mSubServiceViewModel;
        ConnectivityStatus status = null;
        // 0x20A0 covers a full refresh, a new banner view model and a status emission. Registering
        // again moves observation to the new model's LiveData, or drops it when the model or its
        // LiveData is null; in that case status stays null.
        if ((mDirtyFlags & 0x20A0L) != 0x0L) {
            final LiveData<ConnectivityStatus> connectivityStatusLiveData = (connectivityBanner != null) ? connectivityBanner.getConnectivityStatusLiveData() : null;
            this.updateLiveDataRegistration(5, connectivityStatusLiveData);
            if (connectivityStatusLiveData != null) {
                status = connectivityStatusLiveData.getValue();
            }
        }
        boolean offRoute = false;
        int retryCount = 0;
        boolean expanded = false;
        // This mask is the union of the snap state mask 0x2C02 and the gps mask 0x2810, so a
        // change to neither skips both reads.
        if ((mDirtyFlags & 0x2C12L) != 0x0L) {
            final long n = mDirtyFlags & 0x2C02L;
            if (n != 0x0L) {
                final LiveData<OffRouteUiData> snapStateLiveData = (viewModel != null) ? viewModel.getSnapStateLiveData() : null;
                // Registered as field 1, so later emissions reach onChangeMessagesState and set
                // 0x2.
                this.updateLiveDataRegistration(1, snapStateLiveData);
                final OffRouteUiData offRouteUiData = (snapStateLiveData != null) ? snapStateLiveData.getValue() : null;
                if ((mDirtyFlags & 0x2802L) != 0x0L && offRouteUiData != null) {
                    retryCount = offRouteUiData.getMessage();
                }
                if (offRouteUiData != null) {
                    offRoute = offRouteUiData.isOffRoute();
                }
                if (n != 0x0L) {
                    // The off-route result is kept as a bit, 0x8000 when off route and 0x4000
                    // otherwise; only 0x8000 lets the navigation view model be asked about the
                    // banner.
                    mDirtyFlags |= (offRoute ? 32768L : 16384L);
                }
            }
            if ((mDirtyFlags & 0x2810L) != 0x0L) {
                final LiveData<LowGpsData> gpsAccuracy = (viewModel != null) ? viewModel.getGpsAccuracy() : null;
                this.updateLiveDataRegistration(4, gpsAccuracy);
                final LowGpsData lowGpsData = (gpsAccuracy != null) ? gpsAccuracy.getValue() : null;
                // True only when a LowGpsData value exists and reports low gps active; a null view
                // model, LiveData or value gives false.
                expanded = (lowGpsData != null && lowGpsData.isLowGpsActive());
            }
        }
        // Worked case: the snap state emits an off-route value, so the mask holds 0x2 and 0x8000.
        // showWhenOffRoute then comes from the navigation view model, and the tab bar visibility,
        // retry count and toolbar expansion are updated, while the gps and status branches are
        // skipped.
        final boolean showWhenOffRoute = ((mDirtyFlags & 0x8000L) != 0x0L && webOfferHandler != null) ? webOfferHandler.shouldShowOffRouteBanner() : false;
        // the tab bar is only shown while off route
        final boolean tabBarVisible = ((mDirtyFlags & 0x2C02L) != 0x0L && offRoute) ? showWhenOffRoute : false;
        if ((mDirtyFlags & 0x20A0L) != 0x0L) {
            this.tabBar.setConnectivityStatus(status);
        }
        if ((mDirtyFlags & 0x2C02L) != 0x0L) {
            this.tabBar.setIsVisible(tabBarVisible);
        }
        // retryCount and offRoute keep 0 and false when there is no snap state value; the toolbar
        // is expanded exactly when the route is off.
        if ((mDirtyFlags & 0x2802L) != 0x0L) {
            this.tabBar.setRetryCount(retryCount);
            this.toolbar.setExpanded(offRoute);
        }
        if ((mDirtyFlags & 0x2810L) != 0x0L) {
            this.tabBar.setIsConnected(expanded);
        }
        // Each remaining toolbar variable is written only when its own setter bit or the
        // full-refresh bit is set; 0x3000, for example, is 0x1000 plus 0x2000.
        if ((mDirtyFlags & 0x2400L) != 0x0L) {
            this.toolbar.setTripModel(webOfferHandler);
        }
        if ((mDirtyFlags & 0x2100L) != 0x0L) {
            this.toolbar.setTripCard(messagesHandler);
        }
        if ((mDirtyFlags & 0x2200L) != 0x0L) {
            this.toolbar.setBreakPresenter(offerHandler);
        }
        if ((mDirtyFlags & 0x2040L) != 0x0L) {
            this.toolbar.setRouteModel(navigationHandler);
        }
        if ((mDirtyFlags & 0x3000L) != 0x0L) {
            this.toolbar.setTasksPresenter(tasksHandler);
        }
        // Running the included bindings here makes the variables set above reach their views in
        // this same pass.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.tabBar);
        executeBindingsOn(this.drawerHeader);
    }

    private NavigationFragmentBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 6, (ConnectivityBinding2) array[2], (MainPanelBinding) array[1], (ConstraintLayout) array[0], (FlaggedFrameBinding) array[3]);
        // All bits stay set until invalidateAll below narrows the mask to 0x2000 and invalidates
        // the included bindings.
        this.mDirtyFlags = -1L;
        // Registering each include as a contained binding routes its rebind requests through this
        // binding.
        this.setContainedBinding(this.tabBar);
        this.setContainedBinding(this.toolbar);
        this.container.setTag(null);
        this.setContainedBinding(this.drawerHeader);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids match those each setter passes to notifyPropertyChanged; an id that matches none
        // returns false without assigning anything.
        if (5 == variableId) {
            setAutoSwitchShiftViewModel((AutoSwitchShiftViewModel) variable);
        } else if (27 == variableId) {
            setConnectivityBannerViewModel((ConnectivityBannerViewModel) variable);
        } else if (48 == variableId) {
            setWazeAutoStartViewModel((WazeAutoStartViewModel) variable);
        } else if (201 == variableId) {
            setNavigationViewModel((NavigationViewModel) variable);
        } else if (251 == variableId) {
            setSnapperViewModel((SnapperViewModel) variable);
        } else if (252 == variableId) {
            setSpontaneousBreakViewModel((SpontaneousBreakViewModel) variable);
        } else if (264 == variableId) {
            setSubServiceViewModel((SubServiceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
