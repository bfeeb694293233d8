package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.telnolin.android.commonappcomponents.ObservableKey;
import com.telnolin.android.commonappcomponents.updates.UpdatesStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    static class Recorder implements UpdatesStorage.UpdatesListener {
        final List<ObservableKey<?, UpdatesStorage.UpdatesListener>> heard = new ArrayList<>();

        @Override
        public void onKeyChanged5(ObservableKey<?, UpdatesStorage.UpdatesListener> key) {
            heard.add(key);
        }
    }

    @Test
    public void storageKeyPersistsAndNotifiesOnlyItsListeners() {
        Recorder updateTime = new Recorder();
        Recorder wifiOnly = new Recorder();
        UpdatesStorage.addObserver(updateTime, Collections.singletonList(UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME));
        UpdatesStorage.addObserver(wifiOnly, Collections.singletonList(UpdatesStorage.USER_WANTS_UPDATE_ONLY_WIFI));

        UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME.setValue(123456789L);

        LongPreference sameKey = ConfigSetting.longSetting(UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME.setting.getKey(), 0L);
        assertEquals(Long.valueOf(123456789L), sameKey.read(AppBase.getContext()));
        assertEquals(Collections.singletonList(UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME), updateTime.heard);
        assertTrue(wifiOnly.heard.isEmpty());

        // Writing the same value again changes nothing, so nobody hears of it.
        UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME.setValue(123456789L);
        assertEquals(1, updateTime.heard.size());
        UpdatesStorage.removeObserver(updateTime);
        UpdatesStorage.removeObserver(wifiOnly);
    }

    @Test
    public void defaultIsNotWrittenAndSensitiveNumbersRejectNegatives() {
        assertFalse(UpdatesStorage.USER_WANTS_UPDATE_ONLY_WIFI.setting.write(AppBase.getContext(), false));
        assertFalse(PreferenceStore.getPreferences(AppBase.getContext())
                .contains(UpdatesStorage.USER_WANTS_UPDATE_ONLY_WIFI.setting.getKey()));
        assertThrows(IllegalArgumentException.class,
                () -> UpdatesStorage.AUTOMATIC_UPDATES_INTERVAL_REQUESTED_BY_USER.setValue(-1L));
    }
}
