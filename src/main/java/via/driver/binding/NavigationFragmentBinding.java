/*
 * Binds the main navigation screen. It nests three child bindings (tab bar, toolbar and drawer
 * header) inside a container and takes seven view models, each through its own abstract setter.
 * The constructor forwards the root view and observed-field count to ViewDataBinding and keeps the
 * container and child bindings, so callers reach nested views through them. The static inflate
 * methods resolve the default binding component and then inflate fragment_navigation without a
 * parent.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.network.ConnectivityBannerViewModel;
import via.driver.v2.autoswitch.AutoSwitchShiftViewModel;
import via.driver.v2.breaks.SpontaneousBreakViewModel;
import via.driver.v2.navigation.NavigationViewModel;
import via.driver.v2.navigation.WazeAutoStartViewModel;
import via.driver.v2.snapper.SnapperViewModel;
import via.driver.v2.tasks.SubServiceViewModel;
import via.viavan.driver.R;

public abstract class NavigationFragmentBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    /**
     * The field types come from the constructor. drawerHeader is a FlaggedFrameBinding, tabBar a
     * ConnectivityBinding2 and toolbar a MainPanelBinding.
     */
    public final FlaggedFrameBinding drawerHeader;
    public final ConnectivityBinding2 tabBar;
    public final MainPanelBinding toolbar;

    protected SubServiceViewModel mSubServiceViewModel;

    protected AutoSwitchShiftViewModel mAutoSwitchShiftViewModel;

    protected SpontaneousBreakViewModel mSpontaneousBreakViewModel;

    protected NavigationViewModel mNavigationViewModel;

    protected ConnectivityBannerViewModel mConnectivityBanner;

    protected WazeAutoStartViewModel mWazeAutoStartViewModel;

    /**
     * This field is typed SnapperViewModel despite its general name, and setSnapperViewModel is
     * the only setter that takes that type.
     */
    protected SnapperViewModel mViewModel;

    /**
     * Parameter order (tabBar, toolBar, container, drawerHeader) differs from field order, and
     * toolBar is stored in toolbar. All four have distinct types, so a positional mistake fails to
     * compile rather than misbinding a view.
     */
    protected NavigationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConnectivityBinding2 tabBar, MainPanelBinding toolBar, ConstraintLayout container,
            FlaggedFrameBinding drawerHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.drawerHeader = drawerHeader;
        this.tabBar = tabBar;
        this.toolbar = toolBar;
    }

    public abstract void setSubServiceViewModel(SubServiceViewModel subServiceViewModel);

    public abstract void setAutoSwitchShiftViewModel(
            AutoSwitchShiftViewModel autoSwitchShiftViewModel);

    public abstract void setSpontaneousBreakViewModel(
            SpontaneousBreakViewModel spontaneousBreakViewModel);

    public abstract void setNavigationViewModel(NavigationViewModel navigationViewModel);

    public abstract void setConnectivityBannerViewModel(
            ConnectivityBannerViewModel connectivityBanner);

    public abstract void setWazeAutoStartViewModel(
            WazeAutoStartViewModel wazeAutoStartViewModel);

    public abstract void setSnapperViewModel(SnapperViewModel viewModel);

    public static NavigationFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NavigationFragmentBinding inflate(LayoutInflater inflater,
            Object _bindingComponent) {
        // The parent is null and attachToParent is false, so the returned root is unattached and
        // the caller must place it into a container.
        return ViewDataBinding.<NavigationFragmentBinding>inflateInternal(inflater, R.layout.fragment_navigation, null, false, _bindingComponent);
    }
}
