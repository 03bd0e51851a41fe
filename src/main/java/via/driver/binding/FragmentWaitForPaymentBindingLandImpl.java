/*
 * Connects the wait-for-payment layout to a WaitForPaymentViewModel. Setting the view model,
 * directly or through setVariable, sets a dirty bit and asks for a rebind. executeBindings later
 * reads the view model's LiveData values, registers observers on them, and pushes text, visibility
 * and click listeners onto the views. Those observers call back into onFieldChange, which sets one
 * dirty bit per LiveData so that the next pass recomputes only the affected views. The included
 * credit_card_payment_status binding receives the same lifecycle owner, view model and
 * invalidation, and it is executed at the end of every pass.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;

import via.driver.v2.tasks.WaitForPaymentViewModel;
import via.viavan.driver.R;

/**
 * Binds the wait-for-payment screen. image and titleText are clickable, and the included
 * credit_card_payment_status layout is held as leftLottie.
 */
public class FragmentWaitForPaymentBindingLandImpl extends FragmentWaitForPaymentBinding implements via.driver.clicks.ClickForwarder.OnItemClickListener {

    /**
     * Describes the 8 view slots of this layout: slot 0, the root, includes
     * credit_card_payment_status, and that include's binding lands in slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    static {
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(0,
            new String[] {"credit_card_payment_status"},
            new int[] {4},
            new int[] {R.layout.credit_card_payment_status});
        // Views that have ids but no binding tags are found by id, so mapBindings can place them
        // into slots 5, 6 and 7.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.dialogSubTitle, 5);
        viewIdMap.put(R.id.scanning_animation, 6);
        viewIdMap.put(R.id.titleBarrier, 7);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener backClickListener;
    @NonNull
    private final android.view.View.OnClickListener nextClickListener;

    public FragmentWaitForPaymentBindingLandImpl(@NonNull androidx.databinding.DataBindingComponent component, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an 8-element array indexed by slot,
        // which the private constructor casts into the typed fields.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, includes, viewIdMap));
    }
    private FragmentWaitForPaymentBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local field ids, 0 to 5, that onFieldChange dispatches
        // on; slot 0, the root ConstraintLayout, is kept in this class instead of being passed up.
        super(bindingComponent, root, 6
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (SummaryBinding) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , null
            , (LottieAnimationView) bindings[6]
            , (Barrier) bindings[7]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.image.setTag(null);
        this.titleText.setTag(null);
        // Marks the included binding as contained by this one, so its rebind requests go through
        // this binding, which runs it with executeBindingsOn.
        setContainedBinding(this.leftLottie);
        this.messageText.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        this.backClickListener = new via.driver.clicks.ClickForwarder(this, 2);
        // Each ClickForwarder passes its id to onItemClick: id 2 (backClickListener, put on image)
        // calls onPrimaryActionClicked, and id 1 (nextClickListener, put on titleText) calls
        // onPaymentButtonClicked.
        this.nextClickListener = new via.driver.clicks.ClickForwarder(this, 1);
        // invalidate all pending bindings
        invalidateAll();
    }

    /**
     * Reports pending work if any bit of this binding is dirty or the included binding has updates
     * of its own; the lock guards dirtyFlags against concurrent writes from observers and setters.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(FragmentWaitForPaymentBindingLandImpl.this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (leftLottie.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwriting the flags with 0x80 is enough because every mask tested in executeBindings
     * contains 0x80, so the next pass recomputes every view and reattaches the click listeners.
     * The included binding keeps its own flags, so it is invalidated separately.
     */
    @Override
    public void invalidateAll() {
        synchronized(FragmentWaitForPaymentBindingLandImpl.this) {
                dirtyFlags = 0x80L;
        }
        leftLottie.invalidateAll();
        requestRebind();
    }

