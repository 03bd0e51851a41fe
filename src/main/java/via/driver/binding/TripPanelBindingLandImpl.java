/*
 * Binds the landscape trip panel views to a LaunchViewModel: texts, visibility, elevation, the
 * MotionLayout transition and click handlers. Each observed LiveData has a field id (0–6) and a
 * bit in mDirtyFlags. A change sets its bit through onFieldChange, and requestRebind then leads to
 * executeBindings. executeBindings takes and clears the flags under the lock, reads only the
 * LiveData behind set bits, registers observers for them, and touches only the views in dirty
 * groups. The included ProgressOverlayBinding rideInfo is invalidated, given the lifecycle owner
 * and executed together with this binding.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import via.driver.clicks.ClickForwarder;
import via.driver.clicks.LongClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.driverflow.DialogContent;
import via.driver.ui.driverflow.LaunchViewModel;
import via.driver.ui.widget.RepeatedClickListener;
import via.viavan.driver.R;

/**
 * The two forwarder interfaces let title-text clicks and subtitle long clicks come back into this
 * instance, which routes them to the current view model.
 */
public class TripPanelBindingLandImpl extends TripPanelBinding implements LongClickForwarder.OnItemLongClickListener, ClickForwarder.OnItemClickListener {

    /**
     * Describes the one included layout: slot 0 (the root) holds the loading_background_layout
     * include, which mapBindings places at index 11.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids with no binding expressions to their fixed indexes in the bindings array (10
     * and 12–17), so the constructor can pass them to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // 18 is the size of the bindings array and must match the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[]{"loading_background_layout"}, new int[]{11}, new int[]{R.layout.loading_background_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundLayout, 10);
        sViewsWithIds.put(R.id.topGuideLine, 12);
        sViewsWithIds.put(R.id.maskView, 13);
        sViewsWithIds.put(R.id.topBarrier, 14);
        sViewsWithIds.put(R.id.bottomBarrier, 15);
        sViewsWithIds.put(R.id.cityLabelStartBarrier, 16);
        sViewsWithIds.put(R.id.cityLabelEndBarrier, 17);
    }

    /**
     * The MotionLayout at index 0, kept so setTransitionToEnd can drive the panel's transition.
     */
    private final MotionLayout mRoot;
    /**
     * One bit per input: 1 button-enabled, 2 state content, 4 included layout, 8 loading-visible,
     * 16 can-switch-service, 32 city name, 64 progress-visible, 128 view model, 256 full rebind.
     * It starts at -1 (every bit set), but the constructor's invalidateAll replaces that with 256
     * at once.
     */
    private long mDirtyFlags = -1L;

