/*
 * Abstract data binding for a task list item that holds its title, icon, container and caption
 * views, plus a task UI data variable that callers supply through setTask.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.tasks.TaskInfoBasicItemUiData;

public abstract class ItemTaskBinding extends ViewDataBinding {

	// DATA
    protected TaskInfoBasicItemUiData mTask;
    public final TextView titleView;
    public final ImageView iconView;
    public final ConstraintLayout container;
    public final TextView captionView;

	// METHODS
	public abstract void setTask(TaskInfoBasicItemUiData task);

	/**
	 * Views are matched to fields by argument position, and the two TextViews share a type, so
	 * swapping them would compile but exchange title and caption.
	 */
	protected ItemTaskBinding(Object obj, View view, int i, TextView textView, ImageView imageView, ConstraintLayout constraintLayout, TextView textView2) {
        super(obj, view, i);
        this.titleView = textView;
        this.iconView = imageView;
        this.container = constraintLayout;
        this.captionView = textView2;
    }
}
