/*
 * Binds a screen of three option containers, their nested AuthOptionBinding rows, a progress bar
 * and a submit button to a LoginFormState, and sends clicks to a LineSelectionViewModel. Setters
 * and observer callbacks only OR bits into dirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits and touches only the views whose bit group changed. Each form
 * item is re-registered as an observable on every pass, so the item's own property changes come
 * back through onFieldChange. The nested row bindings are invalidated, given the lifecycle owner
 * and executed together with this one.
 */
package via.driver.binding;

import via.viavan.driver.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.driver.ui.fragment.auth.LoginFormState;

/**
 * Also the single click target for five ClickForwarder callbacks, which pass their number back
 * into onItemClick.
 */
public class AuthButtonsBinding2Impl extends AuthButtonsBinding2 implements ClickForwarder.OnItemClickListener {

    /**
     * Fifteen view slots. Slots 3, 5 and 7 each hold an included row layout, and that row's
     * binding is stored in slot 10, 11 or 12.
     */
    private static final ViewDataBinding.IncludedLayouts dataBindingIncludes = new ViewDataBinding.IncludedLayouts(15);

    /**
     * Views with no binding expressions that still get slots, found by id: the city image in slot
     * 13 and the title in slot 14.
     */
    private static final SparseIntArray dataBindingViews;

    private final TextView secondLineText;

    private final TextView thirdLineText;

    private final ProgressBar progressBar;

    private final TextView firstLineText;

    private final AuthOptionBinding lineSecondBinding;

    private final AuthOptionBinding lineFirstBinding;

    /**
     * Click callbacks, each forwarding its number to onItemClick: 1 for leftIcon, 2 for
     * rightContainer, 3 for bottomContainer, 4 for leftContainer and 5 for submitButton, as wired
     * in executeBindings.
     */
    private final View.OnClickListener callback3;

    private final View.OnClickListener callback4;

    private final View.OnClickListener callback5;

    private final View.OnClickListener callback1;

    private final View.OnClickListener callback2;

    private final ConstraintLayout root;

    private final AuthOptionBinding lineThirdBinding;

    // Bit set of bindings that still have to be applied; -1 means everything is dirty.
    private long dirtyFlags = -1L;

    static {
        // The include inside slot N gets its child binding stored at the listed slot, here slot 10
        // for the row inside slot 3.
        dataBindingIncludes.setIncludes(3, new String[]{"layout_chosen_fix_line_item"}, new int[]{10}, new int[]{via.viavan.driver.R.layout.layout_chosen_fix_line_item});
        dataBindingIncludes.setIncludes(5, new String[]{"layout_chosen_fix_line_item"}, new int[]{11}, new int[]{via.viavan.driver.R.layout.layout_chosen_fix_line_item});
        dataBindingIncludes.setIncludes(7, new String[]{"layout_chosen_fix_line_item"}, new int[]{12}, new int[]{via.viavan.driver.R.layout.layout_chosen_fix_line_item});
        dataBindingViews = new SparseIntArray();
        dataBindingViews.put(via.viavan.driver.R.id.imageViewCity, 13);
        dataBindingViews.put(R.id.title, 14);
    }

    public AuthButtonsBinding2Impl(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated tree once and fills a 15-element array by slot, which the
        // private constructor then unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, dataBindingIncludes, dataBindingViews));
    }

