/*
 * Shows a searchable list of question-and-answer entries built from string resources. onCreate
 * attaches the view to the presenter, then builds the list once and hooks up the search field.
 * initFaqList wires an adapter and the RecyclerView over an empty list, collects the entries in a
 * temporary list, drops ids 5, 6 and 8 when the language code is "en", and then adds what is left
 * in one step. Every edit of the search field then passes the field's text to the adapter's
 * filter. The shared SoundManager is released in both onStop and onDestroy.
 */
package com.nordanor.android.an.ui.screen.vocabulary.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nordanor.android.an.R;
import com.nordanor.android.an.audio.SoundManager;
import com.nordanor.android.an.data.local.db.FaqItem;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.h.ActivityFaqBinding;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FaqActivity extends BaseActivity<ActivityFaqBinding, FaqPresenter>
    implements FaqView {
  /**
   * The list handed to faqAdapter; it starts empty and is filled only at the end of initFaqList.
   */
  private List<FaqItem> faqList;
  private FaqAdapter faqAdapter;
  /**
   * The adapter and RecyclerView are set up before any item exists, so notifyDataSetChanged at the
   * end is what makes the filled list appear.
   */
  private void initFaqList() {
    faqList = new ArrayList<>();
    faqAdapter = new FaqAdapter(this, faqList);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
    binding.recyclerView.setAdapter(faqAdapter);

    // Entries are gathered here first so the language filter runs before anything reaches faqList.
    // The ids used are 1 to 3 and 5 to 10, and each id matches the number in its pair of string
    // resources.
    List<FaqItem> faqListTmp = new ArrayList<>();
    faqListTmp.add(
        new FaqItem(
            1,
            getResources().getString(R.string.faq_ques_1),
            getResources().getString(R.string.faq_ans_1)

        ));
    faqListTmp.add(
        new FaqItem(
            2,
            getResources().getString(R.string.faq_ques_2),
            getResources().getString(R.string.faq_ans_2)
        ));
    faqListTmp.add(
        new FaqItem(
            3,
            getResources().getString(R.string.faq_ques_3),
            getResources().getString(R.string.faq_ans_3)
        ));
    faqListTmp.add(
        new FaqItem(
            5,
            getResources().getString(R.string.faq_ques_5),
            getResources().getString(R.string.faq_ans_5)
        ));
    faqListTmp.add(
        new FaqItem(
            6,
            getResources().getString(R.string.faq_ques_6),
            getResources().getString(R.string.faq_ans_6)
        ));
    faqListTmp.add(
        new FaqItem(
            7,
            getResources().getString(R.string.faq_ques_7),
            getResources().getString(R.string.faq_ans_7)
        ));
    faqListTmp.add(
        new FaqItem(
            8,
            getResources().getString(R.string.faq_ques_8),
            getResources().getString(R.string.faq_ans_8)
        ));
    faqListTmp.add(
        new FaqItem(
            9,
            getResources().getString(R.string.faq_ques_9),
            getResources().getString(R.string.faq_ans_9)
        ));
    faqListTmp.add(
        new FaqItem(
            10,
            getResources().getString(R.string.faq_ques_10),
            getResources().getString(R.string.faq_ans_10)
        ));

    // Example: with language "en" the nine entries drop to six, ids 1, 2, 3, 7, 9 and 10; any
    // other code keeps all nine.
    String languageCode = LocaleUtils.getLanguage(this);
    if (languageCode.equals("en")) {
      Iterator<FaqItem> iterator = faqListTmp.iterator();
      while (iterator.hasNext()) {
        FaqItem faqItem = iterator.next();
        if (faqItem.getId() == 5 || faqItem.getId() == 6 || faqItem.getId() == 8) {
          iterator.remove(); // Safe removal during iteration
        }
      }
    }
    faqList.addAll(faqListTmp);
    faqAdapter.notifyDataSetChanged();
  }

  private void setupSearch() {
    binding.searchEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Reads the field's current text; the Editable argument holds the same text at this point.
        String query = binding.searchEditText.getText().toString();
        // Empty text matches every item, so clearing the field brings the full list back.
        faqAdapter.getFilter().filter(query);
      }
    });
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_faq;
  }

  @Override
  public int getBindingVariable() {
    return 1;
  }

  @Override
  public void injectComponent(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }

  /**
   * Builds a plain Intent with no extras; the screen needs no input.
   */
  public static Intent createIntent(Context context) {
    return new Intent(context, FaqActivity.class);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel.attachView(this);
    initFaqList();
    setupSearch();
  }

  @Override
  public void goBack() {
    super.onBackPressed();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // onStop already released the SoundManager, so when the activity stops and is then destroyed,
    // release runs twice.
    SoundManager.getInstance().release();
  }

  @Override
  protected void onStop() {
    super.onStop();
    SoundManager.getInstance().release();
  }
}
