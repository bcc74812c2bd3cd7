/*
 * Checks the details screen against recipes.json: the first row's title, directions, ingredients
 * and image, the number of related recipes, and that a related row opens its own details in "main"
 * mode. It also closes the screen while its related load is still pending, and follows the image
 * to the full-size viewer and back out through Up.
 */
package com.mivolia.recipesinenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class DetailsActivityEnglishTest extends AppTestBase {


    @Test
    public void rowOpensTheRecipeWithItsIngredientsAndRelatedRecipes() throws Exception {
        RecipesActivityEnglish list = list("Ana");
        DetailsActivityEnglish details = row(list, 0);
        String name = text(details.findViewById(R.id.txt_name));
        JSONObject recipe = recipe(details, name);

        assertEquals(name, details.getSupportActionBar().getTitle());
        assertEquals(recipe.getString("directions"), text(details.findViewById(R.id.txt_direction)));
        assertIngredients(details, recipe);
        // ic_no_image is the expected end state: the image load fails here, and Picasso's error
        // drawable replaces the placeholder.
        assertEquals(R.drawable.ic_no_image, loaded(details.findViewById(R.id.iv_image)));

        // The related list is expected to hold every recipe of the same category, the opened
        // recipe included, so the count covers it as well.
        int sameCategory = 0;
        JSONArray all = recipes(details);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("category").equals(recipe.getString("category"))) {
                sameCategory++;
            }
        }
        RecyclerView related = details.findViewById(R.id.recycler_view);
        assertEquals(sameCategory, related.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = related.findViewHolderForAdapterPosition(0);
        first.itemView.findViewById(R.id.img_android).performClick();
        DetailsActivityEnglish relatedDetails = next(details, DetailsActivityEnglish.class);
        // Related rows number their recipes, so position 0 reads "1. " followed by the name the
        // new details screen shows.
        assertEquals(text(first.itemView.findViewById(R.id.tv_android)), "1. " + text(relatedDetails.findViewById(R.id.txt_name)));
        assertEquals("main", relatedDetails.getIntent().getStringExtra("from"));
    }

    @Test
    public void closingWhileRelatedRecipesLoadLeavesTheLoadToEndQuietly() {
        RecipesActivityEnglish list = list("Ana");
        RecyclerView rows = list.findViewById(R.id.recycle_list);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The Intent is taken straight from the list instead of through next, so the details
        // screen is first built inside closeWhileLoading with its load held back.
        closeWhileLoading(DetailsActivityEnglish.class, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void imageOpensTheFullImageAndUpClosesIt() throws Exception {
        DetailsActivityEnglish details = row(list("Ana"), 0);
        details.findViewById(R.id.iv_image).performClick();
        ViewActivityEnglish view = next(details, ViewActivityEnglish.class);

        assertEquals(text(details.findViewById(R.id.txt_name)), view.getSupportActionBar().getTitle());
        assertEquals(R.drawable.ic_no_image, loaded((ImageView) view.findViewById(R.id.iv_image)));
        shadowOf(view).clickMenuItem(android.R.id.home);
        assertTrue(view.isFinishing());
    }
}
