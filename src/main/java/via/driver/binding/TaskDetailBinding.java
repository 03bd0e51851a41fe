/*
 * Binds a single task row from a TaskInfoAddressItemUiData, showing title, subtitle, time and
 * distance text, a status icon, an arrow and a divider over a background view. The item is set
 * through setTask. There is no inflate factory here, so instances come from a concrete subclass
 * built by the data binding framework.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.tasks.TaskInfoAddressItemUiData;

public abstract class TaskDetailBinding extends ViewDataBinding {

    public abstract void setTask(TaskInfoAddressItemUiData task);

    protected TaskDetailBinding(Object bindingComponent, View view, int localFieldCount,
                                Barrier barrier, View backgroundView, ImageView statusIcon, TextView titleText, TextView subtitleText,
                                ConstraintLayout contentLayout, ImageView arrowIcon, TextView timeText, TextView distanceText, View divider) {
        // The super call registers this binding with its root view and sets up tracking for
        // localFieldCount observable variables.
        super(bindingComponent, view, localFieldCount);
        this.backgroundView = backgroundView;
        this.statusIcon = statusIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.arrowIcon = arrowIcon;
        this.timeText = timeText;
        this.distanceText = distanceText;
        this.divider = divider;
    }
    public final View backgroundView;
    public final ImageView statusIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ConstraintLayout contentLayout;
    public final ImageView arrowIcon;
    public final TextView timeText;
    public final TextView distanceText;
    public final View divider;
    /**
     * This holds the item passed to setTask, protected so the implementing subclass can read it
     * when it rebinds.
     */
    protected TaskInfoAddressItemUiData task;
}
