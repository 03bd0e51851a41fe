/*
 * Abstract data-binding base that keeps three views, fixed once constructed, and a loading flag
 * whose updates subclasses define through setLoading.
 */
package via.driver.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LaunchBindingBase extends ViewDataBinding {

    public final View centerView;
    public final View endView;
    public final View startView;
    protected boolean loading;

    /**
     * Hands obj, view and i unchanged to ViewDataBinding, then stores the three views.
     */
    protected LaunchBindingBase(Object obj, View view, int i, View startView, View centerView, View endView) {
        super(obj, view, i);
        this.startView = startView;
        this.centerView = centerView;
        this.endView = endView;
    }

    public abstract void setLoading(boolean loading);
}
