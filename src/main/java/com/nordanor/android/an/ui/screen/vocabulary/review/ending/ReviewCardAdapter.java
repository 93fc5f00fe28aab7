/*
 * Shows review cards in a RecyclerView as plain one-line rows, each row holding the card's word.
 * The adapter reads the list it was given on every bind and count, so edits made to that list
 * appear only after a notify call.
 */
package com.nordanor.android.an.ui.screen.vocabulary.review.ending;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.an.model.api.response.review.ReviewResult;

import java.util.ArrayList;

/** The reviewed words, one line each. */
public class ReviewCardAdapter extends RecyclerView.Adapter<ReviewCardAdapter.Holder> {
    /**
     * Held by reference, not copied, so changes the owner makes show up here once the adapter is
     * notified.
     */
    private final ArrayList<ReviewResult.ReviewCard> cards;

    public ReviewCardAdapter(ArrayList<ReviewResult.ReviewCard> cards) {
        this.cards = cards;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the platform's one-line list item layout; attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(cards.get(position).getWord());
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            // text1 is the only TextView in simple_list_item_1.
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
