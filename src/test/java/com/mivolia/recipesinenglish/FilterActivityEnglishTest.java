/*
 * Opens the filter screen from the list's menu and checks its category list. Picking the last
 * entry, "Others", and applying restarts the list on a fresh task with only the recipes whose
 * category is "Uncategorized". Applying with nothing picked only shows a toast and stays put.
 */
package com.mivolia.recipesinenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FilterActivityEnglishTest extends AppTestBase {

    private static FilterActivityEnglish filter() throws Exception {
        RecipesActivityEnglish list = list("Ana");
        shadowOf(list).clickMenuItem(R.id.action_filter);
        return next(list, FilterActivityEnglish.class);
    }

    @Test
    public void othersListsOnlyTheUncategorizedRecipes() throws Exception {
        FilterActivityEnglish filter = filter();
        ListView categories = filter.findViewById(R.id.category_list);
        // 16 entries are expected, with "Others" last at index 15; adding a category to the screen
        // changes both numbers.
        assertEquals(16, categories.getAdapter().getCount());
        assertEquals("Others", categories.getAdapter().getItem(15));
        shadowOf(categories).performItemClick(15);
        filter.findViewById(R.id.btn_apply).performClick();

        Intent intent = shadowOf(filter).peekNextStartedActivity();
        // NEW_TASK with CLEAR_TASK makes the filtered list replace the whole back stack, so Back
        // from it returns neither to the unfiltered list nor to the filter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        RecipesActivityEnglish list = next(filter, RecipesActivityEnglish.class);
        assertEquals("Uncategorized", list.getSupportActionBar().getTitle());
        RecyclerView rows = list.findViewById(R.id.recycle_list);
        // recipes.json is expected to hold exactly two Uncategorized recipes, and each row's name
        // is looked up there to confirm its category.
        assertEquals(2, rows.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            String name = text(rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_android));
            assertEquals("Uncategorized", recipe(list, name).getString("category"));
        }
    }

    @Test
    public void applyWithNothingPickedStays() throws Exception {
        FilterActivityEnglish filter = filter();
        filter.findViewById(R.id.btn_apply).performClick();
        assertEquals("Select any one Categories", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(filter).getNextStartedActivity());
        assertFalse(filter.isFinishing());
    }
}
