/*
 * Drives the bottom sheet's map controls from boolean flags, two click listeners, a status value
 * and an observed MapViewState. The controls are menu, support icon, overview and recenter
 * buttons, tools and mode containers, and an included zoom-controls binding. Each setter stores
 * its value, ORs its own bit into mDirtyFlags under the lock and requests a rebind, and changes
 * inside the MapViewState arrive as further bits through onFieldChange. executeBindings snapshots
 * and clears the bits and recomputes only the blocks whose mask matches. It writes those results
 * to the views and finally runs the zoom-controls binding, to which invalidation, pending checks
 * and the lifecycle owner are also forwarded.
 */
package via.driver.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import via.driver.ui.map.MapViewState;
import via.viavan.driver.R;

public class BottomSheetBindingImpl extends BottomSheetBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    /**
     * Created lazily on the first bind that has a listener and then reused; each holds only the
     * most recently set target listener.
     */
    private BottomSheetBindingImpl.OverviewClickDelegate mOverviewClickListenerProvider;
    private BottomSheetBindingImpl.RecenterClickDelegate mRecenterClickListenerProvider;
    private long mDirtyFlags;

    static {
        // The zoom-controls layout is included into the root (index 0) and lands in binding slot
        // 7, which the constructor casts to ToggleBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"map_zoom_controls_layout"}, new int[]{7}, new int[]{R.layout.map_zoom_controls_layout});
        sViewsWithIds = null;
    }

    @Override
    public void setShowLayers(boolean showLayers) {
    }

    public BottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private BottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed to super is the count of observed local fields: slot 0 is the MapViewState
        // and slot 1 is the included zoom controls, matching onFieldChange.
        super(bindingComponent, root, 2, (ImageButton)bindings[5], (ImageView)bindings[6], (TextView)bindings[2], (ConstraintLayout)bindings[1], (ToggleBinding)bindings[7], (ConstraintLayout)bindings[4], (TextView)bindings[3]);
        // All bits set, so the first executeBindings applies every view and hasPendingBindings is
        // true until then.
        this.mDirtyFlags = -1L;
        this.menuButton.setTag((Object)null);
        this.supportIcon.setTag((Object)null);
        this.overviewButton.setTag((Object)null);
        this.toolsContainer.setTag((Object)null);
        // Registers the included zoom-control binding as a child of this one.
        this.setContainedBinding(this.zoomControls);
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.modeContainer.setTag((Object)null);
        this.recenterButton.setTag((Object)null);
        this.setRootTag(root);
        // invalidateAll runs last, after every view field is assigned, so the queued rebind sees
        // complete fields.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // The included zoom controls count too, so a pending change there keeps this binding
        // reported as dirty.
        if (this.zoomControls.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 32768 alone forces a full pass, because every mask tested in executeBindings
            // contains it.
            this.mDirtyFlags = 32768L;
        }

        // The child is invalidated as well, so its views are refreshed in the same pass through
        // executeBindingsOn.
        this.zoomControls.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the MapViewState registered by setMapViewState and local field 1 is the
        // zoom-controls binding; other IDs are ignored and report no change.
        switch(localFieldId) {
            case 0:
                return this.onChangeMapViewState((MapViewState)object, fieldId);
            case 1:
                return this.onChangeZoomControls((ToggleBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeZoomControls(ToggleBinding ZoomControls, int fieldId) {
        // Field ID 0 is the all-properties change; it sets bit 2 and returns true, which makes the
        // data-binding base schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeMapViewState(MapViewState MapViewState, int fieldId) {
        // Each accepted field ID sets its own bit: 0 sets bit 1, 86 sets bit 8192 and 193 sets bit
        // 16384. Bit 8192 feeds the enabled state of both buttons (mask 40961), and bit 16384
        // feeds the mode-based visibilities (masks 49153 and 49201).
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == 86) {
            synchronized(this) {
                this.mDirtyFlags |= 8192L;
            }

            return true;
        } else if (fieldId == 193) {
            synchronized(this) {
                this.mDirtyFlags |= 16384L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes with the same lifecycle.
        this.zoomControls.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setShowCompass(boolean ShowCompass) {
        this.mShowCompass = ShowCompass;
        // Every setter follows this order: store the value, OR its bit under the lock, notify the
        // property ID that setVariable maps back to this setter, then request a rebind.
        synchronized(this) {
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public void setShowOverview(boolean ShowOverview) {
        this.mShowOverview = ShowOverview;
        synchronized(this) {
            this.mDirtyFlags |= 2048L;
        }

        this.notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setShowSupport(boolean ShowSupport) {
        this.mShowSupport = ShowSupport;
        synchronized(this) {
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setShowLocation(boolean ShowLocation) {
        this.mShowLocation = ShowLocation;
        synchronized(this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public void setShowScale(boolean ShowScale) {
        this.mShowScale = ShowScale;
        synchronized(this) {
            this.mDirtyFlags |= 1024L;
        }

        this.notifyPropertyChanged(135);
        super.requestRebind();
    }

    @Override
    public void setShowFocus(boolean ShowFocus) {
        this.mShowFocus = ShowFocus;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setOverviewClickListener(View.OnClickListener OverviewClickListener) {
        this.mOverviewClickListener = OverviewClickListener;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(209);
        super.requestRebind();
    }

    @Override
    public void setRecenterClickListener(View.OnClickListener RecenterClickListener) {
        this.mRecenterClickListener = RecenterClickListener;
        synchronized(this) {
            this.mDirtyFlags |= 256L;
        }

        this.notifyPropertyChanged(212);
        super.requestRebind();
    }

    @Override
    public void setMapViewState(MapViewState MapViewState) {
        // Re-registers local field 0 to observe the new state, dropping the old one, before
        // storing it; bit 1 then reruns every map-state block.
        this.updateRegistration(0, MapViewState);
        this.mMapViewState = MapViewState;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(213);
        super.requestRebind();
    }

    @Override
    public void setShowTraffic(boolean ShowTraffic) {
        this.mShowTraffic = ShowTraffic;
        synchronized(this) {
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(250);
        super.requestRebind();
    }

    @Override
    public void setStatus(Boolean Counter) {
        // The nullable value is stored as mCounter and reaches the zoom controls unchanged through
        // their setStatus.
        this.mCounter = Counter;
        synchronized(this) {
            this.mDirtyFlags |= 4096L;
        }

        this.notifyPropertyChanged(290);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs during this pass sets a
            // fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean ShowFocus = this.mShowFocus;
        View.OnClickListener mOverviewClickListener = this.mOverviewClickListener;
        boolean ShowLocation = this.mShowLocation;
        boolean ShowCompass = this.mShowCompass;
        boolean ShowTraffic = this.mShowTraffic;
        boolean ShowSupport = this.mShowSupport;
        View.OnClickListener mRecenterClickListener = this.mRecenterClickListener;
        MapViewState mMapViewState = this.mMapViewState;
        boolean ShowScale = this.mShowScale;
        boolean ShowOverview = this.mShowOverview;
        Boolean mCounter = this.mCounter;
        // 8 is View.GONE; the recenter button uses it when hidden, so it takes no layout space.
        int goneVisibility = 8;

        int toolsContainerVisibility;
        // Mask 32772 is bit 4 (showFocus) plus the invalidate bit; focus mode hides the tools
        // container (GONE) and otherwise shows it.
        if ((dirtyFlags & 32772L) != 0L) {
            if ((dirtyFlags & 32772L) != 0L) {
                if (ShowFocus) {
                    dirtyFlags |= 549755813888L;
                } else {
                    dirtyFlags |= 274877906944L;
                }
            }

            if (ShowFocus) {
                toolsContainerVisibility = 8;
            } else {
                toolsContainerVisibility = 0;
            }
        } else {
            toolsContainerVisibility = 0;
        }

        BottomSheetBindingImpl.OverviewClickDelegate mOverviewClickListenerProvideroverviewClickListener = null;
        // Without a listener the local stays null, so the button's click listener is cleared;
        // otherwise the single delegate is pointed at the new listener.
        if ((dirtyFlags & 32776L) != 0L && mOverviewClickListener != null) {
            if (this.mOverviewClickListenerProvider == null) {
                this.mOverviewClickListenerProvider = new BottomSheetBindingImpl.OverviewClickDelegate();
            }

            mOverviewClickListenerProvideroverviewClickListener = this.mOverviewClickListenerProvider.setListener(mOverviewClickListener);
        }

        if ((dirtyFlags & 49201L) != 0L) {
            if ((dirtyFlags & 49201L) != 0L) {
                if (ShowLocation) {
                    dirtyFlags |= 2147483648L;
                } else {
                    dirtyFlags |= 1073741824L;
                }
            }
        }

        int supportIconVisibility = 0;
        // The support icon's visibility follows showTraffic under mask 32832: true gives VISIBLE
        // (0) and false gives GONE (8).
        if ((dirtyFlags & 32832L) != 0L) {
            if ((dirtyFlags & 32832L) != 0L) {
                if (ShowTraffic) {
                    dirtyFlags |= 131072L;
                } else {
                    dirtyFlags |= 65536L;
                }
            }

            if (ShowTraffic) {
                supportIconVisibility = 0;
            } else {
                supportIconVisibility = 8;
            }
        }

        Drawable supportIconDrawableToggleSupportIcon = null;
        // showSupport picks the support icon variant with or without the notification mark.
        if ((dirtyFlags & 32896L) != 0L) {
            if ((dirtyFlags & 32896L) != 0L) {
                if (ShowSupport) {
                    dirtyFlags |= 35184372088832L;
                } else {
                    dirtyFlags |= 17592186044416L;
                }
            }

            if (ShowSupport) {
                supportIconDrawableToggleSupportIcon = AppCompatResources.getDrawable(this.supportIcon.getContext(), R.drawable.ic_btn_support_with_notification);
            } else {
                supportIconDrawableToggleSupportIcon = AppCompatResources.getDrawable(this.supportIcon.getContext(), R.drawable.ic_btn_support);
            }
        }

        BottomSheetBindingImpl.RecenterClickDelegate mRecenterClickListenerProviderrecenterClickListener = null;
        if ((dirtyFlags & 33024L) != 0L && mRecenterClickListener != null) {
            if (this.mRecenterClickListenerProvider == null) {
                this.mRecenterClickListenerProvider = new BottomSheetBindingImpl.RecenterClickDelegate();
            }

            mRecenterClickListenerProviderrecenterClickListener = this.mRecenterClickListenerProvider.setListener(mRecenterClickListener);
        }

        // Whether the recenter button may be shown; narrowed below by map mode and the compass/location flags.
        boolean showRecenter;
        boolean isPanned;
        MapViewState.MapMode mapMode;
        boolean buttonsEnabled;
        int modeContainerVisibility;
        int overviewButtonVisibility;
        // Mask 57345 covers map-state bits 1, 8192 and 16384 plus invalidate; each inner block
        // retests its own narrower mask, so unrelated field changes skip its work.
        if ((dirtyFlags & 57345L) != 0L) {
            if ((dirtyFlags & 49153L) != 0L) {
                // A null state is treated as having no mode, so the overview button ends up GONE.
                if (mMapViewState != null) {
                    mapMode = mMapViewState.getMode();
                } else {
                    mapMode = null;
                }

                // isPanned feeds the overview visibility and, when the combined compass flag is
                // off, the recenter fallback.
                isPanned = mapMode == MapViewState.MapMode.PANNED;
                if ((dirtyFlags & 49153L) != 0L) {
                    if (isPanned) {
                        dirtyFlags |= 2199023255552L;
                    } else {
                        dirtyFlags |= 1099511627776L;
                    }
                }

                // The overview button is visible only while the map mode is PANNED.
                if (isPanned) {
                    overviewButtonVisibility = 0;
                } else {
                    overviewButtonVisibility = 8;
                }
            } else {
                isPanned = false;
                overviewButtonVisibility = 0;
                mapMode = null;
            }

            if ((dirtyFlags & 32769L) != 0L) {
                MapViewState.MapMode currentMapMode;
                if (mMapViewState != null) {
                    currentMapMode = mMapViewState.getMode();
                } else {
                    currentMapMode = null;
                }

                boolean mMapViewStatemMapMode = currentMapMode == MapViewState.MapMode.PANNED;
                if ((dirtyFlags & 32769L) != 0L) {
                    if (mMapViewStatemMapMode) {
                        dirtyFlags |= 33554432L;
                    } else {
                        dirtyFlags |= 16777216L;
                    }
                }

                // The mode container does the opposite: INVISIBLE (4), which keeps its space,
                // while PANNED, and VISIBLE otherwise.
                if (mMapViewStatemMapMode) {
                    modeContainerVisibility = 4;
                } else {
                    modeContainerVisibility = 0;
                }
            } else {
                modeContainerVisibility = 0;
            }

            if ((dirtyFlags & 40961L) != 0L) {
                // Both buttons are enabled exactly when isLocationEnabled() returns false; a null
                // state counts as false, so both are then enabled.
                boolean controlsDisabled = mMapViewState != null ? mMapViewState.isLocationEnabled() : false;
                showRecenter = true;
                buttonsEnabled = !controlsDisabled;
            } else {
                showRecenter = true;
                buttonsEnabled = false;
            }
        } else {
            showRecenter = true;
            buttonsEnabled = false;
            modeContainerVisibility = 0;
            overviewButtonVisibility = 0;
            isPanned = false;
            mapMode = null;
        }

        int overviewButtonTextColor;
        float buttonAlpha;
        int recenterButtonTextColor;
        Drawable buttonBackgroundDrawable;
        Drawable recenterButtonBackgroundDrawable;
        Drawable focusIconDrawable;
        // Mask 33792 is bit 1024 (showScale) plus invalidate. true selects night-mode white
        // backgrounds, overview_button_color text, the dark focus icon and alpha 1.0; false
        // selects black backgrounds, white text, the light focus icon and alpha 0.9.
        if ((dirtyFlags & 33792L) != 0L) {
            if ((dirtyFlags & 33792L) != 0L) {
                if (ShowScale) {
                    dirtyFlags |= 2097152L;
                    dirtyFlags |= 8388608L;
                    dirtyFlags |= 134217728L;
                    dirtyFlags |= 536870912L;
                    dirtyFlags |= 8589934592L;
                    dirtyFlags |= 34359738368L;
                } else {
                    dirtyFlags |= 1048576L;
                    dirtyFlags |= 4194304L;
                    dirtyFlags |= 67108864L;
                    dirtyFlags |= 268435456L;
                    dirtyFlags |= 4294967296L;
                    dirtyFlags |= 17179869184L;
                }
            }

            Context context = this.overviewButton.getContext();
            if (ShowScale) {
                buttonBackgroundDrawable = AppCompatResources.getDrawable(context, R.drawable.rounded_corners_white_night_mode);
            } else {
                buttonBackgroundDrawable = AppCompatResources.getDrawable(context, R.drawable.rounded_corners_black);
            }

            if (ShowScale) {
                recenterButtonBackgroundDrawable = AppCompatResources.getDrawable(this.recenterButton.getContext(), R.drawable.rounded_corners_white_night_mode);
            } else {
                recenterButtonBackgroundDrawable = AppCompatResources.getDrawable(this.recenterButton.getContext(), R.drawable.rounded_corners_black);
            }

            if (ShowScale) {
                recenterButtonTextColor = ViewDataBinding.getColorFromResource(this.recenterButton, R.color.overview_button_color);
            } else {
                recenterButtonTextColor = ViewDataBinding.getColorFromResource(this.recenterButton, R.color.white);
            }

            if (ShowScale) {
                focusIconDrawable = AppCompatResources.getDrawable(this.overviewButton.getContext(), R.drawable.ic_focus_icon_dark);
            } else {
                focusIconDrawable = AppCompatResources.getDrawable(this.overviewButton.getContext(), R.drawable.ic_focus_icon);
            }

            if (ShowScale) {
                overviewButtonTextColor = ViewDataBinding.getColorFromResource(this.overviewButton, R.color.overview_button_color);
            } else {
                overviewButtonTextColor = ViewDataBinding.getColorFromResource(this.overviewButton, R.color.white);
            }

            buttonAlpha = ShowScale ? 1.0F : 0.9F;
        } else {
            // These zero or null values are never written, because the views are updated only
            // under the same mask 33792.
            overviewButtonTextColor = 0;
            recenterButtonTextColor = 0;
            recenterButtonBackgroundDrawable = null;
            buttonBackgroundDrawable = null;
            focusIconDrawable = null;
            buttonAlpha = 0.0F;
        }

        Drawable menuButtonDrawable;
        // showOverview chooses the menu icon with or without the notification mark.
        if ((dirtyFlags & 34816L) != 0L) {
            if ((dirtyFlags & 34816L) != 0L) {
                if (ShowOverview) {
                    dirtyFlags |= 137438953472L;
                } else {
                    dirtyFlags |= 68719476736L;
                }
            }

            if (ShowOverview) {
                menuButtonDrawable = AppCompatResources.getDrawable(this.menuButton.getContext(), R.drawable.main_menu_notification_icon_rtl_support);
            } else {
                menuButtonDrawable = AppCompatResources.getDrawable(this.menuButton.getContext(), R.drawable.main_menu_icon_rtl_support);
            }
        } else {
            menuButtonDrawable = null;
        }

        // The compass counts only when location is also shown, so ShowCompass becomes showCompass
        // && showLocation.
        if ((dirtyFlags & 49201L) != 0L) {
            if (!ShowLocation) {
                ShowCompass = false;
            }

            if ((dirtyFlags & 49201L) != 0L) {
                if (ShowCompass) {
                    dirtyFlags |= 8796093022208L;
                } else {
                    dirtyFlags |= 4398046511104L;
                }
            }
        } else {
            ShowCompass = false;
        }

        // The bit tested here is set only when the combined compass flag is true. Recenter then
        // also needs PANNED, read again from the state because mapMode stays null when mask 49153
        // was clear.
        if ((dirtyFlags & 8796093022208L) != 0L) {
            if ((mMapViewState != null ? mMapViewState.getMode() : mapMode) != MapViewState.MapMode.PANNED) {
                showRecenter = false;
            }

            if ((dirtyFlags & 49153L) != 0L) {
                if (showRecenter) {
                    dirtyFlags |= 2199023255552L;
                } else {
                    dirtyFlags |= 1099511627776L;
                }
            }
        } else {
            // With the compass flag off, the fallback is isPanned, but the next block clears it
            // because ShowCompass is false.
            showRecenter = isPanned;
        }

        int recenterButtonVisibility;
        // Recenter is VISIBLE only when showLocation, showCompass and PANNED all hold. Example:
        // location=true, compass=true and mode PANNED give 0; location=false gives 8 (GONE).
        if ((dirtyFlags & 49201L) != 0L) {
            if (!ShowCompass) {
                showRecenter = false;
            }

            if ((dirtyFlags & 49201L) != 0L) {
                if (showRecenter) {
                    dirtyFlags |= 524288L;
                } else {
                    dirtyFlags |= 262144L;
                }
            }

            recenterButtonVisibility = showRecenter ? 0 : goneVisibility;
        } else {
            recenterButtonVisibility = 0;
        }

        if ((dirtyFlags & 34816L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.menuButton, menuButtonDrawable);
        }

        if ((dirtyFlags & 32896L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.supportIcon, supportIconDrawableToggleSupportIcon);
        }

        if ((dirtyFlags & 32832L) != 0L) {
            this.supportIcon.setVisibility(supportIconVisibility);
        }

        if ((dirtyFlags & 33792L) != 0L) {
            // View.setAlpha needs API 11, so older builds keep the default alpha.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.overviewButton.setAlpha(buttonAlpha);
                this.recenterButton.setAlpha(buttonAlpha);
            }

            ViewBindingAdapter.setBackground(this.overviewButton, buttonBackgroundDrawable);
            TextViewBindingAdapter.setDrawableStart(this.overviewButton, focusIconDrawable);
            this.overviewButton.setTextColor(overviewButtonTextColor);
            // The highlight flag is pushed into the child binding before executeBindingsOn runs it
            // at the end.
            this.zoomControls.setHighlighted(ShowScale);
            ViewBindingAdapter.setBackground(this.recenterButton, recenterButtonBackgroundDrawable);
            this.recenterButton.setTextColor(recenterButtonTextColor);
        }

        if ((dirtyFlags & 40961L) != 0L) {
            // Bits 8192 and 1 are in this mask, so a change to the state alone toggles both
            // buttons without a full invalidate.
            this.overviewButton.setEnabled(buttonsEnabled);
            this.recenterButton.setEnabled(buttonsEnabled);
        }

        if ((dirtyFlags & 32776L) != 0L) {
            this.overviewButton.setOnClickListener(mOverviewClickListenerProvideroverviewClickListener);
        }

        if ((dirtyFlags & 49153L) != 0L) {
            // Written under mask 49153, which includes bit 16384 from field 193, so that field
            // change refreshes the overview visibility on its own.
            this.overviewButton.setVisibility(overviewButtonVisibility);
        }

        if ((dirtyFlags & 32772L) != 0L) {
            this.toolsContainer.setVisibility(toolsContainerVisibility);
        }

        if ((dirtyFlags & 36864L) != 0L) {
            // Mask 36864 is bit 4096 (setStatus) plus invalidate; the Boolean, possibly null, is
            // passed through as is.
            this.zoomControls.setStatus(mCounter);
        }

        if ((dirtyFlags & 32769L) != 0L) {
            this.modeContainer.setVisibility(modeContainerVisibility);
        }

        // Mask 33024 is bit 256 plus invalidate; it follows the same delegate rule as the overview
        // listener.
        if ((dirtyFlags & 33024L) != 0L) {
            this.recenterButton.setOnClickListener(mRecenterClickListenerProviderrecenterClickListener);
        }

        if ((dirtyFlags & 49201L) != 0L) {
            this.recenterButton.setVisibility(recenterButtonVisibility);
        }

        // Runs the included binding last, after this pass has pushed highlight and status into it,
        // so it binds with current values.
        ViewDataBinding.executeBindingsOn(this.zoomControls);
    }

    // Forwards clicks to the currently bound listener.
    public static class OverviewClickDelegate implements View.OnClickListener {
        private View.OnClickListener listener;

        public BottomSheetBindingImpl.OverviewClickDelegate setListener(View.OnClickListener value) {
            this.listener = value;
            // Returning null for a null listener lets the caller clear the view's listener;
            // otherwise the same instance is returned, so rebinding allocates no new listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Calls whichever listener was set last, so swapping listeners needs no new
            // registration on the view.
            this.listener.onClick(arg0);
        }
    }

    // Forwards clicks to the currently bound listener.
    public static class RecenterClickDelegate implements View.OnClickListener {
        private View.OnClickListener listener;

        public RecenterClickDelegate() {
        }

        public BottomSheetBindingImpl.RecenterClickDelegate setListener(View.OnClickListener value) {
            this.listener = value;
            // Same null-to-null rule as the overview delegate.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.listener.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each ID maps to the setter that notifies it. Primitive casts unbox the value, so null or
        // a non-Boolean for a boolean ID throws; unknown IDs return false and change nothing.
        boolean variableSet = true;
        if (66 == variableId) {
            setShowCompass((boolean) variable);
        } else if (69 == variableId) {
            setShowOverview((boolean) variable);
        } else if (70 == variableId) {
            setShowSupport((boolean) variable);
        } else if (92 == variableId) {
            setShowLocation((boolean) variable);
        } else if (135 == variableId) {
            setShowScale((boolean) variable);
        } else if (142 == variableId) {
            setShowFocus((boolean) variable);
        } else if (209 == variableId) {
            setOverviewClickListener((View.OnClickListener) variable);
        } else if (212 == variableId) {
            setRecenterClickListener((View.OnClickListener) variable);
        } else if (213 == variableId) {
            setMapViewState((MapViewState) variable);
        } else if (250 == variableId) {
            setShowTraffic((boolean) variable);
        } else if (290 == variableId) {
            setStatus((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
