/*
 * Binds the map toolbar: backButton, closeButton, a title, two camera buttons and an included
 * zoom-control binding (buttonBar), driven from three view models, a title string and two
 * booleans. Each setter and each observed LiveData owns one bit of mDirtyFlags, and invalidateAll
 * sets 0x4000, which every mask in executeBindings contains. executeBindings snapshots the bits,
 * re-reads only the LiveData whose bits are set, derives icons, colours and visibilities, applies
 * them, then runs buttonBar's own pending bindings. Camera-button clicks return through
 * onItemClick into the camera view model.
 */
package via.driver.binding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import androidx.appcompat.content.res.AppCompatResources;
import via.driver.clicks.ClickForwarder;
import via.driver.menu2.MenuBaseViewModel;
import via.driver.menu2.ReducedMenuViewModel;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.menu.DriverStatusViewModel;
import via.driver.v2.navigation.MapCameraViewModel;
import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.viavan.driver.R;

public class ToolbarButtonsBindingImpl extends ToolbarButtonsBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener zoomOutListener;
    private final View.OnClickListener zoomInListener;
    private long mDirtyFlags = -1L;

    static {
        // There are ten slots in all. The included zoom-control layout fills slot 7 under the root
        // in slot 0, the two barriers are found by id in slots 8 and 9, and the rest are found by
        // tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"map_zoom_controls_layout"}, new int[]{7}, new int[]{R.layout.map_zoom_controls_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.supportBarrier, 8);
        sViewsWithIds.put(R.id.topBarrier, 9);
    }

    public ToolbarButtonsBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private ToolbarButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed here is the number of observable local fields, matching the seven cases
        // handled in onFieldChange.
        super(bindingComponent, root, 7, (ImageButton) bindings[4], (ImageButton) bindings[5], (Button) bindings[1], (ToggleBinding) bindings[7], (ConstraintLayout) bindings[3], (Button) bindings[2], (Barrier) bindings[8], (TextView) bindings[6], (Barrier) bindings[9]);
        this.backButton.setTag(null);
        this.closeButton.setTag(null);
        this.confirmButton.setTag(null);
        // Registering buttonBar as a contained binding routes its rebind requests through this
        // binding, whose pass then runs it via executeBindingsOn.
        setContainedBinding(this.buttonBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.doneButton.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Click ids 1 and 2 let one onItemClick tell the two buttons apart; executeBindings
        // attaches id 1 to confirmButton and id 2 to doneButton.
        this.zoomOutListener = new ClickForwarder(this, 2);
        this.zoomInListener = new ClickForwarder(this, 1);
        // Runs last so that the first pass refreshes every view, including buttonBar.
        invalidateAll();
    }

    /**
     * executeBindings registers slot 0 to placeInfo's shift-enabled LiveData, so a change there
     * sets bit 0x1 and refreshes closeButton's visibility. Only fieldId 0 marks the bit; any other
     * id returns false and requests no rebind.
     */
    private boolean onChangeRecenterEnabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Slot 1 carries routeInfo's camera-follow LiveData; its bit 0x2 feeds the doneButton
     * visibility mask 0x4442.
     */
    private boolean onChangeZoomInEnabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 2 carries routeInfo's following state; bit 0x4 re-enables or disables both camera
     * buttons.
     */
    private boolean onChangeZoomOutEnabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 3 carries placeInfo's unread state; bit 0x8 swaps closeButton's icon.
     */
    private boolean onChangeFocusEnabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Slot 4 carries the location model's menu state; bit 0x10 swaps backButton's icon.
     */
    private boolean onChangeMapMode(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeConfigState(ToggleBinding configState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Slot 6 carries routeInfo's user-zoom LiveData. Bit 0x40 updates the visibility of
     * confirmButton and contentLayout and, through the overview check, of doneButton.
     */
    private boolean onChangeIsLoading(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 64;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding counts too, since its pending work is only carried out when
        // executeBindings calls executeBindingsOn on it.
        if (this.buttonBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner keeps the included binding on the same lifecycle as this one.
        this.buttonBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4000 is part of every mask in executeBindings, so this value alone refreshes all
            // views, reattaches the click listeners and re-reads every LiveData.
            this.mDirtyFlags = 16384;
        }
        this.buttonBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Each slot maps to one
        // handler and one dirty bit, from 0x1 for slot 0 up to 0x40 for slot 6.
        switch (localFieldId) {
            case 0:
                return onChangeRecenterEnabled((LiveData<Boolean>) (LiveData) object, fieldId);
            case 1:
                return onChangeZoomInEnabled((LiveData<Boolean>) (LiveData) object, fieldId);
            case 2:
                return onChangeZoomOutEnabled((LiveData<Boolean>) (LiveData) object, fieldId);
            case 3:
                return onChangeFocusEnabled((LiveData<Boolean>) (LiveData) object, fieldId);
            case 4:
                return onChangeMapMode((LiveData<Boolean>) (LiveData) object, fieldId);
            case 5:
                return onChangeConfigState((ToggleBinding) object, fieldId);
            case 6:
                return onChangeIsLoading((LiveData<Boolean>) (LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setRouteInfo(MapCameraViewModel mapCameraViewModel) {
        this.routeInfo = mapCameraViewModel;
        synchronized (this) {
            // Bit 0x400 appears in the camera mask 0x4446 and its sub-masks, so a new camera model
            // re-reads and re-registers all three of its LiveData.
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized (this) {
            // Bit 0x1000 combined with 0x4000 forms the 0x5000 mask, which reselects the button
            // theme and forwards the value to buttonBar.setHighlighted.
            this.mDirtyFlags |= 4096;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }

    @Override
    public void setStopModel(StudentsScanningViewModel stopModel) {
    }

    @Override
    public void setLocationModel(ReducedMenuViewModel backViewModel) {
        this.locationModel = backViewModel;
        synchronized (this) {
            // Bit 0x80 is in the menu mask 0x4090, so the menu LiveData is fetched again from the
            // new model.
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(195);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            // Bit 0x100 refreshes titleView's text and visibility.
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(262);
        super.requestRebind();
    }

    /**
     * Id 1 (confirmButton) starts camera following and id 2 (doneButton) shows the route overview;
     * any other id, or a null routeInfo, does nothing.
     */
    @Override
    public final void onItemClick(int i, View view) {
        if (i != 1) {
            if (i == 2) {
                MapCameraViewModel mapCameraViewModel = this.routeInfo;
                if (mapCameraViewModel != null) {
                    mapCameraViewModel.showRouteOverview();
                }
            }
        } else {
            MapCameraViewModel mapCameraViewModel = this.routeInfo;
            if (mapCameraViewModel != null) {
                mapCameraViewModel.startFollowing();
            }
        }
    }

    @Override
    public void setPlaceInfo(DriverStatusViewModel placeInfo) {
        this.placeInfo = placeInfo;
        synchronized (this) {
            // Bit 0x200 re-reads both placeInfo LiveData, which drive closeButton's visibility and
            // icon.
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(269);
        super.requestRebind();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            // Bit 0x2000 only forwards the value to buttonBar.setStatus, which shows or hides
            // buttonBar's root.
            this.mDirtyFlags |= 8192;
        }
        notifyPropertyChanged(290);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The word is copied and cleared together under the lock, so a change arriving
            // mid-pass sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The fields are read once into locals so that the whole pass works from one set of
        // values.
        MenuBaseViewModel locationModel = this.locationModel;
        String title = this.title;
        DriverStatusViewModel placeInfo = this.placeInfo;
        MapCameraViewModel routeInfo = this.routeInfo;
        boolean loading = this.loading;
        boolean enabled = this.enabled;

        long menuFlags = dirtyFlags & 0x4090L;
        Drawable menuIcon;
        if (menuFlags != 0L) {
            LiveData<Boolean> notificationData;
            if (locationModel != null) {
                notificationData = locationModel.getMenuEnabledState();
            } else {
                notificationData = null;
            }
            // Re-registering slot 4 moves the observer to the new LiveData, or removes it when the
            // model is null. A null model or null value reads as false through safeUnbox, which
            // gives the plain menu icon.
            updateLiveDataRegistration(4, notificationData);
            boolean hasNotification = safeUnbox(notificationData != null ? notificationData.getValue() : null);
            if (menuFlags != 0L) {
                // The large constants only record the branch taken in the local copy; the views
                // are driven by the values computed alongside them.
                dirtyFlags |= hasNotification ? 17592186044416L : 8796093022208L;
            }
            Context context;
            int iconRes;
            if (hasNotification) {
                context = this.backButton.getContext();
                iconRes = R.drawable.main_menu_notification_icon_rtl_support;
            } else {
                context = this.backButton.getContext();
                iconRes = R.drawable.main_menu_icon_rtl_support;
            }
            menuIcon = AppCompatResources.getDrawable(context, iconRes);
        } else {
            menuIcon = null;
        }

        long titleFlags = dirtyFlags & 0x4100L;
        int titleVisibility;
        if (titleFlags != 0L) {
            // TextUtils.isEmpty treats null and an empty string alike, so either gives GONE (8);
            // any other text gives VISIBLE (0).
            boolean empty = TextUtils.isEmpty(title);
            if (titleFlags != 0L) {
                dirtyFlags |= empty ? 4194304L : 2097152L;
            }
            if (empty) {
                titleVisibility = 8;
            } else {
                titleVisibility = 0;
            }
        } else {
            titleVisibility = 0;
        }

        int supportVisibility;
        Drawable supportIcon;
        // The outer mask 0x4209 joins both support sub-masks, so the LiveData lookups happen only
        // when placeInfo, its shift state or its unread state changed.
        if ((dirtyFlags & 0x4209L) != 0L) {
            long supportVisibleFlags = dirtyFlags & 0x4201L;
            if (supportVisibleFlags != 0L) {
                LiveData<Boolean> supportVisibleData;
                if (placeInfo != null) {
                    supportVisibleData = placeInfo.getShiftEnabled();
                } else {
                    supportVisibleData = null;
                }
                updateLiveDataRegistration(0, supportVisibleData);
                boolean supportVisible = safeUnbox(supportVisibleData != null ? supportVisibleData.getValue() : null);
                if (supportVisibleFlags != 0L) {
                    dirtyFlags |= supportVisible ? 274877906944L : 137438953472L;
                }
                // closeButton is shown (0) only when the shift LiveData holds true; false, null or
                // a missing placeInfo hides it with GONE (8).
                if (!supportVisible) {
                    supportVisibility = 8;
                } else {
                    supportVisibility = 0;
                }
            } else {
                supportVisibility = 0;
            }
            long supportIconFlags = dirtyFlags & 0x4208L;
            if (supportIconFlags != 0L) {
                LiveData<Boolean> supportNotificationData;
                if (placeInfo != null) {
                    supportNotificationData = placeInfo.getUnreadState();
                } else {
                    supportNotificationData = null;
                }
                updateLiveDataRegistration(3, supportNotificationData);
                boolean supportNotification = safeUnbox(supportNotificationData != null ? supportNotificationData.getValue() : null);
                if (supportIconFlags != 0L) {
                    dirtyFlags |= supportNotification ? 1048576L : 524288L;
                }
                Context context;
                int iconRes;
                // A true unread value selects the support icon with a notification mark, loaded
                // from closeButton's context.
                if (supportNotification) {
                    context = this.closeButton.getContext();
                    iconRes = R.drawable.ic_btn_support_with_notification;
                } else {
                    context = this.closeButton.getContext();
                    iconRes = R.drawable.ic_btn_support;
                }
                supportIcon = AppCompatResources.getDrawable(context, iconRes);
            } else {
                supportIcon = null;
            }
        } else {
            supportIcon = null;
            supportVisibility = 0;
        }

        boolean overviewAvailable;
        boolean recenterVisible;
        int recenterVisibility;
        Boolean recenterVisibleValue;
        int contentVisibility;
        LiveData<Boolean> recenterVisibleData;
        boolean buttonsEnabled;
        // Leaving early keeps the recenter values read here; otherwise they are reset below.
        cameraState:
        {
            // All three camera LiveData come from routeInfo and are fetched only under their own
            // sub-masks. For a null routeInfo each registration is removed and each value reads as
            // false.
            if ((dirtyFlags & 0x4446L) != 0L) {
                long overviewFlags = dirtyFlags & 0x4442L;
                if (overviewFlags != 0L) {
                    LiveData<Boolean> overviewData;
                    if (routeInfo != null) {
                        overviewData = routeInfo.getCameraFollowEnabled();
                    } else {
                        overviewData = null;
                    }
                    updateLiveDataRegistration(1, overviewData);
                    overviewAvailable = safeUnbox(overviewData != null ? overviewData.getValue() : null);
                    if (overviewFlags != 0L) {
                        if (overviewAvailable) {
                            dirtyFlags |= 0x40000L;
                        } else {
                            dirtyFlags |= 0x20000L;
                        }
                    }
                } else {
                    overviewAvailable = false;
                }
                if ((dirtyFlags & 0x4404L) != 0L) {
                    LiveData<Boolean> movingData;
                    if (routeInfo != null) {
                        movingData = routeInfo.getFollowingState();
                    } else {
                        movingData = null;
                    }
                    updateLiveDataRegistration(2, movingData);
                    // buttonsEnabled is the inverse of the following state: following true
                    // disables both camera buttons, while null or false enables them.
                    buttonsEnabled = safeUnbox(!safeUnbox(movingData != null ? movingData.getValue() : null));
                } else {
                    buttonsEnabled = false;
                }
                long recenterFlags = dirtyFlags & 0x4440L;
                if (recenterFlags != 0L) {
                    if (routeInfo != null) {
                        recenterVisibleData = routeInfo.getUserZoomEnabled();
                    } else {
                        recenterVisibleData = null;
                    }
                    updateLiveDataRegistration(6, recenterVisibleData);
                    if (recenterVisibleData != null) {
                        recenterVisibleValue = recenterVisibleData.getValue();
                    } else {
                        recenterVisibleValue = null;
                    }
                    recenterVisible = safeUnbox(recenterVisibleValue);
                    if (recenterFlags != 0L) {
                        if (recenterVisible) {
                            dirtyFlags = dirtyFlags | 0x10000L | 0x400000000L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x8000L | 0x200000000L;
                        }
                    }
                    if (recenterVisible) {
                        recenterVisibility = 0;
                    } else {
                        recenterVisibility = 8;
                    }
                    // contentLayout takes the opposite visibility: user zoom true shows
                    // confirmButton and hides contentLayout with GONE (8), and false does the
                    // reverse.
                    contentVisibility = recenterVisible ? 8 : 0;
                    break cameraState;
                }
                recenterVisibility = 0;
            } else {
                buttonsEnabled = false;
                recenterVisibility = 0;
                overviewAvailable = false;
            }
            contentVisibility = 0;
            recenterVisibleValue = null;
            recenterVisible = false;
            recenterVisibleData = null;
        }

        long themeFlags = dirtyFlags & 0x5000L;
        int doneTextColor;
        Drawable focusIcon;
        int confirmTextColor;
        float buttonAlpha;
        Drawable confirmBackground;
        Drawable doneBackground;
        Drawable titleBackground;
        // One boolean picks a whole theme. True gives the night drawables, overview_button_color
        // text and alpha 1.0; false gives the black backgrounds, white text, the day title
        // background and alpha 0.9.
        if (themeFlags != 0L) {
            if (themeFlags != 0L) {
                long flags;
                long extraFlag;
                if (loading) {
                    flags = dirtyFlags | 0x1000000L | 0x4000000L | 0x10000000L | 0x40000000L | 0x100000000L | 0x10000000000L;
                    extraFlag = 4398046511104L;
                } else {
                    flags = dirtyFlags | 0x800000L | 0x2000000L | 0x8000000L | 0x20000000L | 0x80000000L | 0x8000000000L;
                    extraFlag = 2199023255552L;
                }
                dirtyFlags = flags | extraFlag;
            }
            Context context = this.confirmButton.getContext();
            if (loading) {
                confirmBackground = AppCompatResources.getDrawable(context, R.drawable.rounded_corners_white_night_mode);
            } else {
                confirmBackground = AppCompatResources.getDrawable(context, R.drawable.rounded_corners_black);
            }
            if (loading) {
                doneBackground = AppCompatResources.getDrawable(this.doneButton.getContext(), R.drawable.rounded_corners_white_night_mode);
            } else {
                doneBackground = AppCompatResources.getDrawable(this.doneButton.getContext(), R.drawable.rounded_corners_black);
            }
            if (loading) {
                doneTextColor = getColorFromResource(this.doneButton, R.color.overview_button_color);
            } else {
                doneTextColor = getColorFromResource(this.doneButton, R.color.white);
            }
            if (loading) {
                titleBackground = AppCompatResources.getDrawable(this.titleView.getContext(), R.drawable.current_street_night);
            } else {
                titleBackground = AppCompatResources.getDrawable(this.titleView.getContext(), R.drawable.current_street_day);
            }
            if (loading) {
                focusIcon = AppCompatResources.getDrawable(this.confirmButton.getContext(), R.drawable.ic_focus_icon_dark);
            } else {
                focusIcon = AppCompatResources.getDrawable(this.confirmButton.getContext(), R.drawable.ic_focus_icon);
            }
            if (loading) {
                confirmTextColor = getColorFromResource(this.confirmButton, R.color.overview_button_color);
            } else {
                confirmTextColor = getColorFromResource(this.confirmButton, R.color.white);
            }
            buttonAlpha = loading ? 1.0F : 0.9F;
        } else {
            focusIcon = null;
            titleBackground = null;
            doneTextColor = 0;
            buttonAlpha = 0.0F;
            confirmBackground = null;
            doneBackground = null;
            confirmTextColor = 0;
        }

        // Bit 0x40000 is set above only when the camera-follow value was true. In that case the
        // user-zoom value is fetched again, since the camera block resets it to false whenever its
        // recenter mask was clean.
        if ((dirtyFlags & 0x40000L) != 0L) {
            if (routeInfo != null) {
                recenterVisibleData = routeInfo.getUserZoomEnabled();
            }
            updateLiveDataRegistration(6, recenterVisibleData);
            recenterVisible = safeUnbox(recenterVisibleData != null ? recenterVisibleData.getValue() : recenterVisibleValue);
            if ((dirtyFlags & 0x4440L) != 0L) {
                if (recenterVisible) {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x400000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x200000000L;
                }
            }
        }

        long overviewVisibilityFlags = dirtyFlags & 0x4442L;
        int overviewVisibility;
        if (overviewVisibilityFlags != 0L) {
            // doneButton is visible only when camera follow and user zoom are both true. For
            // example, follow true with zoom false gives GONE (8), and follow false gives GONE
            // whatever the zoom value.
            if (!overviewAvailable) {
                recenterVisible = false;
            }
            if (overviewVisibilityFlags != 0L) {
                dirtyFlags |= recenterVisible ? 68719476736L : 34359738368L;
            }
            overviewVisibility = recenterVisible ? 0 : 8;
        } else {
            overviewVisibility = 0;
        }

        if ((dirtyFlags & 0x4090L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.backButton, menuIcon);
        }
        if ((dirtyFlags & 0x4208L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.closeButton, supportIcon);
        }
        if ((dirtyFlags & 0x4201L) != 0L) {
            this.closeButton.setVisibility(supportVisibility);
        }
        if ((dirtyFlags & 0x5000L) != 0L) {
            // View.setAlpha exists only from API 11, hence the check on the build SDK level.
            if (getBuildSdkInt() >= 11) {
                this.confirmButton.setAlpha(buttonAlpha);
                this.doneButton.setAlpha(buttonAlpha);
            }
            ViewBindingAdapter.setBackground(this.confirmButton, confirmBackground);
            TextViewBindingAdapter.setDrawableStart(this.confirmButton, focusIcon);
            this.confirmButton.setTextColor(confirmTextColor);
            // The theme boolean is also pushed into the included binding, where it selects the day
            // or dark zoom-control resources.
            this.buttonBar.setHighlighted(loading);
            ViewBindingAdapter.setBackground(this.doneButton, doneBackground);
            this.doneButton.setTextColor(doneTextColor);
            ViewBindingAdapter.setBackground(this.titleView, titleBackground);
        }
        if ((dirtyFlags & 0x4404L) != 0L) {
            this.confirmButton.setEnabled(buttonsEnabled);
            this.doneButton.setEnabled(buttonsEnabled);
        }
        // Listeners are attached only on a full invalidation, since both listener fields are final
        // and never change after construction.
        if ((0x4000L & dirtyFlags) != 0L) {
            this.confirmButton.setOnClickListener(zoomInListener);
            this.doneButton.setOnClickListener(zoomOutListener);
        }
        if ((dirtyFlags & 0x4440L) != 0L) {
            this.confirmButton.setVisibility(recenterVisibility);
            this.contentLayout.setVisibility(contentVisibility);
        }
        // Only the enabled setter or a full invalidation reaches buttonBar.setStatus; a false
        // value hides buttonBar's root.
        if ((0x6000L & dirtyFlags) != 0L) {
            this.buttonBar.setStatus(enabled);
        }
        if ((dirtyFlags & 0x4442L) != 0L) {
            this.doneButton.setVisibility(overviewVisibility);
        }
        if ((dirtyFlags & 0x4100L) != 0L) {
            this.titleView.setVisibility(titleVisibility);
            TextView textView = this.titleView;
            // setTruncatedText cuts the text to the length given by the tooltip_text_max_length
            // integer resource.
            BindingAdapters.setTruncatedText(textView, title, textView.getResources().getInteger(R.integer.tooltip_text_max_length));
        }
        // Runs the included binding's pending pass synchronously, so its views are updated within
        // this same pass instead of waiting for a separate rebind.
        ViewDataBinding.executeBindingsOn(this.buttonBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 135 and 290 are unboxed by their casts, so a null for either throws
        // NullPointerException, while the model and title ids accept null. Unknown ids return
        // false.
        if (15 == variableId) {
            setRouteInfo((MapCameraViewModel) variable);
        } else if (135 == variableId) {
            setLoading((boolean) variable);
        } else if (195 == variableId) {
            setLocationModel((ReducedMenuViewModel) variable);
        } else if (262 == variableId) {
            setTitle((String) variable);
        } else if (269 == variableId) {
            setPlaceInfo((DriverStatusViewModel) variable);
        } else if (290 == variableId) {
            setEnabled((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
