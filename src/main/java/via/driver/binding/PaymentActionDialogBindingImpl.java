/*
 * Binds a payment action dialog: it shows or hides the left and right action texts based on the
 * rider task summary, and sends four kinds of click to the stop details view model. Each setter
 * stores its value, sets a dirty bit and requests a rebind. executeBindings later reads and clears
 * the bits under the lock and applies only the work those bits select. Clicks reach onItemClick
 * through ClickForwarder objects built in the constructor, and onItemClick reads the fields at
 * click time. The constructor must run invalidateAll after the forwarders exist, because only that
 * pass attaches the listeners.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.analytics.events.EditRideTapSource;
import via.driver.viewmodel.stops.PaymentData;
import via.driver.viewmodel.stops.RiderTaskActionData;
import via.driver.viewmodel.stops.StopPointDetailsViewModel;
import via.viavan.driver.R;

/**
 * Binds a payment action row. Bits: 1 stopsSummary, 2 stopsAction, 4 stopsDetail, 8 invalidateAll.
 * Only bits 1 and 8 change views; stopsAction and stopsDetail are read when a click arrives.
 */
public class PaymentActionDialogBindingImpl extends PaymentActionDialogBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final TextView leftActionView;
    private final TextView rightActionView;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener1;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll replaces the value with 8.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots 5 to 7 hold views with ids but no bindings; there are 8 slots in total, with the
        // root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewIcon, 5);
        sViewsWithIds.put(R.id.textViewTitle, 6);
        sViewsWithIds.put(R.id.textViewBody, 7);
    }

    public PaymentActionDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 8 is the size of the bindings array, covering slots 0 to 7.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private PaymentActionDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The local field count is 0: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, view, 0, (ImageView) objArr[1], (ImageView) objArr[5], (MaterialButton) objArr[2], (TextView) objArr[7], (TextView) objArr[6]);
        this.leftIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.leftActionView = (TextView) objArr[3];
        this.leftActionView.setTag(null);
        this.rightActionView = (TextView) objArr[4];
        this.rightActionView.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        // Forwarder ids must match onItemClick: 1 is the left icon, 2 the action button, 3 the
        // left action, 4 the right action.
        this.clickListener4 = new ClickForwarder(this, 4);
        this.clickListener2 = new ClickForwarder(this, 2);
        this.clickListener3 = new ClickForwarder(this, 3);
        this.clickListener1 = new ClickForwarder(this, 1);
        // Runs last so that the first executeBindings pass sees bit 8 and attaches the four
        // listeners created just above.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nothing else sets bit 8, so the listeners are attached only after a full invalidate.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i) {
        return false;
    }

    @Override
    public void setStopsAction(PaymentData paymentData) {
        this.stopsAction = paymentData;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // 214 is the same id that setVariable routes to this setter. Bit 2 is outside mask 9, so
        // the rebind it requests changes no view.
        notifyPropertyChanged(214);
        super.requestRebind();
    }

    @Override
    public void setStopsSummary(RiderTaskActionData riderTaskActionData) {
        this.stopsSummary = riderTaskActionData;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(272);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        // The fields are read when the click happens, so a value set before the
                        // next rebind is already used.
                        RiderTaskActionData riderTaskActionData = this.stopsSummary;
                        StopPointDetailsViewModel stopPointViewModel2 = this.stopsDetail;
                        PaymentData paymentData = this.stopsAction;
                        if (stopPointViewModel2 != null) {
                            stopPointViewModel2.handlePaymentDialog(riderTaskActionData, paymentData);
                        }
                    }
                } else {
                    RiderTaskActionData riderTaskActionData = this.stopsSummary;
                    StopPointDetailsViewModel stopPointViewModel2 = this.stopsDetail;
                    if (stopPointViewModel2 != null) {
                        stopPointViewModel2.editRideTask(riderTaskActionData, EditRideTapSource.PAYMENT_METHOD_POPUP);
                    }
                }
            } else {
                RiderTaskActionData riderTaskActionData = this.stopsSummary;
                StopPointDetailsViewModel stopPointViewModel2 = this.stopsDetail;
                PaymentData paymentData = this.stopsAction;
                if (stopPointViewModel2 != null) {
                    stopPointViewModel2.confirmPaymentDialog(riderTaskActionData, paymentData);
                }
            }
        } else {
            RiderTaskActionData riderTaskActionData = this.stopsSummary;
            StopPointDetailsViewModel stopPointViewModel2 = this.stopsDetail;
            PaymentData paymentData = this.stopsAction;
            if (stopPointViewModel2 != null) {
                stopPointViewModel2.handlePaymentDialog(riderTaskActionData, paymentData);
            }
        }
    }

    @Override
    public void setStopsDetail(StopPointDetailsViewModel stopPointViewModel2) {
        this.stopsDetail = stopPointViewModel2;
        synchronized (this) {
            // Like bit 2, bit 4 is outside mask 9; a new detail view model is only read by
            // onItemClick.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RiderTaskActionData stopsSummary = this.stopsSummary;
        // 9 = stopsSummary bit | invalidateAll bit.
        long summaryFlags = dirtyFlags & 9;
        // 8 is View.GONE.
        int gone = 8;
        // Stays 0 when mask 9 is clear. In that case setVisibility is skipped, so the 0 is never
        // applied.
        int rightBtnVisibility = 0;
        int leftBtnVisibility;
        boolean noMultiplePayment;
        if (summaryFlags != 0) {
            boolean hasMultiplePayment;
            if (stopsSummary != null) {
                hasMultiplePayment = stopsSummary.hasMultiplePaymentMethods();
            } else {
                hasMultiplePayment = false;
            }
            if (summaryFlags != 0) {
                // Bits 32 and 16 only record the branch; nothing below reads them.
                dirtyFlags |= hasMultiplePayment ? 32 : 16;
            }
            // The left action shows only for multiple payments. A null summary counts as a single
            // payment and hides it.
            leftBtnVisibility = hasMultiplePayment ? 0 : 8;
            noMultiplePayment = !hasMultiplePayment;
            if ((dirtyFlags & 9) != 0) {
                if (noMultiplePayment) {
                    // Bit 128 is read below to decide whether the payment UI data is queried. Bit
                    // 64 is not read again.
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
        } else {
            leftBtnVisibility = 0;
            noMultiplePayment = false;
        }
        boolean showWalletMoneyIcon;
        // Payment UI data (a walk-on ride) is read only when bit 128 was just set, which means a
        // single payment.
        if ((dirtyFlags & 128) != 0 && stopsSummary != null) {
            showWalletMoneyIcon = stopsSummary.hasPaymentUiData();
        } else {
            showWalletMoneyIcon = false;
        }
        long visibilityFlags = dirtyFlags & 9;
        if (visibilityFlags != 0) {
            // The right action shows only for a single payment with payment UI data. Multiple
            // payments give left 0 (VISIBLE) and right 8 (GONE). A single one with payment UI data
            // gives left 8 and right 0. A single one without gives 8 for both.
            if (!noMultiplePayment) {
                showWalletMoneyIcon = false;
            }
            if (visibilityFlags != 0) {
                // Bits 512 and 256 only record the branch and are not read later.
                dirtyFlags |= showWalletMoneyIcon ? 512 : 256;
            }
            rightBtnVisibility = showWalletMoneyIcon ? 0 : gone;
        }
        if ((dirtyFlags & 8) != 0) {
            // clickListener1 goes on the left icon and clickListener4 on the right action text;
            // both end in handlePaymentDialog.
            this.leftIcon.setOnClickListener(this.clickListener1);
            this.leftActionView.setOnClickListener(this.clickListener3);
            this.rightActionView.setOnClickListener(this.clickListener4);
            this.actionButton.setOnClickListener(this.clickListener2);
        }
        // Same mask as summaryFlags. When only bit 2 or bit 4 is set, neither visibility is
        // touched and the computed defaults are discarded.
        if ((dirtyFlags & 9) != 0) {
            this.leftActionView.setVisibility(leftBtnVisibility);
            this.rightActionView.setVisibility(rightBtnVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was not used. A value of the wrong type fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (214 == variableId) {
            setStopsAction((PaymentData) variable);
        } else if (272 == variableId) {
            setStopsSummary((RiderTaskActionData) variable);
        } else if (286 == variableId) {
            setStopsDetail((StopPointDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
