package via.driver.language;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import via.driver.binding.LanguageItemBinding;

/**
 * Language view holder for @see LanguageAdapter.
 *
 */
public final class LanguageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Row binding created by the Factory; its root is the item view.
     */
    private final LanguageItemBinding binding;

    public LanguageViewHolder(LanguageItemBinding listItemLanguageBinding) {
        super(listItemLanguageBinding.getRoot());
        this.binding = listItemLanguageBinding;
    }

    /**
     * Both binding variables are set before s() is called on the binding.
     */
    public final void bind(LanguageItem listItem, LanguageSelectListener handler) {
        binding.setLanguageModel(listItem);
        binding.setLanguageState(handler);
        binding.executePendingBindings();
    }

    public static final class Factory {

        /**
         * Creates new language view holder
         *
         * @param parent the root view parent of this view holder
         * @return {@link LanguageViewHolder} the created view holder
         */
        public final LanguageViewHolder createViewHolder(ViewGroup parent) {
            LanguageItemBinding listItemLanguageBinding = LanguageItemBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new LanguageViewHolder(listItemLanguageBinding);
        }

        private Factory() {
        }
    }

    /**
     * Single shared factory; its constructor is private, so rows are created only through this
     * instance or create().
     */
    public static final Factory Companion = new Factory();

    /**
     * Creates new language view holder
     *
     * @param parent the root view parent of this view holder
     * @return {@link LanguageViewHolder} the created view holder
     */
    public static final LanguageViewHolder create(ViewGroup parent) {
        return Companion.createViewHolder(parent);
    }
}
