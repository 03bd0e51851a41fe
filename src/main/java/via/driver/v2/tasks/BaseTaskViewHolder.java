/*
 * Typed base for task holders; it declares no bind, so subclasses add their own.
 */
package via.driver.v2.tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseTaskViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseTaskViewHolder(View view) {
        super(view);
    }

}
