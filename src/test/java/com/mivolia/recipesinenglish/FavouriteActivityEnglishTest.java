/*
 * Follows favourites through the English.db database: adding one from the details screen, refusing
 * a second add, listing them newest first, opening one, deleting it and seeing the list shrink on
 * resume. rows counts matching rows in the database file itself, so the checks see what the app
 * stored, not only what it shows. Further tests check that a load closes its Ingredients cursor,
 * that a screen closed mid-load ends quietly, and that an empty table shows the empty image.
 */
package com.mivolia.recipesinenglish;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class FavouriteActivityEnglishTest extends AppTestBase {

    private static long rows(Activity activity, String table, String name) {
        // Counts the rows whose name column equals the given name; the name is passed as a bound
        // argument, so names with quotes need no escaping.
        return DatabaseUtils.queryNumEntries(activity.openOrCreateDatabase("English.db", Activity.MODE_PRIVATE, null),
                table, "name=?", new String[]{name});
    }

    private static String name(RecyclerView list, int position) {
        return text(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_android));
    }

    @Test
    public void addedRecipesAreListedNewestFirstUntilRemoved() throws Exception {
        RecipesActivityEnglish list = list("Ana");
        DetailsActivityEnglish first = row(list, 0);
        String older = text(first.findViewById(R.id.txt_name));
        ImageView fab = first.findViewById(R.id.fab);
        // The outline heart marks a recipe not yet saved; after the add the filled heart shows,
        // and a second tap only gives a toast, leaving exactly one Favourite row.
        assertEquals(R.drawable.ic_favorite_border_white_24dp, drawable(fab));
        fab.performClick();
        assertEquals("Successfully added to favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_white_24dp, drawable(fab));
        fab.performClick();
        assertEquals("Already in favourite section", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(first, "Favourite", older));
        int olderIngredients = recipe(first, older).getJSONArray("ingredients").length();
        // Each ingredient is stored as its own Ingredients row under the recipe's name, so a
        // recipe with 5 ingredients gives 5 rows.
        assertEquals(olderIngredients, rows(first, "Ingredients", older));

        DetailsActivityEnglish second = row(list, 1);
        String newer = text(second.findViewById(R.id.txt_name));
        second.findViewById(R.id.fab).performClick();

        // Built directly rather than through the drawer, and the controller is kept so the screen
        // can be paused and resumed later.
        ActivityController<FavouriteActivityEnglish> controller = Robolectric.buildActivity(FavouriteActivityEnglish.class).setup();
        RecyclerView favourites = controller.get().findViewById(R.id.recycle_list);
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals(newer, name(favourites, 0));
        assertEquals(older, name(favourites, 1));

        favourites.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailsActivityEnglish favourite = next(controller.get(), DetailsActivityEnglish.class);
        assertIngredients(favourite, recipe(favourite, newer));
        fab = favourite.findViewById(R.id.fab);
        // Opened from the favourites list, the button shows the delete icon instead of the heart,
        // and removing finishes the details screen.
        assertEquals(R.drawable.ic_delete_forever_white_24dp, drawable(fab));
        fab.performClick();
        assertEquals("Successfully removed from favourite", ShadowToast.getTextOfLatestToast());
        assertTrue(favourite.isFinishing());
        assertEquals(0, rows(favourite, "Favourite", newer));
        assertEquals(0, rows(favourite, "Ingredients", newer));
        // Removing one recipe deletes only its own ingredient rows; the older recipe's count is
        // unchanged.
        assertEquals(olderIngredients, rows(favourite, "Ingredients", older));

        // Pausing and resuming makes the screen load the list again, and the removed recipe is
        // gone from it.
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals(older, name(favourites, 0));
    }

    @Test
    public void eachLoadClosesTheIngredientCursors() {
        DetailsActivityEnglish details = row(list("Ana"), 0);
        details.findViewById(R.id.fab).performClick();
        List<Cursor> ingredients = new ArrayList<>();
        // The cursor factory sees every query and keeps the cursors made on the Ingredients table,
        // so the test can check afterwards that the screen closed them.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(details.getDatabasePath("English.db").getPath(),
                (db, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    if ("Ingredients".equals(table)) {
                        ingredients.add(cursor);
                    }
                    return cursor;
                }, SQLiteDatabase.OPEN_READWRITE);
        ActivityController<FavouriteActivityEnglish> controller = Robolectric.buildActivity(FavouriteActivityEnglish.class).create();
        // The field is swapped between create and start, so queries made from start onward go
        // through the recording database.
        ReflectionHelpers.setField(controller.get(), "database", database);
        controller.start().postCreate(null).resume().visible();
        shadowOf(getMainLooper()).idle();

        // One recipe was added, so exactly one Ingredients query is expected, and it has to be
        // closed by the time the looper is idle.
        assertEquals(1, ingredients.size());
        assertTrue(ingredients.get(0).isClosed());
    }

    @Test
    public void closingWhileFavouritesLoadLeavesTheLoadToEndQuietly() {
        list("Ana");
        closeWhileLoading(FavouriteActivityEnglish.class, null);
    }

    @Test
    public void noFavouritesShowTheEmptyImage() throws Exception {
        list("Ana");
        FavouriteActivityEnglish favourites = Robolectric.buildActivity(FavouriteActivityEnglish.class).setup().get();
        // With no favourites the empty image shows and the list is GONE rather than INVISIBLE, so
        // it takes no space in the layout.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.img_empty).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.recycle_list).getVisibility());
    }
}
