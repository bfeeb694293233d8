package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telnolin.android.guicomponents.InfectionList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's screens that use a copy of a library's internals open through it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {

    @Test
    public void infectionNotificationOpensTheListWithItsDividers() throws Exception {
        AppHost.completeSetup();
        // As the infection notification's click does: the launcher with the infections screen as target.
        Intent intent = AppHost.launchIntent()
                .putExtra("LoadingActivity.intentStartNotificationWithClickTarget", InfectionsFragment.class);
        Activity screen = AppHost.followFrom(intent);
        InfectionList list = (InfectionList) screen.findViewById(R.id.infectionList);
        assertNotNull(list);
        RecyclerView recycler = list.recyclerView;
        assertTrue(recycler.getItemDecorationCount() > 0);
        assertTrue(recycler.getItemDecorationAt(0) instanceof DividerItemDecoration);
    }
}
