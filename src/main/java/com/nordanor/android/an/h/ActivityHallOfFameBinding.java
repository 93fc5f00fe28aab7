/*
 * Resolves the hall-of-fame screen's views by id once, from the given root, into final fields: the
 * account header, guest sign-in actions, two level progress rows, a streak row and a version
 * label. Nothing is bound or wired here; the caller fills and shows them.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.nordanor.android.an.R;

public class ActivityHallOfFameBinding extends Binding {
    public final ImageView imgAvatar;
    public final ImageView imgAvatarBorder;
    public final ImageView imgAccountTitle;
    public final TextView tvAccountType;
    public final LinearLayout layoutGuest;
    /**
     * Both sign-in actions are TextViews, not Buttons, so the layout's views with these ids must
     * be TextViews or construction throws ClassCastException.
     */
    public final TextView btnLogin;
    public final TextView btnCreateAccount;
    public final LinearLayout layoutProgress;
    /**
     * The first and second rows are parallel: each has level, current and total texts plus a
     * progress bar, looked up separately, so a layout lacking any of the eight ids leaves that
     * field null.
     */
    public final TextView tvFirstLevel;
    public final TextView tvFirstCurrent;
    public final TextView tvFirstTotal;
    public final ProgressBar progressFirst;
    public final TextView tvSecondLevel;
    public final TextView tvSecondCurrent;
    public final TextView tvSecondTotal;
    public final ProgressBar progressSecond;
    public final LinearLayout layoutStreak;
    public final TextView tvStreak;
    public final TextView tvVersion;

    public ActivityHallOfFameBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgAvatar = root.findViewById(R.id.imgAvatar);
        imgAvatarBorder = root.findViewById(R.id.imgAvatarBorder);
        imgAccountTitle = root.findViewById(R.id.imgAccountTitle);
        tvAccountType = root.findViewById(R.id.tvAccountType);
        layoutGuest = root.findViewById(R.id.layoutGuest);
        btnLogin = root.findViewById(R.id.btnLogin);
        btnCreateAccount = root.findViewById(R.id.btnCreateAccount);
        layoutProgress = root.findViewById(R.id.layoutProgress);
        tvFirstLevel = root.findViewById(R.id.tvFirstLevel);
        tvFirstCurrent = root.findViewById(R.id.tvFirstCurrent);
        tvFirstTotal = root.findViewById(R.id.tvFirstTotal);
        progressFirst = root.findViewById(R.id.progressFirst);
        tvSecondLevel = root.findViewById(R.id.tvSecondLevel);
        tvSecondCurrent = root.findViewById(R.id.tvSecondCurrent);
        tvSecondTotal = root.findViewById(R.id.tvSecondTotal);
        progressSecond = root.findViewById(R.id.progressSecond);
        layoutStreak = root.findViewById(R.id.layoutStreak);
        tvStreak = root.findViewById(R.id.tvStreak);
        // An id the layout lacks leaves its field null without error.
        tvVersion = root.findViewById(R.id.tvVersion);
    }
}
