/*
 * Keeps one stop card's views in step with the LiveData an UpcomingStopsViewModel exposes: the
 * action button, the arrival animation and its title, the timer label, the sub-address label, the
 * task icon and the address label. Setting the view model, or any observed LiveData changing, ORs
 * a bit into dirtyFlags and leads to a rebind. executeBindings then takes and clears the flags
 * under the lock. It re-registers and reads only the LiveData whose bits are set, derives
 * visibilities and resources from them, and writes only the views whose masks match. A click on
 * the button passes through a ClickForwarder into onItemClick, which calls the view model that is
 * current at that moment.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import via.driver.viewmodel.stops.TasksAmount;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;
import via.viavan.driver.R;

/**
 * Binds one stop card to an UpcomingStopsViewModel. In dirtyFlags, bits 0–8 (1 to 256) each stand
 * for one observed LiveData, 512 marks a new view model and 1024 a full rebind; 0x7ff covers all
 * eleven. Higher bits are set only on the local copy inside p() and pick which later branches run.
 */
public class StopInfoBinding3Impl extends StopInfoBinding3 implements ClickForwarder.OnItemClickListener {

    /**
     * Built once in the private constructor with source id 1. It is attached to the button only
     * when the full-rebind bit is set.
     */
    private final View.OnClickListener clickListener;
    /**
     * Both null, so mapBindings gets no included layouts and no extra view-id table, only the
     * eight views passed by count.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = null;
    /**
     * invalidateAll() in the constructor assigns 1024 over this, so the first pass starts from the full-rebind
     * bit alone.
     */
    private long dirtyFlags = -1L;

    /**
     * Entry point used at inflation. The private constructor it delegates to ends with
     * invalidateAll, so a first full pass is pending as soon as construction returns.
     */
    public StopInfoBinding3Impl(DataBindingComponent bindingComponent, View root) {
        // 8 is the view count; the private constructor reads bindings[0] through bindings[7].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    /**
     * True from construction until the first executeBindings clears the flags. It is true again
     * after any handler or setStopInfoViewModel ORs in a bit.
     */
    @Override
    public boolean hasPendingBindings() {
        // Flags are written from the LiveData handlers and setViewModel, so they are read under
        // the same lock.
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Runs from the private constructor and can run again later. requestRebind schedules
     * executeBindings rather than running it inline, so several invalidations before the next
     * frame collapse into one pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, dropping any pending marks. That is harmless because
            // every mask in p() includes 0x400, so every view is rewritten. The click listener is
            // attached only under this bit.
            this.dirtyFlags = 1024L;
        }

        requestRebind();
    }

