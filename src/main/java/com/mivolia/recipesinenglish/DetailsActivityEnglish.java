/*
 * Shows one recipe passed in through Intent extras: its name, directions, a bulleted ingredient
 * list, a remote picture and a favourite button backed by the Favourite and Ingredients tables of
 * the private English.db database. onCreate fills the views and sets the button icon from a lookup
 * by recipe name. It then starts an interstitial ad load and the GetRecipes task. GetRecipes reads
 * recipes.json off the main thread and collects recipes of the same category into RelatedItems,
 * which onPostExecute shuffles and hands to RelatedDataAdapter for a horizontal strip. Each click
 * handler (picture, favourite button, related thumbnail) runs its action at once, or after the ad
 * is dismissed when an ad is loaded.
 */
package com.mivolia.recipesinenglish;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivolia.utils.TextViewPlusNew;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.NonNull;
import unnamed.Recipe;
import unnamed.NetworkUtils;
import unnamed.StringDecoder;

public class DetailsActivityEnglish extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy; the favourite lookup and both the add and remove
     * paths of the button share it.
     */
    private SQLiteDatabase database;
    /**
     * Copied from Intent extras in onCreate. from picks the favourite button mode ("main" adds,
     * "fav" removes), and category also filters what GetRecipes collects.
     */
    String name, image, category, from, directions;
    ImageView iv_image;
    TextViewPlusNew txt_name, txt_direction;
    LinearLayout linear_add;
    /**
     * Replaced by the "ingredients" extra in onCreate; the same list is shown as bullets and
     * written, one row per entry, to the Ingredients table.
     */
    ArrayList<String> ingredients = new ArrayList<String>();
    private StringDecoder decoder;
    String click;
    /**
     * Null until onCreate creates it with a network available; every click handler checks it for
     * null and isAdLoaded before calling show.
     */
    private InterstitialAd interstitialAd;
    private RecyclerView recyclerView;
    /**
     * Filled by GetRecipes on the background thread and read only after the task finishes, in
     * onPostExecute.
     */
    private ArrayList<Recipe> RelatedItems = new ArrayList<>();
    FloatingActionButton fab;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_english);
        decoder = new StringDecoder(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        try {
            // MODE_PRIVATE keeps the file to this app; FavouriteActivityEnglish opens the same
            // English.db, so favourites written here are the ones it lists.
            database = openOrCreateDatabase("English.db", MODE_PRIVATE, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // RelatedDataAdapter below sends these same extra keys when it opens another recipe on
        // this screen.
        from = getIntent().getStringExtra("from");
        name = getIntent().getStringExtra("name");
        image = getIntent().getStringExtra("images");
        category = getIntent().getStringExtra("category");
        directions = getIntent().getStringExtra("directions");
        ingredients = getIntent().getStringArrayListExtra("ingredients");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(name);

        linear_add = findViewById(R.id.linear_add);

        txt_name = findViewById(R.id.txt_name);
        txt_direction = findViewById(R.id.txt_direction);

        txt_name.setText(name);

        txt_direction.setText(directions);
        // Adds one view per ingredient to linear_add in list order, so an empty list adds nothing.
        // Each text is a bullet, a space and the ingredient, so "2 eggs" shows as "● 2 eggs".
        for (int i = 0; i < ingredients.size(); i++) {
            TextViewPlusNew tvpn = new TextViewPlusNew(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // setMargins takes pixels: 30 left and right, 20 top and bottom around each
            // ingredient.
            params.setMargins(30, 20, 30, 20);
            tvpn.setLayoutParams(params);
            tvpn.setBackgroundColor(getResources().getColor(R.color.white));
            tvpn.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            // Each ingredient view gets the Bitter-Regular.otf face from the app's assets.
            Typeface font = Typeface.createFromAsset(getAssets(), "Bitter-Regular.otf");
            tvpn.setTypeface(font);
            String ingred = ingredients.get(i);
            String txtIng = "\u25CF" + " " + ingred;
            tvpn.setText(txtIng);
            linear_add.addView(tvpn);
        }
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // HORIZONTAL with reverseLayout false lays the related recipes out left to right, in the
        // order of the adapter's list.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(DetailsActivityEnglish.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);

        iv_image = findViewById(R.id.iv_image);
        // The image URL is the string returned by decoder.decode(...) plus the "images" extra.
        // RelatedDataAdapter builds its thumbnails the same way.
        Picasso.with(this).load(decoder.decode("2MjsXiL4adhDJTb5GbLXHwzaXUj3LWh2xwc/l0Q7Od/oyGracfAxRHnITsMZUVPP") + image)
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_no_image)
                .into(iv_image);

        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When interstitialAd has an ad loaded, show() is called and the viewer
                // opens only from onInterstitialDismissed. Otherwise the viewer opens at once with
                // the same extras.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Only the name and images extras go to ViewActivityEnglish; this path
                            // and the no-ad branch below send the same two.
                            Intent in = new Intent(DetailsActivityEnglish.this, ViewActivityEnglish.class);
                            in.putExtra("name", name);
                            in.putExtra("images", image);
                            startActivity(in);
                        }

                        @Override
                        public void onError(Ad ad, AdError error) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                } else {
                    Intent in = new Intent(DetailsActivityEnglish.this, ViewActivityEnglish.class);
                    in.putExtra("name", name);
                    in.putExtra("images", image);
                    startActivity(in);
                }
            }
        });

        fab = findViewById(R.id.fab);
        // Counts Favourite rows whose name equals this recipe's name. The name is the only key
        // favourites use here, so two recipes with the same name share one favourite state. A
        // count of 0 shows an empty heart and any other count a filled one.
        Cursor favCursor = database.query("Favourite", null, "name=?", new String[]{String.valueOf(name)}, null, null, null);
        int len = favCursor.getCount();
        favCursor.close();
        // From "fav" the button always shows the delete icon. With any other from value, the icon
        // from the layout stays, and a click neither saves nor removes anything.
        if (from.equals("main")) {
            if (len == 0) {
                fab.setImageResource(R.drawable.ic_favorite_border_white_24dp);
            } else {
                fab.setImageResource(R.drawable.ic_favorite_white_24dp);
            }
        } else if (from.equals("fav")) {
            fab.setImageResource(R.drawable.ic_delete_forever_white_24dp);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same ad gating as the picture click: with an ad loaded, the favourite action
                // runs in onInterstitialDismissed; otherwise it runs in the else branch below.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            if (from.equals("main")) {
                                // The count is read again at click time instead of reusing len
                                // from onCreate. So a second tap after adding finds the new row
                                // and only shows the already-added message.
                                Cursor favCursor = database.query("Favourite", null, "name=?", new String[]{String.valueOf(name)}, null, null, null);
                                int len = favCursor.getCount();
                                favCursor.close();
                                if (len == 0) {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("name", name);
                                    contentValues.put("image", image);
                                    contentValues.put("category", category);
                                    contentValues.put("disc", directions);
                                    // Writes one Favourite row (name, image, category, disc), then
                                    // one Ingredients row per ingredient keyed by the same name. A
                                    // recipe with three ingredients writes four rows in all, and
                                    // FavouriteActivityEnglish reads them back by column position.
                                    database.insert("Favourite", null, contentValues);
                                    for (int i = 0; i < ingredients.size(); i++) {
                                        ContentValues contentValues1 = new ContentValues();
                                        contentValues1.put("name", name);
                                        contentValues1.put("ingredient", ingredients.get(i));
                                        database.insert("Ingredients", null, contentValues1);
                                    }
                                    Toast.makeText(DetailsActivityEnglish.this, "Successfully Added to Favourite", Toast.LENGTH_SHORT).show();
                                    // The icon switches to the filled heart, matching what
                                    // onCreate would choose on the next visit.
                                    fab.setImageResource(R.drawable.ic_favorite_white_24dp);
                                } else {
                                    Toast.makeText(DetailsActivityEnglish.this, "Already in Favourite Section", Toast.LENGTH_SHORT).show();
                                }
                            } else if (from.equals("fav")) {
                                // Removes the Favourite row and every Ingredients row with this
                                // name, then closes the screen.
                                database.delete("Favourite", "name=?", new String[]{String.valueOf(name)});
                                database.delete("Ingredients", "name=?", new String[]{String.valueOf(name)});
                                Toast.makeText(DetailsActivityEnglish.this, "Successfully Removed from Favourite", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError error) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                } else {
                    // Same steps as the dismissal path above, run at once when no ad is ready; the
                    // toast texts differ only in letter case.
                    if (from.equals("main")) {
                        Cursor favCursor = database.query("Favourite", null, "name=?", new String[]{String.valueOf(name)}, null, null, null);
                        int len = favCursor.getCount();
                        favCursor.close();
                        if (len == 0) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("name", name);
                            contentValues.put("image", image);
                            contentValues.put("category", category);
                            contentValues.put("disc", directions);
                            database.insert("Favourite", null, contentValues);
                            for (int i = 0; i < ingredients.size(); i++) {
                                ContentValues contentValues1 = new ContentValues();
                                contentValues1.put("name", name);
                                contentValues1.put("ingredient", ingredients.get(i));
                                database.insert("Ingredients", null, contentValues1);
                            }
                            Toast.makeText(DetailsActivityEnglish.this, "Successfully added to favourite", Toast.LENGTH_SHORT).show();
                            fab.setImageResource(R.drawable.ic_favorite_white_24dp);
                        } else {
                            Toast.makeText(DetailsActivityEnglish.this, "Already in favourite section", Toast.LENGTH_SHORT).show();
                        }
                    } else if (from.equals("fav")) {
                        database.delete("Favourite", "name=?", new String[]{String.valueOf(name)});
                        database.delete("Ingredients", "name=?", new String[]{String.valueOf(name)});
                        Toast.makeText(DetailsActivityEnglish.this, "Successfully removed from favourite", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        });
        // Created after the listeners are attached. Until then, and whenever there is no network,
        // interstitialAd stays null and clicks navigate directly.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Releases any earlier ad before replacing it; within onCreate the field is still null
            // at this point.
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
            // Loading is asynchronous, so isAdLoaded stays false until it completes, and clicks
            // before that act directly. CacheFlag.VIDEO asks the SDK to cache video assets as
            // well.
            interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
        }


        // Started last, after recyclerView has its layout manager, because onPostExecute sets the
        // adapter on it.
        new GetRecipes().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Frees the ad and closes the database the click handlers use; GetRecipes reads only the
        // asset file, not the database.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        database.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home-as-up arrow enabled in onCreate, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    // Loads recipes of the same category from the bundled JSON asset
    @SuppressLint("StaticFieldLeak")
    class GetRecipes extends AsyncTask<String, String, String> {

        /**
         * Created in onPreExecute on the main thread and dismissed in onPostExecute.
         */
        ProgressDialog dialog;

        @Override
        protected String doInBackground(String... params) {
            BufferedReader reader = null;
            StringBuilder builder = new StringBuilder();
            try {
                InputStream is = getAssets().open("recipes.json");
                // Lines are appended without separators. JSON treats newlines between tokens as
                // whitespace, so the joined text parses the same.
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();

                try {
                    // The file must be a top-level array of objects with string keys name,
                    // category, image and directions, plus an ingredients array. A missing key
                    // throws JSONException, which ends the scan and keeps the items collected so
                    // far.
                    JSONArray jArray = new JSONArray(String.valueOf(builder));
                    if (jArray.length() != 0) {
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsonObject = jArray.getJSONObject(i);
                            // Keeps only objects whose category equals this screen's category
                            // exactly, case included.
                            if (jsonObject.getString("category").equals(category)) {
                                Recipe recipe = new Recipe();
                                recipe.setName(jsonObject.getString("name"));
                                recipe.setCategory(jsonObject.getString("category"));
                                recipe.setImage(jsonObject.getString("image"));
                                recipe.setDirections(jsonObject.getString("directions"));
                                JSONArray jsonArray = jsonObject.getJSONArray("ingredients");
                                int len = jsonArray.length();
                                ArrayList<String> recipeIngredients = new ArrayList<String>();
                                for (int j = 0; j < len; j++) {
                                    recipeIngredients.add(jsonArray.getString(j));
                                }
                                recipe.setIngredients(recipeIngredients);
                                RelatedItems.add(recipe);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is unused; the output is carried in RelatedItems.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // dialog was shown in onPreExecute and cannot be cancelled by the user, so it stays up
            // until this point, unless this screen was destroyed (closed or rotated) and took the
            // dialog's window with it.
            if (dialog.isShowing() && getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                dialog.dismiss();
            }
            if (RelatedItems.size() != 0) {
                // Shuffled on each load, so the strip order can differ between visits. An empty
                // list gets a toast and no adapter.
                Collections.shuffle(RelatedItems);
                // "main" is passed on to every screen opened from the strip, so there the
                // favourite button adds rather than removes.
                DetailsActivityEnglish.RelatedDataAdapter relatedDataAdapter = new RelatedDataAdapter(DetailsActivityEnglish.this, RelatedItems, "main");
                recyclerView.setAdapter(relatedDataAdapter);
            } else {
                Toast.makeText(DetailsActivityEnglish.this, "Somthing wrong, Please try again later", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // No title, indeterminate false, and cancelable false, so the user cannot close the
            // dialog before onPostExecute does.
            dialog = ProgressDialog.show(DetailsActivityEnglish.this, null, "Please Wait", false, false);
        }
    }

    /**
     * Binds Recipe items to thumbnail cards for the related strip; context, items and from are
     * fixed when it is built.
     */
    public class RelatedDataAdapter extends RecyclerView.Adapter<DetailsActivityEnglish.RelatedDataAdapter.ViewHolder> {


        private Context context;
        private int lastPosition = -1;
        private ArrayList<Recipe> items;
        private String from;

        RelatedDataAdapter(Context context, ArrayList<Recipe> items, String from) {
            this.items = items;
            this.context = context;
            this.from = from;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull DetailsActivityEnglish.RelatedDataAdapter.ViewHolder holder, final int position) {
            final Recipe model = items.get(position);
            // Numbered from 1: position 0 shows "1. " before the name.
            holder.tv_android.setText(String.valueOf(position + 1) + ". " + model.getName());
            Picasso.with(context).load(decoder.decode("2MjsXiL4adhDJTb5GbLXHwzaXUj3LWh2xwc/l0Q7Od/oyGracfAxRHnITsMZUVPP") + model.getImage())
                    .placeholder(R.drawable.ic_loading)
                    .error(R.drawable.ic_no_image)
                    .into(holder.img_android);

            holder.img_android.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens another DetailsActivityEnglish on top of this one with all of the
                    // tapped recipe's fields and this adapter's from value, after the ad when one
                    // is loaded.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Intent in = new Intent(context, DetailsActivityEnglish.class);
                                in.putExtra("name", model.getName());
                                in.putExtra("from", from);
                                in.putExtra("images", model.getImage());
                                in.putExtra("category", model.getCategory());
                                in.putExtra("directions", model.getDirections());
                                in.putExtra("ingredients", model.getIngredients());
                                context.startActivity(in);
                            }

                            @Override
                            public void onError(Ad ad, AdError error) {
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        });
                    } else {
                        Intent in = new Intent(context, DetailsActivityEnglish.class);
                        in.putExtra("name", model.getName());
                        in.putExtra("from", from);
                        in.putExtra("images", model.getImage());
                        in.putExtra("category", model.getCategory());
                        in.putExtra("directions", model.getDirections());
                        in.putExtra("ingredients", model.getIngredients());
                        context.startActivity(in);
                    }
                }
            });
        }

        @NonNull
        @Override
        public DetailsActivityEnglish.RelatedDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot false because RecyclerView attaches the row itself; parent still
            // supplies the row's layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_releted_english, parent, false);
            return new DetailsActivityEnglish.RelatedDataAdapter.ViewHolder(view);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_android;
            private ImageView img_android;
            FrameLayout container;


            ViewHolder(View itemView) {
                super(itemView);
                // Views are looked up once per holder, so onBindViewHolder only sets text, picture
                // and click listener.
                this.tv_android = itemView.findViewById(R.id.tv_android);
                this.img_android = itemView.findViewById(R.id.img_android);
                container = itemView.findViewById(R.id.item_layout_container);


            }
        }
    }
}
