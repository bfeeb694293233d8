package unnamed;

/**
 * Status-circle controller of the MDM flavour: it shows the configuration's title and the
 * licence text, with nothing to register.
 */
public final class MdmServiceConfig extends ServiceConfig {
    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public String getTitle() {
        String title = getBaseTitle();
        return title != null ? title : AppBase.getProductName();
    }

    @Override
    public void refreshView() {
        // Nothing to show before the controller is attached to a status circle.
        if (getHandler() == null) {
            return;
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                updateState();
                getScreenView().setLicenseInfoText(getLicenseTextProvider().getLicenseText(getAppContext()));
            }
        });
    }
}
