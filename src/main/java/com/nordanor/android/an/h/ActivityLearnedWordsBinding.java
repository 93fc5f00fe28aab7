/*
 * Binds the learned-words screen: it looks up a count label, five level tabs with their indicator
 * and marker views, a pager, and back and search buttons. It sends tab, back and search clicks to
 * the LearnedWordsPresenter stored as the binding's view model. Each click fetches the presenter
 * again through presenter(). The presenter must therefore be set with setVariable(1, ...) before
 * the first tap, though that can happen after construction.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import com.nordanor.android.an.R;
import com.nordanor.android.an.ui.screen.vocabulary.words.LearnedWordsPresenter;

public class ActivityLearnedWordsBinding extends Binding {
    public final TextView tvCount;
    public final TextView tvLevel0;
    /**
     * Each level index from 0 to 4 has the same trio of a tab label, an indicator and a marker,
     * and only the label gets a click listener here.
     */
    public final View indicatorLevel0;
    public final View markerLevel0;
    public final TextView tvLevel1;
    public final View indicatorLevel1;
    public final View markerLevel1;
    public final TextView tvLevel2;
    public final View indicatorLevel2;
    public final View markerLevel2;
    public final TextView tvLevel3;
    public final View indicatorLevel3;
    public final View markerLevel3;
    public final TextView tvLevel4;
    public final View indicatorLevel4;
    public final View markerLevel4;
    public final ViewPager viewPager;
    public final View btnBack;
    public final View btnSearch;

    public ActivityLearnedWordsBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Every id must exist in the inflated layout, because findViewById returns null for a
        // missing id and the setOnClickListener calls below would then throw.
        tvCount = root.findViewById(R.id.tvCount);
        tvLevel0 = root.findViewById(R.id.tvLevel0);
        indicatorLevel0 = root.findViewById(R.id.indicatorLevel0);
        markerLevel0 = root.findViewById(R.id.markerLevel0);
        tvLevel1 = root.findViewById(R.id.tvLevel1);
        indicatorLevel1 = root.findViewById(R.id.indicatorLevel1);
        markerLevel1 = root.findViewById(R.id.markerLevel1);
        tvLevel2 = root.findViewById(R.id.tvLevel2);
        indicatorLevel2 = root.findViewById(R.id.indicatorLevel2);
        markerLevel2 = root.findViewById(R.id.markerLevel2);
        tvLevel3 = root.findViewById(R.id.tvLevel3);
        indicatorLevel3 = root.findViewById(R.id.indicatorLevel3);
        markerLevel3 = root.findViewById(R.id.markerLevel3);
        tvLevel4 = root.findViewById(R.id.tvLevel4);
        indicatorLevel4 = root.findViewById(R.id.indicatorLevel4);
        markerLevel4 = root.findViewById(R.id.markerLevel4);
        viewPager = root.findViewById(R.id.viewPager);
        btnBack = root.findViewById(R.id.btnBack);
        btnSearch = root.findViewById(R.id.btnSearch);
        // The tab bar selects a level; back asks before leaving; search opens the search screen.
        tvLevel0.setOnClickListener(v -> presenter().selectLevel0());
        tvLevel1.setOnClickListener(v -> presenter().selectLevel1());
        tvLevel2.setOnClickListener(v -> presenter().selectLevel2());
        tvLevel3.setOnClickListener(v -> presenter().selectLevel3());
        tvLevel4.setOnClickListener(v -> presenter().selectLevel4());
        btnBack.setOnClickListener(v -> presenter().getView().onExitRequested());
        btnSearch.setOnClickListener(v -> presenter().getView().openSearch());
    }

    /**
     * The stored view model is cast on every call. A null view model makes the listeners throw
     * NullPointerException, and a view model of any other type throws ClassCastException.
     */
    private LearnedWordsPresenter presenter() {
        return (LearnedWordsPresenter) viewModel;
    }
}
