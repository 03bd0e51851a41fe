/*
 * Adds a presenter field for subclasses and, on creation, detaches any presenter still held in
 * that field.
 */
package via.driver.ui.fragment;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import via.driver.ui.driverflow.BasePresenter;

public abstract class BaseVMFragment<Binding extends ViewDataBinding, ViewModel extends BasePresenter> extends BaseFragment<Binding> {
    protected ViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(viewModel != null) {
            viewModel.onDetach();
        }
    }
}
