/*
 * Binds a no-show reasons layout, keeping typed references to its confirm button, icon, reasons
 * list, title, message and container, and accepting a NoShowReasonViewModel through an abstract
 * setter. The one-argument inflate fills in the default binding component and delegates to the
 * two-argument form, which inflates R.layout.no_show_reasons_layout_v2 with no parent and without
 * attaching.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.tasks.NoShowReasonViewModel;

import via.viavan.driver.R;

public abstract class NoShowReasonsLayoutV2Binding extends ViewDataBinding {

    @Nullable
    protected NoShowReasonViewModel viewModel;
    @NonNull
    public final MaterialButton confirmButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RecyclerView reasonsList;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final LinearLayout container;

    /**
     * Several parameters differ from the fields they fill (buttonView to confirmButton, list to
     * reasonsList, parent to container), so the mapping is by position and must follow the
     * layout's order.
     */
    protected NoShowReasonsLayoutV2Binding(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialButton buttonView
            , ImageView iconView
            , RecyclerView list
            , TextView titleText
            , TextView messageText
            , LinearLayout parent
            , ImageView timerView
            , TextView infoText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = buttonView;
        this.iconView = iconView;
        this.reasonsList = list;
        this.titleText = titleText;
        this.messageText = messageText;
        this.container = parent;
    }


    public abstract void setViewModel(@Nullable NoShowReasonViewModel ViewModel);

    @NonNull
    public static NoShowReasonsLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
        // DataBindingUtil's default component is whatever was registered app-wide, possibly null,
        // and is passed unchanged.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NoShowReasonsLayoutV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach set to false, the returned root has no parent, so the
        // caller must add it to a container; the cast holds only because this layout's binding
        // class is this type.
        return (NoShowReasonsLayoutV2Binding) inflateInternal(inflater, R.layout.no_show_reasons_layout_v2, null, false, component);
    }
}
