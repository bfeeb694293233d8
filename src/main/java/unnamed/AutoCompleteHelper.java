package unnamed;

import android.widget.AutoCompleteTextView;

/**
 * Auto complete helper
 */
public class AutoCompleteHelper {

    /**
     * setup the auto complete provided with an adapter
     * @param recipients - a {@link AutoCompleteTextView}
     */
    public static void setupAdapter(final AutoCompleteTextView recipients) {
        // Contacts are fetched when the adapter is built, and the adapter takes the text view's
        // own context.
        SuggestionAdapter adapter = new SuggestionAdapter(recipients.getContext(), ContactsLoader.getContacts());
        recipients.setAdapter(adapter);
    }

    /**
     * Normalizes a String for matching suggestions
     * @param text to normalize
     * @return a normalized text
     */
    public static String normalizeText(final String text) {
        return TextNormalizer.normalize(text);
    }
}
