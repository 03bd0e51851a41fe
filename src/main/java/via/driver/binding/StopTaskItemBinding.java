/*
 * Holds the row, image and label views of a stop task item and declares setPresenter for the
 * timeliness model behind them. It has no static inflate method, so instances come only from a
 * subclass constructor.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.v2.stops.label.TimelinessNotificationViewModel;

public abstract class StopTaskItemBinding extends ViewDataBinding {
    public final View stopRow;
    public final ImageView stopImage;
    public final TextView stopLabel;
    /**
     * Stays null until a subclass assigns it.
     */
    protected TimelinessNotificationViewModel presenter;

    protected StopTaskItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View stopRow, ImageView stopImage, ImageView stopImage1, TextView stopLabel,
        TextView stopLabel1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stopRow = stopRow;
        this.stopImage = stopImage;
        this.stopLabel = stopLabel;
    }

    public abstract void setPresenter(TimelinessNotificationViewModel presenter);
}
