/*
 * Shows the recorded event validator errors in a bottom sheet list and lets the user delete them
 * one at a time. The list is always read fresh from EventValidatorErrors. The view model, shared
 * at activity scope, changes that store and sends one-shot refresh or dismiss events, which the
 * fragment observes for the life of its view. onCreateView runs setupRecyclerView before
 * observeViewModel, so the adapter already exists when a refresh is delivered.
 */
package via.driver.v2.eventValidator

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import via.driver.binding.ValidatorErrorListBinding
import via.driver.v2.analytics.data.EventValidatorErrorClickListener
import via.driver.v2.analytics.data.EventValidatorErrors
import via.driver.v2.analytics.data.EventValidatorErrorsAdapter
import via.driver.viewmodel.stops.CustomBottomSheetFragment

class ValidatorErrorListFragment : CustomBottomSheetFragment(true) {
    private lateinit var binding: ValidatorErrorListBinding
    private lateinit var errorsAdapter: EventValidatorErrorsAdapter
    /**
     * Scoped to the activity, so other screens in the same activity get this same instance and its
     * events.
     */
    private val viewModelDelegate = lazy { ViewModelProviders.of(requireActivity()).get(ValidatorErrorViewModel::class.java) }
    private val viewModel: ValidatorErrorViewModel by viewModelDelegate

    private fun setupRecyclerView() {
        // Deleting does not fire refreshEvent, so the click handler resubmits the list itself
        // right after the delete.
        errorsAdapter = EventValidatorErrorsAdapter(EventValidatorErrorClickListener { eventValidatorError ->
            viewModel.deleteError(eventValidatorError)
            submitErrors()
        })
        // Fills the adapter with the current errors before it is attached to the list.
        submitErrors()

        binding.errorList.apply {
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = errorsAdapter
        }
    }

    private fun submitErrors() {
        // Pulls the whole current list each time, so a refresh also reflects deletions and
        // clearing made through the view model.
        errorsAdapter.submitList(EventValidatorErrors.getEventErrors())
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // Observing with viewLifecycleOwner stops delivery after the view is destroyed, so these
        // handlers do not run against a destroyed view.
        viewModel.dismissEvent.observe(viewLifecycleOwner, Observer { dismiss() })
        viewModel.refreshEvent.observe(viewLifecycleOwner, Observer { submitErrors() })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ValidatorErrorListBinding.inflate(inflater).apply {
            // Lets layout expressions bound to the view model follow LiveData with this fragment's
            // lifecycle.
            lifecycleOwner = this@ValidatorErrorListFragment
            setViewModel(viewModel)
        }

        setupRecyclerView()
        isCancelable = true // allow cancel
        observeViewModel()

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        (dialog as? BottomSheetDialog)?.behavior?.run {
            // Opens the sheet fully rather than at its peek height, while still letting a swipe
            // hide it.
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = true
        }
    }

    companion object Factory {
        fun create(): ValidatorErrorListFragment = ValidatorErrorListFragment()
    }
}
