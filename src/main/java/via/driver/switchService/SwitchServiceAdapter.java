/*
 * Shows CityUiData rows in a RecyclerView through ListAdapter, which diffs each submitted list
 * with CityDiffCallback. onCreateViewHolder inflates the data-bound row layout into a
 * CityViewHolder. onBindViewHolder then binds the row's data and the shared click listener to that
 * holder.
 */
package via.driver.switchService;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.binding.SwitchServiceItemBinding;
import via.driver.viewmodel.AccessibilityHelper;

public final class SwitchServiceAdapter extends ListAdapter<CityUiData, RecyclerView.ViewHolder> {
    /**
     * One listener shared by every row; it is set as a binding variable rather than attached in
     * code.
     */
    private final SwitchServiceItemListener listener;

    public SwitchServiceAdapter(SwitchServiceItemListener switchServiceItemListener) {
        super(new CityDiffCallback());
        this.listener = switchServiceItemListener;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates CityViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((CityViewHolder) holder).bind(getItem(i), this.listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return CityViewHolder.Companion.create(parent);
    }

    private static final class CityDiffCallback extends DiffUtil.ItemCallback<CityUiData> {
        public CityDiffCallback() {
        }

        /**
         * Identity and contents both use full equality. So a row whose chosen flag changes counts
         * as a different item and is removed and inserted instead of updated in place.
         */
        @Override
        public boolean areItemsTheSame(CityUiData oldItem, CityUiData newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(CityUiData oldItem, CityUiData newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }

    private static final class CityViewHolder extends RecyclerView.ViewHolder {
        public static final Companion Companion = new Companion(null);
        private final SwitchServiceItemBinding binding;

        public static final class Companion {
            private Companion() {
            }

            public final RecyclerView.ViewHolder create(ViewGroup parent) {
                // Inflated without attaching to the parent, because RecyclerView adds the view
                // itself.
                SwitchServiceItemBinding binding = SwitchServiceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new CityViewHolder(binding);
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public CityViewHolder(SwitchServiceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(CityUiData cityUiData, SwitchServiceItemListener switchServiceItemListener) {
            this.binding.setCityData(cityUiData);
            this.binding.setListener(switchServiceItemListener);
            TextView textView = this.binding.nameText;
            // The content description combines the city name with the chosen state for
            // accessibility services.
            AccessibilityHelper.setContentDescription(textView, cityUiData.getCityName(), cityUiData.isChosen());
            // Applies the bindings right away, so the row shows its new data before it is laid out
            // instead of on the next frame.
            this.binding.executePendingBindings();
        }
    }
}
