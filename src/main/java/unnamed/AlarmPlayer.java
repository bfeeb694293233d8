/*
 * Plays a looping alarm sound from the system default alarm ringtone, a raw resource or an asset,
 * and holds a full wake lock while it sounds. All state is static and shared, and the start
 * methods and stopAlarm are synchronized on the class and gated by alarmActive, so only the first
 * start takes effect until a stop. Each start posts two tasks to a main-looper Handler: one calls
 * stopAlarm after five minutes, and one pushes the music stream back to maximum every second, then
 * restores the saved volume once the alarm is inactive. Every start and stop calls initWakeLock
 * first, so wakeLock exists before it is used.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.telnolin.android.internal.utils.Log;

public final class AlarmPlayer
{
    /**
     * Guards the MediaPlayer prepare, start and setLooping calls; it is a separate monitor from
     * the class lock held by the synchronized methods.
     */
    public final static Object lock = new Object();
    /**
     * Bound to the main looper, so the timeout and volume tasks run on the main thread whichever
     * thread started the alarm.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set once and never cleared, so the wake lock is built only from the first Context passed in.
     */
    public static boolean initialized = false;
    public static Ringtone ringtone;
    public static PowerManager.WakeLock wakeLock;
    public static MediaPlayer mediaPlayer;
    /**
     * Holds the music volume from before the alarm raised it, or -1 when none is saved; only the
     * first value is kept, so the repeated maximize calls don't overwrite it with the raised
     * level.
     */
    public static int savedVolume = -1;
    /**
     * Volatile because AlarmVolumeTask reads it through isAlarmActive without holding the class
     * lock.
     */
    public static volatile boolean alarmActive;

    public static Handler getHandler()
    {
        return handler;
    }

    public static boolean isAlarmActive()
    {
        return alarmActive;
    }

    public static void initWakeLock(Context context)
    {
        if (!initialized)
        {
            PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "com.example.android.theftprotection.Alarm");

            Log.i("Alarm context set");

            initialized = true;
        }
    }

    public static void maximizeVolume(Context context)
    {
        saveAndMaximizeVolume(context);
    }

    public static void restoreVolume(Context context)
    {
        restoreSavedVolume(context);
    }

    /**
     * Example: max 15 and current 5 with nothing saved stores 5 and sets 15; the next call one
     * second later sees current 15 but keeps 5, because savedVolume is no longer -1.
     */
    public static void saveAndMaximizeVolume(Context context)
    {
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (savedVolume == -1)
            savedVolume = currentVolume;

        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
        audioManager.adjustVolume(AudioManager.ADJUST_RAISE, 0);
        // The exact maximum is set last, whatever the two raise steps above reached.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
    }

    public static void restoreSavedVolume(Context context)
    {
        // -1 means the volume was already restored or never saved
        if (savedVolume == -1)
            return;

        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);

        // Resetting to -1 makes a second restore a no-op and lets the next alarm save a fresh
        // value.
        savedVolume = -1;
    }

    public static synchronized void startDefaultAlarm(Context context)
    {
        initWakeLock(context);

        if (!alarmActive)
        {
            // The wake lock and flag are set before playback is tried, so if playback throws, the
            // alarm still counts as active and holds the lock until stopAlarm runs.
            wakeLock.acquire();
            alarmActive = true;

            Log.i("Starting (default system) alarm");

            try
            {
                ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                ringtone.setStreamType(AudioManager.STREAM_ALARM);
                ringtone.play();

                // 5 * 60 * 1000 ms is 300000 ms, five minutes.
                handler.postDelayed(new AlarmTimeoutTask(context), 5 * 60 * 1000);
                handler.post(new AlarmVolumeTask(context));
            }
            catch (Exception e)
            {
                Log.e("Starting the (default system) alarm failed", e);
            }
        }
    }

    public static synchronized void startResourceAlarm(Context context, int resourceId)
    {
        initWakeLock(context);

        if (!alarmActive)
        {
            wakeLock.acquire();
            alarmActive = true;

            Log.i("Starting alarm");

            try
            {
                // MediaPlayer.create returns an already prepared player, so start can follow with
                // no prepare call.
                mediaPlayer = MediaPlayer.create(context, resourceId);

                synchronized (lock)
                {
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }

                handler.postDelayed(new AlarmTimeoutTask(context), 5 * 60 * 1000);
                handler.post(new AlarmVolumeTask(context));
            }
            catch (Exception e)
            {
                Log.e("Starting the alarm failed", e);
            }
        }
    }

    public static synchronized void startAssetAlarm(Context context, String assetName)
    {
        initWakeLock(context);

        if (!alarmActive)
        {
            wakeLock.acquire();
            alarmActive = true;

            Log.i("Starting alarm");

            try
            {
                AssetManager assetManager = context.getAssets();

                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(assetName);

                mediaPlayer = new MediaPlayer();

                // An asset descriptor can point into a larger file, so the offset and length
                // select just the asset's bytes.
                long offset = assetFileDescriptor.getStartOffset();
                long length = assetFileDescriptor.getLength();

                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), offset, length);

                synchronized (lock)
                {
                    // A player built with new MediaPlayer must be prepared before start.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }

                handler.postDelayed(new AlarmTimeoutTask(context), 5 * 60 * 1000);
                handler.post(new AlarmVolumeTask(context));
            }
            catch (Exception e)
            {
                Log.e("Starting the alarm failed", e);
            }
        }
    }

    public static synchronized void stopAlarm(Context context)
    {
        initWakeLock(context);

        if (alarmActive)
        {
            try
            {
                // The flag is cleared first, so the volume task's next run sees the alarm as
                // inactive and stops rescheduling itself.
                alarmActive = false;

                wakeLock.release();

                // A non-null ringtone means the default alarm is playing. Nulling it sends a later
                // resource or asset alarm to the media player branch.
                if (ringtone != null)
                {
                    ringtone.stop();
                    ringtone = null;
                }
                else
                {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }

                // AlarmVolumeTask also restores the volume, but whichever call runs second finds
                // savedVolume at -1 and does nothing.
                restoreSavedVolume(context);
            }
            catch (Exception e)
            {
                Log.e("Stopping the alarm failed", e);
            }
        }
    }

    /**
     * Posted five minutes after each start.
     */
    public static final class AlarmTimeoutTask implements Runnable
    {
        public final Context context;

        public AlarmTimeoutTask(Context context)
        {
            this.context = context;
        }

        @Override
        public void run()
        {
            // If the alarm has already stopped, the alarmActive check makes this a no-op, but the
            // timeout is still logged.
            AlarmPlayer.stopAlarm(context);

            Log.i("Alarm has timed out");
        }
    }

    /**
     * Keeps the music stream at maximum while the alarm is active by running once at start and
     * then re-posting itself every second.
     */
    public static final class AlarmVolumeTask implements Runnable
    {
        public final Context context;

        public AlarmVolumeTask(Context context)
        {
            this.context = context;
        }

        @Override
        public void run()
        {
            if (AlarmPlayer.isAlarmActive())
            {
                AlarmPlayer.maximizeVolume(context);
                AlarmPlayer.getHandler().postDelayed(this, 1000);
            }
            else
            {
                AlarmPlayer.restoreVolume(context);
                // Drops any pending copies of this task, which ends the once-a-second loop.
                AlarmPlayer.getHandler().removeCallbacks(this);
            }
        }
    }

}
