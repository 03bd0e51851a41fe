/*
 * Fills a card from ShiftManager.V1PreShiftData: texts, icon, button background and the shift-mode
 * container. It dims the card and shows a spinner while loading, and attaches touch listeners
 * supplied by a ShiftViewModel. An included layout_shift_mode_loading binding is owned as a child,
 * and invalidation, the lifecycle owner, pending-binding checks and execution are all passed on to
 * it. Each setter ORs one bit (1 model, 2 loading, 4 listener source, 8 full invalidation) and
 * requests a rebind. executeBindings snapshots and clears those bits, then derives values for the
 * selected groups through extra bits in its local copy: the subtitle needs two shift modes, and
 * the footer needs a visible subtitle.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;

import via.driver.model.driver.ShiftMode;
import via.driver.shift.ShiftManager;
import via.driver.shift.ShiftViewModel;
import via.driver.location.StringUtils;
import via.driver.ui.adapter.BindingAdapters;
import via.viavan.driver.R;

public class AnimatedCardBindingImpl extends AnimatedCardBinding {

    /**
     * Records that the view at binding index 1 holds an included layout whose binding lands at
     * index 10 of the mapped array.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEWS_MAP;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(11);
        INCLUDES.setIncludes(1, new String[]{"layout_shift_mode_loading"}, new int[]{10}, new int[]{R.layout.layout_shift_mode_loading});
        VIEWS_MAP = null;
    }

    /**
     * Bits 1, 2, 4 and 8 are the pending-change marks. Higher bits are only ever set in
     * executeBindings' local copy.
     */
    private long mDirtyFlags;

    private final RelativeLayout rootLayout;

    private final ProgressBar loadingProgress;

    private final LinearLayout shiftModeContainer;

    private final LaunchBindingBase shiftModeLoading;

    public AnimatedCardBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Maps eleven entries, indices 0 through 10, matching the casts in the private
        // constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, INCLUDES, (SparseIntArray) VIEWS_MAP));
    }

    private AnimatedCardBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 0 means this binding observes no LiveData or observable fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, view, 0, (Button) objArr[5], (CardView) objArr[1], (LottieAnimationView) objArr[8], (TextView) objArr[4], (TextView) objArr[7], (TextView) objArr[6], (TextView) objArr[3]);
        // All bits stay set until invalidateAll below narrows them to 8.
        this.mDirtyFlags = -1;
        this.actionButton.setTag(null);
        this.cardView.setTag(null);
        this.rootLayout = (RelativeLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.shiftModeLoading = (LaunchBindingBase) objArr[10];
        // Registers the included binding as a child of this one so it follows this binding's
        // rebind cycle.
        setContainedBinding(this.shiftModeLoading);
        this.shiftModeContainer = (LinearLayout) objArr[2];
        this.shiftModeContainer.setTag(null);
        this.loadingProgress = (ProgressBar) objArr[9];
        this.loadingProgress.setTag(null);
        this.animationView.setTag(null);
        this.textTitle.setTag(null);
        this.textSubtitle.setTag(null);
        this.textFooter.setTag(null);
        this.textExtra.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so a caller flushing bindings waits for
        // both.
        if (this.shiftModeLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone reaches every mask in executeBindings (0xb, 9, 0xa, 0xc), forcing a
            // complete bind.
            this.mDirtyFlags = 8;
        }
        this.shiftModeLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so any LiveData in the included layout is observed against the same
        // lifecycle.
        this.shiftModeLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Bit 4 feeds only the 0xc group, so a new ShiftViewModel replaces the three touch listeners
     * and nothing else.
     */
    @Override
    public void setVehicleDetails(ShiftViewModel shiftViewModel) {
        this.vehicleDetails = shiftViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    /**
     * Bit 2 feeds masks 0xa and 0xb. It refreshes the container alpha and the spinner, plus the
     * animation visibility, which also depends on loading.
     */
    @Override
    public void setLoading(boolean z) {
        this.isLoading = z;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(151);
        super.requestRebind();
    }

    /**
     * Bit 1 feeds masks 9 and 0xb, refreshing every text, visibility and drawable taken from the
     * pre-shift data.
     */
    @Override
    public void setVehicleModel(ShiftManager.V1PreShiftData v1PreShiftData) {
        this.vehicleModel = v1PreShiftData;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ShiftManager.V1PreShiftData v1PreShiftData = this.vehicleModel;
        boolean loading = this.isLoading;
        ShiftViewModel shiftViewModel = this.vehicleDetails;
        // Each group of dirty-flag bits selects the bindings that are re-evaluated below.
        boolean hasShiftMode;
        int extraVisibility;
        boolean hasActionTint;
        CharSequence extraText;
        boolean showLoading;
        CharSequence footerText;
        Drawable icon;
        CharSequence subtitleText;
        CharSequence titleText;
        CharSequence actionText;
        int containerVisibility;
        int titleVisibility;
        Integer actionTint;
        if ((j & 0xbL) != 0) {
            // Bits 1 or 8 mean the pre-shift data may have changed. A null model makes all texts
            // and the icon null and contentVisible false.
            long modelFlags = j & 9L;
            if (modelFlags != 0) {
                boolean contentVisible;
                ShiftMode shiftMode;
                if (v1PreShiftData != null) {
                    extraText = v1PreShiftData.getSeparatorText();
                    contentVisible = v1PreShiftData.hasModes();
                    footerText = v1PreShiftData.getOtherOptionText();
                    icon = v1PreShiftData.getIconDrawable();
                    shiftMode = v1PreShiftData.getFirstMode();
                    subtitleText = v1PreShiftData.getDescription();
                    titleText = v1PreShiftData.getTitle();
                    actionText = v1PreShiftData.getButtonText();
                } else {
                    extraText = null;
                    footerText = null;
                    icon = null;
                    shiftMode = null;
                    subtitleText = null;
                    titleText = null;
                    actionText = null;
                    contentVisible = false;
                }
                if (modelFlags != 0) {
                    j |= contentVisible ? 32L : 16L;
                }
                boolean extraEmpty = StringUtils.isEmptyText(extraText);
                // 0 and 8 are View.VISIBLE and View.GONE. Having modes shows the container and
                // turns off the included loading state; having none does the opposite.
                containerVisibility = contentVisible ? 0 : 8;
                showLoading = !contentVisible;
                hasShiftMode = shiftMode != null;
                boolean titleEmpty = StringUtils.isEmptyText(titleText);
                if ((j & 9L) != 0) {
                    j |= extraEmpty ? 8192L : 4096L;
                }
                if ((j & 9L) != 0) {
                    j |= hasShiftMode ? 0x8000000L : 0x4000000L;
                }
                if ((j & 9L) != 0) {
                    j |= titleEmpty ? 32768L : 16384L;
                }
                // Empty extra or title text hides that view. For example, a null title gives
                // titleEmpty true and titleVisibility 8.
                extraVisibility = extraEmpty ? 8 : 0;
                titleVisibility = titleEmpty ? 8 : 0;
            } else {
                extraText = null;
                footerText = null;
                icon = null;
                subtitleText = null;
                titleText = null;
                actionText = null;
                extraVisibility = 0;
                showLoading = false;
                hasShiftMode = false;
                containerVisibility = 0;
                titleVisibility = 0;
            }
            // Read even when only the loading bit is set, because the animation visibility below
            // needs hasActionTint in that case too.
            if (v1PreShiftData != null) {
                actionTint = v1PreShiftData.getButtonDrawableRes();
            } else {
                actionTint = null;
            }
            hasActionTint = actionTint != null;
            if ((j & 0xbL) != 0) {
                // Bit 0x200 records a non-null button drawable resource and gates the
                // showAnimation step below.
                j |= hasActionTint ? 0x200L : 0x100L;
            }
        } else {
            extraText = null;
            footerText = null;
            subtitleText = null;
            icon = null;
            titleText = null;
            actionText = null;
            actionTint = null;
            extraVisibility = 0;
            hasShiftMode = false;
            hasActionTint = false;
            showLoading = false;
            containerVisibility = 0;
            titleVisibility = 0;
        }
        // Mask 0xa means a loading change or a full invalidation.
        long loadingFlags = j & 0xaL;
        float containerAlpha;
        int progressVisibility;
        if (loadingFlags != 0) {
            if (loadingFlags != 0) {
                if (loading) {
                    j = j | 0x80L | 0x800L;
                } else {
                    j = j | 0x40L | 0x400L;
                }
            }
            // Loading halves the container's opacity and shows the progress bar; not loading
            // restores full opacity and hides it.
            containerAlpha = loading ? 0.5f : 1.0f;
            progressVisibility = loading ? 0 : 8;
        } else {
            progressVisibility = 0;
            containerAlpha = 0.0f;
        }
        View.OnTouchListener actionTouchListener;
        View.OnTouchListener cardTouchListener;
        // A null ShiftViewModel yields null listeners, and these are still applied whenever bit 4
        // or 8 is set.
        if ((j & 0xcL) != 0 && shiftViewModel != null) {
            cardTouchListener = shiftViewModel.getConsumingTouchListener();
            actionTouchListener = shiftViewModel.getDefaultTouchListener();
        } else {
            actionTouchListener = null;
            cardTouchListener = null;
        }
        boolean showAnimation;
        // The animation shows only when a button drawable exists and nothing is loading. For
        // example, a drawable present with loading true gives showAnimation false and
        // animationVisibility 8.
        if ((0x200L & j) != 0) {
            if ((j & 0xaL) != 0) {
                if (loading) {
                    j = j | 0x80L | 0x800L;
                } else {
                    j = j | 0x40L | 0x400L;
                }
            }
            showAnimation = !loading;
        } else {
            showAnimation = false;
        }
        boolean hasTargetMode;
        // Bit 0x8000000 means a first shift mode exists. A target mode also requires getSecondMode
        // to be non-null.
        if ((0x8000000L & j) != 0 && (v1PreShiftData != null ? v1PreShiftData.getSecondMode() : null) != null) {
            hasTargetMode = true;
        } else {
            hasTargetMode = false;
        }
        long bindingFlags = j & 0xbL;
        int animationVisibility;
        if (bindingFlags != 0) {
            if (!hasActionTint) {
                showAnimation = false;
            }
            if (bindingFlags != 0) {
                j |= showAnimation ? 2097152L : 1048576L;
            }
            animationVisibility = showAnimation ? 0 : 8;
        } else {
            animationVisibility = 0;
        }
        // Without a first mode the target-mode result is forced false, so a second mode alone
        // never counts.
        long shiftModeFlags = j & 9L;
        if (shiftModeFlags != 0) {
            if (!hasShiftMode) {
                hasTargetMode = false;
            }
            if (shiftModeFlags != 0) {
                j |= hasTargetMode ? 0x20000L : 0x10000L;
            }
        } else {
            hasTargetMode = false;
        }
        boolean showSubtitle;
        // Bit 0x20000 means both modes exist, and only then is the subtitle text checked for
        // emptiness.
        if ((j & 0x20000L) != 0) {
            showSubtitle = !StringUtils.isEmptyText(subtitleText);
        } else {
            showSubtitle = false;
        }
        long subtitleFlags = j & 9L;
        int subtitleVisibility;
        if (subtitleFlags != 0) {
            // Example: both modes present and subtitle "A" gives showSubtitle true and visibility
            // 0. If getSecondMode is null, the subtitle stays at 8 whatever its text.
            if (!hasTargetMode) {
                showSubtitle = false;
            }
            if (subtitleFlags != 0) {
                if (showSubtitle) {
                    j = j | 0x80000L | 8388608L;
                } else {
                    j = j | 0x40000L | 4194304L;
                }
            }
            subtitleVisibility = showSubtitle ? 0 : 8;
        } else {
            subtitleVisibility = 0;
            showSubtitle = false;
        }
        boolean showFooter;
        // Bit 0x80000 marks a visible subtitle. Only then is the footer text examined, and the
        // footer is forced off below whenever the subtitle is hidden.
        if ((j & 0x80000L) != 0) {
            showFooter = !StringUtils.isEmptyText(footerText);
        } else {
            showFooter = false;
        }
        long footerFlags = j & 9L;
        int footerVisibility;
        if (footerFlags != 0) {
            if (!showSubtitle) {
                showFooter = false;
            }
            if (footerFlags != 0) {
                j |= showFooter ? 33554432L : 16777216L;
            }
            footerVisibility = showFooter ? 0 : 8;
        } else {
            footerVisibility = 0;
        }
        // All model-derived values are pushed together whenever bit 1 or 8 is set, including the
        // included layout's loading flag.
        if ((j & 9L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, actionText);
            BindingAdapters.setBackgroundRes(this.actionButton, actionTint);
            this.shiftModeLoading.setLoading(showLoading);
            this.shiftModeContainer.setVisibility(containerVisibility);
            BindingAdapters.setAnimationDrawable(this.animationView, icon);
            TextViewBindingAdapter.setText(this.textTitle, titleText);
            this.textTitle.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.textSubtitle, subtitleText);
            this.textSubtitle.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.textFooter, footerText);
            this.textFooter.setVisibility(footerVisibility);
            TextViewBindingAdapter.setText(this.textExtra, extraText);
            this.textExtra.setVisibility(extraVisibility);
        }
        // The subtitle shares the action button's default listener, while the card gets the
        // consuming one.
        if ((j & 0xcL) != 0) {
            BindingAdapters.setTouchListener(this.actionButton, actionTouchListener);
            BindingAdapters.setTouchListener(this.cardView, cardTouchListener);
            BindingAdapters.setTouchListener(this.textSubtitle, actionTouchListener);
        }
        if ((j & 0xaL) != 0) {
            // setAlpha exists only from API 11, so older platforms keep the container's alpha
            // unchanged.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.shiftModeContainer.setAlpha(containerAlpha);
            }
            this.loadingProgress.setVisibility(progressVisibility);
        }
        if ((j & 0xbL) != 0) {
            // Applied on mask 0xb because the animation visibility depends on both the model and
            // the loading state.
            this.animationView.setVisibility(animationVisibility);
        }
        // Runs the included layout's own pending bindings as part of this pass.
        ViewDataBinding.executeBindingsOn(this.shiftModeLoading);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 45, 151 and 224 match those the three setters pass to notifyPropertyChanged. Any
        // other id returns false.
        if (45 == variableId) {
            setVehicleDetails((ShiftViewModel) variable);
        } else if (151 == variableId) {
            setLoading((boolean) variable);
        } else if (224 == variableId) {
            setVehicleModel((ShiftManager.V1PreShiftData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
