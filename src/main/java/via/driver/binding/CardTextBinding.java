/*
 * Holds a card view and its text label, both non-null finals taken from the constructor, for a
 * layout that shows one label inside a CardView.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView label;

    @NonNull
    public final CardView card;

    protected CardTextBinding(Object _bindingComponent, View root, int id, CardView cardView
            , TextView label) {
        super(_bindingComponent, root, id);
        this.card = cardView;
        this.label = label;
    }
}
