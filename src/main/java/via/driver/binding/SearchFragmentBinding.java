/*
 * Exposes the views of a search screen and declares setters for selection state, hint, title,
 * subtitle and a listener object, whose implementations live in a subclass. The views are an input
 * field with search, clear and close icons, a results list with its group, an empty message and
 * footer text.
 */
package via.driver.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.v2.search.SearchActionListeners;

public abstract class SearchFragmentBinding extends ViewDataBinding {

    public final ImageView closeIcon;

    public final ImageView searchIcon;

    public final TextView emptyMessage;

    public final ImageView clearIcon;

    /**
     * A ConstraintLayout Group, so one visibility change on it applies to every view it
     * references.
     */
    public final Group resultsGroup;

    public final RecyclerView resultsList;

    public final EditText searchInput;

    public final TextView footerText;

    /**
     * These boxed Boolean and String fields stay null until their setters are called, so any code
     * reading them must allow null.
     */
    protected Boolean selected;

    protected String hint;

    protected String title;

    protected SearchActionListeners stateModel;

    protected String subtitle;

    protected SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeIcon
        , ImageView searchIcon
        , TextView emptyMessage
        , ImageView clearIcon
        , Group resultsGroup
        , RecyclerView resultsList
        , EditText searchInput
        , TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.searchIcon = searchIcon;
        this.emptyMessage = emptyMessage;
        this.clearIcon = clearIcon;
        this.resultsGroup = resultsGroup;
        this.resultsList = resultsList;
        this.searchInput = searchInput;
        this.footerText = footerText;
    }

    public abstract void setSelected(Boolean selected);

    public abstract void setHint(String hint);

    public abstract void setTitle(String title);

    public abstract void setStateModel(SearchActionListeners stateModel);

    public abstract void setSubtitle(String subtitle);

}
