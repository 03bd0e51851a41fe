/*
 * Shows a list of SelectionUiData rows in a RecyclerView for the login bottom sheet. Lists given
 * to ListAdapter are diffed in the background with ItemDiffCallback, and only changed rows are
 * rebound. Every row is bound with the same listener, so a check on any row goes to one callback.
 */
package via.driver.v2.launch;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class LoginBottomSheetAdapter extends ListAdapter<SelectionUiData, LoginBottomSheetViewHolder> {
    private final LoginBottomSheetSelectionListener listener;

    public LoginBottomSheetAdapter(LoginBottomSheetSelectionListener listener) {
        super(new ItemDiffCallback());
        this.listener = listener;
    }

    @Override
    public LoginBottomSheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one row layout, so viewType is not consulted.
        return LoginBottomSheetViewHolder.factory.create(parent);
    }

    @Override
    public void onBindViewHolder(LoginBottomSheetViewHolder holder, int position) {
        holder.bind(getItem(position), listener);
    }

    private static final class ItemDiffCallback extends DiffUtil.ItemCallback<SelectionUiData> {
        @Override // DiffUtil.ItemCallback
        public boolean areItemsTheSame(SelectionUiData oldItem, SelectionUiData newItem) {
            // Rows match by id, which is the city id or the country code, so DiffUtil can move or
            // update a row instead of removing and re-adding it.
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }

        @Override // DiffUtil.ItemCallback
        public boolean areContentsTheSame(SelectionUiData oldItem, SelectionUiData newItem) {
            // Uses the subclass equals, so a change in selection or display text rebinds the row.
            // Items of different subclasses are never equal.
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }
}
