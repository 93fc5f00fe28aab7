/*
 * Shows learned words split into five levels, 0 to 4, as ViewPager pages with matching tabs.
 * Swiping a page calls the presenter's matching selectLevel method, and the tab callbacks
 * showLevelN highlight one tab and move the pager. The presenter supplies each level's list
 * through setLevelWords. On exit all five lists are merged into selectedWords, and a non-empty
 * result opens a save/discard/continue dialog. After a save, onWordsSaved broadcasts
 * ACTION_PERFECT_TIME, empties every list and the pager adapter, and finishes.
 */
package com.nordanor.android.an.ui.screen.vocabulary.words;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nordanor.android.an.R;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.h.ActivityLearnedWordsBinding;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.vocabulary.search.SearchWordsActivity;
import com.nordanor.android.an.ui.screen.vocabulary.words.VocabularyWords.VocabularyWord;
import com.nordanor.android.an.ui.screen.vocabulary.words.pager.LearnedWordsPagerAdapter;
import com.nordanor.android.an.ui.screen.vocabulary.words.pager.LearnedWordsTabs;

import java.util.ArrayList;

public class LearnedWordsActivity extends BaseActivity<ActivityLearnedWordsBinding, LearnedWordsPresenter> implements LearnedWordsView, ViewPager.OnPageChangeListener, LearnedWordsTabs.LearnedWordsTabsListener {

    private LearnedWordsPagerAdapter pagerAdapter;
    private Dialog dialog;

    /**
     * One list per level 0–4. setLevelWords replaces these references with the caller's lists, so
     * the clearing in onWordsSaved acts on those same list objects.
     */
    private ArrayList<VocabularyWord> wordsLevel0 = new ArrayList<>();
    private ArrayList<VocabularyWord> wordsLevel1 = new ArrayList<>();
    private ArrayList<VocabularyWord> wordsLevel2 = new ArrayList<>();
    private ArrayList<VocabularyWord> wordsLevel3 = new ArrayList<>();
    private ArrayList<VocabularyWord> wordsLevel4 = new ArrayList<>();

    /**
     * Rebuilt from the five level lists on each exit request; the dialog's save button sends
     * whatever it held at that moment.
     */
    private ArrayList<VocabularyWord> selectedWords = new ArrayList<>();

