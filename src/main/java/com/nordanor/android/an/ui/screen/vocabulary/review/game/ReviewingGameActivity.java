package com.nordanor.android.an.ui.screen.vocabulary.review.game;

import android.content.Context;
import android.content.Intent;

import com.nordanor.android.an.R;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.h.ActivityReviewingGameBinding2;
import com.nordanor.android.an.ui.base.BaseActivity;

/** The review game; its rounds come in a later issue. */
public class ReviewingGameActivity extends BaseActivity<ActivityReviewingGameBinding2, ReviewingGamePresenter> {
    public static Intent createIntent(Context context) {
        return new Intent(context, ReviewingGameActivity.class);
    }

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_reviewing_game;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }
}
