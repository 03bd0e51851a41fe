/*
 * Exposes the views of an authentication button bar (two icons, their left and right containers, a
 * bottom container and a submit button) as final fields fixed at construction. It declares setters
 * for a LoginFormState view model and a LineSelectionViewModel presenter, which subclasses
 * implement.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.driver.ui.fragment.auth.LoginFormState;

public abstract class AuthButtonsBinding2 extends ViewDataBinding {
    protected LoginFormState mViewModel;
    protected LineSelectionViewModel mPresenter;
    public final ImageView leftIcon;
    public final FrameLayout leftContainer;
    public final FrameLayout rightContainer;
    public final FrameLayout bottomContainer;
    public final ImageView rightIcon;
    public final Button submitButton;

    protected AuthButtonsBinding2(Object _bindingComponent, View root, int id
            , ImageView leftIcon, FrameLayout leftContainer
            , FrameLayout rightContainer, FrameLayout bottomContainer
            , ImageView rightIcon, Button submitButton, TextView title) {
        // ViewDataBinding receives the root view and id before any view field is copied.
        super(_bindingComponent, root, id);
        this.leftIcon = leftIcon;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.bottomContainer = bottomContainer;
        this.rightIcon = rightIcon;
        this.submitButton = submitButton;
    }

    public abstract void setViewModel(@Nullable LoginFormState viewModel);
    public abstract void setPresenter(@Nullable LineSelectionViewModel presenter);
}
