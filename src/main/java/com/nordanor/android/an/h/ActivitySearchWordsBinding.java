/*
 * Binds the word-search screen: a search field, an empty-result text, the word list, and back and
 * search buttons. Its actions are forwarded to the SearchWordsView held by the
 * SearchWordsPresenter view model.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.nordanor.android.an.R;
import com.nordanor.android.an.ui.screen.vocabulary.search.SearchWordsPresenter;
import com.nordanor.android.an.ui.screen.vocabulary.search.SearchWordsView;

public class ActivitySearchWordsBinding extends Binding {
    public final EditText edtSearch;
    public final TextView layoutEmpty;
    public final RecyclerView rvWords;
    public final View btnBack;
    public final View btnSearch;

    public ActivitySearchWordsBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtSearch = root.findViewById(R.id.edtSearch);
        layoutEmpty = root.findViewById(R.id.layoutEmpty);
        rvWords = root.findViewById(R.id.rvWords);
        btnBack = root.findViewById(R.id.btnBack);
        btnSearch = root.findViewById(R.id.btnSearch);
        // The keyboard's search key and the search button search; back asks before leaving.
        edtSearch.setOnEditorActionListener((v, action, event) -> {
            view().runSearch();
            return true;
        });
        btnSearch.setOnClickListener(v -> view().runSearch());
        btnBack.setOnClickListener(v -> view().onExitRequested());
    }

    /**
     * The view is looked up per event, so a presenter set after construction is used, while a null
     * view model makes the event throw.
     */
    private SearchWordsView view() {
        return ((SearchWordsPresenter) viewModel).getView();
    }
}
