package com.nordanor.android.an.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nordanor.android.an.AppHost;
import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.R;
import com.nordanor.android.an.core.AppSettings;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.model.api.response.review.ReviewResult;
import com.nordanor.android.an.presentation.dialog.common.ConfirmDialogFragment;
import com.nordanor.android.an.presentation.dialog.guide.MochiGuideDialog;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.perfectime.EndingPerfectTimeActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.ending.ReviewEndingActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_2.EndingReviewStreakDayActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_3.EndingReviewTrophyActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.game.ReviewingGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/** The review jobs, run as a user would against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /**
     * Backend clock offsets are in milliseconds: HOUR is 3,600,000 of them and DAY is 24 hours.
     */
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;
    private final MochianApp app = (MochianApp) RuntimeEnvironment.getApplication();
    private BackendServer server;
    private DataManager data;
    /**
     * Controller of the last ending screen that openEnding built, so a test can later pause, stop
     * and destroy that same screen.
     */
    private ActivityController<ReviewEndingActivity> endingScreen;

    @Before
    public void setUp() {
        server = AppHost.start();
        data = app.component.dataManager();
    }

    /** A new user of the first course learns these lessons at backend time `at` (due an hour later). */
    private void learn(long at, int... lessons) throws IOException {
        // Cleared first so the await below waits for the id of the user this call creates, not for
        // one left by an earlier learn in the same test.
        data.setUserId(0);
        data.getApiService().addCourse(0, 1, model -> data.setUserId(model.getUserId()));
        assertTrue(AppHost.await(() -> data.getUserId() > 0));
        // Set after the course is added, so only the lesson posts happen at backend time `at`; the
        // user is created at whatever offset was already in force.
        server.clockOffset = at;
        for (int lesson : lessons) {
            // Posts go straight to the backend with a plain OkHttp client, not through the app;
            // execute blocks until the answer arrives, and close releases the response.
            okhttp3.Request request = new okhttp3.Request.Builder().url(server.baseUrl() + "users/" + data.getUserId() + "/learning")
                    .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), "{\"lessonId\": " + lesson + "}")).build();
            new okhttp3.OkHttpClient().newCall(request).execute().close();
        }
    }

    private String meaning(String word) {
        for (JsonElement course : server.content.getAsJsonArray("courses")) {
            for (JsonElement lesson : course.getAsJsonObject().getAsJsonArray("lessons")) {
                for (JsonElement entry : lesson.getAsJsonObject().getAsJsonArray("words")) {
                    if (entry.getAsJsonObject().get("word").getAsString().equals(word)) {
                        return entry.getAsJsonObject().get("meaningEn").getAsString();
                    }
                }
            }
        }
        throw new AssertionError(word);
    }

    /** Plays the review game, the first `wrong` answers wrong, adding the asked words; the screen it opens. */
    private String play(List<String> asked, int wrong) {
        ReviewingGameActivity game = Robolectric.buildActivity(ReviewingGameActivity.class, ReviewingGameActivity.createIntent(app)).setup().get();
        TextView word = game.findViewById(R.id.tvWord);
        LinearLayout choices = game.findViewById(R.id.layoutChoices);
        // The game loads its words asynchronously, so the loop starts only once all four choices
        // are shown.
        assertTrue(AppHost.await(() -> choices.getChildCount() == 4));
        // One pass per question: the shown word is recorded, then a choice is clicked; a wrong
        // answer brings the word back later, so the game finishes after every word has been
        // answered right.
        while (!game.isFinishing()) {
            asked.add(word.getText().toString());
            // wrong counts down: with wrong 1 the first pass sees 1 <= 0, which is false, and
            // answers wrong; every later pass answers right.
            boolean right = wrong-- <= 0;
            for (int i = 0; i < choices.getChildCount(); i++) {
                Button choice = (Button) choices.getChildAt(i);
                // Clicks the first button whose text equals the word's meaning when answering
                // right, or the first one that differs when answering wrong.
                if (choice.getText().toString().equals(meaning(word.getText().toString())) == right) {
                    choice.performClick();
                    break;
                }
            }
        }
        // The game ends by starting the next screen; its class name is returned, and reading it
        // consumes that intent from the shadow.
        return shadowOf(game).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Lessons learned at learnAt are reviewed at reviewAt, the first `wrong` cards answered wrong once;
     * the ending screen once it has the server's answer and the next review time.
     */
    private ReviewEndingActivity endReview(long learnAt, long reviewAt, int wrong, int... lessons) throws IOException {
        learn(learnAt, lessons);
        server.clockOffset = reviewAt;
        // One-element array so the callback can hand its result out of the lambda.
        ReviewResult[] review = new ReviewResult[1];
        data.getApiService().getReviewWords(data.getUserId(), result -> review[0] = result);
        assertTrue(AppHost.await(() -> review[0] != null));
        // Each card gets one right answer, and the first `wrong` cards get a wrong one before it.
        // With wrong 1 and four cards, the first card ends at 1 wrong and 1 right and the rest at
        // 0 and 1, as the game would leave them.
        for (int i = 0; i < review[0].getCards().size(); i++) {
            if (i < wrong) {
                review[0].getCards().get(i).countAnswer(false);
            }
            review[0].getCards().get(i).countAnswer(true);
        }
        // Stored where the game stores its result, with the rating flag set so the ending offers
        // the rating dialog.
        data.setReviewResult(review[0]);
        data.setShowRatingDialog(true);
        return openEnding();
    }

    private ReviewEndingActivity openEnding() {
        // Taken before the screen is built. The await compares references, so it passes once
        // DataManager holds a new snapshot object, which marks the ending's server answer.
        LearningProgress.ProgressSnapshot before = data.getProgressSnapshot();
        endingScreen = Robolectric.buildActivity(ReviewEndingActivity.class, ReviewEndingActivity.createIntent(app)).setup();
        ReviewEndingActivity ending = endingScreen.get();
        assertTrue(AppHost.await(() -> data.getProgressSnapshot() != before));
        // A second on the main looper lets the ending's timed steps run before the wait for the
        // guide dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppHost.await(() -> AppHost.shown(ending, MochiGuideDialog.class) != null));
        return ending;
    }

    /**
     * Class name of the next activity the screen started, or null if there is none; each call
     * consumes the intent it reads.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Advances the main looper's clock and runs the tasks that fall due within that time; idle(0)
     * runs the ones already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Pauses the screen for a second `ms` into its sequence; the sequence goes on to the time check, which sets `view`. */
    private static void assertGoesOnAfterAPause(ActivityController<?> screen, long ms, View view, int unused) {
        // `unused` is a visibility the screen's check never gives the view, so seeing it replaced
        // proves the check ran after resume. The second of pause and the ten seconds after resume
        // leave room for the rest of the sequence.
        view.setVisibility(unused);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        screen.pause();
        idle(1);
        screen.resume();
        idle(10);
        assertTrue(view.getVisibility() != unused);
    }

    /** Closes the screen; its time check, which never sets `unused`, stops with it. */
    private static void assertStopsCheckingOnClose(ActivityController<?> screen, View view, int unused) {
        // The marker is set after destroy; a check still scheduled would overwrite it during the
        // two seconds of idling.
        screen.pause().stop().destroy();
        view.setVisibility(unused);
        idle(2);
        assertEquals(unused, view.getVisibility());
    }

    @Test
    public void gameAsksEachDueWordUntilRightAndLeavesTheResultForTheEnding() throws IOException {
        learn(0, 11);
        server.clockOffset = 2 * HOUR;
        // A first game is left by back press and the exit button of the confirm dialog: it
        // finishes, starts no screen and leaves no review result.
        ReviewingGameActivity left = Robolectric.buildActivity(ReviewingGameActivity.class, ReviewingGameActivity.createIntent(app)).setup().get();
        left.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(left.isFinishing());
        assertNull(started(left));
        assertNull(data.getReviewResult());

        List<String> asked = new ArrayList<>();
        // With one wrong answer, the four words of lesson 11 are asked and then the first one
        // again, which makes five questions.
        assertEquals(ReviewEndingActivity.class.getName(), play(asked, 1));
        assertEquals(5, asked.size());
        assertEquals(asked.get(0), asked.get(4));
        ReviewResult result = data.getReviewResult();
        assertTrue(result.getReviewId() > 0);
        assertEquals(4, result.getCards().size());
        for (ReviewResult.ReviewCard card : result.getCards()) {
            assertEquals(1, card.getCorrectCount());
            // Every card ends with one right answer; the word asked first also has one wrong.
            assertEquals(card.getWord().equals(asked.get(0)) ? 1 : 0, card.getWrongCount());
        }
    }

    @Test
    public void endingScoresSubmitsAsksForARatingOnceAndOpensTheStreakOnTheDaysFirstReview() throws IOException {
        learn(0, 11);
        server.clockOffset = 2 * HOUR;
        List<String> asked = new ArrayList<>();
        // wrong 2 leaves two of the four cards answered right the first time.
        play(asked, 2);
        ReviewEndingActivity ending = openEnding();
        var view = ending.getBinding();
        // Two right of four shows as 50%, which the progress view reaches as 500.
        assertEquals("50%", view.percentText.getText().toString());
        assertEquals(app.getString(R.string.text_greate_80), view.greatText.getText().toString());
        assertEquals(app.getString(R.string.label_ending_review_word, 2, 4), view.wordCountText.getText().toString());
        assertTrue(AppHost.await(() -> view.progressView.getProgress() == 500));
        // The first two rows of the card list are the two words answered wrong, in either order.
        for (int i = 0; i < 4; i++) {
            TextView card = view.cardRecyclerView.getChildAt(i).findViewById(android.R.id.text1);
            assertEquals(i < 2, card.getText().toString().equals(asked.get(0)) || card.getText().toString().equals(asked.get(1)));
        }
        // Two cards count as answered right at the perfect time and no game counts, while the next
        // test, with no wrong answer, gets 4 cards and 1 game.
        assertEquals(2, data.getPerfectTimeCards());
        assertEquals(0, data.getPerfectTimeGames());

        // Declining the rating shows a thanks dialog; idle(0) runs the pending fragment work so
        // that dialog can be found.
        AppHost.shown(ending, MochiGuideDialog.class).requireView().findViewById(R.id.btnNegative).performClick();
        idle(0);
        ConfirmDialogFragment thanks = AppHost.shown(ending, ConfirmDialogFragment.class);
        assertEquals(app.getString(R.string.rating_text_thank_you), thanks.requireArguments().getString("message"));
        thanks.requireView().findViewById(R.id.btnConfirm).performClick();
        // Confirming opens the page given by the intent's data, and the rating flag is cleared
        // afterwards, so the rating is asked for once.
        assertEquals("https://m.me/examplepage", shadowOf(ending).getNextStartedActivity().getDataString());
        assertTrue(!data.isShowRatingDialog());

        // No review date has been stored today, so this is the day's first review and the next
        // step opens the streak screen.
        view.nextStepButton.performClick();
        assertEquals(EndingReviewStreakDayActivity.class.getName(), started(ending));
    }

    @Test
    public void endingShowsNoInternetUntilTheConnectionReturnsAndAgreeingStartsThePlayReview() throws IOException {
        learn(0, 11);
        server.clockOffset = 2 * HOUR;
        play(new ArrayList<>(), 0);
        AppSettings settings = new AppSettings(app, "moichian_pref");
        settings.setBaseUrl("http://127.0.0.1:9/");
        ReviewEndingActivity ending = Robolectric.buildActivity(ReviewEndingActivity.class, ReviewEndingActivity.createIntent(app)).setup().get();
        assertTrue(AppHost.await(() -> ending.getBinding().noInternetView.getVisibility() == View.VISIBLE));
        // Restoring the URL and idling three seconds lets the screen try again; the view goes
        // away, and the counts record a perfect game of four cards.
        settings.setBaseUrl(server.baseUrl());
        idle(3);
        assertTrue(AppHost.await(() -> ending.getBinding().noInternetView.getVisibility() == View.GONE));
        assertEquals(4, data.getPerfectTimeCards());
        assertEquals(1, data.getPerfectTimeGames());

        idle(1);
        assertTrue(AppHost.await(() -> AppHost.shown(ending, MochiGuideDialog.class) != null));
        AppHost.shown(ending, MochiGuideDialog.class).requireView().findViewById(R.id.btnPositive).performClick();
        idle(0);
        // Agreeing to rate binds the Play Store's in-app review service, seen here as the action
        // of the started service.
        assertEquals("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void nextStepRoutesByNewDayBonusAndPerfectTimeAndTheTextsFollowTheScore() throws IOException {
        // Not the day's first review (that one goes to the streak screen): bonus and time decide.
        data.setLastReviewDate(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
        // Each endReview calls learn, which creates a new user, so every ending here starts from a
        // fresh user. This one is reviewed an hour after its words fell due, with none wrong, and
        // the next step goes to the trophy.
        ReviewEndingActivity bonus = endReview(0, 2 * HOUR, 0, 11);
        assertEquals(app.getString(R.string.text_great), bonus.getBinding().greatText.getText().toString());
        bonus.getBinding().nextStepButton.performClick();
        assertEquals(EndingReviewTrophyActivity.class.getName(), started(bonus));

        // Reviewed two days after learning with three of four wrong, the next step opens the
        // perfect-time ending instead.
        ReviewEndingActivity late = endReview(0, 2 * DAY, 3, 11);
        assertEquals(app.getString(R.string.text_greate_50), late.getBinding().greatText.getText().toString());
        late.getBinding().nextStepButton.performClick();
        assertEquals(EndingPerfectTimeActivity.class.getName(), started(late));

        // Learned three days and reviewed one day before the backend's present, with all four
        // wrong: no countdown shows, and the perfect-time button does.
        ReviewEndingActivity due = endReview(-3 * DAY, -DAY, 4, 11);
        assertEquals(View.GONE, due.getBinding().countdownView.getVisibility());
        assertEquals(View.VISIBLE, due.getBinding().perfectTimeButton.getVisibility());
        // Starting another game finishes the ending; its countdown check must then stop, which is
        // tested on the controller openEnding kept.
        due.getBinding().reviewGameButton.performClick();
        assertEquals(ReviewingGameActivity.class.getName(), started(due));
        assertTrue(due.isFinishing());
        assertStopsCheckingOnClose(endingScreen, due.getBinding().countdownView, View.INVISIBLE);
    }

    @Test
    public void streakShowsTheDaysThenTheTrophyWithABonusOrReviewAgainOnceTheTimeHasCome() throws IOException {
        // No review date is stored yet, so the next step goes to the streak screen, built here
        // from the intent the ending started.
        ReviewEndingActivity ending = endReview(0, 2 * HOUR, 0, 11);
        ending.getBinding().nextStepButton.performClick();
        EndingReviewStreakDayActivity streak = Robolectric.buildActivity(EndingReviewStreakDayActivity.class, shadowOf(ending).getNextStartedActivity()).setup().get();
        var view = streak.getBinding();
        assertTrue(AppHost.await(() -> view.textStreakDay.getText().toString().equals(app.getString(R.string.text_day, 1))));
        assertEquals(app.getString(R.string.text_learn_ending_day), view.textTitle.getText().toString());
        // Ten seconds lets the streak sequence run to its end, with progress at 33 and the
        // continue row shown.
        idle(10);
        assertEquals(33, view.progressStreak.getProgress());
        assertEquals(View.VISIBLE, view.layoutContinue.getVisibility());
        view.buttonContinue.performClick();
        assertEquals(EndingReviewTrophyActivity.class.getName(), started(streak));

        // A review whose next time has already come: after its sequence, the streak screen offers
        // review options instead of continue, and the dashboard button leaves.
        endReview(-3 * DAY, -DAY, 4, 11);
        EndingReviewStreakDayActivity due = Robolectric.buildActivity(EndingReviewStreakDayActivity.class, EndingReviewStreakDayActivity.createIntent(app)).setup().get();
        assertTrue(AppHost.await(() -> due.getBinding().textStreakDay.length() > 0));
        idle(10);
        assertEquals(View.GONE, due.getBinding().layoutContinue.getVisibility());
        assertEquals(View.VISIBLE, due.getBinding().layoutReviewOptions.getVisibility());
        due.getBinding().buttonDashboard.performClick();
        assertEquals(DashboardActivity.class.getName(), started(due));
    }

    @Test
    public void trophyPlaysTheLevelUpAndOffersTheGameOnceThePerfectTimeHasPassed() throws IOException {
        // 7 of 8 cards right at their perfect time: score 0 -> 7 passes level 1 (5..15); the wrong word is due again.
        endReview(-4 * HOUR, -2 * HOUR, 1, 11, 12);
        EndingReviewTrophyActivity trophy = Robolectric.buildActivity(EndingReviewTrophyActivity.class, EndingReviewTrophyActivity.createIntent(app)).setup().get();
        var view = trophy.getBinding();
        // The eight words still needed are 15 − 7, and the progress after the sequence is (7 − 5)
        // / (15 − 5) of level 1, which gives 20.
        assertTrue(AppHost.await(() -> view.tvNextLevelCount.getText().toString().equals(app.getString(R.string.text_next_level_count_word, 8))));
        assertEquals(app.getString(R.string.text_ending_content_next_level, 1), view.tvNextLevel.getText().toString());
        idle(10);
        assertEquals(View.VISIBLE, view.animLevelUp.getVisibility());
        assertEquals(20, view.progressLevel.getProgress());
        assertEquals(View.VISIBLE, view.tvNextLevelCount.getVisibility());
        // The wrong word is already due, so the wait for the perfect time stays hidden and the
        // review actions show.
        assertEquals(View.INVISIBLE, view.layoutWaitPerfectTime.getVisibility());
        assertEquals(View.VISIBLE, view.layoutReviewActions.getVisibility());
        view.btnReviewGame.performClick();
        assertEquals(ReviewingGameActivity.class.getName(), started(trophy));
    }

    @Test
    public void streakAndTrophyGoOnAfterAPauseMidSequenceAndStopCheckingTheTimeOnceClosed() throws IOException {
        endReview(-4 * HOUR, -2 * HOUR, 1, 11, 12);
        ActivityController<EndingReviewStreakDayActivity> streak = Robolectric.buildActivity(EndingReviewStreakDayActivity.class, EndingReviewStreakDayActivity.createIntent(app)).setup();
        var days = streak.get().getBinding();
        assertTrue(AppHost.await(() -> days.textStreakDay.length() > 0));
        // Leaf and progress sounds take a second each; the star sound then waits 800 ms.
        assertGoesOnAfterAPause(streak, 2500, days.layoutContinue, View.INVISIBLE);
        // INVISIBLE works as the marker because the tests above see this row only as VISIBLE or
        // GONE. 2500 ms falls inside the 800 ms wait that starts at 2000.
        assertStopsCheckingOnClose(streak, days.layoutContinue, View.INVISIBLE);

        ActivityController<EndingReviewTrophyActivity> trophy = Robolectric.buildActivity(EndingReviewTrophyActivity.class, EndingReviewTrophyActivity.createIntent(app)).setup();
        var level = trophy.get().getBinding();
        assertTrue(AppHost.await(() -> level.tvNextLevelCount.length() > 0));
        // 500 ms, then level-up and progress sounds of a second each; the star sound then waits a second.
        assertGoesOnAfterAPause(trophy, 3000, level.layoutReviewActions, View.GONE);
        // GONE is the marker here because the trophy test sees these rows VISIBLE or INVISIBLE.
        // 3000 ms lies inside the last one-second wait, which starts at 2500.
        assertStopsCheckingOnClose(trophy, level.layoutReviewActions, View.GONE);
    }
}
