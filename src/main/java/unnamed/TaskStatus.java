package unnamed;

/**
 * The stage of a ReverseGeocoder lookup: created, submitted to its executor, or done or cancelled.
 */
public enum TaskStatus {
    PENDING,
    RUNNING,
    FINISHED
}
