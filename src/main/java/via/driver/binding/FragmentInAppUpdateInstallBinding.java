/*
 * Abstract data-binding base for the in-app update install screen. The static inflate methods
 * build it from R.layout.fragment_in_app_update_install. The constructor keeps the nested confirm
 * binding and the title and message views. Subclasses implement setViewModel to attach a
 * ForceUpdateViewModel, held in the protected mViewModel field.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.forceupdate.ForceUpdateViewModel;
import via.viavan.driver.R;

/**
 * Base binding for fragment_in_app_update_install, holding the nested confirm-button binding.
 */
public abstract class FragmentInAppUpdateInstallBinding extends ViewDataBinding  {

    // views
    public final ForceUpdateBinding3 confirmBinding;
    public final TextView titleText;
    public final TextView messageText;
    // variables
    protected ForceUpdateViewModel mViewModel;

    public static FragmentInAppUpdateInstallBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to inflateWithComponent with DataBindingUtil's default component.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentInAppUpdateInstallBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Inflates with no parent and without attaching, so the caller is responsible for placing
        // the returned root view. The cast relies on the layout's binding class extending this
        // type.
        return (FragmentInAppUpdateInstallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_in_app_update_install, null, false, _bindingComponent);
    }
    /**
     * confirmBinding is a separate binding object, so its own views are reached through it rather
     * than as fields here.
     */
    protected FragmentInAppUpdateInstallBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , ForceUpdateBinding3 confirmBinding
        , ImageView iconImage
        , TextView titleText
        , TextView messageText) {
        super(bindingComponent, root, localFieldCount
            );
        this.confirmBinding = confirmBinding;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public abstract void setViewModel(@Nullable ForceUpdateViewModel ViewModel);

}
