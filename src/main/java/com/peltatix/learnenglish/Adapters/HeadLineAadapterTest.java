/*
 * RecyclerView adapter for the category list: each row shows the CLCaption text and the drawable
 * whose resource name is in CatIcon. A tap starts StatementActivity with the row's adapter
 * position instead of a category ID, so that position is the only link passed to the next screen.
 * Nothing in this class writes the static lvData list.
 */
package com.peltatix.learnenglish.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatix.learnenglish.Activities.StatementActivity;
import com.peltatix.learnenglish.R;

import java.util.HashMap;
import java.util.List;

/**
 * The categories tab: a row shows a category's caption and icon, and a tap opens its statements.
 * lvData holds the statements that StatementActivity lists.
 */
public class HeadLineAadapterTest extends RecyclerView.Adapter<HeadLineAadapterTest.ViewHolder> {
    public static List<HashMap<String, String>> lvData;
    Context context;
    List<HashMap<String, String>> cats;

    public HeadLineAadapterTest(Context context, List<HashMap<String, String>> cats) {
        this.context = context;
        this.cats = cats;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView caption;
        ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            caption = (TextView) itemView.findViewById(R.id.cat_caption);
            icon = (ImageView) itemView.findViewById(R.id.cat_icon);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HashMap<String, String> cat = cats.get(position);
        holder.caption.setText(cat.get("CLCaption"));
        // getIdentifier turns the CatIcon name into a drawable id at bind time and returns 0 when
        // no drawable has that name.
        holder.icon.setImageResource(context.getResources().getIdentifier(cat.get("CatIcon"), "drawable", context.getPackageName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StatementActivity.class);
                // The listener is replaced on every bind, so it carries the position of the row
                // currently bound to this holder.
                intent.putExtra(StatementActivity.ARG_POSITION, position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cats.size();
    }
}
