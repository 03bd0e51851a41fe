/*
 * Typed view holder for the fragment_wait_for_payment layout. The static inflate methods build it
 * through ViewDataBinding, and the constructor stores the layout's views in public final fields. A
 * concrete subclass implements setViewModel to bind a WaitForPaymentViewModel.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import via.driver.v2.tasks.WaitForPaymentViewModel;
import via.viavan.driver.R;

public abstract class FragmentWaitForPaymentBinding extends ViewDataBinding {
    protected WaitForPaymentViewModel viewModel;
    public final ImageView image;
    public final TextView titleText;
    public final SummaryBinding leftLottie;
    public final TextView messageText;
    public final SummaryBinding rightLottie;

    @Deprecated
    public static FragmentWaitForPaymentBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflates with no parent and attachToParent false, so the caller must add the returned
        // root view itself. The obj argument is passed on as the data-binding component.
        return (FragmentWaitForPaymentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_wait_for_payment, null, false, obj);
    }

    public static FragmentWaitForPaymentBinding inflate(LayoutInflater layoutInflater) {
        // Delegates to the two-argument form, passing DataBindingUtil's default component.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(WaitForPaymentViewModel waitForPaymentViewModel);

    /**
     * Only five of the view arguments are kept as fields. messageText takes the third TextView
     * argument (textView3), not the second.
     */
    protected FragmentWaitForPaymentBinding(Object obj, View view, int i, ImageView imageView, TextView textView, SummaryBinding summaryBinding, TextView textView2, TextView textView3, SummaryBinding summaryBinding2, LottieAnimationView lottieAnimationView, Barrier barrier) {
        super(obj, view, i);
        this.image = imageView;
        this.titleText = textView;
        this.leftLottie = summaryBinding;
        this.messageText = textView3;
        this.rightLottie = summaryBinding2;
    }
}
