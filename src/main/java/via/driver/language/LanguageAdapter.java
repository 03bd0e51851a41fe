/*
 * Shows a list of language items in a RecyclerView. Each row's view holder is created from the
 * parent and bound to its item together with one shared select listener. The list is held by
 * reference, and its size sets the row count.
 */
package via.driver.language;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter for the language list
 *
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder> {

    private List<LanguageItem> items;
    private LanguageSelectListener listener;

    public LanguageAdapter(List<LanguageItem> items, LanguageSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        // Every row is bound with the same listener instance that was passed to the constructor.
        holder.bind(items.get(position), listener);
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return LanguageViewHolder.create(parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
