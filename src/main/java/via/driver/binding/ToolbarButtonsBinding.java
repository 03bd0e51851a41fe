/*
 * Describes a toolbar layout with back, close, confirm and done buttons, a title view, a content
 * layout and a nested button bar binding. Loading and enabled flags, a title string and several
 * view models are fed in through abstract setters. The views are fixed at construction, while the
 * flags and models sit in protected fields that only a subclass writes, so a fresh instance reads
 * false, false and null until they are set.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.menu2.ReducedMenuViewModel;
import via.driver.v2.menu.DriverStatusViewModel;
import via.driver.v2.navigation.MapCameraViewModel;
import via.driver.viewmodel.stops.StudentsScanningViewModel;

public abstract class ToolbarButtonsBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final ImageButton closeButton;
    public final Button confirmButton;
    public final ToggleBinding buttonBar;
    public final ConstraintLayout contentLayout;
    public final Button doneButton;
    public final TextView titleView;
    /**
     * Both flags default to false; nothing in this class derives either flag from the other.
     */
    protected boolean loading;
    protected boolean enabled;
    protected DriverStatusViewModel placeInfo;
    protected MapCameraViewModel routeInfo;
    /**
     * Held as plain text with no resource lookup here, so a subclass decides how a null title is
     * shown.
     */
    protected String title;
    protected ReducedMenuViewModel locationModel;

    protected ToolbarButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton backButton, ImageButton closeButton, Button confirmButton,
        ToggleBinding buttonBar, ConstraintLayout contentLayout, Button doneButton,
        Barrier routeBarrier, TextView titleView, Barrier placeBarrier) {
        // ViewDataBinding must be initialised before any field assignment; the count passed up
        // sizes its listener slots for observed models.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.buttonBar = buttonBar;
        this.contentLayout = contentLayout;
        this.doneButton = doneButton;
        this.titleView = titleView;
    }

    public abstract void setLoading(boolean loading);

    /**
     * No field in this class backs this setter, so where the stop model is kept is left entirely
     * to the implementing subclass.
     */
    public abstract void setStopModel(StudentsScanningViewModel stopModel);

    public abstract void setEnabled(boolean enabled);

    public abstract void setPlaceInfo(DriverStatusViewModel placeInfo);

    public abstract void setRouteInfo(MapCameraViewModel routeInfo);

    public abstract void setTitle(String title);

    public abstract void setLocationModel(ReducedMenuViewModel locationModel);
}
