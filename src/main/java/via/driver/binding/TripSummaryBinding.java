/*
 * Holds a trip summary row's container and its title, value, date and amount texts, plus protected
 * fields for the menu header and the menu view model it binds to.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.menu.AppInfoMenuItem;
import via.driver.menu.MenuViewModel;

public abstract class TripSummaryBinding extends ViewDataBinding {

    public final ConstraintLayout container;
    public final TextView titleText;

    public final TextView valueText;

    public final TextView dateText;
    public final TextView amountText;

    protected AppInfoMenuItem header;
    protected MenuViewModel item;

    /**
     * The progressContainer argument is stored as container, while the three icons and the
     * subtitle text are accepted but not stored.
     */
    protected TripSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconLeft, ImageView iconCenter, ImageView iconRight, ConstraintLayout progressContainer, TextView titleText, TextView subtitleText, TextView valueText, TextView dateText, TextView amountText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = progressContainer;
        this.titleText = titleText;
        this.valueText = valueText;
        this.dateText = dateText;
        this.amountText = amountText;
    }

}
