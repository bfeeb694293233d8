package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A web page the web filter reported (blocked, warned, allowed or flagged): its URL, the browser
 * it was opened in and the extra data of the verdict. Parcelable, so a warning screen can be
 * started with it.
 */
public final class Frame implements Parcelable {

    public final String url;
    public final String applicationId;
    public final String extra;

    public Frame(String url, String applicationId, String extra) {
        this.url = url;
        this.applicationId = applicationId;
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Leaves the page in the browser.
     */
    public void block() {
        BrowserHistoryGuard.blockAndNotify(url, applicationId);
    }

    /**
     * Remembers that the user allowed the page and opens it again.
     */
    public void proceed() {
        BrowserHistoryGuard.allowUrl(url, applicationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(applicationId);
        dest.writeString(extra);
    }

    public static final Parcelable.Creator<Frame> CREATOR = new Parcelable.Creator<Frame>() {
        @Override
        public Frame createFromParcel(Parcel source) {
            return new Frame(source.readString(), source.readString(), source.readString());
        }

        @Override
        public Frame[] newArray(int size) {
            return new Frame[size];
        }
    };
}
