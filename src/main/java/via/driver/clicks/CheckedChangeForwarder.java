package via.driver.clicks;

import android.widget.CompoundButton;

/**
 * For use in {@link android.widget.CompoundButton.OnCheckedChangeListener}<br><br>
 * Used to extend listeners with additional information about positions.<br>
 *
 * @see via.driver.clicks.CheckedChangeForwarder.OnItemCheckedListener
 * @see ClickForwarder.OnItemClickListener
 * @see LongClickForwarder.OnItemLongClickListener
 *
 * */
public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {

    public interface OnItemCheckedListener {
        void onItemChecked(int position, CompoundButton buttonView, boolean isChecked);
    }

    final OnItemCheckedListener listener;
    final int position;
    /**
     * The listener is stored as given and called on every checked change.
     */
    public CheckedChangeForwarder(OnItemCheckedListener listener, int position){
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.listener.onItemChecked(this.position,buttonView,isChecked);
    }
}
