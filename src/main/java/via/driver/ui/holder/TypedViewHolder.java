package via.driver.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A base abstract ViewHolder, used to bind a model of type T to the view.
 */
public abstract class TypedViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * @param itemView : The actual view we use to bind our model
     */
    public TypedViewHolder(View itemView) {
        // Holders are reused across items, so bind(T) must set every view it touches.
        super(itemView);
    }

    /**
     * A method that is called on bind in order to modify the inner ViewBinding with the properties of the modelType
     *
     * @param modelType : A modelType to bind with.
     */
    public abstract void bind(T modelType);
}
