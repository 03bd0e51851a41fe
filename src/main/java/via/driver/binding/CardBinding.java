/*
 * Base class for a data-binding over a card layout. It keeps final references to the root layout,
 * icon, card and label views, and it declares abstract setters. A concrete subclass implements
 * those setters to bind map callbacks, trip map state, payroll state and visibility into these
 * views.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import via.driver.payroll.PayrollIndicatorState;
import via.driver.ui.activity.map.MapMenuCallbacks;
import via.driver.ui.map.MapViewState;

public abstract class CardBinding extends ViewDataBinding {
    public final CardView cardView;
    public final ImageView iconView;
    public final TextView labelView;

    /**
     * These protected fields are left for the subclass's setters to fill and read while binding.
     * Nothing in this class assigns them, so each stays null until a subclass sets it.
     */
    protected MapMenuCallbacks mMapState;

    protected PayrollIndicatorState mUser;


    public abstract void setVisible(boolean visible);


    protected MapViewState mTripDetails;
    public final RelativeLayout rootLayout;

    /**
     * Passes obj, view and i unchanged to ViewDataBinding, then stores the views. The parameters
     * come in the order root, icon, card, label, which differs from the field order, so callers
     * must match the parameter list.
     */
    protected CardBinding(Object obj, View view, int i, RelativeLayout root, ImageView iconView, CardView cardView, TextView labelView) {
        super(obj, view, i);
        this.rootLayout = root;
        this.iconView = iconView;
        this.cardView = cardView;
        this.labelView = labelView;
    }

    public abstract void setMapState(MapMenuCallbacks mapMenuCallbacks);
    public abstract void setTripDetails(MapViewState mapViewState);
    public abstract void setUser(PayrollIndicatorState payrollIndicatorState);

}
