package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.fragment.app.FragmentManager;

import com.telnolin.android.internal.utils.Log;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Screen of the main screen's antivirus item: hosts the scan screen (AntiVirusScanFragment) as a
 * child fragment, and scans the files picked with the scan screen's document picker (request 42).
 */
public final class AntiVirusFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return LayoutResources.screen_container_gui;
    }

    @Override
    public SafetyStatus getToolbarState() {
        return ScreenModels.getAntiVirusStatus(getActivity());
    }

    @Override
    public void onScreenInit() {
        showTitle(AppBase.getProductName());
        FragmentManager fragmentManager = getChildFragmentManager();
        // The scan screen is added once; a recreated screen keeps the child the manager restored.
        if (fragmentManager.findFragmentById(ViewIds.screenChildContainer) == null) {
            fragmentManager.beginTransaction().add(ViewIds.screenChildContainer, new AntiVirusScanFragment()).commit();
        }
    }

    /**
     * The picked files are scanned as a scope of included files, as other file scans are; the scan
     * is a scan of storage files, not of the device, so it records no last on-demand scan time.
     */
    @Override
    public void onActivityResultInner(int requestCode, int resultCode, Intent data) {
        if (requestCode != 42 || resultCode != Activity.RESULT_OK || data == null || Ikarus.getStatus() != null) {
            return;
        }
        Set<File> files = new HashSet<>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            addFile(files, clip.getItemAt(i).getUri());
        }
        if (clip == null && data.getData() != null) {
            addFile(files, data.getData());
        }
        Ikarus.registerScope(new ScanMode(files, null, ScanMode.Recursion.DO_NOT_INCLUDE_SUBDIRECTORIES),
                ScanTrigger.SD_CARD_MODIFICATION);
    }

    /**
     * A file URI gives its path; a document of the device's storage its path under the primary
     * storage ("primary:<path>") or as given ("raw:<path>"). Other documents cannot be scanned.
     */
    private static void addFile(Set<File> files, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            files.add(new File(uri.getPath()));
            return;
        }
        try {
            String id = DocumentsContract.getDocumentId(uri);
            String path = id.substring(id.indexOf(':') + 1);
            if (id.startsWith("primary:") || id.startsWith("raw:")) {
                files.add(id.startsWith("raw:") ? new File(path) : new File(Environment.getExternalStorageDirectory(), path));
                return;
            }
        } catch (IllegalArgumentException e) {
            // not a document
        }
        Log.w("Cannot scan picked file " + uri);
    }
}
