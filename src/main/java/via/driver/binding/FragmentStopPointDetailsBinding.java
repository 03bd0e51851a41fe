/*
 * Binding for the fragment_stop_point_details layout, holding typed references to its text views,
 * images, animations, action button, list of stops and containers, plus nested bindings for
 * included sections. The three view models, for stop details, the stop timer and student scanning,
 * arrive through abstract setters that subclasses implement. Construction only copies the given
 * views into final fields. The inflate methods are the entry point, and the caller attaches the
 * resulting detached root.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentStopPointDetailsBinding extends ViewDataBinding {
    // variables
    protected via.driver.viewmodel.stops.StopPointDetailsViewModel mStopViewModel;
    protected via.driver.v2.stops.timer.StopTimerViewModel mStopState;
    protected via.driver.viewmodel.stops.StudentsScanningViewModel mStopList;

    // views
    public final android.widget.TextView textViewName;
    public final com.airbnb.lottie.LottieAnimationView animationLoading;
    public final android.widget.TextView textViewAddress;
    public final android.widget.ImageView imageViewBack;
    public final android.widget.ImageView imageViewClose;
    public final android.view.View divider;
    public final android.widget.TextView textViewStatus;
    public final android.widget.TextView textViewDistance;
    public final android.widget.ImageView imageViewMap;
    public final com.google.android.material.button.MaterialButton buttonAction;
    public final android.widget.TextView textViewEta;
    /**
     * A ConstraintLayout Group applies a visibility change to every view it references in the
     * layout, so toggling it shows or hides that content together.
     */
    public final androidx.constraintlayout.widget.Group groupContent;
    public final android.widget.TextView textViewTime;
    public final android.widget.TextView textViewNote;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    /**
     * Fields typed as a Binding class hold bindings of included layouts, not views. Their own
     * views are reached through those objects.
     */
    public final via.driver.binding.StopButtonsBinding2 includeButtons;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final via.driver.binding.StopInfoBinding5 includeStopInfo;
    public final android.widget.TextView textViewHeader;
    public final via.driver.binding.StopItemBinding5 includeStopItem;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewStops;
    public final com.airbnb.lottie.LottieAnimationView animationSecondary;
    public final via.driver.binding.StopInfoBinding includeInfo;
    public final android.widget.FrameLayout frameLayoutContent;
    public final android.widget.TextView textViewFooter;
    public final via.driver.binding.WaitBreakLabelBinding includeWaitBreak;

    // toolbar, barrier and app bar layout are passed in but not kept
    protected FragmentStopPointDetailsBinding(Object p_bindingComponent, View p_root, int p_localFieldCount, android.widget.TextView p_textViewName, com.airbnb.lottie.LottieAnimationView p_animationLoading, android.widget.TextView p_textViewAddress, android.widget.ImageView p_imageViewBack, android.widget.ImageView p_imageViewClose, android.view.View p_divider, android.widget.TextView p_textViewStatus, android.widget.TextView p_textViewDistance, android.widget.ImageView p_imageViewMap, com.google.android.material.button.MaterialButton p_buttonAction, android.widget.TextView p_textViewEta, androidx.constraintlayout.widget.Group p_groupContent, android.widget.TextView p_textViewTime, android.widget.TextView p_textViewNote, androidx.constraintlayout.widget.ConstraintLayout p_layoutRoot, via.driver.binding.StopButtonsBinding2 p_includeButtons, androidx.coordinatorlayout.widget.CoordinatorLayout p_coordinatorLayout, com.google.android.material.appbar.MaterialToolbar p_toolbar, via.driver.binding.StopInfoBinding5 p_includeStopInfo, android.widget.TextView p_textViewHeader, via.driver.binding.StopItemBinding5 p_includeStopItem, androidx.constraintlayout.widget.Barrier p_barrier, androidx.recyclerview.widget.RecyclerView p_recyclerViewStops, com.airbnb.lottie.LottieAnimationView p_animationSecondary, via.driver.binding.StopInfoBinding p_includeInfo, android.widget.FrameLayout p_frameLayoutContent, android.widget.TextView p_textViewFooter, com.google.android.material.appbar.AppBarLayout p_appBarLayout, via.driver.binding.WaitBreakLabelBinding p_includeWaitBreak) {
        // The root view and local field count go to ViewDataBinding, which tracks that many
        // observable fields for change notifications.
        super(p_bindingComponent, p_root, p_localFieldCount);
        // With no fields for them, those three views can only be found by searching the root view,
        // for example with findViewById.
        this.textViewName = p_textViewName;
        this.animationLoading = p_animationLoading;
        this.textViewAddress = p_textViewAddress;
        this.imageViewBack = p_imageViewBack;
        this.imageViewClose = p_imageViewClose;
        this.divider = p_divider;
        this.textViewStatus = p_textViewStatus;
        this.textViewDistance = p_textViewDistance;
        this.imageViewMap = p_imageViewMap;
        this.buttonAction = p_buttonAction;
        this.textViewEta = p_textViewEta;
        this.groupContent = p_groupContent;
        this.textViewTime = p_textViewTime;
        this.textViewNote = p_textViewNote;
        this.layoutRoot = p_layoutRoot;
        this.includeButtons = p_includeButtons;
        this.coordinatorLayout = p_coordinatorLayout;
        this.includeStopInfo = p_includeStopInfo;
        this.textViewHeader = p_textViewHeader;
        this.includeStopItem = p_includeStopItem;
        this.recyclerViewStops = p_recyclerViewStops;
        this.animationSecondary = p_animationSecondary;
        this.includeInfo = p_includeInfo;
        this.frameLayoutContent = p_frameLayoutContent;
        this.textViewFooter = p_textViewFooter;
        this.includeWaitBreak = p_includeWaitBreak;
    }

    public static FragmentStopPointDetailsBinding inflate(LayoutInflater inflater) {
        // Delegates to the deprecated overload with DataBindingUtil's default component, so both
        // forms inflate the same layout the same way.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStopPointDetailsBinding inflate(LayoutInflater inflater, Object component) {
        // The cast relies on the layout being bound to a subclass of this type. A null parent and
        // false for attaching leave the root detached, so a fragment would return getRoot() from
        // onCreateView.
        return (FragmentStopPointDetailsBinding) ViewDataBinding.inflateInternal(inflater,
                via.viavan.driver.R.layout.fragment_stop_point_details, null, false, component);
    }

    /**
     * Each setter takes one of the view model types declared in the fields above. The base
     * constructor does not assign those fields, so each starts as null until its setter runs.
     */
    public abstract void setStopState(via.driver.v2.stops.timer.StopTimerViewModel StopState);

    public abstract void setStopList(via.driver.viewmodel.stops.StudentsScanningViewModel StopList);

    public abstract void setViewModel(via.driver.viewmodel.stops.StopPointDetailsViewModel ViewModel);
}
