/*
 * Stand-in for the decoder of the app's hidden strings. The sources hold no key for them, so it
 * decodes nothing: a(s) hands s back unchanged, and the recipe images end on the error placeholder.
 */
package unnamed;

import android.content.Context;

public class mh {

    public mh(Context context) {
    }

    public String a(String s) {
        return s;
    }
}
