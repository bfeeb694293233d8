package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * Parser of an update main file. The main file holds "key=value" lines; "diffUrl" and "fullUrl"
 * name the folders of the diff and full downloads, further keys are read by the subclasses.
 */
public abstract class ConfigLoader<Result> {

    /**
     * The download folders named in a main file.
     */
    public static class Info {
        public final String identifier;
        public final String deploymentId;

        /**
         * @param identifier the folder of the diff downloads
         * @param deploymentId the folder of the full downloads
         */
        public Info(String identifier, String deploymentId) {
            this.identifier = identifier;
            this.deploymentId = deploymentId;
        }

        public String getName() {
            return identifier;
        }

        public String getUrl() {
            return deploymentId;
        }
    }

    public final Properties values = new Properties();
    public final String diffUrl;
    public final String fullUrl;

    public ConfigLoader(String content) throws ConfigException {
        if (content == null) {
            throw new ConfigException("main file is empty");
        }
        try {
            values.load(new StringReader(content));
        } catch (IOException | IllegalArgumentException e) {
            throw new ConfigException("main file could not be read: " + e.getMessage());
        }
        diffUrl = readValue("diffUrl");
        fullUrl = readValue("fullUrl");
    }

    public abstract Result createInfo();

    public final Result getResult() {
        return createInfo();
    }

    public final String readValue(String key) throws ConfigException {
        String value = values.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            throw new ConfigException("missing value " + key);
        }
        return value.trim();
    }

    public final int readIntValue(String key) throws ConfigException {
        try {
            return Integer.parseInt(readValue(key));
        } catch (NumberFormatException e) {
            throw new ConfigException("value " + key + " is not a number");
        }
    }

    public final String getIdentifier() {
        return diffUrl;
    }

    public final String getDeploymentId() {
        return fullUrl;
    }
}