    /**
     * Reached through the registrations made with updateLiveDataRegistration. localFieldId is the
     * slot number passed there, so the slot numbers in executeBindings must match this switch. An
     * unknown slot returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeImHereState((LiveData)object, fieldId);
            case 1:
                return this.onChangeStopPointVisible((LiveData)object, fieldId);
            case 2:
                return this.onChangeStopPointUiData((LiveData)object, fieldId);
            case 3:
                return this.onChangeBreakTimerVisible((LiveData)object, fieldId);
            case 4:
                return this.onChangeTimerText((LiveData)object, fieldId);
            case 5:
                return this.onChangeArrivedStopPoint((LiveData)object, fieldId);
            case 6:
                return this.onChangeArrivedAnimationData((LiveData)object, fieldId);
            case 7:
                return this.onChangeCompleted((LiveData)object, fieldId);
            case 8:
                return this.onChangeActionBtnType((LiveData)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each handler sets bit 1 << localFieldId: ImHereState 1, stopPointVisible 2, stopPointUiData
     * 4, breakTimerVisible 8, timerText 16, arrivedStopPoint 32, arrivedAnimationData 64,
     * completed 128, actionBtnType 256. Only fieldId 0 marks the binding dirty; other ids return
     * false.
     */
    private boolean onChangeImHereState(LiveData<ImHereState> imHereState2, int fieldId) {
        // fieldId 0 is the id a whole-value LiveData change arrives with. Returning true tells the
        // base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeStopPointVisible(LiveData<Boolean> stopPointVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeStopPointUiData(LiveData<StopPointUiData> stopPointUiData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeBreakTimerVisible(LiveData<Boolean> breakTimerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeTimerText(LiveData<String> timerText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeArrivedStopPoint(LiveData<Boolean> arrivedStopPoint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeArrivedAnimationData(LiveData<ArrivedAnimationData> arrivedAnimationData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 64L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeCompleted(LiveData<Boolean> completed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 128L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeActionBtnType(LiveData<StopButtonType> actionBtnType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 256L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The field is written outside the lock and the flag inside it. Bit 512 makes every LiveData
     * block in executeBindings fetch from the new model and re-register its slot. Passing null is
     * allowed: every LiveData then becomes null and each view takes its default value.
     */
    @Override
    public void setStopInfoViewModel(UpcomingStopsViewModel stopPoint) {
        this.mStopInfoViewModel = stopPoint;
        synchronized(this) {
            this.dirtyFlags |= 512L;
        }

        // 286 is the same variable id that setVariable accepts.
        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    /**
     * Neither sourceId nor the view is used. The view model is read at click time, so a click made
     * while no model is set does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        UpcomingStopsViewModel stopPointViewModel21 = this.mStopInfoViewModel;
        boolean stopPointViewModel2 = stopPointViewModel21 != null;
        if (stopPointViewModel2) {
            stopPointViewModel21.onActionButtonClicked();
        }

    }

    /**
     * Works in five phases: snapshot the flags, fetch and derive values for each dirty LiveData,
     * re-derive the values that depend on several sources, decide enabled state, then write the
     * views. Each write sits behind the same mask as the computation that feeds it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags together means a change that arrives during the pass sets a
        // fresh bit and triggers another rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read once into a local so the whole pass works on one instance, even if the setter
        // replaces the field meanwhile.
        UpcomingStopsViewModel stopPointViewModel = this.mStopInfoViewModel;
        // Starts as null because it is assigned only when the enabled state follows ImHereState.
        ImHereState imHereState = null;
        boolean breakTimerVisible;
        boolean isImHere;
        int thirdLabelVisibility;
        int actionBtnIconRes;
        int animationRes;
        String secondLabelValue;
        StopPointUiData stopPointUiData;
        boolean isViewDetails;
        String timerText;
        int actionBtnVisibility;
        boolean hasSubAddress;
        int animationVisibility;
        int animationTextRes;
        int actionBtnTextRes;
        int thirdLabelMaxLines;
        int iconRes;
        String thirdLabelValue;
        LiveData<StopPointUiData> stopPointUiDataLiveData;
        LiveData<StopButtonType> actionBtnTypeLiveData;
        StopButtonType actionBtnType;
        boolean hasActionBtn;
        // If none of bits 0–10 is set, the else branch below gives every local its default.
        if ((0x7ffL & dirtyFlags) != 0L) {
            // 0x602 is stopPointVisible (2) plus the view model (512) and full rebind (1024) bits.
            // Every block below combines its own bits with 0x600 in the same way.
            long stopPointVisibleDirty = dirtyFlags & 0x602L;
            if (stopPointVisibleDirty != 0L) {
                LiveData<Boolean> stopPointVisible;
                if (stopPointViewModel != null) {
                    stopPointVisible = stopPointViewModel.getStopVisible();
                } else {
                    stopPointVisible = null;
                }

                // Moves slot 1 to this LiveData. With a null argument the slot observes nothing,
                // which is the case when there is no view model.
                this.updateLiveDataRegistration(1, stopPointVisible);
                // safeUnbox turns a missing LiveData or an unset value into false, so the address
                // label is hidden until the model says otherwise.
                boolean visible = ViewDataBinding.safeUnbox(stopPointVisible != null ? stopPointVisible.getValue() : null);
                if (stopPointVisibleDirty != 0L) {
                    dirtyFlags |= visible ? 67108864L : 33554432L;
                }

                // 8 is View.GONE, so the hidden label also gives up its space. 0 is View.VISIBLE.
                if (!visible) {
                    thirdLabelVisibility = 8;
                } else {
                    thirdLabelVisibility = 0;
                }
            } else {
                // Placeholder only. The address visibility is written under 0x602, which is
                // exactly the case this branch excludes.
                thirdLabelVisibility = 0;
            }

            // 0x684 also includes completed (128) because the second label's visibility depends on
            // both the UI data and completion.
            long stopPointUiDataDirty = dirtyFlags & 0x684L;
            if (stopPointUiDataDirty != 0L) {
                if (stopPointViewModel != null) {
                    stopPointUiDataLiveData = stopPointViewModel.getStopPointData();
                } else {
                    stopPointUiDataLiveData = null;
                }

                // Slot 2. The same slot is registered again further down when tasks are checked.
                this.updateLiveDataRegistration(2, stopPointUiDataLiveData);
                if (stopPointUiDataLiveData != null) {
                    stopPointUiData = stopPointUiDataLiveData.getValue();
                } else {
                    stopPointUiData = null;
                }

                // Text and icon are loaded only under 0x604, the same mask that applies them. A
                // change to completed alone leaves them unset.
                if ((dirtyFlags & 0x604L) != 0L && stopPointUiData != null) {
                    iconRes = stopPointUiData.getPendingTasksIconSrc();
                    thirdLabelValue = stopPointUiData.getAddress();
                    secondLabelValue = stopPointUiData.getSubAddress();
                } else {
                    thirdLabelValue = null;
                    secondLabelValue = null;
                    iconRes = 0;
                }

                // Read even when only completed changed, because the sub-address visibility below
                // needs both values.
                if (stopPointUiData != null) {
                    hasSubAddress = stopPointUiData.hasSubAddress();
                } else {
                    hasSubAddress = false;
                }

                if (stopPointUiDataDirty != 0L) {
                    if (hasSubAddress) {
                        // 0x1000000 tells the completed block below to observe and read
                        // getStopMessageHidden. Without it the sub-address stays hidden.
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            } else {
                // Defaults for a pass that doesn't touch the UI data. None of them reach a view,
                // since the matching writes are guarded by 0x604 and 0x684.
                stopPointUiDataLiveData = null;
                stopPointUiData = null;
                thirdLabelValue = null;
                secondLabelValue = null;
                iconRes = 0;
                hasSubAddress = false;
            }

            // 0x708 includes actionBtnType (256) because the first label shows only when there is
            // both a break timer and a button.
            long breakTimerDirty = dirtyFlags & 0x708L;
            if (breakTimerDirty != 0L) {
                LiveData<Boolean> breakTimerVisibleLiveData;
                if (stopPointViewModel != null) {
                    breakTimerVisibleLiveData = stopPointViewModel.getBreakTaskAvailable();
                } else {
                    breakTimerVisibleLiveData = null;
                }

                // Slot 3.
                this.updateLiveDataRegistration(3, breakTimerVisibleLiveData);
                breakTimerVisible = ViewDataBinding.safeUnbox(breakTimerVisibleLiveData != null ? breakTimerVisibleLiveData.getValue() : null);
                if (breakTimerDirty != 0L) {
                    if (breakTimerVisible) {
                        // 0x400000000 lets the later block recompute hasActionBtn for the timer
                        // label when the button block was skipped, for example when only the break
                        // timer changed.
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
            } else {
                breakTimerVisible = false;
            }

            // The timer text is fetched under 0x610, the same mask that writes it, so a null value
            // reaches the label as it is.
            if ((dirtyFlags & 0x610L) != 0L) {
                LiveData<String> timerTextLiveData;
                if (stopPointViewModel != null) {
                    timerTextLiveData = stopPointViewModel.getTimerText();
                } else {
                    timerTextLiveData = null;
                }

                // Slot 4.
                this.updateLiveDataRegistration(4, timerTextLiveData);
                if (timerTextLiveData != null) {
                    timerText = timerTextLiveData.getValue();
                } else {
                    timerText = null;
                }
            } else {
                timerText = null;
            }

            long arrivedDirty = dirtyFlags & 0x620L;
            if (arrivedDirty != 0L) {
                LiveData<Boolean> arrivedStopPoint;
                if (stopPointViewModel != null) {
                    // The max-lines value comes from getStopMessageVisible. When it is true the
                    // address is cut to 1 line, otherwise it may use 2. A null value unboxes to
                    // false, giving 2 lines.
                    arrivedStopPoint = stopPointViewModel.getStopMessageVisible();
                } else {
                    arrivedStopPoint = null;
                }

                // Slot 5.
                this.updateLiveDataRegistration(5, arrivedStopPoint);
                boolean arrived = ViewDataBinding.safeUnbox(arrivedStopPoint != null ? arrivedStopPoint.getValue() : null);
                if (arrivedDirty != 0L) {
                    dirtyFlags |= arrived ? 1073741824L : 536870912L;
                }

                if (arrived) {
                    thirdLabelMaxLines = 1;
                } else {
                    thirdLabelMaxLines = 2;
                }
            } else {
                // A value of 0 is never applied here, since maxLines is written only under 0x620.
                thirdLabelMaxLines = 0;
            }

            long animationDirty = dirtyFlags & 0x640L;
            if (animationDirty != 0L) {
                LiveData<ArrivedAnimationData> arrivedAnimationDataLiveData;
                if (stopPointViewModel != null) {
                    arrivedAnimationDataLiveData = stopPointViewModel.getStopPointActionState();
                } else {
                    arrivedAnimationDataLiveData = null;
                }

                // Slot 6.
                this.updateLiveDataRegistration(6, arrivedAnimationDataLiveData);
                ArrivedAnimationData arrivedAnimationData;
                if (arrivedAnimationDataLiveData != null) {
                    arrivedAnimationData = arrivedAnimationDataLiveData.getValue();
                } else {
                    arrivedAnimationData = null;
                }

                boolean animationShown;
                // Null animation data counts as not shown, with animation and text resources of 0.
                if (arrivedAnimationData != null) {
                    animationShown = arrivedAnimationData.isVisible();
                    animationRes = arrivedAnimationData.getAnimationId();
                    animationTextRes = arrivedAnimationData.getTextId();
                } else {
                    animationTextRes = 0;
                    animationShown = false;
                    animationRes = 0;
                }

                if (animationDirty != 0L) {
                    dirtyFlags |= animationShown ? 65536L : 32768L;
                }

                // The title view uses this same visibility further down, so the two show and hide
                // together.
                if (animationShown) {
                    animationVisibility = 0;
                } else {
                    animationVisibility = 8;
                }
            } else {
                // Defaults that are never written, because the animation writes are guarded by
                // 0x640.
                animationTextRes = 0;
                animationVisibility = 0;
                animationRes = 0;
            }

            // 0x705 re-reads the button type when ImHereState (1) or the UI data (4) changes,
            // because isImHere and isViewDetails are derived from it.
            if ((dirtyFlags & 0x705L) != 0L) {
                if (stopPointViewModel != null) {
                    actionBtnTypeLiveData = stopPointViewModel.getActionButtonType();
                } else {
                    actionBtnTypeLiveData = null;
                }

                // Slot 8. The same slot is registered again further down when the break and
                // not-IM_HERE checks need the type.
                this.updateLiveDataRegistration(8, actionBtnTypeLiveData);
                if (actionBtnTypeLiveData != null) {
                    actionBtnType = actionBtnTypeLiveData.getValue();
                } else {
                    actionBtnType = null;
                }

                // When only ImHereState (1) or the UI data (4) changed, icon, text and visibility
                // stay at their defaults. The button writes share the 0x700 mask, so those
                // defaults are not applied.
                long actionBtnDirty = dirtyFlags & 0x700L;
                if (actionBtnDirty != 0L) {
                    Integer actionBtnIcon;
                    if (actionBtnType != null) {
                        actionBtnIcon = actionBtnType.getIconRes();
                        actionBtnTextRes = actionBtnType.getTextRes();
                    } else {
                        actionBtnIcon = null;
                        actionBtnTextRes = 0;
                    }

                    // A null type is not NONE, so the button stays visible, with icon and text
                    // resources of 0.
                    hasActionBtn = actionBtnType != StopButtonType.NONE;
                    if (actionBtnDirty != 0L) {
                        if (hasActionBtn) {
                            dirtyFlags |= 0x10000000L;
                        } else {
                            dirtyFlags |= 0x8000000L;
                        }
                    }

                    // safeUnbox turns a null icon Integer, which is the result when the type is
                    // null, into 0.
                    actionBtnIconRes = ViewDataBinding.safeUnbox(actionBtnIcon);
                    actionBtnVisibility = hasActionBtn ? 0 : 8;
                } else {
                    hasActionBtn = false;
                    actionBtnIconRes = 0;
                    actionBtnVisibility = 0;
                    actionBtnTextRes = 0;
                }

                // Computed under 0x701, the same mask the enabled decision uses, so the result is
                // ready when that decision runs.
                long imHereDirty = dirtyFlags & 0x701L;
                if (imHereDirty != 0L) {
                    // For example, IM_HERE sets 0x1000 and isImHere. Any other type, null
                    // included, sets 0x800.
                    isImHere = actionBtnType == StopButtonType.IM_HERE;
                    if (imHereDirty != 0L) {
                        if (isImHere) {
                            dirtyFlags |= 0x1000L;
                        } else {
                            // 0x800 means the type is not IM_HERE; it triggers the
                            // START_BREAK_NOT_ARRIVED check further down.
                            dirtyFlags |= 0x800L;
                        }
                    }
                } else {
                    isImHere = false;
                }

                // Uses the same 0x704 mask as the icon visibility write, so the task check runs
                // whenever that write will run.
                long viewDetailsDirty = dirtyFlags & 0x704L;
                if (viewDetailsDirty != 0L) {
                    isViewDetails = actionBtnType == StopButtonType.VIEW_DETAILS;
                    if (viewDetailsDirty != 0L) {
                        if (isViewDetails) {
                            // 0x1000000000 means the type is VIEW_DETAILS; only then are tasks
                            // read.
                            dirtyFlags |= 0x1000000000L;
                        } else {
                            dirtyFlags |= 0x800000000L;
                        }
                    }
                } else {
                    isViewDetails = false;
                }
            } else {
                // Reached when neither the type nor anything derived from it is dirty. The button
                // writes behind 0x700 and 0x701 are then skipped as well.
                isImHere = false;
                isViewDetails = false;
                actionBtnIconRes = 0;
                actionBtnTextRes = 0;
                actionBtnTypeLiveData = null;
                actionBtnVisibility = 0;
                actionBtnType = null;
                hasActionBtn = false;
            }
        } else {
            // Reached when no low bit is set. Every later block and write is guarded by masks
            // built from those low bits, directly or through bits set only in the blocks skipped
            // here, so no view is touched.
            timerText = null;
            thirdLabelValue = null;
            secondLabelValue = null;
            stopPointUiData = null;
            actionBtnType = null;
            stopPointUiDataLiveData = null;
            actionBtnTypeLiveData = null;
            isImHere = false;
            isViewDetails = false;
            animationRes = 0;
            actionBtnIconRes = 0;
            actionBtnVisibility = 0;
            actionBtnTextRes = 0;
            iconRes = 0;
            animationTextRes = 0;
            animationVisibility = 0;
            hasActionBtn = false;
            hasSubAddress = false;
            thirdLabelVisibility = 0;
            thirdLabelMaxLines = 0;
            breakTimerVisible = false;
        }

        boolean hasTasks;
        // Set only for VIEW_DETAILS. When just the button type changed (256), the UI data block
        // did not run, so the data is fetched and registered again here. A null TasksAmount counts
        // as no tasks.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            if (stopPointViewModel != null) {
                stopPointUiDataLiveData = stopPointViewModel.getStopPointData();
            }

            this.updateLiveDataRegistration(2, stopPointUiDataLiveData);
            if (stopPointUiDataLiveData != null) {
                stopPointUiData = stopPointUiDataLiveData.getValue();
            }

            TasksAmount tasksAmount;
            if (stopPointUiData != null) {
                tasksAmount = stopPointUiData.getTasksAmount();
            } else {
                tasksAmount = null;
            }

            if (tasksAmount != null) {
                hasTasks = tasksAmount.hasAny();
            } else {
                hasTasks = false;
            }
        } else {
            hasTasks = false;
        }

        boolean showSubAddress;
        // completed is read only when a sub-address exists; otherwise the sub-address stays
        // hidden.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            LiveData<Boolean> completed;
            if (stopPointViewModel != null) {
                completed = stopPointViewModel.getStopMessageHidden();
            } else {
                completed = null;
            }

            // Slot 7. If the stop has no sub-address, this slot keeps whatever it observed before.
            this.updateLiveDataRegistration(7, completed);
            // A null or unset value unboxes to false, which keeps the sub-address hidden.
            showSubAddress = ViewDataBinding.safeUnbox(completed != null ? completed.getValue() : null);
        } else {
            showSubAddress = false;
        }

        // Whether the button's enabled state follows the ImHereState
        boolean usesImHereState;
        // Runs when the break timer is visible (0x400000000) or the type is not IM_HERE (0x800).
        // The type is re-read because its block may have been skipped.
        if ((dirtyFlags & 0x400000800L) != 0L) {
            if (stopPointViewModel != null) {
                actionBtnTypeLiveData = stopPointViewModel.getActionButtonType();
            }

            this.updateLiveDataRegistration(8, actionBtnTypeLiveData);
            if (actionBtnTypeLiveData != null) {
                actionBtnType = actionBtnTypeLiveData.getValue();
            }

            // When only the break timer changed, the button block did not run and hasActionBtn
            // would still be false.
            if ((dirtyFlags & 0x400000000L) != 0L) {
                hasActionBtn = actionBtnType != StopButtonType.NONE;
                if ((dirtyFlags & 0x700L) != 0L) {
                    dirtyFlags |= hasActionBtn ? 268435456L : 134217728L;
                }
            }

            if ((dirtyFlags & 0x800L) != 0L) {
                // START_BREAK_NOT_ARRIVED is the one non-IM_HERE type whose enabled state follows
                // ImHereState. Any other type, including null, leaves usesImHereState false.
                usesImHereState = actionBtnType == StopButtonType.START_BREAK_NOT_ARRIVED;
            } else {
                usesImHereState = false;
            }
        } else {
            usesImHereState = false;
        }

        // Uses the mask that also guards the setEnabled write, so the decision and the write
        // always run together.
        long enabledDirty = dirtyFlags & 0x701L;
        if (enabledDirty != 0L) {
            if (isImHere) {
                // IM_HERE also takes its enabled state from ImHereState, alongside
                // START_BREAK_NOT_ARRIVED.
                usesImHereState = true;
            }

            if (enabledDirty != 0L) {
                // 0x400000 asks the block further down to observe and read ImHereState. 0x200000
                // marks the case where that is not needed.
                if (usesImHereState) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        } else {
            // Placeholder for a pass with no change to ImHereState or the type. setEnabled is
            // skipped in that case.
            usesImHereState = false;
        }

        long secondLabelDirty = dirtyFlags & 0x684L;
        int secondLabelVisibility;
        float thirdLabelMarginTop;
        // Runs under the same 0x684 mask as the UI data block, so hasSubAddress and showSubAddress
        // are both up to date here.
        if (secondLabelDirty != 0L) {
            // The sub-address shows only when the stop has one and is completed.
            if (!hasSubAddress) {
                showSubAddress = false;
            }

            if (secondLabelDirty != 0L) {
                long flagsWithVisibility;
                long marginFlag;
                if (showSubAddress) {
                    flagsWithVisibility = dirtyFlags | 0x100000L;
                    marginFlag = 4294967296L;
                } else {
                    flagsWithVisibility = dirtyFlags | 0x80000L;
                    marginFlag = 2147483648L;
                }

                dirtyFlags = flagsWithVisibility | marginFlag;
            }

            // The margin above the third label depends on whether the sub-address sits above it.
            thirdLabelMarginTop = this.thirdLabel.getResources().getDimension(showSubAddress ? R.dimen.current_stop_point_address_vertical_margin : R.dimen.gap_smedium);
            // For example, a stop that has a sub-address but returns false from
            // getStopMessageHidden hides the label and uses the smaller gap_smedium margin.
            if (!showSubAddress) {
                secondLabelVisibility = 8;
            } else {
                secondLabelVisibility = 0;
            }
        } else {
            // Placeholders that are never applied, since the visibility and margin writes are
            // guarded by 0x684.
            thirdLabelMarginTop = 0.0F;
            secondLabelVisibility = 0;
        }

        long firstLabelDirty = dirtyFlags & 0x708L;
        int firstLabelVisibility;
        // Under 0x708, hasActionBtn has been set either by the button block (256) or by the break
        // check above (0x400000000). A change to the break timer alone that turns it off leaves it
        // false.
        if (firstLabelDirty != 0L) {
            // The timer label is visible only when the break timer is visible and the button type
            // is not NONE.
            if (!breakTimerVisible) {
                hasActionBtn = false;
            }

            if (firstLabelDirty != 0L) {
                dirtyFlags |= hasActionBtn ? 262144L : 131072L;
            }

            // For example, with the break timer visible and the type IM_HERE the label is shown.
            // With the type NONE, or with no break timer, it is GONE.
            firstLabelVisibility = hasActionBtn ? 0 : 8;
        } else {
            firstLabelVisibility = 0;
        }

        long iconDirty = dirtyFlags & 0x704L;
        int iconVisibility;
        // isViewDetails and hasTasks were both computed under masks that overlap 0x704, so any
        // type or UI data change updates the icon.
        if (iconDirty != 0L) {
            // The icon is visible only for VIEW_DETAILS with tasks.
            if (!isViewDetails) {
                hasTasks = false;
            }

            if (iconDirty != 0L) {
                dirtyFlags |= hasTasks ? 16384L : 8192L;
            }

            // For example, a VIEW_DETAILS stop whose TasksAmount reports none hides the icon, and
            // so does every other type.
            iconVisibility = hasTasks ? 0 : 8;
        } else {
            iconVisibility = 0;
        }

        boolean actionBtnEnabled;
        boolean imHereEnabled;
        if ((dirtyFlags & 0x400000L) != 0L) {
            LiveData<ImHereState> imHereStateLiveData;
            if (stopPointViewModel != null) {
                imHereStateLiveData = stopPointViewModel.getImHereState();
            } else {
                imHereStateLiveData = null;
            }

            // ImHereState is observed only when the enabled state follows it (0x400000). A null
            // state disables the button.
            actionBtnEnabled = false;
            // Slot 0. When the enabled state doesn't follow ImHereState, this slot is not
            // registered again in this pass.
            this.updateLiveDataRegistration(0, imHereStateLiveData);
            if (imHereStateLiveData != null) {
                imHereState = imHereStateLiveData.getValue();
            }

            if (imHereState != null) {
                // isValid decides enabled state for IM_HERE and START_BREAK_NOT_ARRIVED. For
                // example, an invalid state leaves the button disabled.
                imHereEnabled = imHereState.isValid();
            } else {
                imHereEnabled = false;
            }
        } else {
            actionBtnEnabled = false;
            imHereEnabled = false;
        }

        long actionBtnEnabledDirty = dirtyFlags & 0x701L;
        // For example, VIEW_DETAILS gives true, while IM_HERE with a null ImHereState gives false.
        if (actionBtnEnabledDirty != 0L) {
            // Types that do not follow ImHereState are always enabled.
            actionBtnEnabled = usesImHereState ? imHereEnabled : true;
        }

        if (actionBtnEnabledDirty != 0L) {
            // Written under the same 0x701 mask as the decision, so a change to ImHereState alone
            // still updates it.
            button.setEnabled(actionBtnEnabled);
        }

        if ((dirtyFlags & 0x400L) != 0L) {
            // Attached only on a full rebind, not when the view model changes; the forwarder reads
            // the current view model at click time.
            button.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 0x700L) != 0L) {
            // Visibility, icon and text are written together under 0x700, the only mask under
            // which they are computed.
            button.setVisibility(actionBtnVisibility);
            BindingAdapters.setIconRes(button, actionBtnIconRes);
            BindingAdapters.setButtonTextRes(button, actionBtnTextRes);
        }

        if ((0x640L & dirtyFlags) != 0L) {
            // The animation resource is passed even when the view is GONE. For example, null data
            // gives a resource of 0.
            animationView.setVisibility(animationVisibility);
            BindingAdapters.playAnimation(animationView, animationRes);
            // The title shares the animation's visibility.
            this.titleView.setVisibility(animationVisibility);
            BindingAdapters.setTextRes(this.titleView, animationTextRes);
        }

        if ((dirtyFlags & 0x610L) != 0L) {
            // Rewritten on each timerText emission, which can be frequent while a break timer
            // runs.
            TextViewBindingAdapter.setText(firstLabel, timerText);
        }

        if ((dirtyFlags & 0x708L) != 0L) {
            firstLabel.setVisibility(firstLabelVisibility);
        }

        // These three values come from one fetch under 0x604. A change to completed alone (128)
        // does not rewrite them.
        if ((dirtyFlags & 0x604L) != 0L) {
            TextViewBindingAdapter.setText(secondLabel, secondLabelValue);
            BindingAdapters.setImageRes(icon, iconRes);
            TextViewBindingAdapter.setText(thirdLabel, thirdLabelValue);
        }

        if ((dirtyFlags & 0x684L) != 0L) {
            // Visibility and top margin move together, so the gap above the address matches
            // whether the sub-address is shown.
            secondLabel.setVisibility(secondLabelVisibility);
            BindingAdapters.setTopMargin(thirdLabel, thirdLabelMarginTop);
        }

        if ((dirtyFlags & 0x704L) != 0L) {
            icon.setVisibility(iconVisibility);
        }

        if ((dirtyFlags & 0x620L) != 0L) {
            // For example, an arrived stop gets 1 line and any other stop gets 2.
            thirdLabel.setMaxLines(thirdLabelMaxLines);
        }

        if ((dirtyFlags & 0x602L) != 0L) {
            // Written only under 0x602. A UI data change does not affect the address label's
            // visibility.
            thirdLabel.setVisibility(thirdLabelVisibility);
        }

    }

    private StopInfoBinding3Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 matches the local field ids 0–8 handled in H. bindings[0] is the root, passed as
        // divider.
        super(bindingComponent, root, 9, (MaterialButton) bindings[4], (LottieAnimationView) bindings[6], (TextView) bindings[7], (View) bindings[0], (TextView) bindings[5], (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        // The tags were only needed to locate the views in mapBindings, so they are cleared once
        // the fields hold the views.
        button.setTag((Object) null);
        animationView.setTag((Object) null);
        titleView.setTag((Object) null);
        divider.setTag((Object) null);
        firstLabel.setTag((Object) null);
        secondLabel.setTag((Object) null);
        icon.setTag((Object) null);
        thirdLabel.setTag((Object) null);
        // Links the root view to this binding, so the binding can be found from the inflated
        // layout.
        setRootTag(root);
        // Id 1 is the only source; onItemClick does not check it.
        clickListener = new ClickForwarder(this, 1);
        // Marks a full rebind so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            setStopInfoViewModel((UpcomingStopsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
