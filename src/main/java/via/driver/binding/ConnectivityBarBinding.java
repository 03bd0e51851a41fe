/*
 * Abstract data-binding base for a connectivity status bar. It keeps final references to the bar's
 * dot, title, message and container views, plus protected copies of the bound variables. A
 * concrete subclass implements the abstract setters to push those values into the views.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.model.network.ConnectivityStatus;

public abstract class ConnectivityBarBinding extends ViewDataBinding {
    public final View statusDot;
    public final ConstraintLayout statusContainer;
    public final TextView statusMessage;
    public final TextView statusTitle;
    protected ConnectivityStatus mConnectivityStatus;
    protected boolean mInternetAvailable;
    protected boolean mReconnecting;
    protected boolean mServerReachable;

    /**
     * Arguments map by position: the second View becomes statusDot, the two TextViews become title
     * then message, and the last ConstraintLayout becomes the container.
     */
    protected ConnectivityBarBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, View view2, TextView textView, TextView textView2, ConstraintLayout constraintLayout2) {
        super(obj, view, i);
        this.statusDot = view2;
        this.statusTitle = textView;
        this.statusMessage = textView2;
        this.statusContainer = constraintLayout2;
    }

    /**
     * Only this variable has a getter; it returns the last stored flag.
     */
    public boolean getInternetAvailable() {
        return this.mInternetAvailable;
    }

    public abstract void setConnectivityStatus(ConnectivityStatus connectivityStatus);

    public abstract void setReconnecting(boolean z);

    public abstract void setInternetAvailable(boolean z);

    public abstract void setServerReachable(boolean z);
}
