/*
 * Declares a per-activity Dagger graph that sits on AppComponent and ActivityModule and has one
 * members-injection method for each screen. Dagger fills the @Inject fields of the activity passed
 * in. It can draw only on what AppComponent exposes as provision methods, plus the
 * AppCompatActivity that ActivityModule binds, so anything an injected field needs must come from
 * one of those. Building it needs an AppComponent and an ActivityModule for the activity in hand,
 * and @PerActivity bindings live exactly as long as that component instance.
 */
package com.nordanor.android.an.di.component;

import com.nordanor.android.an.di.module.ActivityModule;
import com.nordanor.android.an.inject.PerActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.hallfame.HallOfFameActivity;
import com.nordanor.android.an.ui.screen.introduce.IntroduceActivity;
import com.nordanor.android.an.ui.screen.login.LoginActivity;
import com.nordanor.android.an.ui.screen.register.email.RegisterEmailActivity;
import com.nordanor.android.an.ui.screen.register.main.RegisterActivity;
import com.nordanor.android.an.ui.screen.setting.SettingActivity;
import com.nordanor.android.an.ui.screen.splash.SplashActivity;
import com.nordanor.android.an.ui.screen.trial.TrialCourseActivity;
import com.nordanor.android.an.ui.screen.vip.VipUserActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.LearnEndingActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.perfectime.EndingPerfectTimeActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.streakday.EndingStreakDayActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.game.LearningGameActivity;
import com.nordanor.android.an.ui.screen.vocabulary.faq.FaqActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.ending.ReviewEndingActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_2.EndingReviewStreakDayActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_3.EndingReviewTrophyActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.game.ReviewingGameActivity;
import com.nordanor.android.an.ui.screen.vocabulary.search.SearchWordsActivity;
import com.nordanor.android.an.ui.screen.vocabulary.words.LearnedWordsActivity;
import com.nordanor.android.an.ui.screen.webview.WebViewActivity;

import dagger.Component;

/** Injects each screen's presenter; Dagger generates DaggerActivityComponent. */
@PerActivity
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    void inject(WebViewActivity activity);

    void inject(SettingActivity activity);

    void inject(HallOfFameActivity activity);

    void inject(RegisterActivity activity);

    void inject(RegisterEmailActivity activity);

    void inject(SplashActivity activity);

    void inject(IntroduceActivity activity);

    void inject(DashboardActivity activity);

    void inject(TrialCourseActivity activity);

    void inject(VipUserActivity activity);

    void inject(LoginActivity activity);

    void inject(LearningGameActivity activity);

    void inject(LearnEndingActivity activity);

    void inject(EndingPerfectTimeActivity activity);

    void inject(EndingStreakDayActivity activity);

    void inject(ReviewEndingActivity activity);

    void inject(EndingReviewStreakDayActivity activity);

    void inject(EndingReviewTrophyActivity activity);

    void inject(ReviewingGameActivity activity);

    void inject(SearchWordsActivity activity);

    void inject(LearnedWordsActivity activity);

    void inject(FaqActivity activity);
}
