package com.nordanor.android.an.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordanor.android.an.AppHost;
import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.R;
import com.nordanor.android.an.audio.SoundManager;
import com.nordanor.android.an.core.AppSettings;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.feature.common.dialog.ExitDialogFragment;
import com.nordanor.android.an.feature.vocabulary.learn.question.choice.QuestionFragment;
import com.nordanor.android.an.feature.vocabulary.learn.question.image.ImageQuestionFragment;
import com.nordanor.android.an.feature.vocabulary.learn.question.spelling.SpellingFragment;
import com.nordanor.android.an.model.db.entity.HistoryEntity;
import com.nordanor.android.an.model.db.entity.Lesson;
import com.nordanor.android.an.presentation.dialog.common.ConfirmDialogFragment;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.introduce.IntroduceActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.LearnEndingActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.perfectime.EndingPerfectTimeActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.streakday.EndingStreakDayActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.game.LearningGameActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.game.LearningGamePresenter;
import com.nordanor.android.an.ui.screen.vocabulary.learn.game.LearningGameView;
import com.nordanor.android.an.ui.screen.vocabulary.review.game.ReviewingGameActivity;
import com.nordanor.android.an.util.FileUtils;
import com.nordanor.android.an.util.LocaleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import stubserver.BackendServer;

/** The learning jobs, run as a user would against the backend stand-in, and the game's rules. */
@RunWith(RobolectricTestRunner.class)
public class LearnTest {
    /**
     * Application whose component supplies the DataManager and whose files and database
     * directories the tests read.
     */
    private final MochianApp app = (MochianApp) RuntimeEnvironment.getApplication();
    /**
     * A fresh server for every test; tests set clockOffset and read reports on it.
     */
    private BackendServer server;
    /**
     * Taken from the app component in setUp; later tests pass its stored user id to API calls.
     */
    private DataManager data;

    @Before
    public void setUp() {
        server = AppHost.start();
        data = app.component.dataManager();
        // Course 1 is added for a new user, and the reply's user id is stored through the
        // callback.
        data.getApiService().addCourse(0, 1, model -> data.setUserId(model.getUserId()));
        // The callback arrives asynchronously, so setUp blocks until a positive id is stored
        // before any test calls an API.
        assertTrue(AppHost.await(() -> data.getUserId() > 0));
    }

    /**
     * Only the two ids are filled in; the course id goes into categoryId, and everything else
     * stays at its default.
     */
    private static Lesson lesson(int lessonId, int courseId) {
        Lesson lesson = new Lesson();
        lesson.lessonId = lessonId;
        lesson.categoryId = courseId;
        return lesson;
    }

    /** Fetches the lesson as the learn tab does; answers its words. */
    private List<HistoryEntity> download(int lessonId, int courseId) {
        // A one-element array lets the callback lambda hand back the folder; a non-null value
        // means the download finished.
        File[] dir = new File[1];
        // Files land under filesDir/courseId/lessonId, for example 1/11 for lesson 11 of course 1.
        // Later tests read the audio from that folder.
        data.getApiService().downloadLesson(lesson(lessonId, courseId), new File(app.getFilesDir(), courseId + "/" + lessonId), f -> dir[0] = f);
        assertTrue(AppHost.await(() -> dir[0] != null));
        // The lesson's word.json is parsed into the same HistoryEntity list the screens use, so
        // the tests know the words and their audio files.
        return new Gson().fromJson(FileUtils.readFile(dir[0].getPath(), "word.json"), new TypeToken<List<HistoryEntity>>() { }.getType());
    }

