/*
 * A two-line RecyclerView list of words: the word on top and its meaning in the app language
 * below. A tap adds the word to the chosen set and, only when it was not there yet, greys the row
 * and hands the listener a one-word list. VocabularyWord defines no equals, so the set matches the
 * same objects only; a fresh list with new word objects starts with no grey rows.
 */
package com.nordanor.android.an.ui.screen.vocabulary.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.an.R;
import com.nordanor.android.an.ui.screen.vocabulary.words.VocabularyWords.VocabularyWord;
import com.nordanor.android.an.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Lists words with their meaning in the app's language; tapping one chooses it, handing it to the listener once. */
public class SearchWordsAdapter extends RecyclerView.Adapter<SearchWordsAdapter.Holder> {
    public interface SearchWordsAdapterListener {
        void addWords(ArrayList<VocabularyWord> selectedWords);
    }

    private final SearchWordsAdapterListener listener;
    private ArrayList<VocabularyWord> words = new ArrayList<>();
    /** Words already handed to the listener, shown on grey. */
    private final Set<VocabularyWord> chosen = new HashSet<>();

    public SearchWordsAdapter(SearchWordsAdapterListener listener) {
        this.listener = listener;
    }

    public void updateWords(ArrayList<VocabularyWord> words) {
        // The list is held, not copied; the word-list page passes its own growing list each time,
        // and rows appear after this notify.
        this.words = words;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VocabularyWord word = words.get(position);
        holder.word.setText(word.getWord());
        holder.meaning.setText(word.getMeaning(LocaleUtils.getLanguage(holder.itemView.getContext())));
        // Set either way because holders are recycled; 0 clears a grey left from the word the row
        // showed before.
        holder.itemView.setBackgroundResource(chosen.contains(word) ? R.color.colorGrey : 0);
        // A new listener on each bind captures this row's current word, replacing the one from the
        // holder's earlier word.
        holder.itemView.setOnClickListener(v -> {
            if (chosen.add(word)) {
                v.setBackgroundResource(R.color.colorGrey);
                // Wrapped in a new one-item ArrayList to fit the listener's list type.
                listener.addWords(new ArrayList<>(Collections.singletonList(word)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView word;
        final TextView meaning;

        Holder(View itemView) {
            super(itemView);
            word = itemView.findViewById(android.R.id.text1);
            meaning = itemView.findViewById(android.R.id.text2);
        }
    }
}
