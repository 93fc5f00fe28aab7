/*
 * Serves the dashboard's tab pages from a list of prebuilt fragments. setFragments swaps in the
 * list and tells ViewPager2 to rebuild, and each position returns the fragment at that index.
 */
package com.nordanor.android.an.ui.screen.dashboard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/** The dashboard's tab pages, in the order they are set. */
public class DashboardPagerAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public DashboardPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    public void setFragments(List<Fragment> fragments) {
        // The caller's list is stored, not copied, so later changes to it take effect only after
        // another notify.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
