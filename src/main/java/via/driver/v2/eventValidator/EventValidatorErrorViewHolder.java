/*
 * Wraps one inflated error-item data binding as a RecyclerView row. An adapter obtains rows
 * through create and then calls bind for each position. bind writes the adapter position into the
 * error object and hands the error and click listener to the binding. It then flushes the binding
 * so the views show the new values at once.
 */
package via.driver.v2.eventValidator;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.binding.EventValidatorErrorItemBinding;
import via.driver.v2.analytics.data.EventValidatorErrorClickListener;
import via.driver.v2.analytics.data.EventValidatorErrorUiData;

public final class EventValidatorErrorViewHolder extends RecyclerView.ViewHolder {

     public static final Companion Companion = new Companion(null);

    /** For Kotlin callers, which reach the companion's create through the class. */
    public static EventValidatorErrorViewHolder create(ViewGroup parent) {
        return Companion.create(parent);
    }

     private final EventValidatorErrorItemBinding binding;

     public final void bind(EventValidatorErrorUiData error, EventValidatorErrorClickListener eventValidatorErrorClickListener) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(eventValidatorErrorClickListener, "eventValidatorErrorClickListener");
        EventValidatorErrorItemBinding binding = this.binding;
        // This mutates the caller's EventValidatorErrorUiData, so the stored index is the row's
        // position at bind time; it is not updated if items move without a rebind.
        error.setIndex(this.getAdapterPosition());
        binding.setUiData(error);
        binding.setClickListener(eventValidatorErrorClickListener);
        // Applies the queued binding changes now instead of on the next frame, so a recycled row
        // does not briefly show the previous item's data.
        binding.executePendingBindings();
     }

    public EventValidatorErrorViewHolder(EventValidatorErrorItemBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public static final class Companion {
        public final EventValidatorErrorViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // attachToParent is false because RecyclerView attaches the row itself; the parent is
            // still passed so the layout params resolve against it.
            EventValidatorErrorItemBinding binding = EventValidatorErrorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "EventValidatorErrorItemB\u2026tInflater, parent, false)");
            return new EventValidatorErrorViewHolder(binding);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
