package unnamed;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Dates of the licence reminders. The intervals map, per number of days before the licence ends
 * (a band's start), the number of days between two reminders inside that band: with {30: 7, 7: 1}
 * a reminder comes 30, 23, 16 and 9 days before the end, then every day from 7 days before.
 */
public final class ReminderScheduler {

    public static final long DAY = 24 * 60 * 60 * 1000L;

    public static Map<Integer, Integer> intervals = new TreeMap<>();

    public static synchronized void configure(Map<Integer, Integer> reminderIntervals) {
        intervals = new TreeMap<>(reminderIntervals);
    }

    /**
     * @return the reminder dates still to come; empty without a licence end date
     */
    public static synchronized Set<Date> getAlarmDates() {
        Set<Date> dates = new HashSet<>();
        Date expiry = ProtectionManager.getInstance().getExpiryDate();
        if (expiry == null) {
            return dates;
        }
        long now = System.currentTimeMillis();
        // Bands from the widest down: each runs from its start to the next smaller start.
        TreeMap<Integer, Integer> bands = new TreeMap<>(intervals);
        for (Map.Entry<Integer, Integer> band : bands.descendingMap().entrySet()) {
            Integer next = bands.lowerKey(band.getKey());
            int end = next == null ? 0 : next;
            int step = Math.max(1, band.getValue());
            for (int daysBefore = band.getKey(); daysBefore > end; daysBefore -= step) {
                long time = expiry.getTime() - daysBefore * DAY;
                if (time > now) {
                    dates.add(new Date(time));
                }
            }
        }
        return dates;
    }
}
