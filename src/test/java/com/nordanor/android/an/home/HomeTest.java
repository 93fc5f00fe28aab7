/*
 * Drives the home flows end to end: splash, intro, trial course choice, dashboard tabs, lessons,
 * reviews and reminders. Each test starts the backend through AppHost, builds activities with
 * Robolectric and drives their views, then follows each started Intent into the next screen.
 * AppHost.await polls for results that arrive asynchronously. The backend's content, clockOffset
 * and POSTed learning progress steer what the app receives. Most tests begin with
 * chooseTrialCourse, so a user and a saved course exist before the dashboard is checked.
 * ShadowAlarmManager's exact-alarm flag decides whether the dashboard asks for alarm permission,
 * and dialogs are read back from the fragment manager.
 */
package com.nordanor.android.an.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nordanor.android.an.AppHost;
import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.R;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.presentation.dialog.common.ConfirmDialogFragment;
import com.nordanor.android.an.presentation.dialog.guide.MochiGuideDialog;
import com.nordanor.android.an.schedule.ReviewNoticeReceiver;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.hallfame.HallOfFameActivity;
import com.nordanor.android.an.ui.screen.introduce.IntroduceActivity;
import com.nordanor.android.an.ui.screen.setting.SettingActivity;
import com.nordanor.android.an.ui.screen.splash.SplashActivity;
import com.nordanor.android.an.ui.screen.trial.TrialCourseActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.game.LearningGameActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.game.ReviewingGameActivity;
import com.nordanor.android.an.ui.screen.vocabulary.words.LearnedWordsActivity;
import com.nordanor.android.an.util.LocaleUtils;
import com.nordanor.android.an.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import stubserver.BackendServer;

