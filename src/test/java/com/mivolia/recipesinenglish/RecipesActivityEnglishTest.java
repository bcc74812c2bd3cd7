/*
 * Checks the main recipe list: it shows every recipe in recipes.json, ends quietly when closed
 * mid-load, shares a store link through a plain-text send Intent, opens favourites from the
 * drawer, and handles Back by closing the drawer before asking to rate or exit. The drawer helpers
 * step the paused main looper so that slide animations finish before any state is read.
 */
package com.mivolia.recipesinenglish;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RecipesActivityEnglishTest extends AppTestBase {

    /** Lets the drawer's slide run to its end, as the frames drawn meanwhile would. */
    private static void slide(DrawerLayout drawer) {
        // Advancing the clock one second lets the drawer's timed callbacks run; computeScroll then
        // carries the scroll on to its end, and the last idle runs whatever that posts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    private static DrawerLayout openDrawer(RecipesActivityEnglish list) {
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        slide(drawer);
        // Without the slide the drawer would still be settling and would not yet count as open.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        return drawer;
    }

    @Test
    public void listShowsEveryRecipe() throws Exception {
        RecipesActivityEnglish list = list("Ana");
        RecyclerView rows = list.findViewById(R.id.recycle_list);
        assertEquals(recipes(list).length(), rows.getAdapter().getItemCount());
    }

    @Test
    public void closingWhileRecipesLoadLeavesTheLoadToEndQuietly() {
        list("Ana");
        closeWhileLoading(RecipesActivityEnglish.class, null);
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        RecipesActivityEnglish list = list("Ana");
        shadowOf(list).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(list.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the share message with the store page address appended directly, with no
        // separator added in between.
        assertEquals(list.getString(R.string.share_msg) + "http://play.google.com/store/apps/details?id=com.mivolia.recipesinenglish",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerFavoritesOpensTheFavouritesAndClosesTheDrawer() throws Exception {
        RecipesActivityEnglish list = list("Ana");
        DrawerLayout drawer = openDrawer(list);
        NavigationView nav = list.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_Favorites, 0);
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        next(list, FavouriteActivityEnglish.class);
    }

    @Test
    public void backClosesTheDrawerThenAsksToRateOrExit() throws Exception {
        RecipesActivityEnglish list = list("Ana");
        DrawerLayout drawer = openDrawer(list);
        list.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first Back only closes the open drawer, and the screen stays.
        assertFalse(list.isFinishing());

        list.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.app_name), shadowOf(dialog).getTitle());
        // The positive button is expected to exit: once the looper has run its click handling, the
        // list is finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(list.isFinishing());
    }
}
