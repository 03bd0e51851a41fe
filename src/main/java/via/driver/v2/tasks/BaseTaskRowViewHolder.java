/*
 * Base for stop-task row holders: each subclass binds a task of its own StopTaskUiData subtype
 * together with the shared TaskClickListeners.
 */
package via.driver.v2.tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import via.driver.viewmodel.stops.StopTaskUiData;

public abstract class BaseTaskRowViewHolder<T extends StopTaskUiData> extends RecyclerView.ViewHolder {
    public abstract void bind(T taskData, TaskClickListeners listener);

    public BaseTaskRowViewHolder(View view) {
        super(view);
    }
}