    private void setupPager(){
        // Sets the stored page of each of the five levels to 1 before the adapter creates its
        // fragments.
        viewModel.getDataManager().setLevelPage(0, 1);
        viewModel.getDataManager().setLevelPage(1, 1);
        viewModel.getDataManager().setLevelPage(2, 1);
        viewModel.getDataManager().setLevelPage(3, 1);
        viewModel.getDataManager().setLevelPage(4, 1);
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older fragment behaviour, in which
        // setUserVisibleHint reports which page is visible.
        pagerAdapter = new LearnedWordsPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        binding.viewPager.setAdapter(pagerAdapter);
        // With five pages, a limit of 5 keeps every page retained once created, so none is
        // destroyed when switching between distant tabs.
        binding.viewPager.setOffscreenPageLimit(5);
    }
    //Override functions
    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learned_words;
    }

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void onDefaultAction() {}

    @Override
    public void setCount(int count){
        // Shows the number as decimal text, e.g. 12 becomes "12".
        binding.tvCount.setText(String.valueOf(count));
    }

    public static Intent createIntent(Context context){
        return new Intent(context, LearnedWordsActivity.class);
    }

    private void goBack(){super.onBackPressed();}

    @Override
    public void openSearch() {
        startActivity(new Intent(this, SearchWordsActivity.class));
    }

    @Override
    public void setLevelWords(ArrayList<VocabularyWord> words, int level) {
        // Any level outside 0–4 is ignored and no list changes.
        switch (level){
            case 0:
                wordsLevel0 = words;
                break;
            case 1:
                wordsLevel1 = words;
                break;
            case 2:
                wordsLevel2 = words;
                break;
            case 3:
                wordsLevel3 = words;
                break;
            case 4:
                wordsLevel4 = words;
                break;
        }
    }

    @Override
    public void onExitRequested() {
        // Merges all levels in order 0 to 4. For example, two words at level 0 and one at level 3
        // give three selected words and show the dialog; all empty lists return straight back.
        selectedWords = new ArrayList<>();
        selectedWords.addAll(wordsLevel0);
        selectedWords.addAll(wordsLevel1);
        selectedWords.addAll(wordsLevel2);
        selectedWords.addAll(wordsLevel3);
        selectedWords.addAll(wordsLevel4);
        if (selectedWords.size() == 0){
            goBack();
        }else{
            dialog.show();
        }

    }

    @Override
    public void onWordsSaved(String msg) {
        Intent intent = new Intent();
        intent.setAction(DashboardActivity.ACTION_PERFECT_TIME);
        sendBroadcast(intent);
        // Empties the merged list, the five level lists and the pager adapter before finishing, so
        // no page keeps showing the saved words.
        selectedWords.clear();
        wordsLevel0.clear();
        wordsLevel1.clear();
        wordsLevel2.clear();
        wordsLevel3.clear();
        wordsLevel4.clear();
        pagerAdapter.clearWords();
        finish();
    }

    // Tabs functions
    @Override
    public void showLevel0() {
        // Each showLevel method resets all tabs first and then highlights one. Reversing the order
        // would undo the highlight. setCurrentItem fires onPageSelected when the page actually
        // changes, which calls back into the presenter.
        resetTabs();
        binding.indicatorLevel0.setVisibility(View.VISIBLE);
        binding.markerLevel0.setVisibility(View.VISIBLE  );
        binding.viewPager.setCurrentItem(0);
        binding.tvLevel0.setTextColor(getResources().getColor(R.color.colorText));
    }

    @Override
    public void showLevel1() {
        resetTabs();
        binding.indicatorLevel1.setVisibility(View.VISIBLE);
        binding.markerLevel1.setVisibility(View.VISIBLE);
        binding.viewPager.setCurrentItem(1);
        binding.tvLevel1.setTextColor(getResources().getColor(R.color.colorText));
    }

    @Override
    public void showLevel2() {
        resetTabs();
        binding.indicatorLevel2.setVisibility(View.VISIBLE);
        binding.markerLevel2.setVisibility(View.VISIBLE);
        binding.viewPager.setCurrentItem(2);
        binding.tvLevel2.setTextColor(getResources().getColor(R.color.colorText));
    }

    @Override
    public void showLevel3() {
        resetTabs();
        binding.indicatorLevel3.setVisibility(View.VISIBLE);
        binding.markerLevel3.setVisibility(View.VISIBLE);
        binding.viewPager.setCurrentItem(3);
        binding.tvLevel3.setTextColor(getResources().getColor(R.color.colorText));
    }

    @Override
    public void showLevel4() {
        resetTabs();
        binding.indicatorLevel4.setVisibility(View.VISIBLE);
        binding.markerLevel4.setVisibility(View.VISIBLE);
        binding.viewPager.setCurrentItem(4);
        binding.tvLevel4.setTextColor(getResources().getColor(R.color.colorText));
    }

    /**
     * INVISIBLE rather than GONE keeps the indicators' and markers' space, so the tab row does not
     * shift when selection moves.
     */
    public void resetTabs(){
        binding.indicatorLevel0.setVisibility(View.INVISIBLE);
        binding.indicatorLevel1.setVisibility(View.INVISIBLE);
        binding.indicatorLevel2.setVisibility(View.INVISIBLE);
        binding.indicatorLevel3.setVisibility(View.INVISIBLE);
        binding.indicatorLevel4.setVisibility(View.INVISIBLE);
        binding.markerLevel0.setVisibility(View.INVISIBLE);
        binding.markerLevel1.setVisibility(View.INVISIBLE);
        binding.markerLevel2.setVisibility(View.INVISIBLE);
        binding.markerLevel3.setVisibility(View.INVISIBLE);
        binding.markerLevel4.setVisibility(View.INVISIBLE);

        binding.tvLevel0.setTextColor(getResources().getColor(R.color.color_unselected_level));
        binding.tvLevel1.setTextColor(getResources().getColor(R.color.color_unselected_level));
        binding.tvLevel2.setTextColor(getResources().getColor(R.color.color_unselected_level));
        binding.tvLevel3.setTextColor(getResources().getColor(R.color.color_unselected_level));
        binding.tvLevel4.setTextColor(getResources().getColor(R.color.color_unselected_level));
    }

    /**
     * Same three-button dialog as the search screen, but save sends selectedWords as rebuilt by
     * the last onExitRequested.
     */
    public void initDialog(){
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_learned_change);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
                viewModel.saveWords(selectedWords);
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.attachView(this);
        setupPager();
        initDialog();
        // Registered last, so page changes reach the presenter only after the pager and dialog
        // exist.
        binding.viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Page positions map one-to-one to levels 0–4; any other position is ignored.
        switch (position){
            case 0:
                viewModel.selectLevel0();
                break;
            case 1:
                viewModel.selectLevel1();
                break;
            case 2:
                viewModel.selectLevel2();
                break;
            case 3:
                viewModel.selectLevel3();
                break;
            case 4:
                viewModel.selectLevel4();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

}
