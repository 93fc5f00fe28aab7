/*
 * RecyclerView adapter for question and answer items with text search. It keeps a full list and a
 * shown list, and binds each item into the platform's two-line row. Its Filter rebuilds the shown
 * list from the full one, swaps it in, and refreshes every row.
 */
package com.nordanor.android.an.ui.screen.vocabulary.faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.an.data.local.db.FaqItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Questions with their answers; the filter keeps the items whose question or answer holds the query. */
public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.Holder> implements Filterable {
    private final Context context;
    /**
     * The full, unfiltered list that every search starts from.
     */
    private final List<FaqItem> allItems;
    /**
     * The list shown now; it starts as the same list object as allItems and is replaced, never
     * edited, by publishResults.
     */
    private List<FaqItem> items;

    public FaqAdapter(Context context, List<FaqItem> items) {
        this.context = context;
        this.allItems = items;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // simple_list_item_2 provides text1 and text2, which Holder looks up for the question and
        // the answer.
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.question.setText(items.get(position).getQuestion());
        holder.answer.setText(items.get(position).getAnswer());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Lowercasing with Locale.ROOT keeps matching the same whatever the device
                // language. An empty query is contained in every text, so it brings back all
                // items.
                String query = constraint.toString().toLowerCase(Locale.ROOT);
                List<FaqItem> found = new ArrayList<>();
                // Filter runs this part on a worker thread, so it only reads allItems and builds a
                // new list.
                for (FaqItem item : allItems) {
                    if (item.getQuestion().toLowerCase(Locale.ROOT).contains(query)
                            || item.getAnswer().toLowerCase(Locale.ROOT).contains(query)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                items = (List<FaqItem>) results.values;
                // publishResults runs on the main thread, and a full refresh is needed because any
                // row may have changed.
                notifyDataSetChanged();
            }
        };
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView question;
        final TextView answer;

        Holder(View itemView) {
            super(itemView);
            question = itemView.findViewById(android.R.id.text1);
            answer = itemView.findViewById(android.R.id.text2);
        }
    }
}
