/*
 * Checks the launcher end to end: a typed name is saved under username and shown in the list's
 * drawer, a later start skips the form, Skip saves "Skip" and the drawer shows the guest label,
 * and an empty name is refused with nothing saved or started. Robolectric gives each test fresh
 * shared preferences, so every test starts with no stored name.
 */
package com.mivolia.recipesinenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityEnglishTest extends AppTestBase {

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("English_Preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void nameIsStoredAndALaterStartGoesStraightToTheList() throws Exception {
        RecipesActivityEnglish list = list("Ana");
        assertEquals("Ana", preferences().getString("username", null));
        assertEquals("Ana", ((TextView) list.findViewById(R.id.drawer_txt_name)).getText().toString());

        // The second launch finds the stored name and finishes during onCreate, yet it still
        // requests the list, which next then takes and checks.
        LoginActivityEnglish again = Robolectric.buildActivity(LoginActivityEnglish.class).setup().get();
        assertTrue(again.isFinishing());
        next(again, RecipesActivityEnglish.class);
    }

    @Test
    public void skipStoresSkipAndTheListGreetsAGuest() throws Exception {
        LoginActivityEnglish login = Robolectric.buildActivity(LoginActivityEnglish.class).setup().get();
        login.findViewById(R.id.btn_skip).performClick();
        assertEquals("Skip", preferences().getString("username", null));
        assertTrue(login.isFinishing());

        RecipesActivityEnglish list = next(login, RecipesActivityEnglish.class);
        assertEquals(list.getString(R.string.guest_user), ((TextView) list.findViewById(R.id.drawer_txt_name)).getText().toString());
    }

    @Test
    public void emptyNameIsRefused() {
        LoginActivityEnglish login = Robolectric.buildActivity(LoginActivityEnglish.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Null rather than any string, since nothing was written under the key.
        assertNull(preferences().getString("username", null));
    }
}
