/*
 * Abstract data-binding class for a student ID entry dialog with positive and negative buttons, an
 * edit text and a students-scanning view model as its one bound variable. Callers inflate it, pass
 * the view model through the abstract setter, and then use the root view and the exposed controls.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.viavan.driver.R;

public abstract class StudentIdDialogBinding extends ViewDataBinding {

    protected StudentsScanningViewModel stopsViewModel;

    @NonNull
    public final MaterialButton positiveButton;

    @NonNull
    public final MaterialButton negativeButton;

    @NonNull
    public final EditText editText;

    /**
     * A title view is passed in, but only the two buttons and the edit text are kept as fields.
     */
    protected StudentIdDialogBinding(Object bindingComponent, View root, int localFieldCount
        , MaterialButton positiveButton, MaterialButton negativeButton, EditText editText
        , TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.editText = editText;
    }

    @NonNull
    public static StudentIdDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default binding component held by DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StudentIdDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller places the root view.
        return (StudentIdDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.type_student_id_dialog_layout
        , null, false, component);
    }

    /**
     * Accepts null, so a caller can clear the bound view model.
     */
    public abstract void setStopsViewModel(@Nullable StudentsScanningViewModel stopsViewModel);
}
