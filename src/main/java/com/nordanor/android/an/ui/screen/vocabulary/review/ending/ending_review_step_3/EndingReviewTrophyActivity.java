/*
 * Ends a vocabulary review with a chain of animations and sounds, followed by a waiting state.
 * onCreate creates the sound players and reads the score range from the stored progress snapshot.
 * updateLevelProgress then computes the bar percentage and starts the chain. Each step starts when
 * the previous step's timer or sound completes: level-up animation, progress bar, badge, star
 * sound, next-level count, and finally viewModel.onAnimationFinished. A target time passed to
 * onNextPerfectTimeReceived starts a once-per-second check that switches between the waiting
 * layout and the review action buttons, until onDestroy removes it.
 */
package com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_3;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordanor.android.an.R;
import com.nordanor.android.an.audio.SoundManager;
import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.h.ActivityEndingReviewTrophyBinding;
import com.nordanor.android.an.presentation.dialog.guide.MochiGuideDialog;
import com.nordanor.android.an.util.StarDrawables;
import com.nordanor.android.an.util.ViewUtils;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.perfectime.EndingPerfectTimeActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.game.ReviewingGameActivity;
import com.nordanor.android.an.ui.screen.webview.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Final screen of a review: plays a level-up, progress, badge and star sequence from the
 * presenter's level data, then polls a target time to switch between the waiting layout and the
 * review actions. Sound players are held from onCreate to onDestroy.
 */
