/*
 * Binds rows as EvaluationAdapter does, then removes their click listener and clickability, so a
 * rank row shows results but opens no exam.
 */
package com.peltatix.learnenglish.Adapters;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Per-category ranks: the rows of EvaluationAdapter, which only show the result.
 */
public class RankAdapter extends EvaluationAdapter {

    public RankAdapter(Context context, List<HashMap<String, String>> cats) {
        super(context, cats);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Must come after the super call, which sets the listener.
        holder.itemView.setOnClickListener(null);
        holder.itemView.setClickable(false);
    }
}
