package unnamed;

import android.os.Bundle;

/**
 * Measures how long a screen is exposed and records user engagement events.
 */
public final class EngagementTracker {
    public final Timer timer;
    public final Session session;
    public long lastTime;
    public long startTime;

    public EngagementTracker(Session session) {
        this.session = session;
        timer = new TimerImpl(this, session.app);
        // Both timestamps start at the elapsed-realtime clock, so the first interval counts from
        // construction.
        startTime = session.app.getClock().elapsedRealtime();
        lastTime = startTime;
    }

    /**
     * Starts a new engagement interval at the given time.
     */
    public final void start(long startTime) {
        session.checkOnWorkerThread();
        this.timer.cancel();
        this.startTime = startTime;
        this.lastTime = startTime;
    }

    /**
     * Cancels the pending timer; the given time is not used.
     */
    public final void tick(long time) {
        this.timer.cancel();
    }

    /**
     * Cancels the timer and clears both timestamps.
     */
    public final void reset() {
        this.timer.cancel();
        this.startTime = 0L;
        this.lastTime = 0L;
    }

    /**
     * Records the elapsed engagement time as an "_e" event and restarts the timer.
     * @return Whether the event was recorded
     */
    public final boolean recordEngagement(boolean stop, boolean tick, long time) {
        session.checkOnWorkerThread();
        session.checkInitialized();
        SharedProvider.ensureInitialized();
        // Stores the wall-clock time of this engagement unless RESET_TIMING is on and the app is
        // inactive.
        if (!session.app.getConfig().getFlag(null, KeyConstants.RESET_TIMING) || session.app.isActive()) {
            session.app.getStorage().lastEngagementTime.set(session.app.getClock().currentTimeMillis());
        }
        long elapsed = time - startTime;
        // With start 5000 and time 5800, elapsed is 800. Unless stopping, it returns false and
        // leaves the timestamps and timer unchanged.
        if (!stop && elapsed < 1000L) {
            session.app.getLogger().verbose().log("Screen exposed for less than 1000 ms. Event not sent. time", elapsed);
            return false;
        }
        if (!tick) {
            // Outside a tick, the reported time counts from lastTime: last 3000 and time 8000 give
            // 5000.
            elapsed = time - lastTime;
            lastTime = time;
        }
        session.app.getLogger().verbose().log("Recording user engagement, ms", elapsed);
        Bundle bundle = new Bundle();
        bundle.putLong("_et", elapsed);
        boolean bool = session.app.getConfig().isEnabled();
        EventUtils.addScreenInfo(session.app.getScreenTracker().getCurrentScreen(!bool), bundle, true);
        if (!session.app.getConfig().getFlag(null, KeyConstants.SKIP_FIRST_RUN_EVENT) && tick)
            bundle.putLong("_fr", 1L);

        // With SKIP_FIRST_RUN_EVENT on, a tick logs nothing but still restarts timing and returns
        // true. With it off, tick events carry _fr=1.
        if (!session.app.getConfig().getFlag(null, KeyConstants.SKIP_FIRST_RUN_EVENT) || !tick)
            session.app.getEventLogger().logEvent("auto", "_e", bundle);

        startTime = time;
        timer.cancel();
        // Re-arms the timer for one hour, 3600000 ms.
        timer.schedule(3600000L);
        return true;
    }
}
