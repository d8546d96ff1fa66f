/*
 * RecyclerView adapter over the category maps it is given. Each row shows the caption and, when a
 * Score key is present, the score and time through exam_row_score. A row's click listener starts
 * EvaluationActivity with that row's CatID parsed as an int. The list is kept by reference, so
 * showing new results means setting a new adapter, as EvaluationActivity.endExam does.
 */
package com.peltatix.learnenglish.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltatix.learnenglish.Activities.EvaluationActivity;
import com.peltatix.learnenglish.R;

import java.util.HashMap;
import java.util.List;

/**
 * Exam categories of a level (getExamCategories rows): caption, and score and time once the exam
 * was taken. A tap opens that category's exam.
 */
public class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.ViewHolder> {
    Context context;
    List<HashMap<String, String>> cats;

    public EvaluationAdapter(Context context, List<HashMap<String, String>> cats) {
        this.context = context;
        this.cats = cats;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView caption;
        TextView score;

        ViewHolder(View itemView) {
            super(itemView);
            caption = (TextView) itemView.findViewById(R.id.exam_caption);
            score = (TextView) itemView.findViewById(R.id.exam_score);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.exam_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HashMap<String, String> cat = cats.get(position);
        holder.caption.setText(cat.get("CLCaption"));
        // A null Score marks a category not yet taken. The text is cleared explicitly because a
        // recycled holder may still show another row's result.
        if (cat.get("Score") != null) {
            holder.score.setText(context.getString(R.string.exam_row_score, cat.get("Score"), cat.get("Time")));
        } else {
            holder.score.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EvaluationActivity.class);
                // CatID is kept as text in the row map and parsed here, so a non-numeric value
                // throws NumberFormatException when the row is tapped.
                intent.putExtra(EvaluationActivity.ARG_CAT_ID, Integer.parseInt(cat.get("CatID")));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cats.size();
    }
}
