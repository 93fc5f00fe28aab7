package com.nordanor.android.an.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.airbnb.lottie.LottieTask;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.schedule.BackgroundSoundService;
import com.nordanor.android.an.schedule.ReviewNoticeReceiver;
import com.nordanor.android.an.schedule.ScheduleManager;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.introduce.IntroduceActivity;
import com.nordanor.android.an.ui.screen.login.LoginActivity;
import com.nordanor.android.an.ui.screen.splash.SplashActivity;
import com.nordanor.android.an.ui.screen.trial.TrialCourseActivity;
import com.nordanor.android.an.ui.screen.vip.VipUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

/** Each home screen opens on its layout. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private static final CourseModel.Course COURSE = new Gson().fromJson(
            "{id: 3, name: 'Basic', nextReviewTime: 5000, notice: {title: 'Review now', titleVi: 'On tap'}}", CourseModel.Course.class);

    private final Application app = RuntimeEnvironment.getApplication();

    /** The host's part: Firebase's init provider, the music service's binder, media info. */
    @Before
    public void setUpHost() {
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundSoundService.class),
                Robolectric.setupService(BackgroundSoundService.class).onBind(null));
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        LottieTask.EXECUTOR = Runnable::run;
    }

    @Test
    public void splashSendsANewUserToTheIntroAndOneWithACourseToTheDashboard() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.getBinding().tvAppName);
        assertEquals(IntroduceActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ((MochianApp) app).component.dataManager().saveCourses(Collections.singletonList(COURSE));
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewAlarmPostsTheCoursesNoticeInTheUsersLanguage() {
        new ScheduleManager(app).scheduleAlarm(COURSE, "vi");
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(5000, alarm.getTriggerAtMs());
        new ReviewNoticeReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(ReviewNoticeReceiver.NOTIFICATION_ID);
        assertEquals("On tap", posted.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void dashboardOpensOnItsTabs() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, DashboardActivity.createIntent(app)).setup().get();
        assertNotNull(dashboard.getBinding().viewPager.getAdapter());
        assertEquals(2, dashboard.getBinding().viewPager.getAdapter().getItemCount());
    }

    @Test
    public void introducePlaysWithItsCloseButton() {
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class, IntroduceActivity.newIntent(app, true)).setup().get();
        assertEquals(View.VISIBLE, intro.getBinding().btnClose.getVisibility());
        assertNotNull(intro.getBinding().animationView.getComposition());
    }

    @Test
    public void trialCourseOpensWithNoCoursesYetAndAChosenOneBecomesTheUsers() {
        TrialCourseActivity trial = Robolectric.buildActivity(TrialCourseActivity.class, TrialCourseActivity.createIntent(app)).setup().get();
        assertEquals(0, trial.getBinding().layoutCourses.getChildCount());
        trial.showCourses(Collections.singletonList(COURSE));
        trial.getBinding().layoutCourses.getChildAt(0).performClick();
        assertEquals("Basic", ((MochianApp) app).component.dataManager().getSavedCourses().get(0).getName());
        assertEquals(DashboardActivity.class.getName(), shadowOf(trial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipUserOpensWithoutAStore() {
        VipUserActivity vip = Robolectric.buildActivity(VipUserActivity.class, VipUserActivity.createIntent(app)).setup().get();
        assertEquals(0, vip.getBinding().layoutProducts.getChildCount());
    }

    @Test
    public void loginOpensAndClearsTheTaskAfterLogout() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getStartIntent(app, false)).setup().get();
        assertEquals(View.VISIBLE, login.getBinding().btnLogin.getVisibility());
        assertTrue((LoginActivity.getStartIntent(app, true).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
