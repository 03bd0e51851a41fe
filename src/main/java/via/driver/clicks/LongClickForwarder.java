package via.driver.clicks;

import android.view.View;

/**
 * For use in {@link android.view.View.OnLongClickListener}<br><br>
 * Used to extend listeners with additional information about positions.<br>
 *
 * @see CheckedChangeForwarder.OnItemCheckedListener
 * @see ClickForwarder.OnItemClickListener
 * @see LongClickForwarder.OnItemLongClickListener
 *
 * */
public final class LongClickForwarder implements View.OnLongClickListener {
    /**
     * The return value is passed back to the view. Returning true consumes the long click.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position, View v);
    }

    final OnItemLongClickListener listener;

    final int position;

    /**
     * The position is fixed here and reported unchanged on every long click.
     */
    public LongClickForwarder(OnItemLongClickListener listener, int position){
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        return this.listener.onItemLongClick(this.position,v);
    }
}
