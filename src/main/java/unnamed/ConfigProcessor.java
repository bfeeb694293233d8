package unnamed;

import com.telnolin.android.internal.utils.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Applies a legacy MDM configuration file: "key=value" lines whose keys are the MDM setting
 * names (MdmSettingsMap). Unknown keys, and values their handler cannot take, are logged and
 * skipped.
 */
public final class ConfigProcessor {

    /**
     * @return true when the file was read and applied; false for a null name or a read failure.
     */
    public static boolean processConfigFile(String filename) {
        if (filename == null) {
            return false;
        }
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(filename);
            properties.load(in);
        } catch (IOException e) {
            Log.e("Cannot read config file " + filename + ": " + e);
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            String key = ((String) entry.getKey()).trim();
            MdmSettingsMap.SettingHandler handler = MdmSettingsMap.SETTING_HANDLERS.get(key);
            if (handler == null) {
                Log.w("Unknown config key " + key);
                continue;
            }
            try {
                handler.setValue(((String) entry.getValue()).trim());
            } catch (RuntimeException e) {
                Log.e("Config value of " + key + " not applied: " + e);
            }
        }
        MdmSettingsMap.SettingHandler dateHandler = MdmSettingsMap.SETTING_HANDLERS.get("importConfigFileDate");
        if (dateHandler != null) {
            dateHandler.setValue(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        }
        Log.i("Config file " + filename + " applied");
        return true;
    }
}
