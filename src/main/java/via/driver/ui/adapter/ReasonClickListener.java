/*
 * Handles a click on one no-show reason row. It checks the row's radio button, moves the adapter's
 * selection to this row and asks for the previously selected row and this row to be redrawn. It
 * then sends the row's reason to the adapter's listener.
 */
package via.driver.ui.adapter;

import android.view.View;
import android.widget.RadioButton;

import via.driver.binding.NoShowReasonBinding;

final class ReasonClickListener implements View.OnClickListener {


        @Override
        public final void onClick(View it) {
            RadioButton radioButton = binding.radioButton;
            radioButton.setChecked(true);
            int oldPosition = adapter.getSelectedPosition();
            adapter.setSelectedPosition(position);
            // On the first pick the old position is -1, the adapter's nothing-selected value.
            adapter.notifyItemChanged(oldPosition);
            adapter.notifyItemChanged(position);
            NoShowReasonAdapter.getCallback(adapter)
                    .onReasonSelected((ReasonWrapper) NoShowReasonAdapter.getReasons(adapter)
                    .get(position));
        }

    ReasonClickListener(NoShowReasonBinding binding, NoShowReasonAdapter adapter, int position) {
        super();
        this.binding = binding;
        this.adapter = adapter;
        this.position = position;
    }


    final NoShowReasonBinding binding;
    final NoShowReasonAdapter adapter;
    final int position;
}
