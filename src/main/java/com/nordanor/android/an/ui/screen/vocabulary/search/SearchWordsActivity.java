/*
 * Lets the user type a query, search, see matching words in a vertical list, and collect words
 * that are handed back through addWords. Typing only records the query; a search runs when
 * runSearch is called, and an empty query is skipped. Leaving with collected words opens a dialog
 * to save, discard or keep editing. Saving goes through the presenter, and onWordsSaved then
 * broadcasts ACTION_PERFECT_TIME, clears the collected words and closes the screen. onCreate must
 * attach the view and build the dialog before any exit request can show it.
 */
package com.nordanor.android.an.ui.screen.vocabulary.search;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.an.R;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.h.ActivitySearchWordsBinding;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.vocabulary.words.VocabularyWords.VocabularyWord;

import java.util.ArrayList;
import java.util.Objects;

public class SearchWordsActivity extends BaseActivity<ActivitySearchWordsBinding, SearchWordsPresenter> implements SearchWordsView, TextWatcher, SearchWordsAdapter.SearchWordsAdapterListener {

    /**
     * Grows with each addWords call and is not deduplicated here; while non-empty, leaving asks
     * for confirmation.
     */
    private ArrayList<VocabularyWord> words = new ArrayList<>();
    /**
     * Created during field initialisation with this activity as listener, but only attached to the
     * list in initRecyclerView.
     */
    private SearchWordsAdapter adapter = new SearchWordsAdapter(this);
    /**
     * Starts empty, so runSearch does nothing until the user has typed something.
     */
    private String query = "";
    private Dialog dialog;

    /**
     * Continue only closes the dialog and stays on the screen. Discard closes it and leaves. Save
     * hands the collected words to the presenter and closes the dialog, leaving finish to
     * onWordsSaved.
     */
    private void initDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_learned_change);
        // requireNonNull fails fast with a NullPointerException if the dialog has no window; the
        // transparent background lets only the layout's own shape show.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.cl_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.cl_un_save_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                goBack();
                finish();
            }
        });
        dialog.findViewById(R.id.cl_save_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.saveWords(words);
                dialog.cancel();
            }
        });
    }

    private void initRecyclerView() {
        binding.rvWords.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.rvWords.setAdapter(adapter);
    }

    //Override functions
    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search_words;
    }

    @Override
    public void onDefaultAction() {}

    //TextWatcher functions
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the whole current text on every change, e.g. typing "ca" then "t" stores "cat"; no
        // search starts from here.
        this.query = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void addWords(ArrayList<VocabularyWord> selectedWords) {
        this.words.addAll(selectedWords);
    }

    @Override
    public void runSearch() {
        // With an empty query the empty-state layout is left as it was and the presenter is not
        // called.
        if (query.length() > 0) {
            binding.layoutEmpty.setVisibility(View.GONE);
            viewModel.search(query);
        }
    }

    @Override
    public void clearResults() {
        // Replaces the adapter data with a fresh empty list.
        adapter.updateWords(new ArrayList<VocabularyWord>());
    }

    @Override
    public void showResults(ArrayList<VocabularyWord> results) {
        hideKeyboard();
        // An empty result list shows the empty-state layout, e.g. zero matches for "xyz"; any
        // result hides it.
        binding.layoutEmpty.setVisibility(results.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.updateWords(results);
    }

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void onExitRequested() {
        // With no collected words, e.g. after a fresh open, it leaves at once; one or more words
        // show the save dialog.
        if (words.size() == 0) {
            goBack();
        } else {
            dialog.show();
        }
    }

    @Override
    public void onWordsSaved(String msg) {
        Intent intent = new Intent();
        intent.setAction(DashboardActivity.ACTION_PERFECT_TIME);
        sendBroadcast(intent);
        // Clearing the collected words means a later exit request would not prompt again.
        words.clear();
        adapter.notifyDataSetChanged();
        finish();
    }

    @Override
    public void goBack() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached before the text listener is registered and the dialog is built, so
        // presenter callbacks have a view.
        viewModel.attachView(this);
        binding.edtSearch.addTextChangedListener(this);
        initRecyclerView();
        initDialog();
    }

}