    /**
     * localFieldId is the id given at registration (0 payment-action visibility, 2 payment result,
     * 3 ride task data, 4 button label in executeBindings). Each handler sets bit 1 <<
     * localFieldId and returns true to ask for a rebind; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onCardChanged((SummaryBinding) object, fieldId);
            case 2 :
                return onStopChanged((LiveData<via.driver.v2.tasks.PaymentOutcome>) object, fieldId);
            case 3 :
                return onRiderChanged((LiveData<via.driver.viewmodel.stops.RiderTaskActionData>) object, fieldId);
            case 4 :
                return onNoteChanged((LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onCardStatusChanged((SummaryBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole LiveData value changed, and other field ids are ignored. Example:
     * a new getPaymentActionVisible value sets 0x1, which falls inside mask 0xc1 and so refreshes
     * titleText visibility.
     */
    private boolean onLoadingChanged(LiveData<Boolean> viewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(FragmentWaitForPaymentBindingLandImpl.this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCardChanged(SummaryBinding ViewModelCard, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(FragmentWaitForPaymentBindingLandImpl.this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 falls inside mask 0xc4, which recomputes the visibility of the included layout's
     * root.
     */
    private boolean onStopChanged(LiveData<via.driver.v2.tasks.PaymentOutcome> viewModelPaymentResult, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(FragmentWaitForPaymentBindingLandImpl.this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 falls inside mask 0xc8, which rewrites messageText with the rider name.
     */
    private boolean onRiderChanged(LiveData<via.driver.viewmodel.stops.RiderTaskActionData> viewModelRideTaskData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(FragmentWaitForPaymentBindingLandImpl.this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 falls inside mask 0xd0, which rewrites the titleText label.
     */
    private boolean onNoteChanged(LiveData<java.lang.String> viewModelButtonLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(FragmentWaitForPaymentBindingLandImpl.this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCardStatusChanged(SummaryBinding LayoutCard, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(FragmentWaitForPaymentBindingLandImpl.this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards the owner to the included binding as well, so LiveData observers registered there
     * follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        leftLottie.setLifecycleOwner(lifecycleOwner);
    }
    /**
     * Bit 0x40 is contained in masks 0xc1, 0xc4, 0xc8, 0xd0 and 0xc0, so every value derived from
     * the view model is recomputed; 286 is the same id that setVariable accepts. With a null view
     * model, the next pass hides titleText and the included layout and sets both texts to null.
     */
    @Override
    public void setViewModel(@Nullable WaitForPaymentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(FragmentWaitForPaymentBindingLandImpl.this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    /**
     * The field is read once into a local, so the null check and the call use the same instance;
     * unknown ids and a null view model do nothing.
     */
    @Override
    public final void onItemClick(int id, @Nullable View ignoredVar) {
        // viewModel
        WaitForPaymentViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch(id) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPaymentButtonClicked();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPrimaryActionClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so changes that arrive while views update
        // set fresh bits for the next pass instead of being lost.
        synchronized(FragmentWaitForPaymentBindingLandImpl.this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelPaymentActionVisibleValueJavaLangObjectNull = false;
        java.lang.Boolean viewModelPaymentActionVisibleValue = null;
        via.driver.v2.tasks.PaymentOutcome viewModelPaymentResultValue = null;
        java.lang.String viewModelRideTaskDataValueGetRiderName = null;
        via.driver.viewmodel.stops.RiderTaskActionData viewModelRideTaskDataValue = null;
        boolean viewModelPaymentResultValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelButtonLabel = null;
        int viewModelPaymentActionVisibleValueViewVISIBLEViewGONE = 0;
        java.lang.String viewModelButtonLabelValue = null;
        int viewModelPaymentResultValueViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPaymentActionVisible = null;
        androidx.lifecycle.LiveData<via.driver.viewmodel.stops.RiderTaskActionData> viewModelRideTaskData = null;
        via.driver.v2.tasks.WaitForPaymentViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<via.driver.v2.tasks.PaymentOutcome> viewModelPaymentResult = null;

        // 0xdd is the union of bits 0x1, 0x4, 0x8, 0x10, 0x40 and 0x80, the bits that lead to a
        // view model read.
        if ((dirtyFlags & 0xddL) != 0) {

                if ((dirtyFlags & 0xc1L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getPaymentActionVisible()
                            viewModelPaymentActionVisible = viewModel.getPaymentActionVisible();
                        }
                        // Observes the current LiveData under local id 0 in place of any earlier
                        // one, so value changes reach onFieldChange; a null argument only drops
                        // the old observer.
                        updateLiveDataRegistration(0, viewModelPaymentActionVisible);

                        // A missing LiveData or null value unboxes to false through safeUnbox,
                        // which makes titleText GONE; only TRUE makes it VISIBLE.
                        if (viewModelPaymentActionVisible != null) {
                            // read viewModel.getPaymentActionVisible().getValue()
                            viewModelPaymentActionVisibleValue = viewModelPaymentActionVisible.getValue();
                        }

                        // read safeUnbox(viewModel.getPaymentActionVisible().getValue())
                        viewModelPaymentActionVisibleValueJavaLangObjectNull = ViewDataBinding.safeUnbox(viewModelPaymentActionVisibleValue);
                    // Bits 0x800 and 0x400 record which branch of the conditional was taken, and
                    // they are set only on this local copy of the flags.
                    if((dirtyFlags & 0xc1L) != 0) {
                        if(viewModelPaymentActionVisibleValueJavaLangObjectNull) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }

                        // read safeUnbox(viewModel.getPaymentActionVisible().getValue()) ? View.VISIBLE : View.GONE
                        viewModelPaymentActionVisibleValueViewVISIBLEViewGONE = ((viewModelPaymentActionVisibleValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Any non-null PaymentOutcome shows the included status layout; while the result
                // is still null, the layout stays GONE.
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getPaymentResult()
                            viewModelPaymentResult = viewModel.getPaymentResult();
                        }
                        updateLiveDataRegistration(2, viewModelPaymentResult);

                        if (viewModelPaymentResult != null) {
                            // read viewModel.getPaymentResult().getValue()
                            viewModelPaymentResultValue = viewModelPaymentResult.getValue();
                        }

                        // read ((viewModel.getPaymentResult().getValue()) == (null))
                        viewModelPaymentResultValueBoolean = (viewModelPaymentResultValue) == (null);
                    // Bits 0x200 and 0x100 record the null and non-null branch on the local flags
                    // copy only.
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(viewModelPaymentResultValueBoolean) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                        // read ((viewModel.getPaymentResult().getValue()) == (null)) ? View.GONE : View.VISIBLE
                        viewModelPaymentResultValueViewGONEViewVISIBLE = ((viewModelPaymentResultValueBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                if ((dirtyFlags & 0xc8L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getRideTaskData()
                            viewModelRideTaskData = viewModel.getRideTaskData();
                        }
                        updateLiveDataRegistration(3, viewModelRideTaskData);

                        if (viewModelRideTaskData != null) {
                            // read viewModel.getRideTaskData().getValue()
                            viewModelRideTaskDataValue = viewModelRideTaskData.getValue();
                        }

                        // The rider name stays null when either the LiveData or its value is null,
                        // so messageText gets null text instead of the code throwing.
                        if (viewModelRideTaskDataValue != null) {
                            // read viewModel.getRideTaskData().getValue().getRiderName()
                            viewModelRideTaskDataValueGetRiderName = viewModelRideTaskDataValue.getRiderName();
                        }
                }
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getButtonLabel()
                            viewModelButtonLabel = viewModel.getButtonLabel();
                        }
                        updateLiveDataRegistration(4, viewModelButtonLabel);

                        // A missing LiveData leaves the label null, and that null is passed on to
                        // titleText.
                        if (viewModelButtonLabel != null) {
                            // read viewModel.getButtonLabel().getValue()
                            viewModelButtonLabelValue = viewModelButtonLabel.getValue();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            // Listeners are attached only on a full invalidation, because the listener objects
            // never change after construction.
            this.image.setOnClickListener(backClickListener);
            this.titleText.setOnClickListener(nextClickListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.titleText.setVisibility(viewModelPaymentActionVisibleValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelButtonLabelValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Visibility is applied to the included layout's root view, not to a view of this
            // layout.
            this.leftLottie.getRoot().setVisibility(viewModelPaymentResultValueViewGONEViewVISIBLE);
        }
        // Mask 0xc0 matches only a new view model or a full invalidation; the included binding
        // receives the same instance.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.leftLottie.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewModelRideTaskDataValueGetRiderName);
        }
        // Runs the included binding's pending updates after this layout's, on every pass,
        // whichever bits were dirty.
        ViewDataBinding.executeBindingsOn(this.leftLottie);
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Only variable id 286 is handled. The unchecked cast throws ClassCastException for a value of
     * another type, and every other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            setViewModel((WaitForPaymentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
