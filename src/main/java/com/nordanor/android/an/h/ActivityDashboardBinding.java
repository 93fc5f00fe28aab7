/*
 * Looks up the dashboard's views by id once, when constructed from a root view, and keeps them as
 * final fields. It also attaches tab-switch listeners that forward to the DashboardView reached
 * through the current view model.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import com.nordanor.android.an.R;
import com.nordanor.android.an.ui.screen.dashboard.DashboardView;
import com.nordanor.android.an.ui.screen.dashboard.DashboardViewModel;

public class ActivityDashboardBinding extends Binding {
    public final TextView learnTitle;
    public final TextView reviewTitle;
    public final ImageView alarmButton;
    public final ViewPager2 viewPager;
    public final ImageView learnTabActiveIcon;
    public final ImageView learnTabInactiveIcon;
    public final TextView learnTabActiveText;
    public final TextView learnTabInactiveText;
    public final ImageView reviewTabActiveIcon;
    public final ImageView reviewTabInactiveIcon;
    public final TextView reviewTabActiveText;
    public final TextView reviewTabInactiveText;

    public ActivityDashboardBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById returns null for an id the layout lacks, which would fail at once below for
        // the four wired tab views. A view whose type differs from its field throws
        // ClassCastException.
        learnTitle = root.findViewById(R.id.learnTitle);
        reviewTitle = root.findViewById(R.id.reviewTitle);
        alarmButton = root.findViewById(R.id.alarmButton);
        viewPager = root.findViewById(R.id.viewPager);
        learnTabActiveIcon = root.findViewById(R.id.learnTabActiveIcon);
        learnTabInactiveIcon = root.findViewById(R.id.learnTabInactiveIcon);
        learnTabActiveText = root.findViewById(R.id.learnTabActiveText);
        learnTabInactiveText = root.findViewById(R.id.learnTabInactiveText);
        reviewTabActiveIcon = root.findViewById(R.id.reviewTabActiveIcon);
        reviewTabInactiveIcon = root.findViewById(R.id.reviewTabInactiveIcon);
        reviewTabActiveText = root.findViewById(R.id.reviewTabActiveText);
        reviewTabInactiveText = root.findViewById(R.id.reviewTabInactiveText);
        // The tab bar: an inactive tab's icon or label switches to it.
        reviewTabInactiveIcon.setOnClickListener(v -> view().showReviewTab());
        reviewTabInactiveText.setOnClickListener(v -> view().showReviewTab());
        // The active icons and labels get no listener, so tapping the tab already shown does
        // nothing.
        learnTabInactiveIcon.setOnClickListener(v -> view().showLearnTab());
        learnTabInactiveText.setOnClickListener(v -> view().showLearnTab());
    }

    /**
     * viewModel is read at tap time, not at construction, so it may be assigned later but must be
     * a DashboardViewModel before the first tab tap.
     */
    private DashboardView view() {
        return ((DashboardViewModel) viewModel).getView();
    }
}
