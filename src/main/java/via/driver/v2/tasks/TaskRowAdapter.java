/*
 * Shows the tasks of a stop, picking a row layout for each item. getItemViewType reports the
 * item's type ordinal, onCreateViewHolder maps it back through StopKind to a rider or break row
 * holder, and onBindViewHolder binds each item with the shared TaskClickListeners. Lists are
 * diffed by StopDiffCallback.
 */
package via.driver.v2.tasks;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.binding.StopDetailBinding;
import via.driver.binding.TaskActionsBinding;
import via.driver.viewmodel.stops.StopKind;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.viavan.driver.R;

public final class TaskRowAdapter extends androidx.recyclerview.widget.ListAdapter<StopTaskUiData, BaseTaskRowViewHolder<StopTaskUiData>> {
    private final TaskClickListeners clickListener;

    public TaskRowAdapter(TaskClickListeners clickListener) {
        super(new StopDiffCallback());
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the same item getItem would; because the ordinal is the view type, holders are
        // reused only between rows of the same kind.
        return getCurrentList().get(position).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(BaseTaskRowViewHolder<StopTaskUiData> holder, int position) {
        StopTaskUiData item = getItem(position);
        holder.bind(item, this.clickListener);
    }

    @Override
    public BaseTaskRowViewHolder<StopTaskUiData> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The raw type lets both concrete holders, each typed to its own task subtype, be returned
        // as BaseTaskRowViewHolder<StopTaskUiData>.
        BaseTaskRowViewHolder viewHolder;
        switch (StopKind.values()[viewType]) {
            case RIDER: {
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.rider_task_row, parent, false);
                viewHolder = new RiderTaskViewHolder((StopDetailBinding) binding);
                break;
            }
            case BREAK: {
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.break_task_row, parent, false);
                viewHolder = new BreakTaskViewHolder((TaskActionsBinding) binding);
                break;
            }
            // Any StopKind constant other than RIDER or BREAK also gets the rider row.
            default: {
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.rider_task_row, parent, false);
                viewHolder = new RiderTaskViewHolder((StopDetailBinding) binding);
                break;
            }
        }
        return viewHolder;
    }
}
