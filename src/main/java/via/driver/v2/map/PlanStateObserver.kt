/*
 * Closes the plan prompt whenever the plan outcome is anything but confirmed, including null, then
 * tells the plan view model the prompt was dismissed.
 */
package via.driver.v2.map

import androidx.lifecycle.Observer
import via.driver.v2.plan.PlanOutcome
import via.driver.v2.plan.PlanViewModel

class PlanStateObserver(private val planViewModel: PlanViewModel, private val fragment: MapV2Fragment
) : Observer<PlanOutcome?> {
    override fun onChanged(outcome: PlanOutcome?) {
        if (outcome != PlanOutcome.ConfirmedOutcome.INSTANCE) {
            MapV2Fragment.dismissPlanPrompt(fragment)
            planViewModel.onPromptDismissed()
        }
    }
}
