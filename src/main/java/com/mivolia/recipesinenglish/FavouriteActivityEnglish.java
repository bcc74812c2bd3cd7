/*
 * Lists the recipes saved in the Favourite table of English.db, each with its rows from the
 * Ingredients table. onResume clears the list and starts GetRecipes, which reads the database off
 * the main thread behind a non-cancelable progress dialog. onPostExecute then either gives the
 * recipes to RecyclerAdapterEnglish with "fav" and the native ad manager, or hides the list and
 * shows img_empty. Rereading on every resume picks up rows added or removed on other screens.
 */
package com.mivolia.recipesinenglish;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;

import unnamed.Recipe;
import unnamed.NetworkUtils;

public class FavouriteActivityEnglish extends AppCompatActivity {

    private SQLiteDatabase database;
    RecyclerView fav_recycle;
    Recipe modelMain;
    ImageView img_empty;
    private NativeAdsManager mNativeAdsManager;
    private String click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_english);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        try {
            database = openOrCreateDatabase("English.db", MODE_PRIVATE, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        img_empty = findViewById(R.id.img_empty);
        fav_recycle = findViewById(R.id.recycle_list);
        fav_recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        fav_recycle.setLayoutManager(linearLayoutManager);
        // mNativeAdsManager stays null when no network is available, and is still passed to the
        // adapter.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Asks for 5 native ads; the manager is handed to each adapter built in onPostExecute.
            mNativeAdsManager = new NativeAdsManager(this, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID", 5);
            mNativeAdsManager.loadAds();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Detaching the adapter first keeps the old list off screen while the reload runs.
        fav_recycle.setAdapter(null);
        new GetRecipes().execute();
    }

    // Loads saved favourites (newest first) together with their ingredients
    @SuppressLint("StaticFieldLeak")
    class GetRecipes extends AsyncTask<String, String, String> {

        ProgressDialog dialog = null;
        private Cursor FavouriteCur = null;
        private int lenFav = 0;
        // Each load fills its own list, so a load still running when the screen resumes again
        // adds nothing to the next one's.
        private ArrayList<Recipe> fav_list = new ArrayList<Recipe>();

        @Override
        protected String doInBackground(String... params) {
            try {
                FavouriteCur = database.query("Favourite", null, null, null, null, null, null, null);
                lenFav = FavouriteCur.getCount();
                // Walks from the last row back to the first, so rows A, B, C come out as C, B, A.
                FavouriteCur.moveToLast();
                for (int i = 0; i < lenFav; i++) {
                    ArrayList<String> ingredients = new ArrayList<String>();
                    Recipe model = new Recipe();
                    // Columns are read by position 1 to 4 (name, image, category, disc as
                    // inserted) and passed to the same Recipe setters the JSON loader uses.
                    model.setName(FavouriteCur.getString(1));
                    model.setImage(FavouriteCur.getString(2));
                    model.setCategory(FavouriteCur.getString(3));
                    model.setDirections(FavouriteCur.getString(4));
                    try {
                        // Ingredient text is read from column 2. A failure here leaves this recipe
                        // with the ingredients read so far and does not stop the outer loop.
                        Cursor ingred = database.query("Ingredients", null, "name=?", new String[]{String.valueOf(FavouriteCur.getString(1))}, null, null, null);
                        int leni = ingred.getCount();
                        ingred.moveToFirst();
                        for (int x = 0; x < leni; x++) {
                            ingredients.add(ingred.getString(2));
                            ingred.moveToNext();
                        }
                        ingred.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    model.setIngredients(ingredients);
                    fav_list.add(model);
                    FavouriteCur.moveToPrevious();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the cursor even when the loop throws part way.
                if (FavouriteCur != null) {
                    FavouriteCur.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog.isShowing() && getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                dialog.dismiss();
            }
            // With no rows, the list is hidden and img_empty is shown instead.
            if (fav_list.size() != 0) {
                fav_recycle.setLayoutManager(new LinearLayoutManager(FavouriteActivityEnglish.this));
                RecyclerAdapterEnglish adapter = new RecyclerAdapterEnglish(FavouriteActivityEnglish.this, fav_list, mNativeAdsManager, "fav");
                fav_recycle.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                fav_recycle.setVisibility(View.GONE);
                img_empty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(FavouriteActivityEnglish.this, null, "Please Wait", false, false);
        }
    }
}