    /**
     * Collects all 18 views and the include in one pass over the inflated tree, then hands the
     * array to the private constructor.
     */
    public TripPanelBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private TripPanelBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on the index layout fixed by mapBindings and sViewsWithIds; a wrong index
        // here yields a ClassCastException or the wrong view.
        super(bindingComponent, root, 7, (View) bindings[10], (Barrier) bindings[15], (View) bindings[4], (Barrier) bindings[17], (Barrier) bindings[16], null, null, (ImageView) bindings[1], (FragmentContainerView) bindings[7], (ProgressOverlayBinding) bindings[11], (View) bindings[13], (View) bindings[9], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[8], (Barrier) bindings[14], (Guideline) bindings[12]);
        // Clears the tags that were used to locate views while mapping, so they don't remain on
        // the views.
        this.rideDetailsDivider.setTag(null);
        this.rideIcon.setTag(null);
        this.fragmentContainer.setTag(null);
        // Registers the included binding as a child, so its pending state and lifecycle follow
        // this one.
        setContainedBinding(this.rideInfo);
        this.mRoot = (MotionLayout) bindings[0];
        this.mRoot.setTag(null);
        this.bottomSpacer.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.dateText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 are handed to the forwarders; onItemClick and onItemLongClick ignore
        // them, since each forwarder is used on only one view.
        this.mLongClickListener = new LongClickForwarder(this, 1);
        this.mClickListener = new ClickForwarder(this, 2);
        // Must come after the listeners are assigned, because the first bind (bit 256) installs
        // mClickListener and mLongClickListener on the title and subtitle.
        invalidateAll();
    }

    /**
     * Change code 0 marks the city-name group (bit 32) dirty and reports true. Any other code is
     * ignored and reports false, which tells the caller no rebind is needed.
     */
    private boolean onChangeCityLabel(androidx.lifecycle.MutableLiveData<String> liveData, int i) {
        if (i != 0) {
            return false;
        }

        synchronized (this) {
            mDirtyFlags |= 32L;
            return true;
        }
    }

    /**
     * Field 0 is the LiveData from getButtonEnabled; its bit 1 feeds the elevation, loading and
     * divider groups.
     */
    private boolean onChangeLoading(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }

        synchronized (this) {
            mDirtyFlags |= 1L;
            return true;
        }
    }

    /**
     * Field 6, from getProgressVisible; bit 64 drives subtitle visibility and also the divider.
     */
    private boolean onChangeExpanded(androidx.lifecycle.MutableLiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }

        synchronized (this) {
            mDirtyFlags |= 64L;
            return true;
        }
    }

    /**
     * Field 3, from getLoadingVisible; bit 8 drives the MotionLayout transition.
     */
    private boolean onChangeVisible(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }

        synchronized (this) {
            mDirtyFlags |= 8L;
            return true;
        }
    }

    /**
     * Field 4, from getCanSwitchService; bit 16 drives title visibility and the divider.
     */
    private boolean onChangeEnabled(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }

        synchronized (this) {
            mDirtyFlags |= 16L;
            return true;
        }
    }

    /**
     * Field 1, from getStateLiveData; bit 2 refreshes the date and time texts.
     */
    private boolean onChangeRideInfo(LiveData<DialogContent> liveData, int i) {
        if (i != 0) {
            return false;
        }

        synchronized (this) {
            mDirtyFlags |= 2L;
            return true;
        }
    }

    private boolean onChangeLoadingLayout(ProgressOverlayBinding progressOverlayBinding, int i) {
        if (i != 0) {
            return false;
        }

        synchronized (this) {
            mDirtyFlags |= 4L;
            return true;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including ones raised while a bind is running, counts as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }

        }

        // The nested binding is checked too, so a pending change inside the include keeps the
        // whole panel pending.
        if (this.rideInfo.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Plain assignment rather than OR is enough, because every group mask used in
            // executeBindings contains 256, so every group recomputes.
            mDirtyFlags = 256L;
        }

        // The include keeps its own dirty state, so it is invalidated separately.
        this.rideInfo.invalidateAll();

        requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so the
     * case numbers here must stay in step with those registrations.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int i) {
        switch (localFieldId) {
            case 0:
                return onChangeLoading((LiveData<Boolean>) object, i);
            case 1:
                return onChangeRideInfo((LiveData<DialogContent>) object, i);
            case 2:
                return onChangeLoadingLayout((ProgressOverlayBinding) object, i);
            case 3:
                return onChangeVisible((LiveData<Boolean>) object, i);
            case 4:
                return onChangeEnabled((LiveData<Boolean>) object, i);
            case 5:
                return onChangeCityLabel((androidx.lifecycle.MutableLiveData<String>) object, i);
            case 6:
                return onChangeExpanded((androidx.lifecycle.MutableLiveData<Boolean>) object, i);
            default:
                return false;
        }
    }

    /**
     * Passes the owner down so LiveData observed inside the include also follows the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        this.rideInfo.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Setting the model dirties every model-dependent group (bit 128 is in every mask). It then
     * reports variable 184, the same id setVariable accepts, and schedules a bind.
     */
    @Override
    public void setViewModel(LaunchViewModel viewModel) {

        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 128L;
        }
        notifyPropertyChanged(184);

        super.requestRebind();
    }

    /**
     * Returns false with no view model, so the long click is reported as not consumed.
     */
    @Override
    public final boolean onItemLongClick(int i, View view) {
        LaunchViewModel launchViewModel = this.mViewModel;
        boolean handled = launchViewModel != null ? launchViewModel.onDebugLongClick(view) : false;
        return handled;
    }

    /**
     * Without a view model the tap is dropped.
     */
    @Override
    public final void onItemClick(int i, View view) {

        LaunchViewModel launchViewModel = this.mViewModel;

        if (launchViewModel != null) {
            launchViewModel.onSwitchServiceTapped();
        }
    }


    /**
     * Runs on a scheduled rebind. Bits above 256 are used only inside this call on the local copy
     * j, as markers of which branch a value took.
     */
    @Override
    protected void executeBindings() {
        long j;
        boolean buttonDisabled;
        float titleElevation;
        ClickDelegate priceClickListener;
        View.OnLongClickListener longClickListener;
        LiveData<Boolean> liveData;
        int priceVisibility;
        int spacerVisibility;
        boolean loadingVisible;
        Boolean canSwitchValue;
        String cityLabel;
        boolean progressVisible;
        boolean canSwitch;
        LiveData<Boolean> canSwitchData;
        Boolean progressValue;
        Boolean buttonEnabledValue;
        LiveData<Boolean> progressVisibleData;
        float subtitleElevation = 0.0f;
        String dateTextValue;
        String timeTextValue;
        int progressVisibility;
        int dividerVisibility;
        int canSwitchVisibility = 0;
        // Takes the flags and resets them in one locked step, so a change that arrives during this
        // bind raises a fresh bit and triggers another pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        LaunchViewModel launchViewModel = this.mViewModel;
        // 507 is every input bit except 4. When only the included layout changed, all model reads
        // are skipped and the locals keep defaults.
        if ((507 & j) == 0) {
            buttonDisabled = false;
            progressVisible = false;
            canSwitch = false;
            loadingVisible = false;
            dateTextValue = null;
            titleElevation = 0.0f;
            priceClickListener = null;
            longClickListener = null;
            canSwitchValue = null;
            cityLabel = null;
            buttonEnabledValue = null;
            priceVisibility = 0;
            spacerVisibility = 0;
            progressVisibility = 0;

            canSwitchData = null;
            progressVisibleData = null;
            progressValue = null;
            timeTextValue = null;
        } else {
            LiveData<Boolean> loadingData;
            LiveData<DialogContent> dialogContentData;
            LiveData<Boolean> collapsedData;
            boolean versionVisible;
            // 471 covers the elevation and loading group (385) and every input of the divider. The
            // button state is therefore read whenever any of them changed, because the divider
            // needs buttonDisabled.
            if ((471 & j) != 0) {
                if (launchViewModel != null) {
                    loadingData = launchViewModel.getButtonEnabled();
                } else {
                    loadingData = null;
                }
                // Registering under slot 0 observes this LiveData (or drops the old observer when
                // null), so later changes return through onFieldChange case 0.
                updateLiveDataRegistration(0, loadingData);

                buttonEnabledValue = loadingData != null ? loadingData.getValue() : null;
                // safeUnbox turns a null or missing value into false, so no model or an unset
                // LiveData counts as not enabled.
                boolean buttonEnabled = safeUnbox(buttonEnabledValue);
                if ((385 & j) != 0) {
                    if (buttonEnabled) {
                        j = j | 16384;
                        j = j | 262144;
                    } else {
                        j = j | 8192;
                        j = j | 131072;
                    }
                }

                // An enabled button gives both texts the none dimension; otherwise both rise by
                // gap_2_dp. For example, getButtonEnabled holding false gives title and subtitle
                // the gap_2_dp elevation.
                if ((385 & j) != 0) {
                    if (buttonEnabled) {
                        subtitleElevation = this.subtitleText.getResources().getDimension(R.dimen.none);
                    } else {
                        subtitleElevation = this.subtitleText.getResources().getDimension(R.dimen.gap_2_dp);
                    }

                    if (buttonEnabled) {
                        titleElevation = this.titleText.getResources().getDimension(R.dimen.none);
                    } else {
                        titleElevation = this.titleText.getResources().getDimension(R.dimen.gap_2_dp);
                    }
                } else {
                    titleElevation = 0.0f;
                }

                if (buttonEnabled) {
                    buttonDisabled = false;
                } else {
                    buttonDisabled = true;
                }

                // 16777216 marks button disabled. Later it triggers the extra progress-visible
                // read and enables the divider.
                if ((471 & j) != 0) {
                    if (buttonDisabled) {
                        j = j | 16777216;
                    } else {
                        j = j | 8388608;
                    }
                }
            } else {
                buttonDisabled = false;
                titleElevation = 0.0f;
                buttonEnabledValue = null;
            }

            // 386 is bit 2 plus model and full rebind.
            if ((386 & j) != 0) {
                if (launchViewModel != null) {
                    dialogContentData = launchViewModel.getStateLiveData();
                } else {
                    dialogContentData = null;
                }
                updateLiveDataRegistration(1, dialogContentData);

                DialogContent dialogContent = dialogContentData != null ? dialogContentData.getValue() : null;
                // A null content clears both texts: dateText receives the title and timeText the
                // subtitle.
                if (dialogContent != null) {
                    dateTextValue = dialogContent.getTitle();
                    timeTextValue = dialogContent.getSubtitle();
                } else {
                    dateTextValue = null;
                    timeTextValue = null;
                }
            } else {
                dateTextValue = null;
                timeTextValue = null;
            }

            // 384 means only a new model or a full rebind. Switch-service state and click targets
            // are read once per model and not observed.
            long flags = j & 384;
            if (flags != 0) {
                RepeatedClickListener versionClickTarget;
                if (launchViewModel != null) {
                    versionVisible = launchViewModel.isSwitchServiceEnabled();
                    longClickListener = launchViewModel.getLongClickListener();
                    versionClickTarget = launchViewModel.getDebugClickCounter();
                } else {
                    versionVisible = false;
                    versionClickTarget = null;
                    longClickListener = null;
                }

                if (flags != 0) {
                    if (versionVisible) {
                        j = j | 4096;
                        j = j | 65536;
                    } else {
                        j = j | 2048;
                        j = j | 32768;
                    }
                }

                // The spacer and version text swap places: with switch service enabled the spacer
                // is GONE (8) and the version text VISIBLE (0), and the reverse otherwise.
                if (versionVisible) {
                    spacerVisibility = 8;
                } else {
                    spacerVisibility = 0;
                }
                if (versionVisible) {
                    priceVisibility = 0;
                } else {
                    priceVisibility = 8;
                }

                // One ClickDelegate is cached and re-pointed at each new counter rather than
                // recreated. A null counter leaves priceClickListener null, which removes the
                // click handler.
                if (versionClickTarget != null) {
                    priceClickListener = this.mClickDelegate;

                    if (priceClickListener == null) {
                        priceClickListener = new ClickDelegate();
                        this.mClickDelegate = priceClickListener;
                    }

                    priceClickListener = priceClickListener.withTarget(versionClickTarget);
                } else {
                    priceClickListener = null;
                }
            } else {
                priceClickListener = null;
                longClickListener = null;
                priceVisibility = 0;
                spacerVisibility = 0;
            }

            if ((392 & j) != 0) {
                if (launchViewModel != null) {
                    collapsedData = launchViewModel.getLoadingVisible();
                } else {
                    collapsedData = null;
                }
                updateLiveDataRegistration(3, collapsedData);

                // loadingVisible is the inverse of the LiveData. A null or false value gives true,
                // which sends the panel to the transition end.
                boolean collapsed = safeUnbox(collapsedData != null ? collapsedData.getValue() : null);
                if (collapsed) {
                    loadingVisible = false;
                } else {
                    loadingVisible = true;
                }
            } else {
                loadingVisible = false;
            }

            long flags2 = j & 400;
            if (flags2 != 0) {
                if (launchViewModel != null) {
                    canSwitchData = launchViewModel.getCanSwitchService();
                } else {
                    canSwitchData = null;
                }
                updateLiveDataRegistration(4, canSwitchData);

                canSwitchValue = canSwitchData != null ? canSwitchData.getValue() : null;
                // null counts as false, which hides the title (8).
                canSwitch = safeUnbox(canSwitchValue);

                if (flags2 != 0) {
                    if (canSwitch) {
                        j = j | 67108864;
                    } else {
                        j = j | 33554432;
                    }
                }

                if (canSwitch) {
                    canSwitchVisibility = 0;
                } else {
                    canSwitchVisibility = 8;
                }
            } else {
                canSwitch = false;
                canSwitchData = null;
                canSwitchValue = null;
            }

            if ((416 & j) != 0) {
                LiveData<String> cityLabelData;
                if (launchViewModel != null) {
                    cityLabelData = launchViewModel.getCityNameLiveData();
                } else {
                    cityLabelData = null;
                }
                updateLiveDataRegistration(5, cityLabelData);
                if (cityLabelData != null) {
                    cityLabel = cityLabelData.getValue();
                } else {
                    cityLabel = null;
                }
            } else {
                cityLabel = null;
            }
            // 448 is bit 64 plus model and full rebind. When progress-visible is false, bit 512
            // marks that can-switch must be read again for the divider.
            if ((448 & j) != 0) {
                if (launchViewModel != null) {
                    progressVisibleData = launchViewModel.getProgressVisible();
                } else {
                    progressVisibleData = null;
                }
                updateLiveDataRegistration(6, progressVisibleData);

                progressValue = progressVisibleData != null ? progressVisibleData.getValue() : null;
                progressVisible = safeUnbox(progressValue);

                if ((16777216 & j) != 0) {
                    if (progressVisible) {
                        j = j | 1024;
                    } else {
                        j = j | 512;
                    }
                }

                if ((448 & j) != 0) {
                    if (progressVisible) {
                        j = j | 4194304;
                    } else {
                        j = j | 2097152;
                    }
                }

                if (progressVisible) {
                    progressVisibility = 0;
                } else {
                    progressVisibility = 8;
                }
            } else {
                progressVisible = false;
                progressValue = null;
                progressVisibility = 0;
                progressVisibleData = null;
            }
        }
        if ((j & 256) != 0) {
            if ((j & 256) != 0) {
                j = j | 524288;
            }
        }

        // When the button is disabled the progress value is re-read here, so the divider is still
        // right in a pass where bit 64 was not dirty. It falls back to the earlier LiveData and
        // value when there is no model.
        if ((j & 16777216) != 0) {
            LiveData<Boolean> liveData2;
            if (launchViewModel != null) {
                liveData2 = launchViewModel.getProgressVisible();
            } else {
                liveData2 = progressVisibleData;
            }
            updateLiveDataRegistration(6, liveData2);

            progressVisibleData = liveData2;

            Boolean currentProgressValue = progressVisibleData != null ? progressVisibleData.getValue() : progressValue;
            progressVisible = safeUnbox(currentProgressValue);

            if ((j & 16777216) != 0) {
                if (progressVisible) {
                    j = j | 1024;
                } else {
                    j = j | 512;
                }
            }

            if ((448 & j) != 0) {
                if (progressVisible) {
                    j = j | 4194304;
                } else {
                    j = j | 2097152;
                }
            }
        }

        // Bit 512 means the button is disabled and progress is hidden. In that case the divider
        // depends on can-switch, so that value is fetched and re-registered under slot 4.
        if ((j & 512) != 0) {

            if (launchViewModel != null) {
                liveData = launchViewModel.getCanSwitchService();
            } else {
                liveData = canSwitchData;
            }
            updateLiveDataRegistration(4, liveData);

            Boolean currentCanSwitchValue = liveData != null ? liveData.getValue() : canSwitchValue;
            canSwitch = safeUnbox(currentCanSwitchValue);

            if ((j & 400) != 0) {
                if (canSwitch) {
                    j = j | 67108864;
                } else {
                    j = j | 33554432;
                }
            }
        }

        // The divider shows while not loading and the title or subtitle is visible.
        if ((j & 16777216) != 0) {
            if (progressVisible) {
                canSwitch = true;
            }
        } else {
            canSwitch = false;
        }

        if ((j & 471) != 0) {
            if (!buttonDisabled) {
                canSwitch = false;
            }

            if ((j & 471) != 0) {
                if (canSwitch) {
                    j = j | 268435456;
                } else {
                    j = j | 134217728;
                }
            }

            if (canSwitch) {
                dividerVisibility = 0;
            } else {
                dividerVisibility = 8;
            }
        } else {
            // This default is never applied, because the divider is only updated when a 471 bit is
            // set.
            dividerVisibility = 0;
        }

        if ((j & 471) != 0) {
            this.rideDetailsDivider.setVisibility(dividerVisibility);
        }
        // Click handlers and the spacer and version visibility change only with the model or a
        // full rebind.
        if ((j & 384) != 0) {
            BindingAdapters.setLongClickListener(this.rideIcon, longClickListener);
            this.bottomSpacer.setVisibility(spacerVisibility);
            this.priceText.setOnClickListener(priceClickListener);
            this.priceText.setVisibility(priceVisibility);
        }
        // Bit 256 appears only through invalidateAll, so these values that depend on no model are
        // applied once per full rebind: margin, forwarder listeners, transition name and version
        // text.
        if ((256 & j) != 0) {
            BindingAdapters.setBottomMargin(this.fragmentContainer, this.fragmentContainer.getResources().getDimension(R.dimen.gap_20_dp));

            this.titleText.setOnClickListener(this.mClickListener);
            TextView textView = this.titleText;

            BindingAdapters.setTransitionName(textView, textView.getResources().getString(R.string.talkback_link));
            this.subtitleText.setOnLongClickListener(this.mLongClickListener);
            TextView textView2 = this.priceText;

            // Fills the version-details format resource with a fixed name string and number, so it
            // never changes at runtime.
            TextViewBindingAdapter.setText(textView2, String.format(textView2.getResources().getString(R.string.text_version_details), "9.12.4", Integer.valueOf(91240000)));
        }

        // The include receives the raw Boolean from getButtonEnabled, which may be null, rather
        // than the unboxed flag.
        if ((j & 385) != 0) {
            this.rideInfo.setLoading(buttonEnabledValue);

            // setElevation exists only from API 21, so older devices skip the elevation and keep
            // the other updates.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.titleText.setElevation(titleElevation);
                this.subtitleText.setElevation(subtitleElevation);
            }
        }

        if ((j & 392) != 0) {
            // Runs when the loading-visible LiveData, the model or a full rebind changes. It
            // passes the inverted flag computed above.
            BindingAdapters.setTransitionToEnd(this.mRoot, loadingVisible);
        }

        if ((j & 400) != 0) {
            this.titleText.setVisibility(canSwitchVisibility);
        }

        if ((j & 416) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, cityLabel);
        }

        if ((j & 448) != 0) {
            this.subtitleText.setVisibility(progressVisibility);
        }

        if ((j & 386) != 0) {
            TextViewBindingAdapter.setText(this.timeText, timeTextValue);
            TextViewBindingAdapter.setText(this.dateText, dateTextValue);
        }

        // Runs the include's pending bindings in the same pass, after its loading value was set
        // above.
        ViewDataBinding.executeBindingsOn(this.rideInfo);
    }



    /**
     * Forwards subtitle long clicks to onItemLongClick; installed only by the full-rebind group.
     */
    private final View.OnLongClickListener mLongClickListener;
    /**
     * Cached lazily in executeBindings and reused across binds; stays null until a model supplies
     * a debug click counter.
     */
    private ClickDelegate mClickDelegate;
    private final View.OnClickListener mClickListener;



    /**
     * Adapts a RepeatedClickListener to View.OnClickListener so it can be set on the version text.
     */
    public static class ClickDelegate implements View.OnClickListener {
        private RepeatedClickListener target;

        /**
         * Returns null for a null target, so the caller clears the listener instead of installing
         * a delegate with no target.
         */
        public ClickDelegate withTarget(RepeatedClickListener repeatedClickListener) {
            this.target = repeatedClickListener;
            return repeatedClickListener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards to whatever target the last withTarget call stored, so one cached instance
            // follows model changes.
            this.target.onClick(view);
        }
    }

    /**
     * Only id 184, the view model, is accepted; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (184 == variableId) {
            setViewModel((LaunchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
