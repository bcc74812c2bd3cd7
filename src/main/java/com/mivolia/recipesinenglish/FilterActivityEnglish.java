/*
 * Lets the user pick one recipe category from a single-choice list and, on Apply, opens
 * RecipesActivityEnglish with that category in the "SelectedCategory" extra, or with null for the
 * first entry. When a network is available, onCreate starts loading an interstitial ad and a
 * native banner ad. Apply shows the interstitial if it has finished loading and then navigates
 * only once the ad is dismissed; otherwise it navigates at once. The banner arrives through the
 * NativeAdListener callbacks, where onAdLoaded attaches the inflated layout to its container and
 * fills it through inflateAd. onDestroy releases both ads.
 */
package com.mivolia.recipesinenglish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import android.support.annotation.Nullable;
import unnamed.NetworkUtils;

public class FilterActivityEnglish extends AppCompatActivity implements NativeAdListener {

    CardView btn_apply;
    ListView category_list;
    @Nullable
    private NativeBannerAd mNativeBannerAd;
    private boolean isAdViewAdded;
    private LinearLayout mAdView;
    private RelativeLayout mNativeBannerAdContainer;
    private RelativeLayout mAdChoicesContainer;
    @Nullable
    private AdChoicesView mAdChoicesView;
    private InterstitialAd interstitialAd;
    /**
     * Holds the last tapped list position, or -1 while no row has been tapped; Apply refuses to
     * navigate and shows a toast while it is still -1.
     */
    int select = -1;
    /**
     * Stays null when "All Categories" (position 0) is chosen, so the recipes screen receives a
     * null extra and shows every category.
     */
    private String SelectedCategory;
    /**
     * This array is indexed by the same position as categories1 below: categories1 supplies the
     * visible labels and this array supplies the value that is sent. For example, position 1 shows
     * "Pizza" but sends "Breakfast Pizza", and position 15 shows "Others" but sends
     * "Uncategorized". Both arrays must keep the same length and order.
     */
    private String[] categories = {"All Categories", "Breakfast Pizza", "Casserole", "Chicken", "Desserts", "Dinner Rolls", "Meatloaf", "Muffins", "Pasta", "Rice", "Salads", "Skillet", "Smoothies", "Soup", "Steak", "Uncategorized"};
    private String[] categories1 = {"All Categories","Pizza", "Casserole", "Chicken", "Desserts", "Dinner Rolls", "Meatloaf", "Muffins", "Pasta", "Rice", "Salads", "Skillet", "Smoothies", "Soup", "Steak", "Others"};
    private String click;

    /**
     * Fills the title, social context, sponsored label and call-to-action views of the banner
     * layout from the loaded ad, then registers the layout with the ad. Only the call-to-action
     * button is passed as a clickable view.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd, View adView, Context context) {
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the text of the call to action button.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // Hide the call to action button if there is no text to show.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);

        // Register the ad view, icon and clickable views with the native banner ad.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.d("TAG", "onMediaDownloaded");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_english);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        category_list = findViewById(R.id.category_list);
        btn_apply = findViewById(R.id.btn_apply);

        // The adapter shows the categories1 labels with single-choice rows, so the list itself
        // marks the tapped row as checked.
        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, categories1);
        category_list.setAdapter(itemsAdapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is stored here; the value that is sent is looked up in
                // categories, not in the displayed categories1.
                select = position;
                if (position == 0) {
                    SelectedCategory = null;
                } else {
                    SelectedCategory = categories[position];
                }
            }
        });

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select != -1) {
                    // The interstitial is shown only if it was created (a network was available in
                    // onCreate) and has finished loading; in every other case the else branch
                    // navigates immediately.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        // The listener is attached right after show(), and its only non-empty
                        // callback is the dismissal. If the ad is never dismissed, no navigation
                        // happens.
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Intent intent = new Intent(FilterActivityEnglish.this, RecipesActivityEnglish.class);
                                intent.putExtra("SelectedCategory", SelectedCategory);
                                // NEW_TASK together with CLEAR_TASK removes every activity in the
                                // task, including the earlier recipes list and this screen. The
                                // freshly started RecipesActivityEnglish becomes the only
                                // activity, so pressing Back there does not return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {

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
                        Intent intent = new Intent(FilterActivityEnglish.this, RecipesActivityEnglish.class);
                        intent.putExtra("SelectedCategory", SelectedCategory);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(FilterActivityEnglish.this, "Select any one Categories", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Ads are set up only when a network is available. Otherwise every ad field stays null
        // and Apply navigates directly.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Destroys any interstitial that is already held before a new one replaces it, so at
            // most one instance is ever live.
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
            // Starts loading in the background; isAdLoaded() in the Apply handler reports when the
            // ad is ready.
            interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));

            mNativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);

            // The layout is inflated with attachToRoot set to false, so it stays detached until
            // onAdLoaded adds it; with no ad, the container stays empty.
            mAdView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_banner_ad_unit, mNativeBannerAdContainer, false);

            mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);

            // Create a native banner ad instance
            mNativeBannerAd = new NativeBannerAd(FilterActivityEnglish.this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
            // This activity receives the banner callbacks, which are onAdLoaded, onError,
            // onMediaDownloaded and the others below.
            mNativeBannerAd.setAdListener(this);
            mNativeBannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("TAG", "onLoggingImpression");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow enabled in onCreate, closes this screen without
        // applying a category.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        if (mNativeBannerAd != null) {
            // Releases the view registration made in inflateAd before the ad reference is dropped.
            mNativeBannerAd.unregisterView();
            mNativeBannerAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad other than the current banner, and also callbacks that
        // arrive after onDestroy has set the field to null.
        if (mNativeBannerAd == null || mNativeBannerAd != ad)
            return;

        // The flag makes sure the banner layout is added to its container only once, even if
        // onAdLoaded fires again.
        if (!isAdViewAdded) {
            isAdViewAdded = true;
            // Add the banner to the ad container
            mNativeBannerAdContainer.addView(mAdView);
        }

        // Clears any earlier registration so that inflateAd can register the views again without
        // leaving an old binding in place.
        mNativeBannerAd.unregisterView();

        // Add the AdChoices icon
        if (mAdChoicesView == null) {
            mAdChoicesView = new AdChoicesView(FilterActivityEnglish.this, mNativeBannerAd, true);
            mAdChoicesContainer.addView(mAdChoicesView, 0);
        }
        // Create native UI using the ad metadata.
        inflateAd(mNativeBannerAd, mAdView, FilterActivityEnglish.this);

        // The listener only logs which view received ACTION_DOWN. It returns false, so the touch
        // is not consumed and normal click handling still proceeds.
        mNativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    switch (v.getId()) {
                        case R.id.native_ad_call_to_action:
                            Log.d("TAG", "Call to action button clicked");
                            break;
                        case R.id.native_icon_view:
                            Log.d("TAG", "Main image clicked");
                            break;
                        default:
                            Log.d("TAG", "Other ad component clicked");
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }
}
