/*
 * RecyclerView adapter over six parallel lists, one per field, where the same index in each list
 * describes one promoted app. Rows show the name and description, and Picasso loads the image link
 * into the row with fallback_image as its placeholder. A tap passes that index's name, download
 * link, ID, package and image link to HelpFragment.openLvl2Dialog.
 */
package com.peltatix.learnenglish.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatix.learnenglish.Fragments.HelpFragment;
import com.peltatix.learnenglish.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The own promoted (level 2) apps of the Help tab: name, description and image a row; a tap opens
 * the app's dialog.
 */
public class LinksAdapter extends RecyclerView.Adapter<LinksAdapter.ViewHolder> {
    Context context;
    List<String> ids, packages, names, descriptions, downloadLinks, imageLinks;

    public LinksAdapter(Context context, List<String> ids, List<String> packages, List<String> names,
                        List<String> descriptions, List<String> downloadLinks, List<String> imageLinks) {
        this.context = context;
        this.ids = ids;
        this.packages = packages;
        this.names = names;
        this.descriptions = descriptions;
        this.downloadLinks = downloadLinks;
        this.imageLinks = imageLinks;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView description;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.link_name);
            description = (TextView) itemView.findViewById(R.id.link_description);
            image = (ImageView) itemView.findViewById(R.id.link_image);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.link_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(names.get(position));
        holder.description.setText(descriptions.get(position));
        // Picasso loads in the background, and a new load into a recycled ImageView cancels its
        // earlier request, so fast scrolling does not leave another row's image in place.
        Picasso.with(context).load(imageLinks.get(position)).placeholder(R.drawable.fallback_image).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpFragment.openLvl2Dialog(names.get(position), downloadLinks.get(position), ids.get(position),
                        packages.get(position), imageLinks.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // names alone decides the row count, so each other list must be at least as long; a
        // shorter one throws IndexOutOfBoundsException when that row binds.
        return names.size();
    }
}
