/*
 * Shows one recipe's image at full size, titled with its name, both taken from the starting
 * Intent. Picasso shows the loading drawable until the image arrives and the no-image drawable if
 * the load fails.
 */
package com.mivolia.recipesinenglish;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import unnamed.StringDecoder;

/**
 * Full-size image of one recipe, opened from the image on DetailsActivityEnglish with the "name"
 * and "images" extras.
 */
public class ViewActivityEnglish extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_english);

        // getSupportActionBar is used without a null check, so this screen's theme has to supply
        // an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));

        // Loaded the same way as the image on DetailsActivityEnglish.
        Picasso.with(this).load(new StringDecoder(this).decode("2MjsXiL4adhDJTb5GbLXHwzaXUj3LWh2xwc/l0Q7Od/oyGracfAxRHnITsMZUVPP") + getIntent().getStringExtra("images"))
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_no_image)
                .into((ImageView) findViewById(R.id.iv_image));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The only item is Up, which closes the screen.
        finish();
        // Any item finishes the screen, and the default handling still runs afterwards and gives
        // the result.
        return super.onOptionsItemSelected(item);
    }
}
