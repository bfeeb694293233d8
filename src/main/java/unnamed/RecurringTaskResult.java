package unnamed;

/**
 * What a RecurringTask asks for after it ran: the next run after the regular interval, or after
 * the (usually shorter) retry interval.
 */
public enum RecurringTaskResult {
    REPEAT_AT_REGULAR_INTERVAL,
    REPEAT_AT_RETRY_INTERVAL
}