    private static void click(View view) {
        view.performClick();
        // Runs everything the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long seconds) {
        // Advances the looper clock, which also runs delayed tasks that fall due within those
        // seconds, such as feedback sounds and animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent started(Activity activity, Class<?> screen) {
        // Removes the intent from Robolectric's queue, so successive calls see the started screens
        // in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** What SoundManager plays now. */
    private static DataSource playing() throws Exception {
        // SoundManager keeps one MediaPlayer on its singleton; its shadow's data source tells
        // which sound was set last.
        Field player = SoundManager.class.getDeclaredField("player");
        player.setAccessible(true);
        return shadowOf((android.media.MediaPlayer) player.get(SoundManager.getInstance())).getDataSource();
    }

    private static Object field(Object screen, String name) throws Exception {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    /** Whether the screen's self-posting runnable is still due to run. */
    private static boolean ticking(Object screen, String runnable) throws Exception {
        // Checks the screen's own Handler for that exact Runnable instance. False after teardown
        // means the screen removed its pending tick.
        return ((Handler) field(screen, "handler")).hasCallbacks((Runnable) field(screen, runnable));
    }

    /** Answers the question on screen, rightly or not. */
    private static void answer(LearningGameActivity game, boolean right) {
        // The question shown in the game container decides how to answer: choice buttons, or
        // typing into a text field.
        Fragment question = game.getSupportFragmentManager().findFragmentById(R.id.flGameLearning);
        String word = game.getCurrentWord().getWord();
        if (question instanceof QuestionFragment) {
            ViewGroup answers = question.requireView().findViewById(R.id.layoutAnswers);
            for (int i = 0; i < answers.getChildCount(); i++) {
                // Clicks the first button whose text matches the word when answering right, or the
                // first one that does not match when answering wrong.
                if (((Button) answers.getChildAt(i)).getText().toString().equals(word) == right) {
                    click(answers.getChildAt(i));
                    return;
                }
            }
        }
        ((EditText) question.requireView().findViewById(R.id.edtAnswer)).setText(right ? word : word.replaceAll(".", "x"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lesson's status in the app's database, or -1 before it is there. */
    private int lessonStatus(int lessonId) {
        // Opens the app's database file read-only on each call, so rows written by the app in the
        // background become visible as soon as they are committed.
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(app.getDatabasePath("mochian.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = database.rawQuery("SELECT status FROM lessons WHERE lesson_id = ?", new String[]{String.valueOf(lessonId)})) {
            return row.moveToFirst() ? row.getInt(0) : -1;
        } catch (SQLiteException e) {
            return -1;
        }
    }

    @Test
    public void aLessonIsPlayedInTwoRoundsThenSavedAndTheEndingOpens() throws Exception {
        // The Vietnamese locale makes the translation line show getMeaningVi, which the loop below
        // checks.
        LocaleUtils.saveLocale(app, "vi");
        List<HistoryEntity> words = download(11, 1);
        File audio = new File(app.getFilesDir(), "1/11/audio");
        LearningGameActivity game = Robolectric.buildActivity(LearningGameActivity.class,
                LearningGameActivity.createIntent(app, lesson(11, 1))).setup().get();
        // The start button opens round one on the first word.
        click(game.findViewById(R.id.btnStart));
        for (int i = 0; i < words.size(); i++) {
            // In round one, each word opens on an image question with that word's downloaded audio
            // playing. Check then moves it to a choice step and then to spelling.
            assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.flGameLearning) instanceof ImageQuestionFragment);
            DataSource wordAudio = DataSource.toDataSource(app, Uri.fromFile(new File(audio, words.get(i).getAudio())));
            assertEquals(wordAudio, playing());
            click(game.getBinding().btnCheck);
            answer(game, true);
            click(game.getBinding().btnCheck);
            assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.flGameLearning) instanceof SpellingFragment);
            // Only the second word (i == 1) is spelled wrongly, so its feedback, sound and report
            // path differ.
            answer(game, i != 1);
            // The bar is measured against 12 steps and reaches 2i+2 of them after word i. For
            // example, 2*100/12 = 16 after the first word and 33 after the second; it reaches 100
            // only after round two.
            assertEquals((2 * i + 2) * 100 / 12, game.getBinding().progressBar.getProgress());
            assertEquals(View.VISIBLE, game.getBinding().dragHandle.getVisibility());
            assertEquals(words.get(i).getWord(), game.getBinding().tvWord.getText().toString());
            assertEquals(words.get(i).getMeaningVi(), game.getBinding().tvTranslation.getText().toString());
            assertEquals(app.getColor(i != 1 ? R.color.game_correct_answer : R.color.game_incorrect_answer),
                    ((ColorDrawable) game.getBinding().feedbackView.getBackground()).getColor());
            assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + (i != 1 ? R.raw.right_answer : R.raw.wrong_answer)), playing());
            // One second after the right or wrong sound, the word's own audio plays again.
            idle(1);
            assertEquals(wordAudio, playing());
            // The translation stays hidden until the hint button is pressed.
            assertEquals(View.GONE, game.getBinding().tvTranslation.getVisibility());
            game.getBinding().btnHint.performClick();
            assertEquals(View.VISIBLE, game.getBinding().tvTranslation.getVisibility());
            if (i == 1) {
                click(game.getBinding().btnReport);
                Dialog sheet = ShadowDialog.getLatestDialog();
                RecyclerView reasons = sheet.findViewById(R.id.recycler_list_error);
                // The sheet's list is laid out by hand so that its rows exist as children and can
                // be clicked.
                reasons.measure(0, 0);
                reasons.layout(0, 0, 1000, 2000);
                // Rows 1 and 3 are chosen; the server must receive their two reason strings in
                // that order, together with the reported word id 2.
                reasons.getChildAt(1).performClick();
                reasons.getChildAt(3).performClick();
                sheet.findViewById(R.id.btn_send_mochi).performClick();
                assertTrue(AppHost.await(() -> !server.reports.isEmpty()));
                assertEquals(Arrays.asList(game.getString(R.string.audio_is_mising), game.getString(R.string.english_wrong)),
                        new Gson().fromJson(server.reports.get(server.reports.size() - 1).get("reasons"), List.class));
                assertEquals(2, server.reports.get(server.reports.size() - 1).get("wordId").getAsInt());
            }
            click(game.getBinding().btnCheck);
        }
        // Round two asks each word once more and grades it; every word is answered right here.
        for (int i = 0; i < words.size(); i++) {
            answer(game, true);
            click(game.getBinding().btnCheck);
        }
        assertEquals(100, game.getBinding().progressBar.getProgress());
        assertTrue(game.isFinishing());
        // The ending screen receives the whole word list under "WordListResult", one entry per
        // word.
        assertEquals(words.size(), ((List<?>) started(game, LearnEndingActivity.class).getSerializableExtra("WordListResult")).size());
        // The lesson's status is written to the database asynchronously, so the test polls until
        // it reads 1.
        assertTrue(AppHost.await(() -> lessonStatus(11) == 1));

        LearningGameActivity again = Robolectric.buildActivity(LearningGameActivity.class,
                LearningGameActivity.createIntent(app, lesson(11, 1))).setup().get();
        // Closing a running lesson asks for confirmation first; only the dialog's exit button
        // finishes the game.
        click(again.getBinding().btnClose);
        AppHost.shown(again, ExitDialogFragment.class).requireView().findViewById(R.id.btnExit).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void roundOneTakesEachWordThroughThreeStepsAndRoundTwoGradesThemAllAgain() {
        // The presenter is built without its two dependencies. Its view is a dynamic proxy that
        // only records the names of the methods called.
        LearningGamePresenter game = new LearningGamePresenter(null, null);
        List<String> calls = new ArrayList<>();
        game.attachView((LearningGameView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{LearningGameView.class},
                (proxy, method, args) -> calls.add(method.getName())));
        List<HistoryEntity> words = download(11, 1);
        game.initGame();
        // initGame must come before setWords; the loops below depend on the state these two calls
        // set up.
        game.setWords(words);
        for (int i = 0; i < words.size(); i++) {
            assertEquals(i, game.getCurrentIndex());
            // Each round-one word goes through game types 1, 2 and 3, one per nextStep, and
            // finishStep then moves to the next word.
            for (int type = 1; type <= 3; type++) {
                game.nextStep();
                assertEquals(type, game.getGameType());
            }
            game.finishStep();
        }
        // Round two starts with progress at 0 and index 0, and uses the same words, possibly
        // reordered; the HashSet comparison ignores order.
        assertEquals(0, game.getProgress());
        assertTrue(game.isSecondRound());
        assertEquals(0, game.getCurrentIndex());
        assertEquals(new HashSet<>(words), new HashSet<>(game.getStepWords()));
        for (int i = 0; i < words.size(); i++) {
            String word = game.getStepWords().get(i).getWord();
            assertEquals(word, game.getAnswerResult());
            // The first word gets an extra letter and is graded wrong. The others are padded with
            // spaces and upper-cased and still count as right.
            game.setUserAnswer(i == 0 ? word + "x" : " " + word.toUpperCase() + " "); // case and spaces don't count
            assertEquals(i != 0, game.isAnswerCorrect());
            assertEquals(3, game.getGameType());
            // The view is not touched at all until the last round-two word is finished.
            assertTrue(calls.isEmpty());
            game.finishStep();
        }
        // Finishing the last word saves the lesson first and then opens the ending.
        assertEquals(Arrays.asList("onLessonSaved", "openEndingScreen"), calls);
        // Only the word answered wrongly is kept for review.
        assertEquals(Arrays.asList(game.getStepWords().get(0)), game.getReviewWords());
        // This leaves progress at 4*100/12 = 33.
        assertEquals(4 * 100 / 12, game.getProgress());
    }

    @Test
    public void distractorsAreOtherWordsOfTheLesson() {
        download(11, 1);
        LearningGameActivity game = Robolectric.buildActivity(LearningGameActivity.class,
                LearningGameActivity.createIntent(app, lesson(11, 1))).setup().get();
        // Twenty draws make it unlikely that a rule broken only some of the time goes unnoticed.
        for (int i = 0; i < 20; i++) {
            assertNotEquals("mother", game.pickDistractor(1).getWord());
            HistoryEntity example = game.pickDistractor(0);
            assertTrue(example.getExample() != null && !example.getExample().equals("mother"));
        }
        click(game.findViewById(R.id.btnStart));
        click(game.getBinding().btnCheck);
        ViewGroup answers = game.getSupportFragmentManager().findFragmentById(R.id.flGameLearning).requireView().findViewById(R.id.layoutAnswers);
        HashSet<String> shown = new HashSet<>();
        for (int i = 0; i < answers.getChildCount(); i++) {
            shown.add(((TextView) answers.getChildAt(i)).getText().toString());
        }
        // The first choice question shows the word together with three other words of the same
        // lesson, as four distinct labels.
        assertEquals(new HashSet<>(Arrays.asList("mother", "father", "sister", "brother")), shown);
    }

    /** The ending of a lesson learned now, once its result has played. */
    private LearnEndingActivity ending(int lessonId, int courseId) {
        // Returns the screen from an already set-up controller, after its result sequence has
        // played.
        return endingOf(lessonId, courseId).get();
    }

    private ActivityController<LearnEndingActivity> endingOf(int lessonId, int courseId) {
        ActivityController<LearnEndingActivity> ending = Robolectric.buildActivity(LearnEndingActivity.class, LearnEndingActivity.createIntent(
                app, download(lessonId, courseId), new ArrayList<>(), lessonId, courseId)).setup();
        // The next-level text is filled only after the server replies, so the test waits for it.
        assertTrue(AppHost.await(() -> ending.get().getBinding().nextLevelText.length() > 0));
        // Eight seconds of looper time let the timed result sounds and the progress animation
        // finish.
        idle(8);
        return ending;
    }

    @Test
    public void theEndingShowsTheProgressAndLeadsOnByDayAndPerfectTime() {
        LearnEndingActivity first = ending(11, 1);
        // After lesson 11, six words remain until the next level, and the bar shows (4-1)*100/9 =
        // 33.
        assertEquals(app.getString(R.string.text_next_level_count_word, 6), first.getBinding().nextLevelText.getText().toString());
        assertEquals((4 - 1) * 100 / 9, first.getBinding().progressBar.getProgress());
        // The ending stores today's date as the last study date, formatted the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), data.getLastStudyDate());
        first.getBinding().nextLessonButton.performClick();
        started(first, EndingStreakDayActivity.class);

        LearnEndingActivity second = ending(12, 1);
        // A second lesson on the same day leaves two words to the next level, hides the review
        // part, and leads on to perfect time instead of the streak screen.
        assertEquals(app.getString(R.string.text_next_level_count_word, 2), second.getBinding().nextLevelText.getText().toString());
        assertEquals(View.GONE, second.getBinding().reviewLayout.getVisibility());
        second.getBinding().nextLessonButton.performClick();
        started(second, EndingPerfectTimeActivity.class);

        server.clockOffset = -2 * 3600_000; // these words are due an hour ago
        LearnEndingActivity third = ending(14, 2);
        // When the server says the words are already due, the next-lesson part is hidden, and the
        // perfect-time label and review paths are shown.
        assertEquals(View.GONE, third.getBinding().nextLessonLayout.getVisibility());
        assertEquals(View.VISIBLE, third.getBinding().perfectTimeLabel.getVisibility());
        third.getBinding().dashboardButton.performClick();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, started(third, DashboardActivity.class)).setup().get();
        assertEquals(1, dashboard.getBinding().viewPager.getCurrentItem());
        third.getBinding().reviewButton.performClick();
        started(third, ReviewingGameActivity.class);
        assertTrue(third.isFinishing());

        // Pointing the API at a local port where nothing answers here makes the ending's request
        // fail, which brings up the retry button.
        new AppSettings(app, "moichian_pref").setBaseUrl("http://127.0.0.1:9/");
        LearnEndingActivity offline = Robolectric.buildActivity(LearnEndingActivity.class, LearnEndingActivity.createIntent(
                app, new ArrayList<>(), new ArrayList<>(), 13, 1)).setup().get();
        assertTrue(AppHost.await(() -> offline.getBinding().retryButton.isShown()));
        // With the default network reported inactive, retry shows the no-internet toast instead of
        // trying the request again.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        offline.getBinding().retryButton.performClick();
        assertEquals(app.getString(R.string.popup_common_no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void streakDayCountsTheStudyDaysAndOpensTheDashboardOnceThePerfectTimeHasCome() throws Exception {
        // Lesson 12 is submitted with the server clock a day behind, so that study counts for
        // yesterday. The offset is then reset, so lesson 11 counts for today, giving a streak of
        // 2.
        server.clockOffset = -24 * 3600_000;
        boolean[] done = new boolean[1];
        data.getApiService().submitLearning(data.getUserId(), 12, 1, download(12, 1), 60, snapshot -> done[0] = true);
        assertTrue(AppHost.await(() -> done[0]));
        server.clockOffset = 0;
        LearnEndingActivity ending = ending(11, 1);
        ending.getBinding().nextLessonButton.performClick();
        ActivityController<EndingStreakDayActivity> screen = Robolectric.buildActivity(EndingStreakDayActivity.class, started(ending, EndingStreakDayActivity.class)).setup();
        EndingStreakDayActivity streak = screen.get();
        assertEquals(app.getString(R.string.text_streak_day, 2), streak.getBinding().tvStreakDay.getText().toString());
        for (long ms : new long[]{500, 1800}) { // left while the leaf sound plays, then before the star sound
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            screen.pause();
            idle(2);
            screen.resume();
        }
        idle(6);
        // With the pauses in between, the streak bar still ends at 2*100/3 = 66, and the continue
        // button appears.
        assertEquals(2 * 100 / 3, streak.getBinding().progressStreak.getProgress());
        assertEquals(View.VISIBLE, streak.getBinding().layoutContinue.getVisibility());
        streak.getBinding().btnContinue.performClick();
        started(streak, DashboardActivity.class);
        screen.pause().stop().destroy();
        // Destroying the screen must remove its pending tick, so nothing keeps posting to the
        // handler.
        assertFalse(ticking(streak, "tickRunnable"));
    }

    @Test
    public void perfectTimeCountsDownToTheNextReviewAndLeadsToTheLearnTabOrTheIntro() throws Exception {
        LearnEndingActivity ending = ending(11, 1);
        ending.getBinding().nextLessonButton.performClick();
        EndingStreakDayActivity streak = Robolectric.buildActivity(EndingStreakDayActivity.class, started(ending, EndingStreakDayActivity.class)).setup().get();
        idle(6);
        streak.getBinding().btnContinue.performClick();
        ActivityController<EndingPerfectTimeActivity> screen = Robolectric.buildActivity(EndingPerfectTimeActivity.class,
                started(streak, EndingPerfectTimeActivity.class)).setup();
        EndingPerfectTimeActivity perfectTime = screen.get();
        // The description shows the same 4 that the streak screen passed on.
        assertEquals(app.getString(R.string.text_ending_learn_des_perfecttime, 4), perfectTime.getBinding().tvDescription.getText().toString());
        // The next review is an hour away, so the countdown reads 00:59 followed by seconds once
        // it starts.
        assertTrue(AppHost.await(() -> perfectTime.getBinding().tvCountdown.getText().toString().matches("00:59:\\d\\d")));

        perfectTime.getBinding().btnContinue.performClick();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, started(perfectTime, DashboardActivity.class)).setup().get();
        assertEquals(1, dashboard.getBinding().viewPager.getCurrentItem());

        click(perfectTime.getBinding().btnWaitPerfectTime);
        // Waiting for perfect time asks for confirmation, then opens the intro screen with its
        // close button visible.
        AppHost.shown(perfectTime, ConfirmDialogFragment.class).requireView().findViewById(R.id.btnConfirm).performClick();
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class, started(perfectTime, IntroduceActivity.class)).setup().get();
        assertEquals(View.VISIBLE, intro.getBinding().btnClose.getVisibility());
        screen.pause().stop().destroy();
        assertFalse(ticking(perfectTime, "tickRunnable"));
    }

    @Test
    public void aLeftEndingStopsItsCountdownAndSoundsAndAPassedPerfectTimeStopsAtZero() throws Exception {
        // Today is saved as the last study date, and the server clock is set two hours behind, so
        // the ending's perfect time has already passed.
        data.saveLastStudyDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        server.clockOffset = -2 * 3600_000; // the perfect time has passed
        ActivityController<LearnEndingActivity> ending = endingOf(11, 1);
        // The ending's countdown is running before teardown and must be removed by it.
        assertTrue(ticking(ending.get(), "countdownRunnable"));
        ending.pause().stop().destroy();
        assertFalse(ticking(ending.get(), "countdownRunnable"));
        for (String player : new String[]{"showResultPlayer", "progressPlayer", "streakPlayer", "clickPlayer"}) {
            // All four of the ending's media players must reach the released END state once the
            // screen is destroyed.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) field(ending.get(), player)).getState());
        }

        EndingPerfectTimeActivity perfectTime = Robolectric.buildActivity(EndingPerfectTimeActivity.class,
                EndingPerfectTimeActivity.createIntent(app, 4)).setup().get();
        assertTrue(AppHost.await(() -> perfectTime.getBinding().tvCountdown.length() > 0));
        // A perfect time already in the past shows zero and does not schedule another tick.
        assertEquals("00:00:00", perfectTime.getBinding().tvCountdown.getText().toString());
        assertFalse(ticking(perfectTime, "tickRunnable"));
    }
}
