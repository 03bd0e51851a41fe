/*
 * Holds the view reference that subclasses call, which setView can replace after construction.
 */
package via.driver.ui.driverflow;

public abstract class BasePresenter<View> {
    View view;

    public abstract void onDetach();

    public BasePresenter(View view) {
        this.view = view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
