package unnamed;

/**
 * The app's handler of tel: links, named by MdmAppConfig.getInfectionHandlerClass and switched on
 * and off by UssdProtectionChecker: control codes get UssdConfirmActivity's confirm screen, other numbers
 * go on to the dialer.
 */
public final class UssdCheckActivity extends UssdConfirmActivity {
}