/** The home jobs, run as a user would against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The application is cast to MochianApp so its component can hand out the same DataManager the
     * screens use.
     */
    private final MochianApp app = (MochianApp) RuntimeEnvironment.getApplication();
    private BackendServer server;
    private DataManager data;

    @Before
    public void setUp() {
        // The server returned here is kept so tests can change its content and clock or POST
        // progress to it.
        server = AppHost.start();
        data = app.component.dataManager();
        // Exact alarms are allowed by default, so no permission dialog appears; tests that need
        // that dialog turn the flag off themselves.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /** A new user picks the course at this row of the trial screen and lands on the dashboard. */
    private DashboardActivity chooseTrialCourse(int row) {
        // The trial screen loads its courses asynchronously, so the click waits until exactly two
        // course rows are present; a different count times out and fails the assertion.
        TrialCourseActivity trial = Robolectric.buildActivity(TrialCourseActivity.class, TrialCourseActivity.createIntent(app)).setup().get();
        assertTrue(AppHost.await(() -> trial.getBinding().layoutCourses.getChildCount() == 2));
        trial.getBinding().layoutCourses.getChildAt(row).performClick();
        assertTrue(AppHost.await(() -> shadowOf(trial).peekNextStartedActivity() != null));
        // The dashboard is built from the Intent the trial screen actually started, so any extras
        // it set reach the dashboard unchanged.
        return Robolectric.buildActivity(DashboardActivity.class, shadowOf(trial).getNextStartedActivity()).setup().get();
    }

    /** The next screen the activity started (skipping the system's permission request). */
    private static String started(android.app.Activity activity) {
        return startedIntent(activity).getComponent().getClassName();
    }

    private static Intent startedIntent(android.app.Activity activity) {
        // A one-element array lets the polling lambda keep a result, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        assertTrue(AppHost.await(() -> {
            // Each poll removes one started Intent. Intents without a component, such as the
            // system permission request, are dropped. Polling stops at the first Intent that names
            // a screen.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            next[0] = intent != null && intent.getComponent() != null ? intent : next[0];
            return next[0] != null;
        }));
        return next[0];
    }

    @Test
    public void startSendsANewUserToTheIntroAndOneWithACourseToTheDashboard() {
        // With no saved course, the splash screen is expected to start the intro first.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intro = shadowOf(splash).getNextStartedActivity();
        IntroduceActivity screen = Robolectric.buildActivity(IntroduceActivity.class, intro).setup().get();
        // The intro reached from the splash screen offers no close button, only the no-close
        // layout.
        assertEquals(View.VISIBLE, screen.getBinding().layoutNoClose.getVisibility());
        assertEquals(View.GONE, screen.getBinding().btnClose.getVisibility());

        chooseTrialCourse(0);
        // Once a trial course is saved, a fresh splash screen goes straight to the dashboard.
        assertEquals(DashboardActivity.class.getName(), started(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void introPlaysInTheAppsLanguageAndSkipShowsWhenTheAudioEnds() throws Exception {
        // The locale is saved before the intro is built, so the intro picks the Vietnamese audio
        // resource.
        LocaleUtils.saveLocale(app, "vi");
        // Every data source reports a 60000 ms duration, so the shadow player can prepare whatever
        // the intro hands it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        org.robolectric.android.controller.ActivityController<IntroduceActivity> screen =
                Robolectric.buildActivity(IntroduceActivity.class, IntroduceActivity.newIntent(app, false)).setup();
        IntroduceActivity intro = screen.get();
        // The player is private, so reflection reads it to reach its shadow.
        java.lang.reflect.Field field = IntroduceActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        ShadowMediaPlayer player = shadowOf((android.media.MediaPlayer) field.get(intro));
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.intro_audio_vi), player.getDataSource());
        // The left volume is expected to be 1 - ln 50 / ln 100 ≈ 1 - 0.8495 = 0.1505, within
        // 0.001.
        assertEquals(1 - Math.log(50) / Math.log(100), player.getLeftVolume(), 0.001);
        // Pausing and resuming releases the first player to END and puts a new one in the field,
        // so the field is read again to reach the current player.
        screen.pause().resume();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        player = shadowOf((android.media.MediaPlayer) field.get(intro));
        assertNotNull(intro.getBinding().animationView.getComposition());
        assertEquals(View.GONE, intro.getBinding().layoutSkip.getVisibility());

        // Completing playback is what reveals the skip layout; before that it stays gone.
        player.invokeCompletionListener();
        assertEquals(View.VISIBLE, intro.getBinding().layoutSkip.getVisibility());
        intro.getBinding().btnSkip.performClick();
        assertEquals(TrialCourseActivity.class.getName(), started(intro));

        // An intro built with true shows a close button, and pressing it finishes the activity.
        IntroduceActivity closable = Robolectric.buildActivity(IntroduceActivity.class, IntroduceActivity.newIntent(app, true)).setup().get();
        closable.getBinding().btnClose.performClick();
        assertTrue(closable.isFinishing());
    }

    @Test
    public void trialCourseBecomesTheUsersCourseAndOpensTheLearnTab() {
        // Row 1 is expected to hold the "Travel English" course; after the pick, the user has a
        // positive id and the dashboard opens on page 1.
        DashboardActivity dashboard = chooseTrialCourse(1);
        assertEquals("Travel English", data.getSavedCourses().get(0).getName());
        assertTrue(data.getUserId() > 0);
        assertEquals(1, dashboard.getBinding().viewPager.getCurrentItem());
    }

    @Test
    public void dashboardLoadingShowsTheBannerThenTheAgreementOrTheVersionPopup() {
        // Exact alarms are forbidden here, so the permission request is the first dialog the
        // dashboard shows.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, DashboardActivity.createIntent(app)).setup().get();
        assertEquals(app.getString(R.string.txt_asking_permission),
                AppHost.shown(dashboard, ConfirmDialogFragment.class).requireArguments().getString("message"));
        // The banner and the popup arrive after loading, so the test waits for at least three
        // fragments. The last two are then expected to be the "Welcome" banner and the interaction
        // popup, in that order.
        assertTrue(AppHost.await(() -> dashboard.getSupportFragmentManager().getFragments().size() >= 3));
        List<androidx.fragment.app.Fragment> dialogs = dashboard.getSupportFragmentManager().getFragments();
        assertEquals("Welcome", dialogs.get(dialogs.size() - 2).requireArguments().getString("title"));
        assertEquals(app.getString(R.string.popup_common_interact_message), dialogs.get(dialogs.size() - 1).requireArguments().getString("message"));
        // Showing the banner sets the promotion flag, so the dashboard built next shows only the
        // interaction popup.
        assertTrue(SessionManager.getInstance().isPromotionShown());
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class, DashboardActivity.createIntent(app)).setup().get();
        assertTrue(AppHost.await(() -> AppHost.shown(again, ConfirmDialogFragment.class) != null));
        assertEquals(app.getString(R.string.popup_common_interact_message),
                AppHost.shown(again, ConfirmDialogFragment.class).requireArguments().getString("message"));

        // A newer version in the server content makes the app treat itself as outdated. The
        // finally block puts "1.0" back even if an assertion fails, so the changed content does
        // not reach later code.
        server.content.addProperty("version", "2.0");
        try {
            DashboardActivity outdated = Robolectric.buildActivity(DashboardActivity.class, DashboardActivity.createIntent(app)).setup().get();
            assertTrue(AppHost.await(() -> AppHost.shown(outdated, ConfirmDialogFragment.class) != null));
            ConfirmDialogFragment popup = AppHost.shown(outdated, ConfirmDialogFragment.class);
            assertEquals(app.getString(R.string.text_popup_version), popup.requireArguments().getString("message"));
            // The version popup must not be cancelable, so the user cannot dismiss it.
            assertTrue(!popup.isCancelable());
        } finally {
            server.content.addProperty("version", "1.0");
        }
    }

    @Test
    public void tabsSwitchThroughTheTabBarAndTheBroadcastAndTheAlarmButtonAsksForPermission() {
        chooseTrialCourse(0);
        // The dashboard is rebuilt from the splash screen's Intent; without a trial extra it opens
        // on page 0, the review tab, with the review title and active icon shown.
        Intent launch = startedIntent(Robolectric.buildActivity(SplashActivity.class).setup().get());
        DashboardActivity relaunched = Robolectric.buildActivity(DashboardActivity.class, launch).setup().get();
        assertEquals(0, relaunched.getBinding().viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, relaunched.getBinding().reviewTitle.getVisibility());
        assertEquals(View.GONE, relaunched.getBinding().learnTitle.getVisibility());
        assertEquals(View.VISIBLE, relaunched.getBinding().reviewTabActiveIcon.getVisibility());
        assertEquals(View.INVISIBLE, relaunched.getBinding().learnTabActiveIcon.getVisibility());
        relaunched.getBinding().learnTabInactiveText.performClick();
        assertEquals(1, relaunched.getBinding().viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, relaunched.getBinding().learnTabActiveIcon.getVisibility());
        assertEquals(View.VISIBLE, relaunched.getBinding().learnTitle.getVisibility());

        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // Opened from the trial with true, the dashboard lands on the learn tab, where the alarm
        // button is hidden; switching to review shows it.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, DashboardActivity.createIntentFromTrial(app, true)).setup().get();
        assertEquals(View.GONE, dashboard.getBinding().alarmButton.getVisibility());
        dashboard.getBinding().reviewTabInactiveText.performClick();
        assertEquals(0, dashboard.getBinding().viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, dashboard.getBinding().alarmButton.getVisibility());

        // The broadcast is delivered only when the main looper idles. Without the extra it selects
        // page 1; with the extra set to true it selects page 0.
        app.sendBroadcast(new Intent(DashboardActivity.ACTION_REVIEW_OR_LEARNING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dashboard.getBinding().viewPager.getCurrentItem());
        app.sendBroadcast(new Intent(DashboardActivity.ACTION_REVIEW_OR_LEARNING).putExtra(DashboardActivity.EXTRA_REVIEW_OR_LEARNING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dashboard.getBinding().viewPager.getCurrentItem());

        // Dialogs already shown, such as the permission request, are dismissed so the later check
        // starts with none showing.
        dashboard.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ConfirmDialogFragment)
                .forEach(f -> ((ConfirmDialogFragment) f).dismissDialog());
        shadowOf(Looper.getMainLooper()).idle();
        // The permission request appears only after a delay: none is shown right after the click,
        // and one is shown after 500 ms of looper time.
        dashboard.getBinding().alarmButton.performClick();
        assertNull(AppHost.shown(dashboard, ConfirmDialogFragment.class));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(app.getString(R.string.txt_asking_permission),
                AppHost.shown(dashboard, ConfirmDialogFragment.class).requireArguments().getString("message"));
    }

    @Test
    public void learnTabFetchesAnOpenLessonAndAsksAGuestToSignInForAPremiumOne() {
        DashboardActivity dashboard = chooseTrialCourse(0);
        // "f1" is the tag the pager gives the fragment for item 1, the learn tab.
        View learnTab = dashboard.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        android.view.ViewGroup rows = learnTab.findViewById(R.id.layoutCourses);
        // The learn tab is expected to list four rows. Row 1 is an open lesson, and row 3 is a
        // premium lesson that a guest may not open.
        assertEquals(4, rows.getChildCount());
        rows.getChildAt(1).performClick();
        assertEquals(LearningGameActivity.class.getName(), started(dashboard));
        // Opening the lesson downloads its words and audio under "1/11" in the app's files
        // directory before the game starts, so both files must be non-empty.
        File lesson = new File(app.getFilesDir(), "1/11");
        assertTrue(new File(lesson, "word.json").length() > 0);
        assertTrue(new File(lesson, "audio/mother.wav").length() > 0);

        rows.getChildAt(3).performClick();
        assertTrue(AppHost.await(() -> AppHost.shown(dashboard, MochiGuideDialog.class) != null));
    }

    @Test
    public void reviewTabCountsDueWordsAndOpensItsScreens() throws Exception {
        DashboardActivity dashboard = chooseTrialCourse(0);
        learnFirstLesson();
        // Moving the server clock ahead by 2 × 3,600,000 = 7,200,000 ms makes the words of the
        // learned lesson due for review.
        server.clockOffset = 2 * 3600_000;
        app.sendBroadcast(new Intent(DashboardActivity.ACTION_PERFECT_TIME));
        dashboard.getBinding().reviewTabInactiveText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View reviewTab = dashboard.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        android.widget.TextView count = reviewTab.findViewById(R.id.tvReviewCount);
        // Four due words are expected, and the count text is polled until it matches the formatted
        // string.
        assertTrue(AppHost.await(() -> count.getText().toString().equals(app.getString(R.string.text_words_to_review, 4))));
        int[] buttons = {R.id.btnReview, R.id.btnLearnedWords, R.id.btnSetting, R.id.btnHallOfFame};
        Class<?>[] screens = {ReviewingGameActivity.class, LearnedWordsActivity.class, SettingActivity.class, HallOfFameActivity.class};
        // Each button must start its matching screen; started consumes the Intent, so the next
        // click's screen is read fresh.
        for (int i = 0; i < buttons.length; i++) {
            reviewTab.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(dashboard));
        }
    }

    /** The user's first lesson is learned, as the learning game reports it. */
    private void learnFirstLesson() throws Exception {
        // Progress is recorded on the server directly, the same way the learning game reports a
        // finished lesson.
        post("users/" + data.getUserId() + "/learning", "{\"lessonId\": 11}");
    }

    private void post(String path, String json) throws Exception {
        // The request body uses OkHttp 3's create(MediaType, String) argument order.
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.baseUrl() + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), json)).build();
        // The response is closed so its connection is released; a network failure throws and fails
        // the test.
        new okhttp3.OkHttpClient().newCall(request).execute().close();
    }

    @Test
    public void learnTabAsksAFreeUserForVipUntilTheFreeLessonsAreLearnedThenShowsTheTrialDone() throws Exception {
        DashboardActivity dashboard = chooseTrialCourse(0);
        // Registering an account for the current user id makes them a signed-in free user, no
        // longer a guest.
        post("users", "{\"userId\": " + data.getUserId() + ", \"email\": \"free@example.org\", \"password\": \"secret1\"}");
        String[] messages = {app.getString(R.string.popup_common_vip_message), app.getString(R.string.text_leaning_free_done)};
        // Lesson 11 learned leaves the premium row asking for VIP (step 0). Lesson 12 learned
        // means the free lessons are done, and the trial-done message is shown (step 1).
        for (int lesson = 11; lesson <= 12; lesson++) {
            post("users/" + data.getUserId() + "/learning", "{\"lessonId\": " + lesson + "}");
            app.sendBroadcast(new Intent(DashboardActivity.ACTION_PERFECT_TIME));
            int step = lesson - 11;
            // The broadcast makes the app refetch, so the test waits until the saved lesson at
            // index step has status 1 before clicking.
            assertTrue(AppHost.await(() -> data.getSavedCourses().get(0).getLessons().get(step).status == 1));
            android.view.ViewGroup rows = dashboard.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.layoutCourses);
            rows.getChildAt(3).performClick();
            assertTrue(AppHost.await(() -> AppHost.shown(dashboard, ConfirmDialogFragment.class) != null));
            ConfirmDialogFragment popup = AppHost.shown(dashboard, ConfirmDialogFragment.class);
            assertEquals(messages[step], popup.requireArguments().getString("message"));
            // The popup is dismissed and the looper idled so the next round's check finds only its
            // own dialog.
            popup.dismissDialog();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void remindersAreSetPerCourseAndPostTheNoticeInTheAppsLanguage() throws Exception {
        LocaleUtils.saveLocale(app, "vi");
        DashboardActivity dashboard = chooseTrialCourse(0);
        learnFirstLesson();
        app.sendBroadcast(new Intent(DashboardActivity.ACTION_PERFECT_TIME));
        AlarmManager alarms = dashboard.getSystemService(AlarmManager.class);
        // Learning a lesson and broadcasting makes the app schedule a reminder, and its trigger
        // time must equal the saved course's next review time.
        assertTrue(AppHost.await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(data.getSavedCourses().get(0).getNextReviewTime(), alarm.getTriggerAtMs());

        // The receiver is called directly with the Intent stored in the alarm's PendingIntent, as
        // the system would deliver it.
        new ReviewNoticeReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(ReviewNoticeReceiver.NOTIFICATION_ID);
        // With the locale set to Vietnamese, the notification title must be the Vietnamese string,
        // and tapping it opens the dashboard.
        assertEquals("Đến giờ ôn tập", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(DashboardActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        // With exact alarms forbidden, the same broadcast must now bring up a confirm dialog
        // instead of scheduling silently.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        dashboard.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ConfirmDialogFragment)
                .forEach(f -> ((ConfirmDialogFragment) f).dismissDialog());
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(DashboardActivity.ACTION_PERFECT_TIME));
        assertTrue(AppHost.await(() -> AppHost.shown(dashboard, ConfirmDialogFragment.class) != null));
    }
}
