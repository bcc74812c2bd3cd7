/*
 * Stand-in for the decoder of the app's hidden strings. The sources hold no key for them, so it
 * decodes nothing: decode(s) hands s back unchanged, and the recipe images end on the error
 * placeholder.
 */
package unnamed;

import android.content.Context;

public class StringDecoder {

    /**
     * The context is neither stored nor read, so any value, null included, is accepted.
     */
    public StringDecoder(Context context) {
    }

    public String decode(String s) {
        return s;
    }
}
