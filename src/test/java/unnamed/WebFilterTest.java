package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.telnolin.android.endconsumerappcomponents.webfiltering.GoogleSafeBrowsing;
import com.telnolin.android.endconsumerappcomponents.webfiltering.UrlLookupServer;
import com.telnolin.android.malwaredetection.IkarusAccessibilityService;
import com.telnolin.android.mdm.MdmUrlWarningScreen;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web filter from the app's start: the URL check of the pages a browser shows, as the
 * accessibility service reports them. Unlicensed, FeatureController leaves the filter off; past
 * the licence gate it switches it on with Ikarus.setMode, as done here. The web filter screen is
 * in WebFilterScreenTest.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFilterTest {

    static final String BROWSER = "com.android.chrome";

    @Test
    public void urlsABrowserShowsAreCheckedAndWarnedAbout() throws Exception {
        // Outside hosts (the code's fallback lookup) are not reached from a test: they go through
        // a proxy on a loopback port that nothing listens on.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        final int deadPort = closed.getLocalPort();
        closed.close();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return "127.0.0.1".equals(uri.getHost()) ? Collections.singletonList(Proxy.NO_PROXY)
                        : Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", deadPort)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        UrlLookupServer lookup = new UrlLookupServer(Arrays.asList("http://malware.example/", "http://phish.example/"));
        AppHost.completeSetup();
        AppHost.followFrom(AppHost.launchIntent());
        Application app = RuntimeEnvironment.getApplication();
        GoogleSafeBrowsing.URL_LOOKUP_SERVER_URL.write(app, lookup.url());
        // The lists as the MDM server sets them.
        MdmSettingsMap.SETTING_HANDLERS.get("customUrlBlacklist").setValue("blocked.example");
        MdmSettingsMap.SETTING_HANDLERS.get("customUrlWhitelist").setValue("trusted.example");
        IkarusAccessibilityService service = Robolectric.setupService(IkarusAccessibilityService.class);

        // Unlicensed the filter is off: nothing is checked.
        assertNull(visit(service, "http://blocked.example/off"));
        assertTrue(lookup.requestedUrls.isEmpty());

        Ikarus.setMode(ProtectionMode.MANUAL_BLOCKING);
        assertNull(visit(service, "http://trusted.example/page"));
        MdmUrlWarningScreen warning = visit(service, "http://blocked.example/page");
        assertEquals("http://blocked.example/page", text(warning, ViewIds.textViewUrl));
        assertEquals("URL_ON_CUSTOM_BLACKLIST", text(warning, ViewIds.textViewNotice));
        // Turned with the device, the warning stays.
        warning = (MdmUrlWarningScreen) AppHost.controllers.get(warning).recreate().get();
        assertEquals("http://blocked.example/page", text(warning, ViewIds.textViewUrl));
        // Leaving the page sends the browser to a blank page.
        warning.onBlockClicked(null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals("about:blank", browser.getDataString());
        assertEquals(BROWSER, browser.getPackage());
        assertTrue(lookup.requestedUrls.isEmpty());

        // The lookup server's verdicts.
        warning = visit(service, "http://malware.example/");
        assertEquals("MALWARE", text(warning, ViewIds.textViewNotice));
        warning.onGoThereAnywayClicked(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://malware.example/", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(visit(service, "http://good.example/"));
        assertEquals(Arrays.asList("http://malware.example/", "http://good.example/"), lookup.requestedUrls);

        // With the MDM setting webFilterButtonsEnabled off the warning shows no buttons.
        MdmSettingsMap.SETTING_HANDLERS.get("webFilterButtonsEnabled").setValue("false");
        assertEquals(android.view.View.GONE, visit(service, "http://blocked.example/x").findViewById(R.id.buttonGoThereAnyway).getVisibility());

        // With the lookup server down the fallback answers nothing: not warned, still listed ones
        // blocked.
        lookup.stop();
        assertNull(visit(service, "http://phish.example/"));
        assertNotNull(visit(service, "http://blocked.example/again"));

        // Switched off again, nothing is checked.
        Ikarus.setMode(ProtectionMode.DISABLED);
        assertNull(visit(service, "http://blocked.example/off-again"));
    }

    /**
     * The browser shows the URL in its address bar; returns the warning screen it leads to, or
     * null when no warning opens once the check is done.
     */
    static MdmUrlWarningScreen visit(IkarusAccessibilityService service, String url) throws Exception {
        shadowOf(service).setRootInActiveWindow(new AddressBar(url));
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setPackageName(BROWSER);
        service.onAccessibilityEvent(event);
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean checking = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                checking |= thread.isAlive() && thread.getClass().getName().startsWith(BrowserHistoryGuard.class.getName() + "$");
            }
            if (!checking) {
                break;
            }
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        assertEquals(MdmUrlWarningScreen.class.getName(), next.getComponent().getClassName());
        return (MdmUrlWarningScreen) AppHost.start(next);
    }

    static String text(MdmUrlWarningScreen screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The window of the browser, with its address bar showing a URL. */
    static final class AddressBar extends AccessibilityNodeInfo {
        final String url;

        AddressBar(String url) {
            this.url = url;
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String viewId) {
            if (!viewId.equals(BROWSER + ":id/url_bar")) {
                return Collections.emptyList();
            }
            AccessibilityNodeInfo bar = new AccessibilityNodeInfo();
            bar.setText(url);
            return Collections.singletonList(bar);
        }
    }
}
