/*
 * Plays a chained streak-day celebration after a lesson and then opens the next screen. onCreate
 * reads the streak level (current, start, end) from the progress snapshot, asks the view model for
 * the streak and the perfect time, and starts showStreakDay. The leaf sound's completion starts
 * animateStreakProgress, the progress sound's completion starts showStreakImage, the star sound's
 * completion starts showStreakText, and 1300 ms later the continue area appears. The chain reads
 * streakContinued, streakDay and nextLevelProgress, which showStreakProgress sets, so that
 * callback must arrive before the leaf sound ends. onPerfectTimeLoaded keeps isPerfectTime
 * current, and openNextScreen uses it to choose between the dashboard and
 * EndingPerfectTimeActivity.
 */
package com.nordanor.android.an.ui.screen.vocabulary.learn.ending.streakday;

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
import com.nordanor.android.an.h.ActivityEndingStreakDayBinding;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.perfectime.EndingPerfectTimeActivity;
import com.nordanor.android.an.util.StarDrawables;
import com.nordanor.android.an.util.ViewUtils;

import java.time.OffsetDateTime;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EndingStreakDayActivity extends BaseActivity<ActivityEndingStreakDayBinding, EndingStreakDayViewModel> implements EndingStreakDayView {
    private static final String EXTRA_NUMBER_LEARN = "NumberLearn";
    private Locale locale;
    private int learnNumber = 0;
    /**
     * Stays false until the first tick posted by onPerfectTimeLoaded, so continuing before then
     * opens EndingPerfectTimeActivity.
     */
    private boolean isPerfectTime = false;
    /**
     * startProgress, targetProgress and currentStreakProgress are raw streak-level values from the
     * snapshot; streakDay comes from showStreakProgress and selects the leaf and notice drawables.
     */
    private int startProgress, targetProgress, currentStreakProgress, streakDay;
    private boolean streakContinued;
    /**
     * A 0..100 percentage from showStreakProgress: the value the bar finally fills to.
     */
    private float nextLevelProgress;
    private LearningProgress.ProgressSnapshot learnData;
    private MediaPlayer progressSound;
    private MediaPlayer starSound;
    private MediaPlayer clickSound;
    private MediaPlayer leafSound;
    private Handler handler;
    private Runnable tickRunnable;
    // The timer before the star sound; onDestroy cancels it.
    private CountDownTimer starTimer;
    // The sound that onPause paused, which onResume plays on.
    private MediaPlayer pausedSound;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_ending_streak_day;
    }


    /**
     * The bar animates from startProgress to targetProgress. Duration scales with the distance:
     * 100 takes 2000 ms and 50 takes 1000 ms.
     */
    private void animateProgress(int startProgress, int targetProgress) {
        // A zero distance gives a zero duration, so the bar jumps straight to the target.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(binding.progressStreak, "progress", startProgress, targetProgress);
        progressAnimator.setDuration((int) (Math.abs(targetProgress - startProgress) / 100.0f * 2000));
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
        binding.progressStreak.clearAnimation();
    }

    @Override
    public void onError() {
    }

    private void setupViews() {
        // Returning true consumes every touch, so the user cannot move the bar; setEnabled(false)
        // in onCreate adds to this.
        binding.progressStreak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // When ViewUtils' countdown of 10 ends, openNextScreen picks the following screen.
        ViewUtils.setupCountdownButton(binding.btnContinue,
                binding.layoutContinue,
                binding.btnContinue.getId(),
                10,
                new ViewUtils.OnCountdownFinish() {
                    @Override
                    public void callbackFinish() {
                        openNextScreen();
                    }
                });
    }


    private void initSounds() {
        int deviceVolumeLevel = viewModel.getDataManager().getSoundVolume();
        // A setting of 0 gives 0.0 and a setting of 90 gives 1 - log(10)/log(100) = 0.5; 100 gives
        // 1.0, as 99 does.
        float volume = (float) (1 - (Math.log(Math.max(1, 100 - deviceVolumeLevel)) / Math.log(100)));

        // All four players share one volume; the leaf player must exist before showStreakDay
        // starts it.
        leafSound = MediaPlayer.create(this, R.raw.leaf);
        leafSound.setVolume(volume, volume);

        progressSound = MediaPlayer.create(this, R.raw.progress_bar);
        progressSound.setVolume(volume, volume);

        starSound = MediaPlayer.create(this, R.raw.star_notice_streak_day);
        starSound.setVolume(volume, volume);

        clickSound = MediaPlayer.create(this, R.raw.click_sound);
        clickSound.setVolume(volume, volume);
    }

    private void showStreakDay() {
        locale = getResources().getConfiguration().getLocales().get(0);
        // Each shader is sized from the text the view holds at this call, so text set later keeps
        // these bounds.
        applyGreenGradient(binding.tvEndingTitle);
        applyGreenGradient(binding.tvStreakDay);
        applyGreenGradient(binding.tvStreakNote);
        binding.animLeaf.setVisibility(View.VISIBLE);
        // The leaf animation depends on streakDay; the leaf sound's completion starts the rest of
        // the chain.
        binding.animLeaf.setAnimation(StarDrawables.getStreakLeaf(streakDay));
        leafSound.start();
        leafSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                animateStreakProgress();
            }
        });
    }

    public static Intent createIntent(Context context, int numberLearn) {
        Intent intent = new Intent(context, EndingStreakDayActivity.class);
        intent.putExtra(EXTRA_NUMBER_LEARN, numberLearn);
        return intent;
    }

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    private void showStreakText() {
        binding.tvStreakNote.setVisibility(View.VISIBLE);
        // Only onFinish matters: after 1300 ms it reveals the continue area.
        new CountDownTimer(1300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                binding.layoutContinue.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private void showStreakImage() {
        binding.imgStreak.setVisibility(View.VISIBLE);
        // The notice GIF loads only for a continued streak; otherwise the streakDay + 1 image set
        // in animateStreakProgress stays.
        if (streakContinued) {
            Glide.with(this)
                    .load(StarDrawables.getStreakNotice(streakDay))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Play the GIF only once
                            if (resource instanceof GifDrawable) {
                                ((GifDrawable) resource).setLoopCount(1);
                            }
                            // Returning false lets Glide put the drawable into imgStreak itself.
                            return false;
                        }
                    })
                    .into(binding.imgStreak);
        }
        // After 800 ms the star sound plays, and its completion calls showStreakText; the timer is
        // kept in a field so onDestroy can cancel it.
        starTimer = new CountDownTimer(800, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                starSound.start();
                starSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        showStreakText();
                    }
                });
            }
        }.start();
    }

    private void animateStreakProgress() {
        binding.progressStreak.setVisibility(View.VISIBLE);
        // Current position as a share of the level: with current 15, start 10 and end 20, 5 / 10
        // gives 50. If end equals start, the float division gives NaN or infinity, which the int
        // cast turns into 0 or Integer.MAX_VALUE.
        float currentProgress = currentStreakProgress - startProgress;
        float progressMax = targetProgress - startProgress;
        int currentPercent = (int) ((currentProgress / progressMax) * 100);

        // Continued streak: the bar fills from the current percent to 100, then restarts from 0.
        if (streakContinued) {
            binding.imgStreak.setVisibility(View.VISIBLE);
            binding.imgStreak.setImageResource(StarDrawables.getStreakNotice(streakDay));
            binding.progressStreak.setProgress(currentPercent);
            animateProgress(currentPercent, 100);

            // Matches the first fill: at 50 percent both the animation and this timer last 1000
            // ms, so the reset follows the bar reaching 100.
            CountDownTimer timer = new CountDownTimer((int) (2000 - (currentPercent / 100.0f * 2000)), 500) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    binding.progressStreak.setProgress(0);
                    // The second fill goes from 0 to nextLevelProgress, truncated to an int.
                    animateProgress(0, (int) nextLevelProgress);
                }
            };
            timer.start();
        } else {
            // Otherwise the image shows the next day's notice, and the bar moves straight from the
            // current percent to nextLevelProgress.
            binding.imgStreak.setImageResource(StarDrawables.getStreakNotice(streakDay + 1));
            animateProgress(currentPercent, (int) nextLevelProgress);
        }
        // The sound plays alongside the bar; its completion, not the animation's end, moves the
        // chain on to showStreakImage.
        progressSound.start();
        progressSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                showStreakImage();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.attachView(this);
        Intent intent = getIntent();
        // The streak level values must be read before loadStreak runs, because showStreakProgress
        // compares against currentStreakProgress.
        learnNumber = intent.getIntExtra(EXTRA_NUMBER_LEARN, -1);
        learnData = viewModel.getDataManager().getProgressSnapshot();
        currentStreakProgress = learnData.getStreakLevel().getCurrent();
        startProgress = learnData.getStreakLevel().getStart();
        targetProgress = learnData.getStreakLevel().getEnd();
        viewModel.loadStreak();
        viewModel.loadPerfectTime();
        setupViews();
        initSounds();
        binding.progressStreak.setEnabled(false);
        // Starts the chain at once, so initSounds must already have created the leaf player.
        showStreakDay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseSounds();
        // Cancelling stops onFinish from starting the star player after releaseSounds has freed
        // it.
        if (starTimer != null) {
            starTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the sound that is playing and onResume plays it on, so its completion still moves
        // the chain on. The players are released in onDestroy.
        for (MediaPlayer sound : new MediaPlayer[]{leafSound, progressSound, starSound}) {
            if (sound.isPlaying()) {
                sound.pause();
                pausedSound = sound;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pausedSound != null) {
            pausedSound.start();
            // Cleared so a later resume does not restart a sound that has since finished.
            pausedSound = null;
        }
    }

    public void releaseSounds() {
        leafSound.release();
        progressSound.release();
        starSound.release();
        clickSound.release();
    }

    // Hàm để định dạng thời gian từ milliseconds
    public String formatDuration(long durationMillis) {
        // Values are truncated to whole seconds: 59,999 ms gives "00:00:59".
        return String.format(locale, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(durationMillis),
                TimeUnit.MILLISECONDS.toMinutes(durationMillis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(durationMillis)),
                TimeUnit.MILLISECONDS.toSeconds(durationMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMillis)));
    }

    private void openNextScreen() {
        // learnNumber is passed unchanged to EndingPerfectTimeActivity.
        if (isPerfectTime) {
            startActivity(DashboardActivity.createIntentFromTrial(this, false));
        } else {
            startActivity(EndingPerfectTimeActivity.createIntent(this, learnNumber));
        }
    }

    public void applyGreenGradient(TextView textView) {
        String text = textView.getText().toString();
        float textWidth = textView.getPaint().measureText(text);
        LinearGradient linearGradient = new LinearGradient(
                0,
                0,
                textWidth,
                textView.getTextSize(),
                new int[]{
                        Color.parseColor("#58CC02"),//starting color
                        Color.parseColor("#58CC02"),//center color
                        Color.parseColor("#58CC02"),//center color
                        Color.parseColor("#58CC02"),//ending color
                },
                null,
                Shader.TileMode.CLAMP
        );
        textView.getPaint().setShader(linearGradient);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void showStreakProgress(int maxProgress, int learnProgress, int startProgress, int streakDay, int streakLabel) {
        // startProgress here is the parameter, not the field, so a continued streak means the
        // snapshot's current value is at or below the start passed in.
        streakContinued = currentStreakProgress <= startProgress;
        float currentProgress = learnProgress - startProgress;
        float progressMax = maxProgress - startProgress;

        // Percent of the level reached: learnProgress 30, start 20 and max 40 give 10 / 20 × 100 =
        // 50.
        this.nextLevelProgress = (currentProgress / progressMax) * 100;
        binding.progressStreak.setProgress((int) this.nextLevelProgress);
        this.streakDay = streakDay;
        binding.tvEndingTitle.setText(getResources().getString(R.string.text_learn_ending_day));
        // streakLabel fills the text, while streakDay drives the drawables.
        binding.tvStreakDay.setText(getResources().getString(R.string.text_streak_day, streakLabel));
    }

    @Override
    public void onStreakEmpty() {

    }

    @Override
    public void backToDashboard() {
        SoundManager.getInstance()
                .playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
        Intent intent = DashboardActivity.createIntentFromTrial(this, true);
        startActivity(intent);
        finish();
    }

    /**
     * Only updates isPerfectTime, which turns true once the current time reaches createdTime. The
     * runnable reposts itself every second until onDestroy removes it.
     */
    @Override
    public void onPerfectTimeLoaded(String createdTime) {
        handler = new Handler();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                OffsetDateTime startTime = OffsetDateTime.parse(createdTime);
                // Not clamped, so the value turns negative once the instant has passed; only its
                // sign is used.
                long countDownTime = startTime.toInstant().toEpochMilli() - Calendar.getInstance().getTime().getTime();

                isPerfectTime = countDownTime <= 0;
                // Reposts whatever the value is, so isPerfectTime can change while the screen is
                // open.
                handler.postDelayed(tickRunnable, 1000);
            }
        };

        handler.postDelayed(tickRunnable, 0);
    }
}
