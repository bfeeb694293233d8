package unnamed;

/**
 * An answer-SMS template lacks the %s where the location link goes.
 */
public class InvalidSmsTemplateException extends IllegalArgumentException {
    public InvalidSmsTemplateException(String template) {
        super("SMS template must contain %s: " + template);
    }
}
