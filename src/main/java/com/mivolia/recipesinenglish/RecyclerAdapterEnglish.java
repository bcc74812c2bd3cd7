/*
 * Binds a list of Recipe objects to rows of one layout, one row per item and no other view types.
 * Each bind sets the name, starts a Picasso image load and attaches a click listener that copies
 * the recipe's fields into the Intent for the details screen. The list is kept by reference, so
 * changes the caller makes to it show once the adapter is notified.
 */
package com.mivolia.recipesinenglish;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAdsManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import unnamed.Recipe;
import unnamed.StringDecoder;

/**
 * Recipe rows of RecipesActivityEnglish ("main") and FavouriteActivityEnglish ("fav"): the name and
 * the image of each. Tapping a row opens DetailsActivityEnglish with this adapter's "from" mode.
 * The native ads manager is null without a network; the rows show recipes only.
 */
public class RecyclerAdapterEnglish extends RecyclerView.Adapter<RecyclerAdapterEnglish.ViewHolder> {

    private Context context;
    private ArrayList<Recipe> items;
    private String from;
    private StringDecoder decoder;

    /**
     * The ads manager argument is neither stored nor used; the decoder is built once here and
     * shared by every bind.
     */
    public RecyclerAdapterEnglish(Context context, ArrayList<Recipe> items, NativeAdsManager nativeAdsManager, String from) {
        this.context = context;
        this.items = items;
        this.from = from;
        decoder = new StringDecoder(context);
    }

    @Override
    public int getItemCount() {
        // Only recipes are counted, so adapter positions map one to one onto indexes of items.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // final so the click listener can capture it; each bind makes a new listener tied to the
        // recipe now at this position, replacing the one left from the holder's previous use.
        final Recipe model = items.get(position);
        holder.tv_name.setText(model.getName());
        // Built the same way as the related recipes' thumbnails in DetailsActivityEnglish.
        Picasso.with(context).load(decoder.decode("2MjsXiL4adhDJTb5GbLXHwzaXUj3LWh2xwc/l0Q7Od/oyGracfAxRHnITsMZUVPP") + model.getImage())
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_no_image)
                .into(holder.img_recipe);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras DetailsActivityEnglish reads, as RelatedDataAdapter passes them.
                Intent in = new Intent(context, DetailsActivityEnglish.class);
                in.putExtra("name", model.getName());
                in.putExtra("from", from);
                in.putExtra("images", model.getImage());
                in.putExtra("category", model.getCategory());
                in.putExtra("directions", model.getDirections());
                in.putExtra("ingredients", model.getIngredients());
                context.startActivity(in);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params be built for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_releted_english, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView img_recipe;

        ViewHolder(View itemView) {
            super(itemView);
            // The two views are looked up once per holder rather than on every bind; the tests
            // read the name and image through these same ids.
            tv_name = itemView.findViewById(R.id.tv_android);
            img_recipe = itemView.findViewById(R.id.img_android);
        }
    }
}
