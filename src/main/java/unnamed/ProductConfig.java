package unnamed;

/**
 * The product codes whose licences this app accepts, comma separated: the app's own id.
 */
public final class ProductConfig {

    public static String getProductCodes() {
        return AppBase.getAppId();
    }
}
