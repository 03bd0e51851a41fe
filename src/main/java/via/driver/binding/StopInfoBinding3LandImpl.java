/*
 * Binds a stop-information layout of eight views to an UpcomingStopsViewModel by observing nine
 * LiveData values that the model exposes. A LiveData change sets a bit in mDirtyFlags through
 * onFieldChange, and a new view model sets one through setStopInfoViewModel; either way a rebind
 * is requested. executeBindings later takes and clears those bits under the lock and reads only
 * the LiveData values the set bits need. It re-registers its observers and pushes text,
 * visibility, icons, enabled state, margins and padding into the views. Clicks on the action
 * button go through a ClickForwarder into onItemClick, which calls the view model's
 * onActionButtonClicked.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.viewmodel.stops.ArrivedAnimationData;
import via.driver.viewmodel.stops.ImHereState;
import via.driver.viewmodel.stops.StopButtonType;
import via.driver.viewmodel.stops.StopPointUiData;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.viewmodel.stops.TasksAmount;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;

import via.viavan.driver.R;

/**
 * Acts as its own click target: the ClickForwarder built in the constructor calls back into
 * onItemClick, so the button needs no separate listener class.
 */
public class StopInfoBinding3LandImpl extends StopInfoBinding3 implements ClickForwarder.OnItemClickListener {

    /**
     * With no included layouts and no id table passed to mapBindings, the views are located only
     * through the layout's own binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Built once and attached to the button only on a full rebind; it reads the view model at
     * click time, so it stays valid when the view model is replaced.
     */
    private final View.OnClickListener mCallback2;

