/*
 * Abstract data binding for an authentication screen that exposes its views as final fields fixed
 * at construction, with the progress overlay and toggle held as nested bindings. Five layout
 * variables are kept in protected fields and supplied through abstract setters that a concrete
 * subclass implements: a connectivity banner view model, sign-in and login view models, a Cognito
 * timer view model and a repeated-click listener. Callers construct the binding and then call the
 * setters, and the shown code requires no order among them.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import via.driver.network.ConnectivityBannerViewModel;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.LoginViewModel;
import via.driver.ui.widget.RepeatedClickListener;
import via.driver.v2.auth.CognitoTimerViewModel;

public abstract class AuthFragmentBinding extends ViewDataBinding {

	// DATA
	public final ImageView logo;
	public final View emailContainer;
	public final View passwordContainer;
	public final Flow contentFlow;
	public final TextView titleText;
	public final ImageView brandImage;
	public final View dividerView;
	public final TextView subtitleText;
	/**
	 * This is a nested binding rather than a plain view, so the overlay's own child views are
	 * reached through this object.
	 */
	public final ProgressOverlayBinding progressOverlay;
	public final MotionLayout rootMotion;
	public final View footerView;
	public final FragmentContainerView fragmentContainer;
	public final ToggleBinding2 enabledToggle;
	public final View bottomView;
	public final TextView helpText;
	public final TextView errorText;
	public final TextView captionText;
	public final TextView actionText;
	public final TextView linkText;
	public final TextView hintText;

	// PROPERTIES
    protected ConnectivityBannerViewModel connectivityViewModel;

    /**
     * Named as a fragment but typed as SignInViewModel, and paired with setSignupFragment.
     */
    protected SignInViewModel signupFragment;

    protected LoginViewModel loginFragment;

    protected RepeatedClickListener repeatedClickListener;

    protected CognitoTimerViewModel authState;

	// INIT
	protected AuthFragmentBinding(Object obj, View view, int i, ImageView imageView, View view2, Barrier barrier, View view3, Barrier barrier2, Barrier barrier3, Flow flow,
                                  TextView textView, ImageView imageView2, View view4, TextView textView2, ProgressOverlayBinding progressOverlayBinding, MotionLayout motionLayout, View view5, FragmentContainerView fragmentContainerView, ToggleBinding2 toggleBinding2, View view6, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, Barrier barrier4, Space space, Guideline guideline) {
        // The base constructor receives the binding component, root view and local field count
        // unchanged. Each assignment after it takes one argument by position, so a caller that
        // swaps two TextViews would still compile but bind the wrong views.
        super(obj, view, i);
        this.logo = imageView;
        this.emailContainer = view2;
        this.passwordContainer = view3;
        this.contentFlow = flow;
        this.titleText = textView;
        this.brandImage = imageView2;
        this.dividerView = view4;
        this.subtitleText = textView2;
        this.progressOverlay = progressOverlayBinding;
        this.rootMotion = motionLayout;
        this.footerView = view5;
        this.fragmentContainer = fragmentContainerView;
        this.enabledToggle = toggleBinding2;
        this.bottomView = view6;
        this.helpText = textView3;
        this.errorText = textView4;
        this.captionText = textView5;
        this.actionText = textView6;
        this.linkText = textView7;
        this.hintText = textView8;
    }

	// METHODS
	public abstract void setConnectivityViewModel(ConnectivityBannerViewModel connectivityBannerViewModel);

	public abstract void setSignupFragment(SignInViewModel authViewModel2);

	public abstract void setLoginFragment(LoginViewModel loginViewModel);

	public abstract void setAuthState(CognitoTimerViewModel cognitoTimerViewModel);

	public abstract void setRepeatedClickListener(RepeatedClickListener repeatedClickListener);
}
