package com.nordanor.android.an.ui.screen.vocabulary.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.an.ui.screen.vocabulary.words.VocabularyWords.VocabularyWord;

import java.util.ArrayList;
import java.util.Collections;

/** Lists words with their meaning; tapping one hands it to the listener. */
public class SearchWordsAdapter extends RecyclerView.Adapter<SearchWordsAdapter.Holder> {
    public interface SearchWordsAdapterListener {
        void addWords(ArrayList<VocabularyWord> selectedWords);
    }

    private final SearchWordsAdapterListener listener;
    private ArrayList<VocabularyWord> words = new ArrayList<>();

    public SearchWordsAdapter(SearchWordsAdapterListener listener) {
        this.listener = listener;
    }

    public void updateWords(ArrayList<VocabularyWord> words) {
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
        holder.meaning.setText(word.getMeaning());
        holder.itemView.setOnClickListener(v -> listener.addWords(new ArrayList<>(Collections.singletonList(word))));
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