    public StopInfoBinding3LandImpl(DataBindingComponent bindingComponent, View root) {
        // Collects the eight bound views into an array indexed by binding slot, which the private
        // constructor casts and hands to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private StopInfoBinding3LandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of LiveData observer slots, matching localFieldId 0 to 8 in
        // onFieldChange; bindings[0], passed as divider, is later cast to MotionLayout for padding
        // and the expand transition.
        super(bindingComponent, root, 9
            , (MaterialButton) bindings[5]
            , (LottieAnimationView) bindings[6]
            , (TextView) bindings[7]
            , (View) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the binding tags now that each view is held in a field.
        this.button.setTag(null);
        this.animationView.setTag(null);
        this.titleView.setTag(null);
        this.divider.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.icon.setTag(null);
        this.thirdLabel.setTag(null);
        setRootTag(root);
        // Position 1 is passed along with each forwarded click; onItemClick does not use it.
        mCallback2 = new ClickForwarder(this, 1);
        // Leaves only the full-rebind bit 0x400 set, and every update mask in executeBindings
        // includes that bit, so the first pass writes all views.
        invalidateAll();
    }
    // Bits 0x1-0x100 track the observed LiveData fields, 0x200 the view model, 0x400 a full rebind.
    private long mDirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any leftover bit, including the full-rebind bit, means executeBindings still has
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, since bit 0x400 alone already selects every update block.
            mDirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 getImHereState, 1
        // getStopVisible, 2 getStopPointData, 3 getBreakTaskAvailable, 4 getTimerText, 5
        // getStopPointActionState, 6 getCurrentBreakState, 7 getStopMessageHidden, 8
        // getActionButtonType.
        switch (localFieldId) {
            case 0 :
                return onChangeStopDetails((LiveData<ImHereState>) object, fieldId);
            case 1 :
                return onChangeIsLoading((LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeStopInfo((LiveData<StopPointUiData>) object, fieldId);
            case 3 :
                return onChangeIsEnabled((LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeTitle((LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeStopStyle((LiveData<ArrivedAnimationData>) object, fieldId);
            case 6 :
                return onChangeStopLabel((LiveData<StopTaskUiData.BreakTaskUiData>) object, fieldId);
            case 7 :
                return onChangeIsSelected((LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeStopAction((LiveData<StopButtonType>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind follows.
        return false;
    }
    private boolean onChangeStopDetails(LiveData<ImHereState> LiveData, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; only then is bit 0x1 set and true
        // returned, which the caller takes as a need to rebind. Bit 0x1 drives the second label's
        // margin and the button's enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(LiveData<java.lang.Boolean> LiveData, int fieldId) {
        // Bit 0x2 drives only the third label's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopInfo(LiveData<StopPointUiData> LiveData, int fieldId) {
        // Bit 0x4 drives the address texts, the icon image, the divider transition, and the second
        // label's and icon's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsEnabled(LiveData<java.lang.Boolean> LiveData, int fieldId) {
        // Bit 0x8 drives only the first label's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<java.lang.String> LiveData, int fieldId) {
        // Bit 0x10 drives only the first label's text.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopStyle(LiveData<ArrivedAnimationData> LiveData, int fieldId) {
        // Bit 0x20 drives the animation view and the title view.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopLabel(LiveData<StopTaskUiData.BreakTaskUiData> LiveData, int fieldId) {
        // Bit 0x40 drives the divider's bottom padding.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSelected(LiveData<java.lang.Boolean> LiveData, int fieldId) {
        // Bit 0x80 drives the second label's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopAction(LiveData<StopButtonType> LiveData, int fieldId) {
        // Bit 0x100 drives the button's look and enabled state, plus the first label's and icon's
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setStopInfoViewModel(UpcomingStopsViewModel stopInfoViewModel) {
        this.mStopInfoViewModel = stopInfoViewModel;
        synchronized(this) {
            // Bit 0x200 is part of every block mask in executeBindings, so each LiveData
            // registration moves to the new model's objects.
            mDirtyFlags |= 0x200L;
        }
        // 286 is the same variable id that setVariable accepts.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position,View view) {
        // localize variables for thread safety
        UpcomingStopsViewModel stopInfoViewModel = this.mStopInfoViewModel;
        boolean stopInfoViewModelNotNull = (stopInfoViewModel) != (null);

        // Without a view model the click is ignored.
        if (stopInfoViewModelNotNull) {
            stopInfoViewModel.onActionButtonClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step, so changes arriving during this
        // pass leave fresh bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UpcomingStopsViewModel viewModel = this.mStopInfoViewModel;
        LiveData<ImHereState> stopDetails = null;
        ImHereState stopDetailsValue = null;
        boolean imHereVisible = false;
        float secondLabelMargin = 0.0F;
        int thirdLabelVisibility = 0;
        LiveData<StopPointUiData> stopInfo = null;
        StopPointUiData stopInfoValue = null;
        java.lang.String addressTitle = null;
        java.lang.String addressSubTitle = null;
        int stopIcon = 0;
        boolean expanded = false;
        boolean subtitleVisible = false;
        boolean imHereNeeded = false;
        java.lang.String stopTitle = null;
        int stopStyleVisibility = 0;
        int stopStyleAnimation = 0;
        int stopStyleTitle = 0;
        StopTaskUiData.BreakTaskUiData stopLabelValue = null;
        boolean hasStopLabel = false;
        LiveData<StopButtonType> actionButtonType = null;
        StopButtonType actionButtonTypeValue = null;
        boolean hasAction = false;
        int buttonVisibility = 0;
        int buttonIcon = 0;
        int buttonTitle = 0;
        boolean isImHereAction = false;
        boolean isViewDetailsAction = false;

        // 0x7ff is the nine LiveData bits plus 0x200 and 0x400; each inner mask is one or more
        // LiveData bits ORed with 0x600, so a new view model or full rebind reruns every block.
        if ((dirtyFlags & 0x7ffL) != 0) {
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    stopDetails = viewModel.getImHereState();
                }
                // Moves the slot 0 observer to whatever LiveData the current model returns for the
                // ImHere state.
                updateLiveDataRegistration(0, stopDetails);
                if (stopDetails != null) {
                    stopDetailsValue = stopDetails.getValue();
                }
                if (stopDetailsValue != null) {
                    imHereVisible = stopDetailsValue.isValid();
                }
                boolean imHereHidden = !imHereVisible;
                // Bits from 0x800 upward record which way each condition went and steer the later
                // steps; here 0x4000 or 0x2000 record whether the ImHere state is invalid or
                // valid.
                dirtyFlags |= imHereHidden ? 0x4000L : 0x2000L;
                // A missing or invalid ImHereState gives the second label the gap_8_dp margin; a
                // valid one gives current_stop_point_address_vertical_margin.
                secondLabelMargin = this.secondLabel.getResources().getDimension(imHereHidden ? R.dimen.gap_8_dp : R.dimen.current_stop_point_address_vertical_margin);
            }
            if ((dirtyFlags & 0x602L) != 0) {
                LiveData<java.lang.Boolean> isLoading = null;
                if (viewModel != null) {
                    isLoading = viewModel.getStopVisible();
                }
                updateLiveDataRegistration(1, isLoading);
                // safeUnbox turns a null LiveData or a null value into false, which hides the
                // third label.
                boolean loading = ViewDataBinding.safeUnbox(isLoading != null ? isLoading.getValue() : null);
                dirtyFlags |= loading ? 0x1000L : 0x800L;
                thirdLabelVisibility = loading ? View.VISIBLE : View.GONE;
            }
            // Bit 0x80 is in this mask because the second label's visibility needs subtitleVisible
            // recomputed whenever getStopMessageHidden changes.
            if ((dirtyFlags & 0x684L) != 0) {
                if (viewModel != null) {
                    stopInfo = viewModel.getStopPointData();
                }
                updateLiveDataRegistration(2, stopInfo);
                if (stopInfo != null) {
                    stopInfoValue = stopInfo.getValue();
                }
                // Address, icon and expansion are read only when bit 0x4 or a model change is
                // pending; expanded is true when the stop point is not in peek state.
                if ((dirtyFlags & 0x604L) != 0 && stopInfoValue != null) {
                    stopIcon = stopInfoValue.getPendingTasksIconSrc();
                    addressTitle = stopInfoValue.getAddress();
                    addressSubTitle = stopInfoValue.getSubAddress();
                    expanded = !stopInfoValue.isPeek();
                }
                if (stopInfoValue != null) {
                    subtitleVisible = stopInfoValue.hasSubAddress();
                }
                // 0x10000000 marks that a sub-address exists, the only case in which
                // getStopMessageHidden is read below.
                dirtyFlags |= subtitleVisible ? 0x10000000L : 0x8000000L;
            }
            if ((dirtyFlags & 0x708L) != 0) {
                LiveData<java.lang.Boolean> isImHereNeeded = null;
                if (viewModel != null) {
                    isImHereNeeded = viewModel.getBreakTaskAvailable();
                }
                updateLiveDataRegistration(3, isImHereNeeded);
                imHereNeeded = ViewDataBinding.safeUnbox(isImHereNeeded != null ? isImHereNeeded.getValue() : null);
                // 0x1000000000 marks that getBreakTaskAvailable is true, which later makes the
                // action type be re-read so the first label can depend on it.
                dirtyFlags |= imHereNeeded ? 0x1000000000L : 0x800000000L;
            }
            if ((dirtyFlags & 0x610L) != 0) {
                LiveData<java.lang.String> title = null;
                if (viewModel != null) {
                    title = viewModel.getTimerText();
                }
                updateLiveDataRegistration(4, title);
                if (title != null) {
                    stopTitle = title.getValue();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                LiveData<ArrivedAnimationData> stopStyle = null;
                if (viewModel != null) {
                    stopStyle = viewModel.getStopPointActionState();
                }
                updateLiveDataRegistration(5, stopStyle);
                ArrivedAnimationData stopStyleValue = null;
                if (stopStyle != null) {
                    stopStyleValue = stopStyle.getValue();
                }
                boolean stopStyleEnabled = false;
                if (stopStyleValue != null) {
                    stopStyleEnabled = stopStyleValue.isVisible();
                    stopStyleAnimation = stopStyleValue.getAnimationId();
                    stopStyleTitle = stopStyleValue.getTextId();
                }
                dirtyFlags |= stopStyleEnabled ? 0x100000L : 0x80000L;
                // A null action state hides both the animation and its title and leaves the
                // animation and text ids at 0.
                stopStyleVisibility = stopStyleEnabled ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x640L) != 0) {
                LiveData<StopTaskUiData.BreakTaskUiData> stopLabel = null;
                if (viewModel != null) {
                    stopLabel = viewModel.getCurrentBreakState();
                }
                updateLiveDataRegistration(6, stopLabel);
                if (stopLabel != null) {
                    stopLabelValue = stopLabel.getValue();
                }
                // Whether a break state is present, not its content, sets hasStopLabel; isOnBreak
                // is read further down only when it is present.
                hasStopLabel = stopLabelValue != null;
                dirtyFlags |= hasStopLabel ? 0x100000000L : 0x80000000L;
            }
            // Runs for the action type's own bit and also for bits 0x1 and 0x4, because the
            // enabled state and the icon's visibility combine the action type with the ImHere
            // state and the stop point data.
            if ((dirtyFlags & 0x705L) != 0) {
                if (viewModel != null) {
                    actionButtonType = viewModel.getActionButtonType();
                }
                updateLiveDataRegistration(8, actionButtonType);
                if (actionButtonType != null) {
                    actionButtonTypeValue = actionButtonType.getValue();
                }
                if ((dirtyFlags & 0x700L) != 0) {
                    java.lang.Integer actionIcon = null;
                    if (actionButtonTypeValue != null) {
                        actionIcon = actionButtonTypeValue.getIconRes();
                        buttonTitle = actionButtonTypeValue.getTextRes();
                    }
                    // A null value is not NONE, so it still counts as an action and shows the
                    // button; its icon then unboxes to 0 and its text id stays 0.
                    hasAction = actionButtonTypeValue != StopButtonType.NONE;
                    dirtyFlags |= hasAction ? 0x40000000L : 0x20000000L;
                    buttonIcon = ViewDataBinding.safeUnbox(actionIcon);
                    buttonVisibility = hasAction ? View.VISIBLE : View.GONE;
                }
                if ((dirtyFlags & 0x701L) != 0) {
                    isImHereAction = actionButtonTypeValue == StopButtonType.IM_HERE;
                    // 0x8000 records that the action is not IM_HERE, which lets the
                    // START_BREAK_NOT_ARRIVED check below run.
                    dirtyFlags |= isImHereAction ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x704L) != 0) {
                    isViewDetailsAction = actionButtonTypeValue == StopButtonType.VIEW_DETAILS;
                    // 0x4000000000 records VIEW_DETAILS, the only case in which the task amount is
                    // read for the icon.
                    dirtyFlags |= isViewDetailsAction ? 0x4000000000L : 0x2000000000L;
                }
            }
        }
        boolean hasTasks = false;
        // The stop point data is fetched again because this step can run when only the action type
        // changed, and in that pass the stop point block above was skipped.
        if ((dirtyFlags & 0x4000000000L) != 0) {
            if (viewModel != null) {
                stopInfo = viewModel.getStopPointData();
            }
            updateLiveDataRegistration(2, stopInfo);
            if (stopInfo != null) {
                stopInfoValue = stopInfo.getValue();
            }
            TasksAmount tasksAmount = null;
            if (stopInfoValue != null) {
                tasksAmount = stopInfoValue.getTasksAmount();
            }
            if (tasksAmount != null) {
                // hasTasks stays false for a null stop point or a null task amount.
                hasTasks = tasksAmount.hasAny();
            }
        }
        boolean inBreak = false;
        if ((dirtyFlags & 0x100000000L) != 0 && stopLabelValue != null) {
            inBreak = stopLabelValue.isOnBreak();
        }
        boolean selected = false;
        // getStopMessageHidden is read, and slot 7 registered, only when a sub-address exists;
        // otherwise selected stays false.
        if ((dirtyFlags & 0x10000000L) != 0) {
            LiveData<java.lang.Boolean> isSelected = null;
            if (viewModel != null) {
                isSelected = viewModel.getStopMessageHidden();
            }
            updateLiveDataRegistration(7, isSelected);
            selected = ViewDataBinding.safeUnbox(isSelected != null ? isSelected.getValue() : null);
        }
        // true when the action needs the driver to have arrived (I'm here or a break before arrival)
        boolean arrivalAction = false;
        // Runs when getBreakTaskAvailable is true or the action is not IM_HERE. The first case
        // needs hasAction for the first label even if the action-type block was skipped, and the
        // second needs the break-before-arrival check.
        if ((dirtyFlags & 0x1000008000L) != 0) {
            // Without a model the earlier actionButtonType is used, and it is then null as well.
            LiveData<StopButtonType> actionButtonTypeData = viewModel != null ? viewModel.getActionButtonType() : actionButtonType;
            updateLiveDataRegistration(8, actionButtonTypeData);
            if (actionButtonTypeData != null) {
                actionButtonTypeValue = actionButtonTypeData.getValue();
            }
            if ((dirtyFlags & 0x1000000000L) != 0) {
                hasAction = actionButtonTypeValue != StopButtonType.NONE;
                if ((dirtyFlags & 0x700L) != 0) {
                    dirtyFlags |= hasAction ? 0x40000000L : 0x20000000L;
                }
            }
            arrivalAction = (dirtyFlags & 0x8000L) != 0 && actionButtonTypeValue == StopButtonType.START_BREAK_NOT_ARRIVED;
        }
        // An IM_HERE action also counts as needing arrival; outside this mask arrivalAction is
        // reset, since the enabled state is not rewritten then.
        if ((dirtyFlags & 0x701L) != 0) {
            if (isImHereAction) {
                arrivalAction = true;
            }
            dirtyFlags |= arrivalAction ? 0x4000000L : 0x2000000L;
        } else {
            arrivalAction = false;
        }
        int secondLabelVisibility = 0;
        if ((dirtyFlags & 0x684L) != 0) {
            // The second label shows only when a sub-address exists and getStopMessageHidden is
            // true.
            if (!subtitleVisible) {
                selected = false;
            }
            dirtyFlags |= selected ? 0x400000000L : 0x200000000L;
            secondLabelVisibility = selected ? View.VISIBLE : View.GONE;
        }
        float labelPadding = 0.0F;
        if ((dirtyFlags & 0x640L) != 0) {
            // The gap_5_dp padding applies only when a break state exists and reports isOnBreak;
            // otherwise the padding is none.
            if (!hasStopLabel) {
                inBreak = false;
            }
            dirtyFlags |= inBreak ? 0x1000000L : 0x800000L;
            labelPadding = this.divider.getResources().getDimension(inBreak ? R.dimen.gap_5_dp : R.dimen.none);
        }
        int firstLabelVisibility = 0;
        if ((dirtyFlags & 0x708L) != 0) {
            // The first label shows only when getBreakTaskAvailable is true and the action type is
            // not NONE.
            if (!imHereNeeded) {
                hasAction = false;
            }
            dirtyFlags |= hasAction ? 0x400000L : 0x200000L;
            firstLabelVisibility = hasAction ? View.VISIBLE : View.GONE;
        }
        int iconVisibility = 0;
        if ((dirtyFlags & 0x704L) != 0) {
            // The icon shows only for a VIEW_DETAILS action whose TasksAmount.hasAny is true.
            if (!isViewDetailsAction) {
                hasTasks = false;
            }
            dirtyFlags |= hasTasks ? 0x40000L : 0x20000L;
            iconVisibility = hasTasks ? View.VISIBLE : View.GONE;
        }
        boolean buttonEnabled = false;
        // ImHereState is re-read when the action needs arrival, because a pass where only the
        // action type changed skipped the first block and left imHereVisible false.
        if ((dirtyFlags & 0x4000000L) != 0) {
            if (viewModel != null) {
                stopDetails = viewModel.getImHereState();
            }
            updateLiveDataRegistration(0, stopDetails);
            if (stopDetails != null) {
                stopDetailsValue = stopDetails.getValue();
            }
            if (stopDetailsValue != null) {
                imHereVisible = stopDetailsValue.isValid();
            }
        }
        if ((dirtyFlags & 0x701L) != 0) {
            // Example: START_BREAK_NOT_ARRIVED with an invalid ImHereState gives arrivalAction
            // true and imHereVisible false, so the button is disabled; VIEW_DETAILS gives
            // arrivalAction false and an enabled button whatever the ImHere state.
            buttonEnabled = !arrivalAction || imHereVisible;
        }

        if ((dirtyFlags & 0x701L) != 0) {

            this.button.setEnabled(buttonEnabled);
        }
        // The click listener is set only on a full rebind, since it never changes with the view
        // model.
        if ((dirtyFlags & 0x400L) != 0) {

            this.button.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            this.button.setVisibility(buttonVisibility);
            BindingAdapters.setIcon(this.button, buttonIcon);
            BindingAdapters.setButtonTextRes(this.button, buttonTitle);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            this.animationView.setVisibility(stopStyleVisibility);
            BindingAdapters.playAnimation(this.animationView, stopStyleAnimation);
            this.titleView.setVisibility(stopStyleVisibility);
            BindingAdapters.setTextRes(this.titleView, stopStyleTitle);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // divider is held as a View but cast to MotionLayout here and for the transition
            // below.
            BindingAdapters.setBottomPadding((MotionLayout) this.divider, labelPadding);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            BindingAdapters.setTransitionToEnd((MotionLayout) this.divider, expanded);
            TextViewBindingAdapter.setText(this.secondLabel, addressSubTitle);
            BindingAdapters.setImageResourceFallback(this.icon, stopIcon);
            // The main address goes to the third label and the sub-address to the second label,
            // while the third label's visibility follows getStopVisible.
            TextViewBindingAdapter.setText(this.thirdLabel, addressTitle);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            TextViewBindingAdapter.setText(this.firstLabel, stopTitle);
        }
        if ((dirtyFlags & 0x708L) != 0) {

            this.firstLabel.setVisibility(firstLabelVisibility);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            BindingAdapters.setBottomMargin(this.secondLabel, secondLabelMargin);
        }
        if ((dirtyFlags & 0x684L) != 0) {

            this.secondLabel.setVisibility(secondLabelVisibility);
        }
        if ((dirtyFlags & 0x704L) != 0) {

            this.icon.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            this.thirdLabel.setVisibility(thirdLabelVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 286, the stop info view model, is accepted; any other id returns false.
        if (286 == variableId) {
            setStopInfoViewModel((UpcomingStopsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
