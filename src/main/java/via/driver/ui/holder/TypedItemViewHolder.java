package via.driver.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import via.driver.location.RideIndicationUiData;

/**
 * A base abstract ViewHolder, used to bind a RideIndicationUiData to the view.
 */
public abstract class TypedItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * @param itemView : The actual view we use to bind our model
     */
    public TypedItemViewHolder(View itemView) {
        // Fixed to RideIndicationUiData; each subclass binds its own subset of its fields.
        super(itemView);
    }

    /**
     * A method that is called on bind in order to modify the inner ViewBinding with the properties of the modelType
     * @param modelType : A modelType to bind with.
     */
    public abstract void bind(RideIndicationUiData modelType);
}
