package unnamed;

/**
 * Reports an availability state.
 */
public interface Availability {

	/**
	 * Tells if the object is in "ready" state.
	 * 
	 * @return true if ready, otherwise false
	 */
	boolean isReady();

}
