package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telnolin.android.commonappcomponents.InitialisationStorage;
import com.telnolin.android.endconsumerappcomponents.mainscreen.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startWithSetupCompletedGoesStraightToTheMainScreen() throws Exception {
        AppHost.completeSetup();
        Activity screen = AppHost.followFrom(AppHost.launchIntent());
        assertEquals(MainScreen.class, screen.getClass());
        assertTrue(InitialisationStorage.INIT_COMPLETED.getValue());
    }
}