public class EndingReviewTrophyActivity extends
        BaseActivity<ActivityEndingReviewTrophyBinding, EndingReviewPresenter> implements
        EndingReviewView {

    // Fields

    private float progressPercent;

    /**
     * Score before this review, read from the snapshot in onCreate. It is compared with
     * passedThresh to detect a level up and, with minScore and maxScore, gives the bar's starting
     * point.
     */
    private int currentScore;

    private int minScore;

    private int maxScore;

    /**
     * Set in updateLevelProgress. It chooses between the fill-and-restart path and the direct path
     * in animateScore and showBadgeAndContinue.
     */
    private boolean levelReached = false;

    /**
     * Level received in updateLevelProgress. On level up its badge is shown; otherwise the badge
     * for level + 1 is shown.
     */
    private int level;

    private LearningProgress.ProgressSnapshot progressSnapshot;

    /**
     * Created in initSounds, then released and replaced by the level-up sound in
     * startLevelUpSequence, so releaseSounds frees whichever player is current.
     */
    private MediaPlayer badgePlayer;

    private MediaPlayer progressPlayer;

    private MediaPlayer starPlayer;

    private MediaPlayer clickPlayer;

    private Handler handler;

    /**
     * Reposts itself every second through handler; onDestroy and a later startTimeCheck remove it
     * by this reference.
     */
    private Runnable timeCheckTask;

    /**
     * Holds the latest delay started by startLevelUpSequence, showBadgeAndContinue or
     * showWaitCountdown; each of these overwrites it, and onDestroy cancels the current one.
     */
    private CountDownTimer sequenceTimer;

    /**
     * First locale of the current configuration, used to build the date parser in the time check.
     */
    private Locale locale;

    // Methods

    @Override
    public int getLayoutRes() {
        return R.layout.activity_ending_review_trophy;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * The intent carries no extras; the screen takes its data from the data manager and the
     * presenter.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, EndingReviewTrophyActivity.class);
    }

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached before onViewInitialized so the presenter has a view to call back.
        viewModel.attachView(this);
        initSounds();
        viewModel.onViewInitialized();
        binding.progressLevel.setEnabled(false);
        // The score range is read once here, and later steps use these cached values instead of
        // reading the snapshot again.
        progressSnapshot = viewModel.getDataManager().getProgressSnapshot();
        currentScore = progressSnapshot.getScoreRange().getCurrent();
        minScore = progressSnapshot.getScoreRange().getMin();
        maxScore = progressSnapshot.getScoreRange().getMax();
        locale = getResources().getConfiguration().getLocales().get(0);
        applyGradients();
        setupButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The players are kept while the screen is paused, so the sequence goes on; the pending
        // step and the time check stop with the screen before the players are released.
        if (sequenceTimer != null) sequenceTimer.cancel();
        if (handler != null) handler.removeCallbacks(timeCheckTask);
        releaseSounds();
    }

    /* -------------------------------------------------------------- */
    /* ---------------------- OVERRIDE METHODS ---------------------- */
    /* -------------------------------------------------------------- */

    // -------------------------------------------------------------------------------------
    // [ EndingReviewView OVERRIDE METHODS ]
    // -------------------------------------------------------------------------------------

    @Override
    public void onNextPerfectTimeReceived(String nextPerfectTime) {
        startTimeCheck(nextPerfectTime);
    }

    @Override
    public void showPerfectTimeDialog() {
        MochiGuideDialog dialog = MochiGuideDialog.newWithButtons(R.drawable.popup_mochi_guide,
                getResources().getString(R.string.text_wait_perfect_time), getResources().getString(
                        R.string.text_agree), getResources().getString(R.string.text_un_agree));
        // The agree choice has no action of its own here; the other choice opens the explanation
        // page in a web view.
        dialog.setOnPositiveListener(() -> {
        });

        dialog.setOnNegativeListener(this::openPerfectTimeGuide);

        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void updateLevelProgress(int nextThresh, int totalScore, int passedThresh, int level) {
        // An answer that comes after the screen is gone would start its released players.
        if (isDestroyed()) return;
        // A level up means the score before the review was at or below the threshold just passed;
        // for example, passedThresh 100 with currentScore 90 gives true.
        levelReached = currentScore <= passedThresh;
        // Share of the way from the passed threshold to the next one; for example, passed 100,
        // next 300 and total 150 give (50 / 200) * 100 = 25.
        progressPercent = (float) (totalScore - passedThresh) / (float) (nextThresh - passedThresh)
                * 100.0f;
        this.level = level;
        binding.tvNextLevel.setText(getResources().getString(R.string.text_ending_content_next_level, level));
        // Remaining points to the next level, here 300 - 150 = 150.
        binding.tvNextLevelCount.setText(
                getResources().getString(R.string.text_next_level_count_word, nextThresh - totalScore));
        startLevelUpSequence();
    }

    @Override
    public void onDashboardClicked() {
        // Like the other two click handlers, this plays the click sound at the stored volume,
        // opens the next screen and finishes this one, so back does not return to it.
        SoundManager.getInstance()
                .playSound(
                        this,
                        R.raw.click_sound,
                        viewModel.getDataManager().getSoundVolume()
                );
        Intent intent = DashboardActivity.createIntent(EndingReviewTrophyActivity.this);
        startActivity(intent);
        finish();
    }

    @Override
    public void onReviewGameClicked() {
        SoundManager.getInstance().playSound(
                this,
                R.raw.click_sound,
                viewModel.getDataManager().getSoundVolume()
        );
        Intent intent = ReviewingGameActivity.createIntent(EndingReviewTrophyActivity.this);
        startActivity(intent);
        finish();
    }

    @Override
    public void onHomeClicked() {
        SoundManager.getInstance().playSound(
                this,
                R.raw.click_sound,
                viewModel.getDataManager().getSoundVolume()
        );
        Intent intent = DashboardActivity.createIntent(EndingReviewTrophyActivity.this);
        startActivity(intent);
        finish();
    }

    // -------------------------------------------------------------------------------------
    // [ ANIMATION HELPER METHODS ]
    // -------------------------------------------------------------------------------------

    // Animates the progress bar from one value to another; the duration scales with the
    // distance.
    private void animateProgress(int from, int to) {
        ObjectAnimator animator = ObjectAnimator.ofInt(binding.progressLevel, "progress", from, to);
        // For example, 0 to 100 takes 2000 ms and 25 to 100 takes 1500 ms, the wait in animateScore.
        animator.setDuration((int) (2000f * (Math.abs(to - from) / 100f)));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        binding.progressLevel.clearAnimation();
    }

    // Shows the progress bar at the current score and animates it. On level up the bar fills
    // to 100 first and then restarts from 0 towards the new percentage; otherwise it animates
    // straight to the new percentage. The badge follows when the progress sound ends.
    private void animateScore() {
        binding.progressLevel.setVisibility(View.VISIBLE);
        // Starting point from the cached range; for example, min 0, max 200 and current 50 give
        // 25.
        int progress = (int) (((float) (currentScore - minScore) / (float) (maxScore - minScore))
                        * 100f);
        binding.progressLevel.setProgress(progress);
        if (levelReached) {
            binding.imgBadge.setVisibility(View.VISIBLE);
            binding.imgBadge.setImageResource(StarDrawables.getBadgeResId(level));
            animateProgress(progress, 100);
            // This delay equals the fill animation's length, so the bar resets to 0 only once it
            // has reached 100; a progress of 25 gives 2000 - 500 = 1500 ms.
            new CountDownTimer((int) (2000f - (progress / 100f) * 2000f), 500L) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    binding.progressLevel.setProgress(0);
                    animateProgress(0, (int) progressPercent);
                }
            }.start();
        }
        else {
            binding.imgBadge.setImageResource(StarDrawables.getBadgeResId(level + 1));
            animateProgress(progress, (int) progressPercent);
        }

        // The badge step depends on the progress sound finishing, not on the bar animation.
        progressPlayer.start();

        progressPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                showBadgeAndContinue();
            }
        });

    }

    // Sequence: LEVEL UP -> PROGRESS -> BADGE -> NEXT LEVEL COUNT.
    // After 500ms the level-up animation is shown with its sound; when the sound ends the
    // progress bar is animated, then the badge is shown and finally the next level count.
    private void startLevelUpSequence() {
        binding.tvNextLevel.setVisibility(View.VISIBLE);
        // With a 500 ms total and a 1000 ms interval, onTick never does work, so the timer acts as
        // a one-shot delay.
        sequenceTimer = new CountDownTimer(500L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                binding.animLevelUp.setVisibility(View.VISIBLE);
                binding.animLevelUp.setAnimation(
                        StarDrawables.getLevelUpAnimation(level));
                if (badgePlayer != null)
                    badgePlayer.release();
                badgePlayer = MediaPlayer.create(getApplicationContext(), R.raw.badge_level_up);
                // Maps the 0 to 100 setting on a log scale: 0 gives log 100 / log 100 = 1, so
                // volume 0; 90 gives log 10 / log 100 = 0.5; 100 gives log 1 = 0, so volume 1.
                float volume = (float) (1 - (Math.log(Math.max(1, 100 - viewModel.getDataManager().getSoundVolume())) / Math.log(100)));
                badgePlayer.setVolume(volume, volume);
                badgePlayer.start();

                badgePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // The bar starts only after the level-up sound ends.
                        animateScore();
                    }
                });
            }
        }.start();
    }

    // Shows the next level count and notifies the presenter after one second.
    private void showWaitCountdown() {
        binding.tvNextLevelCount.setVisibility(View.VISIBLE);
        sequenceTimer = new CountDownTimer(1000, 500) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Last step of the chain; the presenter decides what follows.
                viewModel.onAnimationFinished();
            }
        }.start();
    }

    // Shows the badge. On level up the badge is loaded again (a GIF plays only once) and the
    // star sound starts after one second; otherwise the star sound starts right away. When the
    // sound ends the next level count is shown.
    private void showBadgeAndContinue() {
        binding.imgBadge.setVisibility(View.VISIBLE);
        if (levelReached) {
            // Loading the badge through the image library again restarts its animation; the
            // listener limits a GIF to one loop.
            Glide.with(this)
                    .load(StarDrawables.getBadgeResId(level))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(
                                Drawable resource,
                                Object model,
                                Target<Drawable> target,
                                DataSource dataSource, boolean isFirstResource) {
                            if (resource instanceof GifDrawable) {
                                GifDrawable drawable =
                                        (GifDrawable) resource;
                                drawable.setLoopCount(1);
                            }
                            // Returning false lets the library place the drawable into imgBadge as
                            // usual.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(
                                @Nullable GlideException e,
                                Object model,
                                Target<Drawable> target,
                                boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(binding.imgBadge);
            sequenceTimer = new CountDownTimer(1000, 500) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    starPlayer.start();
                    starPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            showWaitCountdown();
                        }
                    });
                }
            }.start();
        }
        else {
            // Without a level up the badge is already set, so the star sound starts at once.
            starPlayer.start();
            starPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    showWaitCountdown();
                }
            });
        }
    }

    // -------------------------------------------------------------------------------------
    // [ MISCELLANEOUS HELPER METHODS ]
    // -------------------------------------------------------------------------------------

    private void openPerfectTimeActivity() {
        SoundManager.getInstance().playSound(
                this,
                R.raw.click_sound,
                viewModel.getDataManager().getSoundVolume()
        );
        startActivity(
                EndingPerfectTimeActivity.createIntent(EndingReviewTrophyActivity.this, 15)
        );
    }

    private void openPerfectTimeGuide() {
        startActivity(WebViewActivity.createIntent(this, "OPEN_PERFECT_TIME",
                "https://vocab-app.example/intro-perfect-time/"));
    }

    // Checks every second whether the given time has passed and switches between the waiting
    // layout and the review actions.
    private void startTimeCheck(final String startTimeClose) {
        // A new Handler replaces the field each time, after the earlier task is removed. The task
        // below reposts itself, so polling continues until onDestroy removes it.
        if (handler != null) handler.removeCallbacks(timeCheckTask);
        handler = new Handler();

        timeCheckTask = new Runnable() {
            @Override
            public void run() {
                // The pattern has no zone, so the parser reads the time in the default time zone,
                // and the target is compared with the current clock.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
                try {
                    Date convertedDate = formatter.parse(startTimeClose);
                    long difference = convertedDate.getTime() - Calendar.getInstance()
                            .getTime()
                            .getTime();
                    // When the time has passed, the ready view and the review actions are shown;
                    // otherwise only the waiting layout shows.
                    if (difference <= 0) {
                        binding.viewReviewReady.setVisibility(View.VISIBLE);
                        binding.layoutWaitPerfectTime.setVisibility(View.INVISIBLE);
                        binding.layoutReviewActions.setVisibility(View.VISIBLE);
                    }
                    else {
                        binding.viewReviewReady.setVisibility(View.INVISIBLE);
                        binding.layoutReviewActions.setVisibility(View.INVISIBLE);
                        binding.layoutWaitPerfectTime.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Reposting on each run keeps the check going until the callbacks are removed.
                handler.postDelayed(timeCheckTask, 1000l);
            }
        };
        handler.postDelayed(timeCheckTask, 0L);
    }

    public void applyGradient(TextView textView) {
        // The gradient is as wide as the text measured at call time, and as tall as the text size.
        float width = textView.getPaint().measureText(textView.getText().toString());
        // Null positions spread the four colours evenly; CLAMP repeats the edge colours outside
        // the gradient's bounds.
        Shader textShader = new LinearGradient(0, 0, width, textView.getTextSize(),
                new int[]{
                        Color.parseColor("#FFCB08"),
                        Color.parseColor("#FF9600"),
                        Color.parseColor("#FFCB08"),
                        Color.parseColor("#FF9600"),}, null, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShader);
    }

    /**
     * Called from onCreate, so the widths come from the text the views hold at that point.
     */
    private void applyGradients() {
        applyGradient(binding.tvNextLevel);
        applyGradient(binding.tvTrophyTitle);
        applyGradient(binding.tvNextLevelCount);
    }

    private void initSounds() {
        // Same log-scale mapping as in startLevelUpSequence: a setting of 90 gives 0.5.
        float volume = (float) (1 - (Math.log(Math.max(1, 100 - viewModel.getDataManager()
                .getSoundVolume())) / Math.log(100)));
        // All four players share one volume computed from the setting when the screen is created.
        badgePlayer = MediaPlayer.create(this, R.raw.ending_game_badge);
        badgePlayer.setVolume(volume, volume);
        progressPlayer = MediaPlayer.create(this, R.raw.progress_bar);
        progressPlayer.setVolume(volume, volume);
        starPlayer = MediaPlayer.create(this, R.raw.star_notice_streak_day);
        starPlayer.setVolume(volume, volume);
        clickPlayer = MediaPlayer.create(this, R.raw.click_sound);
        clickPlayer.setVolume(volume, volume);
    }

    private void setupButtons() {
        // The progress bar is display-only and swallows all touches.
        binding.progressLevel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Each button is registered with its parent layout, its id and a callback, so the click
        // handlers run from the expanded area.
        ViewUtils.expandTouchArea(
                binding.btnPerfectTime,
                binding.layoutWaitPerfectTime,
                binding.btnPerfectTime.getId(),
                10,
                this::openPerfectTimeActivity
        );

        ViewUtils.expandTouchArea(
                binding.btnReviewGame,
                binding.layoutReviewActions,
                binding.btnReviewGame.getId(),
                10,
                this::onReviewGameClicked
        );

        ViewUtils.expandTouchArea(
                binding.btnHome,
                binding.layoutReviewActions,
                binding.btnHome.getId(),
                10,
                this::onHomeClicked
        );
    }

    private void releaseSounds() {
        // Called from onDestroy. It relies on initSounds having run in onCreate to create all four
        // players.
        badgePlayer.release();
        progressPlayer.release();
        starPlayer.release();
        clickPlayer.release();
    }

}
