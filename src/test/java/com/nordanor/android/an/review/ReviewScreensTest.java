package com.nordanor.android.an.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.R;
import com.nordanor.android.an.ui.screen.vocabulary.faq.FaqActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.ending.ReviewEndingActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_2.EndingReviewStreakDayActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_3.EndingReviewTrophyActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.game.ReviewingGameActivity;
import com.nordanor.android.an.ui.screen.vocabulary.search.SearchWordsActivity;
import com.nordanor.android.an.ui.screen.vocabulary.words.LearnedWordsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The review ending steps, the review game, search, learned words and FAQ open and show their layouts. */
@RunWith(RobolectricTestRunner.class)
public class ReviewScreensTest {
    private final MochianApp app = (MochianApp) RuntimeEnvironment.getApplication();

    @Before
    public void mediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void reviewEndingShowsScoreOfAnEmptySession() {
        ReviewEndingActivity activity = Robolectric.buildActivity(ReviewEndingActivity.class, ReviewEndingActivity.createIntent(app)).setup().get();
        assertEquals(app.getString(R.string.text_percent, 0), activity.getBinding().percentText.getText().toString());
        assertEquals(app.getString(R.string.text_greate_50), activity.getBinding().greatText.getText().toString());
    }

    @Test
    public void reviewStreakDayShowsContinue() {
        EndingReviewStreakDayActivity activity = Robolectric.buildActivity(EndingReviewStreakDayActivity.class, EndingReviewStreakDayActivity.createIntent(app)).setup().get();
        assertEquals(View.VISIBLE, activity.getBinding().layoutContinue.getVisibility());
    }

    @Test
    public void reviewTrophyLocksItsLevelBar() {
        EndingReviewTrophyActivity activity = Robolectric.buildActivity(EndingReviewTrophyActivity.class, EndingReviewTrophyActivity.createIntent(app)).setup().get();
        assertFalse(activity.getBinding().progressLevel.isEnabled());
    }

    @Test
    public void reviewGameOpens() {
        ReviewingGameActivity activity = Robolectric.buildActivity(ReviewingGameActivity.class, ReviewingGameActivity.createIntent(app)).setup().get();
        assertEquals(View.VISIBLE, activity.getBinding().getRoot().getVisibility());
    }

    @Test
    public void searchStartsWithNoResults() {
        SearchWordsActivity activity = Robolectric.buildActivity(SearchWordsActivity.class, new Intent(app, SearchWordsActivity.class)).setup().get();
        assertEquals(View.GONE, activity.getBinding().layoutEmpty.getVisibility());
        assertEquals(0, activity.getBinding().rvWords.getAdapter().getItemCount());
    }

    @Test
    public void learnedWordsSwipeSelectsTheLevelTab() {
        LearnedWordsActivity activity = Robolectric.buildActivity(LearnedWordsActivity.class, LearnedWordsActivity.createIntent(app)).setup().get();
        assertEquals(5, activity.getBinding().viewPager.getAdapter().getCount());
        activity.getBinding().viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.getBinding().indicatorLevel2.getVisibility());
        assertEquals(View.INVISIBLE, activity.getBinding().indicatorLevel0.getVisibility());
    }

    @Test
    public void faqListsTheEnglishQuestions() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class, FaqActivity.createIntent(app)).setup().get();
        assertEquals(6, activity.getBinding().recyclerView.getAdapter().getItemCount());
    }
}
