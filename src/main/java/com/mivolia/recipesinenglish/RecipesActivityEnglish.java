/*
 * Main recipe list: reads the bundled recipes.json asset in a background AsyncTask, optionally
 * keeps only the entries whose category equals the "SelectedCategory" intent extra set by
 * FilterActivityEnglish, then shuffles the result and shows it in a RecyclerView through
 * RecyclerAdapterEnglish. When a network is available, a NativeAdsManager is also passed to the
 * adapter. onCreate also ensures the Favourite and Ingredients tables exist in English.db, shows
 * the stored user name in the drawer header and wires up the navigation drawer. Back first closes
 * the drawer, then offers to rate the app or exit.
 */
package com.mivolia.recipesinenglish;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.mivolia.utils.TextViewPlus;
import com.facebook.ads.NativeAdsManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.NonNull;
import unnamed.Recipe;
import unnamed.NetworkUtils;

public class RecipesActivityEnglish extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    TextViewPlus txtName;
    RecyclerView recycle_recipes;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Filled by GetRecipes.doInBackground and read in onPostExecute to build the adapter.
     */
    private ArrayList<Recipe> eng_recipes = new ArrayList<>();
    private NavigationView navigationView;
    private NativeAdsManager mNativeAdsManager;
    /**
     * A null or empty value means no filter, so every recipe in the asset is listed.
     */
    private String SelectedCategory = null;
    Recipe modelMain;

    @Override
    public void onBackPressed() {
        // While the drawer is open, Back only closes it; the rate-or-exit dialog appears on the
        // next press.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("If you liked " + getResources().getString(R.string.app_name) + " app, please take a moment to rate it. Thanks for your support!");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle(getResources().getString(R.string.app_name));
            // The negative button, labelled "Rate Us", opens the store page for this package; the
            // positive "Exit" button finishes the activity.
            builder.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            });
            builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes_english);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SharedPreferences preferences = getSharedPreferences("English_Preferences", MODE_PRIVATE);
        String username = preferences.getString("username", null);
        // The try-with-resources block closes the database right after the tables are created.
        // CREATE TABLE IF NOT EXISTS leaves existing tables and their rows untouched on later
        // launches.
        try (SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("English.db", MODE_PRIVATE, null)) {
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS Favourite(id INTEGER PRIMARY KEY AUTOINCREMENT,name text,image text,category text,disc text)");
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS Ingredients(id INTEGER PRIMARY KEY AUTOINCREMENT,name text,ingredient text)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // This is the value sent by FilterActivityEnglish, for example "Chicken", or null when
        // "All Categories" was chosen or the screen was opened without a filter.
        SelectedCategory = getIntent().getStringExtra("SelectedCategory");
        // The toolbar title changes only for a real category; otherwise the title from the layout
        // or manifest stays.
        if (!TextUtils.isEmpty(SelectedCategory)) {
            getSupportActionBar().setTitle(SelectedCategory);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Syncs the hamburger icon with the current drawer state so the toolbar shows the correct
        // indicator.
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the Recipes entry as the current screen in the drawer menu.
        navigationView.setCheckedItem(R.id.nav_Recipes);
        recycle_recipes = findViewById(R.id.recycle_list);
        recycle_recipes.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycle_recipes.setLayoutManager(linearLayoutManager);

        // The header is inflated separately and added by code, so txtName is looked up in this
        // header view rather than in the activity layout.
        View mView = LayoutInflater.from(this).inflate(R.layout.nav_header_english, null);
        navigationView.addHeaderView(mView);
        txtName = mView.findViewById(R.id.drawer_txt_name);

        // The stored name is shown, except when it equals "Skip", in which case the guest_user
        // string is shown instead.
        if (!username.equals("Skip")) {
            txtName.setText(username);
        } else {
            txtName.setText(getResources().getString(R.string.guest_user));
        }

        // mNativeAdsManager stays null when no network is available and is passed to the adapter as
        // is.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Asks the manager for up to 5 native ads, which the adapter can place between the
            // recipes.
            mNativeAdsManager = new NativeAdsManager(this, "YOUR_NATIVE_ADS_PLACEMENT_ID", 5);
            mNativeAdsManager.loadAds();
        }
        // The task is started after mNativeAdsManager is assigned, so the adapter built in
        // onPostExecute receives either the manager or null.
        new GetRecipes().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The store link is appended directly after share_msg with no separator in between.
            String sAux = "" + getResources().getString(R.string.share_msg);
            sAux = sAux + "http://play.google.com/store/apps/details?id=" + getPackageName();
            shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        else if (id == R.id.action_filter) {
            // The filter screen restarts this activity in a cleared task when Apply is pressed,
            // replacing this instance.
            startActivity(new Intent(this, FilterActivityEnglish.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Recipes is the current screen, so this item only falls through to closing the drawer.
        if (id == R.id.nav_Recipes) {
        } else if (id == R.id.nav_Favorites) {
            startActivity(new Intent(this, FavouriteActivityEnglish.class));
        } else if (id == R.id.nav_More) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Application Not Found, please try again later", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_Rate) {
            try {
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "Play Store Application not found on your Device", Toast.LENGTH_LONG).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError ex){
                ex.printStackTrace();
            }
        }
        // The drawer is closed for every item, and returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the check mark back on Recipes when the user returns, for example from
        // FavouriteActivityEnglish.
        navigationView.setCheckedItem(R.id.nav_Recipes);
    }

    @SuppressLint("StaticFieldLeak")
    class GetRecipes extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is indeterminate and cannot be cancelled, so it stays up until
            // onPostExecute dismisses it.
            dialog = ProgressDialog.show(RecipesActivityEnglish.this, null, "Please Wait", false, false);
        }

        @Override
        protected String doInBackground(String... strings) {
            StringBuilder buf = new StringBuilder();
            try {
                InputStream json = getAssets().open("recipes.json");
                BufferedReader in = new BufferedReader(new InputStreamReader(json, "UTF-8"));
                String str;
                // readLine strips line breaks, so the lines are joined with no separator before
                // the text is parsed as a single JSON array.
                while ((str = in.readLine()) != null) {
                    buf.append(str);
                }
                in.close();
                // With no category selected, every array entry becomes a Recipe.
                if (TextUtils.isEmpty(SelectedCategory)) {
                    try {
                        JSONArray dataJsonArr = new JSONArray(String.valueOf(buf));
                        if (dataJsonArr.length() != 0) {
                            for (int k = 0; k < dataJsonArr.length(); k++) {
                                // Each entry needs "name", "category", "image" and "directions"
                                // strings and an "ingredients" array. A missing key throws
                                // JSONException, which ends the loop, but the recipes already
                                // added remain in the list.
                                JSONObject jsonObject = dataJsonArr.getJSONObject(k);
                                Recipe modelMain = new Recipe();
                                modelMain.setName(jsonObject.getString("name"));
                                modelMain.setCategory(jsonObject.getString("category"));
                                modelMain.setImage(jsonObject.getString("image"));
                                modelMain.setDirections(jsonObject.getString("directions"));
                                JSONArray array = jsonObject.getJSONArray("ingredients");
                                int len = array.length();
                                ArrayList<String> ingre = new ArrayList<>();
                                for (int i = 0; i < len; i++) {
                                    ingre.add(array.getString(i));
                                }
                                modelMain.setIngredients(ingre);
                                eng_recipes.add(modelMain);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONArray dataJsonArr = new JSONArray(String.valueOf(buf));
                        if (dataJsonArr.length() != 0) {
                            for (int k = 0; k < dataJsonArr.length(); k++) {
                                JSONObject jsonObject = dataJsonArr.getJSONObject(k);
                                // The match is an exact, case-sensitive string comparison. For
                                // example, "Chicken" keeps entries whose category is "Chicken" but
                                // not "chicken".
                                if (jsonObject.getString("category").equals(SelectedCategory)) {
                                    Recipe modelMain = new Recipe();
                                    modelMain.setName(jsonObject.getString("name"));
                                    modelMain.setCategory(jsonObject.getString("category"));
                                    modelMain.setImage(jsonObject.getString("image"));
                                    modelMain.setDirections(jsonObject.getString("directions"));
                                    JSONArray array = jsonObject.getJSONArray("ingredients");
                                    int len = array.length();
                                    ArrayList<String> ingre = new ArrayList<>();
                                    for (int i = 0; i < len; i++) {
                                        ingre.add(array.getString(i));
                                    }
                                    modelMain.setIngredients(ingre);
                                    eng_recipes.add(modelMain);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The return value is not used; the results reach onPostExecute through eng_recipes.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed only while it is showing and the activity has not been
            // destroyed.
            if (dialog.isShowing() && getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                dialog.dismiss();
            }
            if (eng_recipes.size() != 0) {
                // The list is shuffled on every load, so the order differs each time the screen
                // opens.
                Collections.shuffle(eng_recipes);
                recycle_recipes.setLayoutManager(new LinearLayoutManager(RecipesActivityEnglish.this));
                // mNativeAdsManager is null when no network was available in onCreate, and it is
                // passed to the adapter as is, together with the "main" tag.
                RecyclerAdapterEnglish mRecyclerAdapter = new RecyclerAdapterEnglish(RecipesActivityEnglish.this, eng_recipes, mNativeAdsManager, "main");
                recycle_recipes.setAdapter(mRecyclerAdapter);
                mRecyclerAdapter.notifyDataSetChanged();
            } else {
                // An empty list covers both a category with no matches and a read or parse failure
                // before any recipe was added.
                Toast.makeText(RecipesActivityEnglish.this, "Somthing wrong, Please try again later", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