    private AuthButtonsBinding2Impl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The count 4 passed up is the number of observable slots, matching cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, view, 4, (ImageView) objArr[1], (FrameLayout) objArr[7], (FrameLayout) objArr[3], (FrameLayout) objArr[5], (ImageView) objArr[13], (Button) objArr[9], (TextView) objArr[14]);
        // Removes the marker tag that mapBindings used to find this view.
        this.leftIcon.setTag(null);
        this.leftContainer.setTag(null);
        this.rightContainer.setTag(null);
        this.bottomContainer.setTag(null);
        this.root = (ConstraintLayout) objArr[0];
        this.root.setTag(null);
        this.progressBar = (ProgressBar) objArr[2];
        this.progressBar.setTag(null);
        this.lineFirstBinding = (AuthOptionBinding) objArr[10];
        // Links the included row to this binding so that rebind requests from the row are routed
        // through this one.
        setContainedBinding(this.lineFirstBinding);
        this.firstLineText = (TextView) objArr[4];
        this.firstLineText.setTag(null);
        this.lineSecondBinding = (AuthOptionBinding) objArr[11];
        setContainedBinding(this.lineSecondBinding);
        this.secondLineText = (TextView) objArr[6];
        this.secondLineText.setTag(null);
        this.lineThirdBinding = (AuthOptionBinding) objArr[12];
        setContainedBinding(this.lineThirdBinding);
        this.thirdLineText = (TextView) objArr[8];
        this.thirdLineText.setTag(null);
        this.submitButton.setTag(null);
        // Tags the root so the binding can later be looked up from the view.
        setRootTag(view);
        callback3 = new ClickForwarder(this, 3);
        callback4 = new ClickForwarder(this, 4);
        callback5 = new ClickForwarder(this, 5);
        callback1 = new ClickForwarder(this, 1);
        callback2 = new ClickForwarder(this, 2);
        // Marks everything dirty so the first executeBindings sets all view state and attaches the
        // click callbacks. It runs after the callbacks are created because executeBindings
        // attaches them.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits are read under the lock. The nested rows are asked
        // afterwards, so a pending row also counts.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.lineFirstBinding.hasPendingBindings()) {
            return true;
        }
        if (this.lineSecondBinding.hasPendingBindings()) {
            return true;
        }
        if (this.lineThirdBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 4096 (0x1000) is in every group mask tested in executeBindings, so it
            // forces every view update, listener wiring included. The rows are invalidated as
            // well.
            this.dirtyFlags = 4096;
        }
        this.lineFirstBinding.invalidateAll();
        this.lineSecondBinding.invalidateAll();
        this.lineThirdBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the password item, 1 the form
        // state, 2 the phone item and 3 the code item. A true return asks for a rebind; false
        // ignores the change.
        switch (localFieldId) {
            case 0:
                return onFirstItemChanged((LineSelectionViewModel.SearchItem) object, fieldId);
            case 1:
                return onFormStateChanged((LoginFormState) object, fieldId);
            case 2:
                return onSecondItemChanged((LineSelectionViewModel.SearchItem) object, fieldId);
            case 3:
                return onThirdItemChanged((LineSelectionViewModel.SearchItem) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested rows share the owner so they observe on the same lifecycle as this binding.
        this.lineFirstBinding.setLifecycleOwner(lifecycleOwner);
        this.lineSecondBinding.setLifecycleOwner(lifecycleOwner);
        this.lineThirdBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(LoginFormState viewModel) {
        // Moves observation to the new form state in slot 1 before storing it, so its later
        // property changes arrive as onFieldChange case 1.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 is in every form-state group mask, so a new state recomputes every view group.
            this.dirtyFlags |= 2;
        }
        // 28 is the id that setVariable maps to this setter.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setPresenter(LineSelectionViewModel presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // Bit 16 lies outside the 0x1fef mask and every view-update mask, so a new presenter
            // alone changes no view. onItemClick reads mPresenter at click time instead.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceView, View view) {
        boolean hasPresenter = false;
        LineSelectionViewModel listener;
        switch (sourceView) {
            case 1:
                listener = this.mPresenter;
                if (listener != null) {
                    hasPresenter = true;
                }
                if (hasPresenter) {
                    listener.onCloseScreen();
                    return;
                }
                return;
            case 2:
                listener = this.mPresenter;
                if (listener != null) {
                    hasPresenter = true;
                }
                if (hasPresenter) {
                    listener.onOpenLineList();
                    return;
                }
                return;
            case 3:
                listener = this.mPresenter;
                if (listener != null) {
                    hasPresenter = true;
                }
                if (hasPresenter) {
                    listener.onOpenTripList();
                    return;
                }
                return;
            case 4:
                listener = this.mPresenter;
                if (listener != null) {
                    hasPresenter = true;
                }
                if (hasPresenter) {
                    listener.onOpenStopList();
                    return;
                }
                return;
            case 5:
                listener = this.mPresenter;
                if (listener != null) {
                    hasPresenter = true;
                }
                if (hasPresenter) {
                    // Submit always passes false from this button.
                    listener.submitLine(false);
                    return;
                }
                return;
            default:
                return;
        }
    }

    // Applies the state of the form to the views, limited to the parts flagged as dirty.
    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Flags are snapshotted and cleared under the lock, so changes that land while views
            // are being updated set fresh bits for another pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LoginFormState formState = this.mViewModel;
        boolean showFirstText = true;
        LineSelectionViewModel.SearchItem passwordField;
        int lineSecondVisibility;
        int secondTextVisibility;
        boolean phoneFieldMissing;
        boolean phoneFieldPresent;
        int thirdTextVisibility;
        LineSelectionViewModel.SearchItem codeField;
        int lineThirdVisibility;
        int progressVisibility;
        int emailContainerVisibility;
        int phoneContainerVisibility;
        LineSelectionViewModel.SearchItem phoneField;
        float alpha;
        boolean clickable;
        // 0x1fef covers every form-state bit (values 1 to 8 and 32 to 4096) but not the presenter
        // bit 16, so a presenter-only change skips all of this.
        if ((0x1fefL & dirty) != 0L) {
            // 0x1023 groups the slot-0 item (1 for the whole item, 32 for its selection), a new
            // form state (2) and invalidateAll (4096). Only these changes can alter the second
            // row.
            long passwordDirty = dirty & 0x1023L;
            if (passwordDirty != 0L) {
                if (formState != null) {
                    passwordField = formState.getPasswordField();
                } else {
                    passwordField = null;
                }
                // Re-registers slot 0 to the current item so that its own changes reach
                // onFirstItemChanged; a different item replaces the previous one.
                updateRegistration(0, passwordField);
                boolean passwordSelected;
                if (passwordField != null) {
                    passwordSelected = passwordField.isSelected();
                } else {
                    passwordSelected = false;
                }
                if (passwordDirty != 0L) {
                    dirty |= passwordSelected ? 4194304L : 2097152L;
                }
                boolean passwordNotSelected = !passwordSelected;
                // Selected shows the nested row and hides the plain text; unselected does the
                // reverse, using View.VISIBLE (0) and View.GONE (8).
                lineSecondVisibility = passwordSelected ? 0 : 8;
                if ((dirty & 0x1023L) != 0L) {
                    dirty |= passwordNotSelected ? 1048576L : 524288L;
                }
                secondTextVisibility = passwordNotSelected ? 0 : 8;
            } else {
                // These defaults are never applied, because every setter that reads them is
                // guarded by the same mask, which was zero here.
                secondTextVisibility = 0;
                lineSecondVisibility = 0;
                passwordField = null;
            }
            // 0x1082 covers a new form state, form field 68 (bit 128) or invalidateAll. With email
            // disabled, bottomContainer is hidden.
            long emailDirty = dirty & 0x1082L;
            if (emailDirty != 0L) {
                boolean emailEnabled;
                if (formState != null) {
                    emailEnabled = formState.isEmailEnabled();
                } else {
                    emailEnabled = false;
                }
                if (emailDirty != 0L) {
                    dirty |= emailEnabled ? 17179869184L : 8589934592L;
                }
                if (!emailEnabled) {
                    emailContainerVisibility = 8;
                } else {
                    emailContainerVisibility = 0;
                }
            } else {
                emailContainerVisibility = 0;
            }
            // 0x1102 mirrors the email case for phone, using form field 61 (bit 256), and controls
            // leftContainer.
            long phoneEnabledDirty = dirty & 0x1102L;
            if (phoneEnabledDirty != 0L) {
                boolean phoneEnabled;
                if (formState != null) {
                    phoneEnabled = formState.isPhoneEnabled();
                } else {
                    phoneEnabled = false;
                }
                if (phoneEnabledDirty != 0L) {
                    dirty |= phoneEnabled ? 67108864L : 33554432L;
                }
                if (!phoneEnabled) {
                    phoneContainerVisibility = 8;
                } else {
                    phoneContainerVisibility = 0;
                }
            } else {
                phoneContainerVisibility = 0;
            }
            // 0x1406 covers the slot-2 item: a whole-item change (bit 4, set by form field 187 or
            // by the item's field 0) or its selection (1024).
            long phoneFieldDirty = dirty & 0x1406L;
            if (phoneFieldDirty != 0L) {
                if (formState != null) {
                    phoneField = formState.getPhoneField();
                } else {
                    phoneField = null;
                }
                updateRegistration(2, phoneField);
                // Both booleans are kept because later branches depend on which marker bits get
                // set. A present item sets 0x800000000 and 0x100000000; a missing one sets
                // 0x1000000000 and 0x80000000.
                phoneFieldMissing = phoneField == null;
                phoneFieldPresent = phoneField != null;
                if (phoneFieldDirty != 0L) {
                    if (phoneFieldMissing) {
                        dirty |= 0x1000000000L;
                    } else {
                        dirty |= 0x800000000L;
                    }
                }
                if ((dirty & 0x1406L) != 0L) {
                    dirty |= phoneFieldPresent ? 4294967296L : 2147483648L;
                }
            } else {
                phoneField = null;
                phoneFieldMissing = false;
                phoneFieldPresent = false;
            }
            // 0x1242 adds form fields 216 (bit 64) and 266 (bit 512). Bit 512 is outside the
            // tighter 0x1042 check below, so it only affects whether the submit button is enabled.
            if ((dirty & 0x1242L) != 0L) {
                boolean showPassword;
                if (formState != null) {
                    showPassword = formState.isShowPassword();
                } else {
                    showPassword = false;
                }
                if ((dirty & 0x1042L) != 0L) {
                    long visibilityFlags;
                    long alphaFlags;
                    if (showPassword) {
                        visibilityFlags = dirty | 0x40000L;
                        alphaFlags = 1073741824L;
                    } else {
                        visibilityFlags = dirty | 0x20000L;
                        alphaFlags = 536870912L;
                    }
                    dirty = visibilityFlags | alphaFlags;
                }
                if ((dirty & 0x1042L) != 0L) {
                    // Example: showPassword true gives progress VISIBLE, containers at alpha 0.5
                    // and clicks off. False gives progress GONE, full alpha and clicks on.
                    if (showPassword) {
                        progressVisibility = 0;
                    } else {
                        progressVisibility = 8;
                    }
                    if (showPassword) {
                        alpha = 0.5F;
                    } else {
                        alpha = 1.0F;
                    }
                } else {
                    progressVisibility = 0;
                    alpha = 0.0F;
                }
                // Containers and submit are clickable only while showPassword is false. The marker
                // 0x4000000000 set below lets isValid be read only in that case.
                clickable = !showPassword;
                if ((dirty & 0x1242L) != 0L) {
                    if (clickable) {
                        dirty |= 0x4000000000L;
                    } else {
                        dirty |= 0x2000000000L;
                    }
                }
            } else {
                progressVisibility = 0;
                clickable = false;
                alpha = 0.0F;
            }
            // 0x180a covers the slot-3 item (bit 8, set by form field 50 or the item's field 0,
            // and selection bit 2048). It drives the third row the same way the slot-0 item drives
            // the second.
            long codeDirty = dirty & 0x180aL;
            if (codeDirty != 0L) {
                codeField = formState != null ? formState.getCodeField() : null;
                updateRegistration(3, codeField);
                boolean codeSelected;
                if (codeField != null) {
                    codeSelected = codeField.isSelected();
                } else {
                    codeSelected = false;
                }
                if (codeDirty != 0L) {
                    dirty |= codeSelected ? 65536L : 32768L;
                }
                lineThirdVisibility = codeSelected ? 0 : 8;
                boolean codeNotSelected = !codeSelected;
                if ((dirty & 0x180aL) != 0L) {
                    dirty |= codeNotSelected ? 268435456L : 134217728L;
                }
                thirdTextVisibility = codeNotSelected ? 0 : 8;
            } else {
                codeField = null;
                thirdTextVisibility = 0;
                lineThirdVisibility = 0;
            }
        } else {
            phoneField = null;
            passwordField = null;
            codeField = null;
            alpha = 0.0F;
            secondTextVisibility = 0;
            thirdTextVisibility = 0;
            phoneFieldMissing = false;
            phoneFieldPresent = false;
            lineSecondVisibility = 0;
            lineThirdVisibility = 0;
            progressVisibility = 0;
            emailContainerVisibility = 0;
            phoneContainerVisibility = 0;
            clickable = false;
        }
        boolean phoneSelected;
        boolean phoneNotSelected;
        // 0x900000000 is nonzero only when the phone item was recomputed and present, so
        // isSelected is never called on null here.
        if ((dirty & 0x900000000L) != 0L) {
            if (phoneField != null) {
                phoneSelected = phoneField.isSelected();
            } else {
                phoneSelected = false;
            }
            phoneNotSelected = (0x800000000L & dirty) != 0L ? !phoneSelected : false;
        } else {
            phoneNotSelected = false;
            phoneSelected = false;
        }
        // isValid is consulted only when the clickable marker is set and a form state exists;
        // otherwise valid starts false.
        boolean valid = (dirty & 0x4000000000L) != 0L && formState != null ? formState.isValid() : false;
        long phoneBindingDirty = dirty & 0x1406L;
        int lineFirstVisibility;
        int firstTextVisibility;
        // Example with a present, selected phone item: phoneSelected is true and showFirstText
        // false, so the first row shows and its text hides. With no item, phoneSelected is forced
        // false and showFirstText keeps its initial true, so only the text shows.
        if (phoneBindingDirty != 0L) {
            if (!phoneFieldPresent) {
                phoneSelected = false;
            }
            if (!phoneFieldMissing) {
                showFirstText = phoneNotSelected;
            }
            if (phoneBindingDirty != 0L) {
                dirty |= phoneSelected ? 16384L : 8192L;
            }
            if ((dirty & 0x1406L) != 0L) {
                dirty |= showFirstText ? 16777216L : 8388608L;
            }
            lineFirstVisibility = phoneSelected ? 0 : 8;
            firstTextVisibility = showFirstText ? 0 : 8;
        } else {
            lineFirstVisibility = 0;
            firstTextVisibility = 0;
        }
        long enabledDirty = dirty & 0x1242L;
        // The button stays disabled unless the enabled group changed and the form is clickable.
        // When enabledDirty is zero the value is not applied anyway.
        if (enabledDirty == 0L || !clickable) {
            valid = false;
        }
        // Listeners are attached only on a full invalidate, because the callbacks never change.
        if ((dirty & 0x1000L) != 0L) {
            this.leftIcon.setOnClickListener(callback1);
            this.submitButton.setOnClickListener(callback5);
        }
        if ((dirty & 0x1042L) != 0L) {
            // setAlpha needs API 11, hence the version check.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.leftContainer.setAlpha(alpha);
                this.rightContainer.setAlpha(alpha);
                this.bottomContainer.setAlpha(alpha);
            }
            // Sets the listener and the clickable state together, so while showPassword is true,
            // taps on the containers trigger no callback.
            ViewBindingAdapter.setOnClick(this.leftContainer, callback4, clickable);
            ViewBindingAdapter.setOnClick(this.rightContainer, callback2, clickable);
            ViewBindingAdapter.setOnClick(this.bottomContainer, callback3, clickable);
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((0x1102L & dirty) != 0L) {
            this.leftContainer.setVisibility(phoneContainerVisibility);
        }
        if ((0x1082L & dirty) != 0L) {
            this.bottomContainer.setVisibility(emailContainerVisibility);
        }
        if ((dirty & 0x1406L) != 0L) {
            this.lineFirstBinding.getRoot().setVisibility(lineFirstVisibility);
            this.firstLineText.setVisibility(firstTextVisibility);
        }
        if ((0x1006L & dirty) != 0L) {
            // The row's model is replaced only when the item itself or the form state changed
            // (0x1006). A selection toggle alone just flips visibility.
            this.lineFirstBinding.setViewModel(phoneField);
        }
        if ((dirty & 0x1023L) != 0L) {
            this.lineSecondBinding.getRoot().setVisibility(lineSecondVisibility);
            this.secondLineText.setVisibility(secondTextVisibility);
        }
        if ((0x1003L & dirty) != 0L) {
            this.lineSecondBinding.setViewModel(passwordField);
        }
        if ((dirty & 0x180aL) != 0L) {
            this.lineThirdBinding.getRoot().setVisibility(lineThirdVisibility);
            this.thirdLineText.setVisibility(thirdTextVisibility);
        }
        if ((dirty & 0x100aL) != 0L) {
            this.lineThirdBinding.setViewModel(codeField);
        }
        if (enabledDirty != 0L) {
            this.submitButton.setEnabled(valid);
        }
        // The rows run after their models are set above, so they reflect this pass's items.
        ViewDataBinding.executeBindingsOn(this.lineFirstBinding);
        ViewDataBinding.executeBindingsOn(this.lineSecondBinding);
        ViewDataBinding.executeBindingsOn(this.lineThirdBinding);
    }

    private boolean onFormStateChanged(LoginFormState loginFormState, int fieldId) {
        // Each form-state field id ORs in the bit of the view group it affects; unknown ids return
        // false and cause no rebind. Field id 0 stands for any change and dirties the whole state
        // (bit 2).
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 216) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == 187) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 68) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == 282) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 61) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == 50) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId != 266) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
    }

    private boolean onThirdItemChanged(LineSelectionViewModel.SearchItem searchItem, int fieldId) {
        // Field 0 dirties the whole code group (bit 8). Field 18 sets bit 2048, which only
        // re-reads the selection and flips the third row's visibility without replacing the row's
        // model.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId != 18) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2048;
            }
            return true;
        }
    }

    private boolean onSecondItemChanged(LineSelectionViewModel.SearchItem searchItem, int fieldId) {
        // Field 0 dirties the whole phone group (bit 4). Field 18 sets bit 1024, which only
        // re-reads the selection and flips the first row's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != 18) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        }
    }

    private boolean onFirstItemChanged(LineSelectionViewModel.SearchItem searchItem, int fieldId) {
        // This item is the one registered in slot 0. Field 0 sets bit 1 and field 18 sets bit 32,
        // and both fall in the 0x1023 group that drives the second row.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 18) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setViewModel((LoginFormState) variable);
        } else if (286 == variableId) {
            setPresenter((LineSelectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
