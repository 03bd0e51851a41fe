/*
 * Adapts a View.OnClickListener to an OnItemClickListener, passing the position fixed at
 * construction along with the clicked view, so one callback can serve many items.
 */
package via.driver.clicks;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    final OnItemClickListener listener;

    final int position;

    public ClickForwarder(OnItemClickListener listener, int position){
        this.listener = listener;
        this.position = position;
    }


    @Override
    public final void onClick(View v) {
        this.listener.onItemClick(this.position,v);
    }
}
