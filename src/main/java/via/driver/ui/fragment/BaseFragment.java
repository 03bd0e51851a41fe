/*
 * Base for data-bound fragments that fixes the order of view creation and ties each fragment to a
 * BaseBindingActivity host. onCreateView runs preInflate, builds a FragmentNavigator, inflates the
 * layout from getLayoutId, and configures the toolbar and views. It then runs onPreLoad and
 * delivers dialog results through the navigator. The host activity is stored as a DialogCallbacks
 * listener on attach, and helper methods forward to it or to its error resolver. The instance is
 * retained across configuration changes, so fields such as dialogs outlive a recreated activity.
 */
package via.driver.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import via.driver.location.AnalyticsTracker;
import via.driver.network.callback.DialogErrorResolver;
import via.driver.ui.activity.BaseBindingActivity;
import via.driver.ui.navigation.DialogCallbacks;
import via.driver.ui.navigation.FragmentNavigator;
import via.driver.ui.wrapper.DismissHandler;

public abstract class BaseFragment<Binding extends ViewDataBinding> extends Fragment {
    protected Binding binding;
    protected DialogCallbacks listener;
    private FragmentNavigator navigator;
    /**
     * Handed to the navigator's deliverResults each time the view is created.
     */
    protected HashMap<String , DismissHandler> dialogs = new HashMap<>();

    abstract protected int getLayoutId();

    /**
     * Returns null by default. The value is passed to trackScreen on every resume.
     */
    protected Integer getToolbarId() {
        return null;
    }

    protected void setupToolbar(ActionBar actionBar) {
    }

    protected void setupViews() {
    }

    protected void onPreLoad() {
    }

    protected void preInflate(Bundle savedInstanceState) {
    }

    private void initSetup() {
        onPreLoad();
        // Runs last in onCreateView, after the views are set up, so subclasses can rely on a built
        // view in onPreLoad.
        navigator.deliverResults(dialogs);
    }

    protected void notifyListenerChanged() {
        listener.onDismiss();
    }

    /**
     * Returns null when the fragment is not attached to an activity.
     */
    protected ActionBar getActionBar() {
        if (getHostActivity() != null) {
            return getHostActivity().getActionBarCompat();
        } else {
            return null;
        }
    }

    protected BaseBindingActivity getHostActivity() {
        return (BaseBindingActivity) getActivity();
    }

    public DialogErrorResolver getErrorResolver() {
        return (getHostActivity() == null) ? null : getHostActivity().getErrorResolver();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 the host is also stored from here. onAttach(Context) stores the same
        // activity, so the listener is that host either way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachListener((BaseBindingActivity) activity);
        }
    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachListener((BaseBindingActivity)context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so its fields survive while its views
        // are recreated.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the navigator must exist before initSetup, and the binding must exist
        // before the toolbar and views are set up.
        preInflate(savedInstanceState);
        createNavigator();
        inflateBinding(inflater);
        setupToolbar(getActionBar());
        setupViews();
        initSetup();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(getToolbarId());
    }

    protected void notifyActivityReady() {
        listener.onCancel();
    }

    protected void inflateBinding(LayoutInflater inflater) {
        // Inflated with no parent, so the root has no container layout params until it is
        // attached.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), null, false);
    }

    protected void createNavigator() {
        // A new navigator is made on each view creation, using the current fragment manager.
        navigator = new FragmentNavigator(getFragmentManager());
    }

    protected void attachListener(BaseBindingActivity activity) {
        try {
            listener = activity;
        } catch (ClassCastException e) {
            throw new IllegalAccessError("Activity MUST implement IFragmentListener");
        }
    }

    /**
     * The container used is the id of the view that holds this fragment's root, so the root must
     * have a parent with an id. The class name serves as both the tag and the back stack name.
     */
    protected void replaceFragment(final Fragment fragment, final boolean addToBackStack) {
        if (getFragmentManager() != null) {
            String backStackName = fragment.getClass().getName();

            FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
            fragTransaction.replace(((View)binding.getRoot().getParent()).getId() , fragment, backStackName);

            if (addToBackStack){
                fragTransaction.addToBackStack(backStackName);
            }

            // Allows committing after the host has saved its state, at the cost that such a
            // transaction can be lost on restore.
            fragTransaction.commitAllowingStateLoss();
        }
    }

    protected void trackEvent(String event, String label) {
        listener.onResult(event, label);
    }
}
