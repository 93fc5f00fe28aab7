/*
 * Shows the end-of-review streak screen by chaining sounds and animations, then tells the
 * presenter when they finish, while a check once per second picks which buttons to show. The steps
 * are linked by MediaPlayer completion listeners and CountDownTimers. updateProgress sets the
 * target and starts the leaf animation. The end of the leaf sound starts the progress bar fill,
 * the end of the progress sound starts the star reveal, and the last timer calls
 * onAnimationFinished. Values read in onCreate (the perfect-time counts and the progress snapshot)
 * and values set in updateProgress (reachedLimit, targetProgress, streakDay) are shared by every
 * step, and the four players live from onCreate to onDestroy.
 */
package com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_2;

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
import com.nordanor.android.an.h.ActivityEndingReviewStreakDayBinding;
import com.nordanor.android.an.presentation.dialog.guide.MochiGuideDialog;
import com.nordanor.android.an.util.StarDrawables;
import com.nordanor.android.an.util.ViewUtils;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.perfectime.EndingPerfectTimeActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_3.EndingReviewTrophyActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.game.ReviewingGameActivity;
import com.nordanor.android.an.ui.screen.webview.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EndingReviewStreakDayActivity extends BaseActivity<ActivityEndingReviewStreakDayBinding, EndingReviewStreakPresenter> implements EndingReviewStreakView {
    private int streakDay;
    private int perfectTimeCards;
    private int perfectTimeGames;
    private Locale locale;
    private Handler handler;
    private Runnable countdownRunnable;
    private CountDownTimer countDownTimer;
    /**
     * The snapshot's current, max and min values give the bar's starting point, while
     * updateProgress supplies the point where the fill ends.
     */
    private LearningProgress.ProgressSnapshot progressInfo;
    private int currentProgress;
    private int maxValue;
    private int minValue;
    /**
     * Percentage from 0 to 100 where the fill stops, set in updateProgress before the animation
     * chain starts.
     */
    private float targetProgress;
    private boolean hasTrophy = false;
    /**
     * Picks between the wrap-around fill and the plain fill, and decides whether Glide reloads the
     * star image.
     */
    private boolean reachedLimit = false;
    private boolean timeExpired = false;

    private MediaPlayer progressSound;
    private MediaPlayer leafSound;
    private MediaPlayer starSound;
    private MediaPlayer clickSound;

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached before loadData, so any view call the presenter makes while loading
        // has a target.
        viewModel.attachView(this);

        // The players are created before loading, because updateProgress starts leafSound and may
        // be called as a result of loadData.
        initMediaPlayers();
        viewModel.loadData();

        perfectTimeCards = viewModel.getDataManager().getPerfectTimeCards();
        perfectTimeGames = viewModel.getDataManager().getPerfectTimeGames();
        progressInfo = viewModel.getDataManager().getProgressSnapshot();
        currentProgress = progressInfo.getProgress().getCurrent();
        maxValue = progressInfo.getProgress().getMax();
        minValue = progressInfo.getProgress().getMin();

        // With 0 cards and 0 games this is false, so Continue opens the perfect-time screen; any
        // nonzero count sends it to the trophy screen instead.
        hasTrophy = !(perfectTimeCards +perfectTimeGames == 0);

        // The first configured locale is used for parsing the timestamp and for formatting
        // durations.
        locale = getResources().getConfiguration().getLocales().get(0);

        // The progress bar is display-only, so touches are swallowed
        binding.progressStreak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Each widened touch area runs its navigation method. Continue and the two review options
        // sit in separate layouts that the time check shows or hides.
        ViewUtils.expandTouchArea(binding.buttonContinue, binding.layoutContinue, binding.buttonContinue.getId(), 10, () -> {
            goToTrophyOrPerfectTime();
        });

        ViewUtils.expandTouchArea(binding.buttonReviewAgain, binding.layoutReviewOptions, binding.buttonReviewAgain.getId(), 10, () -> {
            goToReviewGame();
        });

        ViewUtils.expandTouchArea(binding.buttonDashboard, binding.layoutReviewOptions, binding.buttonDashboard.getId(), 10, () -> {
            goToDashboardWithFlag();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All four players are created only in onCreate, so they are kept while the activity is
        // paused and released with it, after the pending step and the time check are stopped.
        if (countDownTimer != null) countDownTimer.cancel();
        if (handler != null) handler.removeCallbacks(countdownRunnable);
        releaseMediaPlayers();
    }

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_ending_review_streak_day;
    }

    private void initMediaPlayers() {
        int mediaPlayerVolume = viewModel.getDataManager().getSoundVolume();
        // Logarithmic volume curve from the 0-100 setting
        float vol = (float) (1 - (Math.log(Math.max(1, 100 - mediaPlayerVolume)) / Math.log(100)));

        leafSound = MediaPlayer.create(this, R.raw.leaf);
        leafSound.setVolume(vol, vol);

        progressSound = MediaPlayer.create(this, R.raw.progress_bar);
        progressSound.setVolume(vol, vol);

        starSound = MediaPlayer.create(this, R.raw.star_notice_streak_day);
        starSound.setVolume(vol, vol);

        clickSound = MediaPlayer.create(this, R.raw.click_sound);
        clickSound.setVolume(vol, vol);
    }

    private void playIntroAnimation() {
        applyGreenGradient(binding.textTitle);
        applyGreenGradient(binding.textStreakDay);

        binding.imageLeaf.setVisibility(View.VISIBLE);
        // The leaf animation is chosen by streakDay, which updateProgress assigns just before
        // calling here.
        binding.imageLeaf.setAnimation(StarDrawables.getStreakAnimation(streakDay));
        leafSound.start();

        // The bar step starts only when the leaf sound ends, so it always follows the leaf
        // animation.
        leafSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showProgressAnimation();
            }
        });
    }

    private void showCompletionAnimation() {
        binding.imageStar.setVisibility(View.VISIBLE);

        // Only at the limit is the star reloaded through Glide; otherwise imageStar keeps the
        // next-day image that showProgressAnimation set.
        if (reachedLimit) {
            Glide.with(this).load(StarDrawables.getStreakImage(streakDay))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Play an animated star only once
                            if (resource instanceof GifDrawable) {
                                ((GifDrawable) resource).setLoopCount(1);
                            }
                            // Returning false lets Glide still place the resource into imageStar
                            // itself.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(binding.imageStar);
        }

        // Waits 800 ms before the star sound; the 500 ms tick does nothing because onTick is
        // empty.
        countDownTimer = new CountDownTimer(800, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                starSound.start();

                starSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        binding.viewStarNotice.setVisibility(View.VISIBLE);

                        // Reassigning the field means onDestroy cancels this second timer, which
                        // is the one still pending at that point.
                        countDownTimer = new CountDownTimer(1300, 500) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                // Last step of the chain; what follows is left to the presenter.
                                viewModel.onAnimationFinished();
                            }
                        };
                        countDownTimer.start();
                    }
                });
            }
        };

        countDownTimer.start();
    }

    private void showProgressAnimation() {
        binding.progressStreak.setVisibility(View.VISIBLE);

        // With min 0, max 10 and current 4, this gives 40 percent, and duration = 2000 - 0.4 *
        // 2000 = 1200 ms.
        int progressPercentage = (int) (((float) (currentProgress - minValue) / (maxValue - minValue)) * 100);
        int duration = (int) (2000 - ((float) progressPercentage / 100) * 2000);

        binding.progressStreak.setProgress(progressPercentage);

        // At the limit, the bar fills from the current percentage to 100 and shows the current
        // day's star. After duration it restarts from 0 up to targetProgress. Otherwise the star
        // shows the image for streakDay + 1.
        if (reachedLimit) {
            binding.imageStar.setVisibility(View.VISIBLE);
            binding.imageStar.setImageResource(StarDrawables.getStreakImage(streakDay));
            animateProgress(progressPercentage, 100);

            new CountDownTimer(duration, 500) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    binding.progressStreak.setProgress(0);
                    animateProgress(0, (int) targetProgress);
                }
            }.start();

        } else {
            binding.imageStar.setImageResource(StarDrawables.getStreakImage(streakDay + 1));
            animateProgress(progressPercentage, (int) targetProgress);
        }

        // The completion step waits for the progress sound, not for the ObjectAnimator.
        progressSound.start();

        progressSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showCompletionAnimation();
            }
        });
    }

    private void goToReviewGame() {
        SoundManager.getInstance().playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());

        startActivity(ReviewingGameActivity.createIntent(this));
        // Finishing removes this screen, so going back from the game does not return to it.
        finish();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, EndingReviewStreakDayActivity.class);
    }

    // IMPLEMENT VIEW
    @Override
    public void startCountdown(String timeStamp) {
        startTimeCheck(timeStamp);
    }

    @Override
    public void setStreakText(int count)  {
        binding.textTitle.setText(getResources().getString(R.string.text_learn_ending_day));
        // A count of 0 or 1 uses the single-day string, and 2 or more uses the streak string; both
        // take count as the format argument.
        if (count <= 1) {
            binding.textStreakDay.setText(getResources().getString(R.string.text_day, count));
        } else {
            binding.textStreakDay.setText(getResources().getString(R.string.text_streak_day, count));
        }
    }

    @Override
    public void goToDashboard() {
        SoundManager.getInstance().playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());

        startActivity(DashboardActivity.createIntent(this));
        finish();
    }

    @Override
    public void goToDashboardWithFlag() {
        SoundManager.getInstance().playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());

        // Unlike goToDashboard, this does not call finish, so this screen stays below the
        // dashboard.
        startActivity(DashboardActivity.createIntentFromTrial(this, true));
    }

    @Override
    public void goToTrophyOrPerfectTime() {
        SoundManager.getInstance().playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());

        // hasTrophy was fixed in onCreate from the perfect-time counts.
        if (hasTrophy) {
            startActivity(EndingReviewTrophyActivity.createIntent(this));
        } else {
            startActivity(EndingPerfectTimeActivity.createIntent(this, 15));
        }
    }

    @Override
    public void goToReviewGameFromDialog() {
        SoundManager.getInstance().playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());

        startActivity(ReviewingGameActivity.createIntent(this));
        finish();
    }

    @Override
    public void updateProgress(
            int currentValue,
            int maxValue,
            int minValue,
            int streakDays) {
        // An answer that comes after the screen is gone would start its released players.
        if (isDestroyed()) return;
        // Here maxValue and minValue are the parameters, which hide the fields of the same names.
        // The field currentProgress is compared with the minValue argument, so current 0 with min
        // 0 sets the limit case.
        reachedLimit = currentProgress <= minValue;
        // With max 10, min 0 and current 4 this gives 4 / 10 * 100 = 40, and the int cast drops
        // any fraction.
        targetProgress = ((float) (currentValue - minValue) / (maxValue - minValue)) * 100;
        binding.progressStreak.setProgress((int) targetProgress);
        binding.progressStreak.setEnabled(false);

        streakDay = streakDays;

        // Starts the chain that ends in viewModel.onAnimationFinished.
        playIntroAnimation();
    }

    @Override
    public void showPerfectTimeDialog() {
        MochiGuideDialog dialogFragment = MochiGuideDialog.newWithButtons(
                R.drawable.popup_mochi_guide,
                getResources().getString(R.string.text_wait_perfect_time),
                getResources().getString(R.string.text_agree),
                getResources().getString(R.string.text_un_agree));

        dialogFragment.setOnPositiveListener(() -> {

        });
        dialogFragment.setOnNegativeListener(() -> {
            // Only the negative button has an action: it opens the perfect-time web page.
            openPerfectTimeWebView();
        });

        dialogFragment.show(getSupportFragmentManager());
    }

    // NORMAL FUNCTION
    private void animateProgress(int start, int end) {
        // The animation runs from start to end; at 2000 ms per full bar, 40 to 100 takes 1200 ms,
        // as long as the limit step waits before it starts again from 0.
        ObjectAnimator animation = ObjectAnimator.ofInt(binding.progressStreak, "progress", start, end);

        // Math.abs gives a downward run a positive time too, so 100 to 40 also takes 1200 ms.
        int duration = (int) (((float) Math.abs(end - start) / 100) * 2000);
        animation.setDuration(duration);

        // The bar slows toward its end value instead of moving at a constant rate.
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

        binding.progressStreak.clearAnimation();
    }

    private void releaseMediaPlayers() {
        // Each player was created in initMediaPlayers, so all four exist once onCreate has run.
        leafSound.release();
        progressSound.release();
        starSound.release();
        clickSound.release();
    }

    private String formatDuration(long duration) {
        // For example, 3,725,000 ms becomes 01:02:05; hours do not wrap at 24, so 90,000,000 ms
        // becomes 25:00:00.
        return String.format(locale, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    public void applyGreenGradient(TextView textView) {
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        int cirDarkGreen = Color.parseColor("#58CC02");
        // Four equal colors with null positions spread evenly make the shader paint one solid
        // color across the measured text width.
        int[] colors = new int[]{cirDarkGreen, cirDarkGreen, cirDarkGreen, cirDarkGreen};
        float[] positions = null;
        LinearGradient linearGradient = new LinearGradient(0, 0, textWidth, textView.getTextSize(),
                colors,
                positions,
                Shader.TileMode.CLAMP);

        textView.getPaint().setShader(linearGradient);
    }

    private void startTimeCheck(String timeStamp) {
        // new Handler() uses the calling thread's Looper, and the runnable changes views, so
        // startCountdown must be called on the main thread.
        handler = new Handler();
        // Re-checks every second whether the given time has passed
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // The pattern has no zone offset, so the timestamp is read in the device's default
                // time zone on every tick.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
                try {
                    Date thisDate = sdf.parse(timeStamp);
                    Date currentTime = Calendar.getInstance().getTime();
                    long duration = thisDate.getTime() - currentTime.getTime();
                    // A timestamp one hour ahead gives a duration of 3,600,000 ms, so the time has
                    // not expired; once the time is reached the duration is 0 or less.
                    timeExpired = duration <= 0;

                    // With a trophy, Continue stays visible and the expired notice stays hidden,
                    // whatever the time.
                    if (!hasTrophy && timeExpired) {
                        binding.layoutReviewOptions.setVisibility(View.VISIBLE);
                        binding.layoutContinue.setVisibility(View.GONE);
                        binding.viewExpiredNotice.setVisibility(View.VISIBLE);
                    } else {
                        binding.layoutReviewOptions.setVisibility(View.GONE);
                        binding.layoutContinue.setVisibility(View.VISIBLE);
                        binding.viewExpiredNotice.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The check is re-posted every 1000 ms even after a parse failure, so it keeps
                // running until onDestroy removes it.
                handler.postDelayed(this, 1000);
            }
        };
        // A delay of 0 runs the first check right away instead of after a second.
        handler.postDelayed(countdownRunnable, 0);
    }

    private void openPerfectTimeWebView() {
        // Opens the perfect-time introduction page in the in-app web view under the given key.
        startActivity(WebViewActivity.createIntent(
                this,
                "OPEN_PERFECT_TIME",
                "https://learning.example/intro-thoi-diem-vang/"
        ));
    }
}
