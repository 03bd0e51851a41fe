/*
 * Base row holder for any task. It stores the TaskActionController that subclasses call on user
 * actions, and each subclass binds its own task type. setCardEnabled toggles the whole row's
 * enabled state.
 */
package via.driver.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import via.driver.model.task.BaseTask;
import via.driver.ui.TaskActionController;

public abstract class TaskViewHolder<T extends BaseTask> extends RecyclerView.ViewHolder {

    TaskActionController controller;

    public TaskViewHolder(View v, TaskActionController controller) {
        super(v);
        this.controller = controller;
    }

    public abstract void bind(T task);

    public void setCardEnabled(boolean enabled) {
        itemView.setEnabled(enabled);
    }
}
