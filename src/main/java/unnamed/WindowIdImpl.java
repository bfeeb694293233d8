package unnamed;

/**
 * Identifies the window a view is attached to; two are equal for the same window.
 */
public interface WindowIdImpl {}
