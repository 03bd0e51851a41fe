/*
 * A RecyclerView row for a rider task within a stop. The constructor gives the ride indications a
 * horizontal list that cannot be scrolled. bind sets the stop and click data, submits the
 * indications and moves the motion layout to its end state only when the task is interactive and
 * its menu is flagged open; otherwise it moves to the start state.
 */
package via.driver.v2.tasks

import androidx.recyclerview.widget.LinearLayoutManager
import via.driver.binding.StopDetailBinding
import via.driver.viewmodel.stops.StopTaskUiData

class RiderTaskViewHolder(private val binding: StopDetailBinding) :
    BaseTaskRowViewHolder<StopTaskUiData.RiderTaskUiData>(binding.root) {

    private val adapter: RideIndicationsAdapter by lazy(::RideIndicationsAdapter)

    init {
        with(binding.stoplessBinding.listView) {
            adapter = this@RiderTaskViewHolder.adapter
            // Horizontal list that the user cannot scroll
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                // Returning false blocks swiping, so indications wider than the row cannot be
                // scrolled into view.
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
        }
    }

    private fun hideActions() {
        binding.motionLayout.run {
            transitionToStart()
        }
    }

    private fun showActions() {
        binding.motionLayout.run {
            transitionToEnd()
        }
    }

    /**
     * Checked on every bind because rows are reused; a recycled row that had its actions shown
     * returns to the start state unless the new task also qualifies.
     */
    private fun updateActions(taskData: StopTaskUiData.RiderTaskUiData) {
        if (taskData.isInteractive && taskData.isExpandedMenuOpen) {
            showActions()
        } else {
            hideActions()
        }
    }

    override fun bind(taskData: StopTaskUiData.RiderTaskUiData, clickListeners: TaskClickListeners?) {
        binding.run {
            setStop(taskData)
            setTask(clickListeners)
            adapter.submitList(taskData.rideIndications)
            updateActions(taskData)
        }
    }
}
