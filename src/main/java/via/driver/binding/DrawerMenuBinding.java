/*
 * Gives typed access to the views of a drawer menu layout and declares how a MenuBaseViewModel
 * reaches a concrete subclass. The constructor hands the binding component, root view and local
 * field count to ViewDataBinding, then stores each kept view in a public final field, so callers
 * read views straight from the binding instead of looking them up. The view model lives in a
 * protected nullable field that changes only through the abstract setter, and the subclass decides
 * how it updates the views.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.menu2.MenuBaseViewModel;

public abstract class DrawerMenuBinding extends ViewDataBinding {

    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final View headerView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View footerView;
    @NonNull
    public final ImageView footerIcon;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final TextView copyrightText;
    @NonNull
    public final RecyclerView menuList;
    @NonNull
    public final TextView signOutText;
    @NonNull
    public final TextView helpText;
    @Nullable
    protected MenuBaseViewModel viewModel;

    /**
     * Arguments bind by position, not by name, and several share a type (TextView, ImageView,
     * View), so swapping two of them still compiles but attaches the wrong view to a field; the
     * caller must keep the layout's order.
     */
    protected DrawerMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView menuIcon
            , View header
            , View divider
            , ImageView iconView
            , TextView titleText
            , TextView subtitleText
            , Barrier barrier
            , View footer
            , ImageView footerIcon
            , TextView footerText
            , ImageView arrowIcon
            , MotionLayout motionLayout
            , ConstraintLayout details
            , TextView versionText
            , TextView copyrightText
            , RecyclerView menuList
            , TextView signOutText
            , TextView helpText
    ) {
        // Java requires the super call first, and ViewDataBinding uses the local field count to
        // size its tracking of observable fields the subclass binds.
        super(_bindingComponent, _root, _localFieldCount);
        this.menuIcon = menuIcon;
        this.headerView = header;
        this.dividerView = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerView = footer;
        this.footerIcon = footerIcon;
        this.footerText = footerText;
        this.arrowIcon = arrowIcon;
        this.motionLayout = motionLayout;
        this.versionText = versionText;
        this.copyrightText = copyrightText;
        this.menuList = menuList;
        this.signOutText = signOutText;
        this.helpText = helpText;
    }

    /**
     * Being abstract lets code holding only this base type set the model, while the subclass
     * defines what a null or replaced model does to the bound views.
     */
    public abstract void setViewModel(@Nullable MenuBaseViewModel ViewModel);

}
