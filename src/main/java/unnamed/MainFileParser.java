package unnamed;

import android.content.Context;

/**
 * Parser of the virus database main file: the remote database version ("version") and the folders
 * of the diff and full downloads.
 */
public final class MainFileParser extends ConfigLoader<MainFileParser.Result> {

    public static final class Result extends ConfigLoader.Info {
        public final int remoteVersion;

        public Result(String diffUrl, String fullUrl, int remoteVersion) {
            super(diffUrl, fullUrl);
            this.remoteVersion = remoteVersion;
        }

        public int getRemoteVersion() {
            return remoteVersion;
        }

        public String getDiffUrl() {
            return getName();
        }

        public String getFullUrl() {
            return getUrl();
        }
    }

    public final Result result;

    public MainFileParser(String content, Context context) throws ConfigException {
        super(content);
        result = new Result(getIdentifier(), getDeploymentId(), readIntValue("version"));
    }

    @Override
    public Result createInfo() {
        return result;
    }
}
