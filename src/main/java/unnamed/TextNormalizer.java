package unnamed;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Lower case without accents, so "Müller" matches "muller".
 */
public final class TextNormalizer {

    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
