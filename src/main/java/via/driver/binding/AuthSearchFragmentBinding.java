/*
 * Exposes the views of a searchable result screen (search field, result list, empty-state text,
 * progress overlay and two icons) and declares one setter for its LineSelectionViewModel. The
 * constructor forwards the root view and observed-field count to ViewDataBinding and stores each
 * view in a final field, so the references stay fixed for the binding's life.
 */
package via.driver.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.ui.fragment.auth.LineSelectionViewModel;

public abstract class AuthSearchFragmentBinding extends ViewDataBinding {
    public final ImageView backIcon;
    public final ConstraintLayout searchContainer;
    public final TextView emptyText;
    public final ImageView clearIcon;
    public final RecyclerView resultsList;
    public final SearchView searchView;
    public final FrameLayout progressLayout;

    protected LineSelectionViewModel mViewModel;

    /**
     * The backIcon and clearIcon arguments are both ImageViews, so swapping them still compiles
     * but wires the wrong icon to each field.
     */
    protected AuthSearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backIcon, ConstraintLayout searchContainer, TextView emptyText, ImageView clearIcon,
            RecyclerView resultsList, SearchView searchView, FrameLayout progressLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.searchContainer = searchContainer;
        this.emptyText = emptyText;
        this.clearIcon = clearIcon;
        this.resultsList = resultsList;
        this.searchView = searchView;
        this.progressLayout = progressLayout;
    }

    public abstract void setViewModel(LineSelectionViewModel viewModel);
}
