/*
 * Binds a payment-waiting screen to a WaitForPaymentViewModel. The title text shows the model's
 * button label, and the message text shows the rider name from the ride task data. An included
 * summary layout is shown only once a payment result exists. Four LiveData values from the model
 * are observed under local field ids 0, 2, 3 and 4, and the included layout's changes arrive under
 * ids 1 and 5. Each change ORs a bit into dirtyFlags, and executeBindings then writes only the
 * views whose masks overlap those bits. Taps on the image and on the title go through
 * ClickForwarder ids 2 and 1 to the model's two click handlers.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;

import via.driver.clicks.ClickForwarder;
import via.driver.viewmodel.stops.RiderTaskActionData;
import via.driver.v2.tasks.PaymentOutcome;
import via.driver.v2.tasks.WaitForPaymentViewModel;
import via.viavan.driver.R;

public class FragmentWaitForPaymentBindingImpl extends FragmentWaitForPaymentBinding implements ClickForwarder.OnItemClickListener {

  @Nullable
  private static final IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    // Seven binding slots; the root at slot 0 includes the payment status layout into slot 4.
    includes = new ViewDataBinding.IncludedLayouts(7);
    includes.setIncludes(0, new String[] { "credit_card_payment_status" }, new int[] { 4 },
        new int[] { R.layout.credit_card_payment_status });
    // Views that have ids but no bindings still get slots 5 and 6, so the constructor can cast
    // them from the array.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.dialogSubTitle, 5);
    viewsWithIds.put(R.id.scanning_animation, 6);
  }

  // bits of the bindings that still have to be executed
  private long dirtyFlags = -1L;
  /**
   * The root at slot 0 is held here because it is not among the views passed to the superclass.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout container;
  /**
   * Forwards clicks with source id 2 to onItemClick; the first full pass attaches it to image.
   */
  @Nullable
  private final android.view.View.OnClickListener secondClickListener;
  /**
   * Forwards clicks with source id 1 to onItemClick; the first full pass attaches it to titleText.
   */
  @Nullable
  private final android.view.View.OnClickListener firstClickListener;

  public FragmentWaitForPaymentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }

  private FragmentWaitForPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 6 passed to super is the number of local field ids, 0 through 5, that onFieldChange
    // dispatches.
    super(bindingComponent, root, 6, (ImageView) bindings[3], (TextView) bindings[2], null, (TextView) bindings[5],
        (TextView) bindings[1], (SummaryBinding) bindings[4],
        (LottieAnimationView) bindings[6], null);
    this.image.setTag(null);
    this.titleText.setTag(null);
    this.messageText.setTag(null);
    setContainedBinding(this.rightLottie);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    // The listeners are built before invalidateAll, so the first pass (bit 0x80) can attach them.
    this.secondClickListener = new ClickForwarder(this, 2);
    this.firstClickListener = new ClickForwarder(this, 1);
    invalidateAll();
  }

  /**
   * True if any own bit is set or the included summary binding still has pending bindings.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (rightLottie.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x80 alone forces a full pass, because each mask in executeBindings contains it.
      dirtyFlags = 0x80L;
    }
    rightLottie.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0, 2, 3 and 4 match the updateLiveDataRegistration calls in executeBindings, and ids 1
    // and 5 both carry a SummaryBinding. Unknown ids return false, so no rebind follows.
    switch (localFieldId) {
      case 0:
        return onLoadingChanged((LiveData<Boolean>) object, fieldId);
      case 1:
        return onCreditCardChanged((SummaryBinding) object, fieldId);
      case 2:
        return onTaskChanged((LiveData<PaymentOutcome>) object, fieldId);
      case 3:
        return onStopChanged((LiveData<RiderTaskActionData>) object, fieldId);
      case 4:
        return onMessageChanged((LiveData<String>) object, fieldId);
      case 5:
        return onPaymentStatusChanged((SummaryBinding) object, fieldId);
    }
    return false;
  }

  // field id 0 stands for a change of the whole object
  private boolean onPaymentStatusChanged(SummaryBinding PaymentStatus, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onCreditCardChanged(SummaryBinding CreditCard, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onTaskChanged(LiveData<PaymentOutcome> Task, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onStopChanged(LiveData<RiderTaskActionData> Stop, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onMessageChanged(LiveData<String> Message, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onLoadingChanged(LiveData<Boolean> Loading, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
    super.setLifecycleOwner(owner);
    rightLottie.setLifecycleOwner(owner);
  }

  /**
   * Bit 0x40 makes every LiveData group re-read its source from the new model, which moves the
   * observers from the old model's LiveData to the new one's. Property id 286 is the same id that
   * setVariable accepts.
   */
  @Override
  public void setViewModel(@Nullable WaitForPaymentViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(286);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId, View view) {
    // The test (viewModel != null) != false is just a null check, so taps made before a model is
    // set are dropped.
    switch (sourceId) {
      case 2: {
        WaitForPaymentViewModel viewModel = this.viewModel;
        boolean viewModelBoolean0 = false;

        if ((viewModel != null) != viewModelBoolean0) {
          viewModel.onPaymentButtonClicked();
        }
        break;
      }
      case 1: {
        WaitForPaymentViewModel viewModel = this.viewModel;
        boolean viewModelBoolean0 = false;

        if ((viewModel != null) != viewModelBoolean0) {
          viewModel.onPrimaryActionClicked();
        }
        break;
      }
    }
  }

  /**
   * Works in two phases: it first computes values for each dirty group, then writes only the
   * matching views, and it ends with the included layout's pending bindings.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    int titleTextVisibility = 0;
    int rightLottieViewVisible = 0;
    String taskValueRiderName = null;
    String messageValue = null;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    WaitForPaymentViewModel viewModel = this.viewModel;

    // 0xdd is 0x80 | 0x40 | 0x10 | 0x08 | 0x04 | 0x01, which is the full and model bits plus the
    // four LiveData bits.
    if ((dirtyFlags & 0xddL) != 0) {

      // The loading group runs when its LiveData changed (0x1), the model changed (0x40) or
      // everything is invalid (0x80).
      long loadingFlags = dirtyFlags & 0xc1L;
      if (loadingFlags != 0) {
        LiveData<Boolean> loading = null;
        if (viewModel != null) {
          loading = viewModel.getPaymentActionVisible();
        }
        // Observes this LiveData under local id 0, so a later value change calls onLoadingChanged;
        // a null source drops the observation.
        updateLiveDataRegistration(0, loading);

        // safeUnbox turns a null or missing value into false, so with no model the title ends up
        // hidden.
        boolean loadingValue = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
        if (loadingFlags != 0) {
          if (loadingValue) {
            dirtyFlags |= 0x800L;
          } else {
            dirtyFlags |= 0x400L;
          }
        }
        // the title is only shown while loading
        if (!loadingValue) {
          // 8 is View.GONE and 0 is View.VISIBLE.
          titleTextVisibility = 8;
        } else {
          titleTextVisibility = 0;
        }
      }

      long outcomeFlags = dirtyFlags & 0xc4L;
      if (outcomeFlags != 0) {
        LiveData<PaymentOutcome> paymentOutcome = null;
        if (viewModel != null) {
          paymentOutcome = viewModel.getPaymentResult();
        }
        updateLiveDataRegistration(2, paymentOutcome);

        // A missing LiveData and a LiveData that holds null both count as no outcome. Before any
        // result arrives, the summary root therefore gets 8 (GONE), and once a PaymentOutcome is
        // posted it gets 0.
        boolean noPaymentOutcome = (paymentOutcome != null ? paymentOutcome.getValue() : null) == null;
        if (outcomeFlags != 0) {
          if (noPaymentOutcome) {
            dirtyFlags |= 0x200L;
          } else {
            dirtyFlags |= 0x100L;
          }
        }
        if (noPaymentOutcome) {
          rightLottieViewVisible = 8;
        } else {
          rightLottieViewVisible = 0;
        }
      }

      // The rider name stays null when the model, its LiveData or the current value is missing,
      // and the message text is then set to null.
      if ((dirtyFlags & 0xc8L) != 0) {
        LiveData<RiderTaskActionData> stopAction = null;
        if (viewModel != null) {
          stopAction = viewModel.getRideTaskData();
        }
        updateLiveDataRegistration(3, stopAction);

        RiderTaskActionData stopActionValue = null;
        if (stopAction != null) {
          stopActionValue = stopAction.getValue();
        }

        if (stopActionValue != null) {
          taskValueRiderName = stopActionValue.getRiderName();
        }
      }

      // This label is written into titleText by the 0xd0 write below.
      if ((dirtyFlags & 0xd0L) != 0) {
        LiveData<String> paymentReason = null;
        if (viewModel != null) {
          paymentReason = viewModel.getButtonLabel();
        }
        updateLiveDataRegistration(4, paymentReason);

        if (paymentReason != null) {
          messageValue = paymentReason.getValue();
        }
      }
    }
    // The listeners are attached only on a full pass, that is the constructor's first bind; later
    // passes keep them in place.
    if ((dirtyFlags & 0x80L) != 0) {
      this.image.setOnClickListener(secondClickListener);
      this.titleText.setOnClickListener(firstClickListener);
    }
    // Each write uses the same mask that computed its value, so a view is touched only when its
    // source may have changed.
    if ((dirtyFlags & 0xc1L) != 0) {
      this.titleText.setVisibility(titleTextVisibility);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, messageValue);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
      TextViewBindingAdapter.setText(this.messageText, taskValueRiderName);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
      this.rightLottie.getRoot().setVisibility(rightLottieViewVisible);
    }
    // The included layout gets the same model when the model changes or on a full pass.
    if ((dirtyFlags & 0xc0L) != 0) {
      this.rightLottie.setViewModel(viewModel);
    }
    // Runs the child's bindings now, so it renders with the model just set.
    ViewDataBinding.executeBindingsOn(this.rightLottie);
  }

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
