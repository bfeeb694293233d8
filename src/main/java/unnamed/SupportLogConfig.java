package unnamed;

import android.content.Context;

import com.telnolin.android.commonappcomponents.log.LogFileSender;

/**
 * A support-log sender bound to a context: names the log file and the sender after the product.
 * Subclasses give the recipient, subject, header, footer and password settings.
 */
public abstract class SupportLogConfig extends LogFileSender {

    public final Context context;

    public SupportLogConfig(Context context) {
        this.context = context;
    }

    @Override
    public String getMailSender() {
        return AppBase.getProductName();
    }

    @Override
    public String getFileNamePrefix() {
        return "support_log";
    }

    @Override
    public String getLogTitle() {
        return AppBase.getProductName() + " " + ProductInfo.getAppVersion(context);
    }
}
