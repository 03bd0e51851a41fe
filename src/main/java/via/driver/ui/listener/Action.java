package via.driver.ui.listener;

/**
 * Simple action with no parameter no return.
 *
 */
public interface Action {
	/**
	 * Performs action without parameters
	 */
	void execute();
}
