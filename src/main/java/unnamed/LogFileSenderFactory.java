package unnamed;

import com.telnolin.android.commonappcomponents.log.LogFileSender;

public final class LogFileSenderFactory extends SenderFactoryBase {

    @Override public LogFileSender createSender() {
        // Each call creates a new sender built from the application context.
        return new MdmReportConfig(this.getAppContext());
    }
}
