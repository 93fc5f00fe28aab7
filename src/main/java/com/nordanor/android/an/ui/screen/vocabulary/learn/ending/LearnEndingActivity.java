/*
 * End-of-lesson result screen that submits the lesson, plays a timed chain of sounds and
 * animations, and offers the next step. onCreate works out the study time, reads lesson, course
 * and words from the intent, shows a dialog, submits through the presenter, reads level bounds
 * from the stored progress snapshot and creates the media players. The presenter then calls back:
 * updateProgress sets levelUp, the star level and the target percent, and onLearningComplete
 * starts the chain and records the study date. In the chain, the intro animation leads to
 * animateResult, then playStarAnimation, then showActionButtons, with each step started by a
 * CountDownTimer or a sound's completion listener. isNewDay and perfectTimeActive, set along the
 * way, decide what goToNextLesson opens.
 */
package com.nordanor.android.an.ui.screen.vocabulary.learn.ending;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordanor.android.an.R;
import com.nordanor.android.an.audio.SoundManager;
import com.nordanor.android.an.h.ActivityLearnEndingBinding;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.model.db.entity.HistoryEntity;
import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.custom.ParticleSystem;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.perfectime.EndingPerfectTimeActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.streakday.EndingStreakDayActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.game.ReviewingGameActivity;
import com.nordanor.android.an.util.StarDrawables;
import com.nordanor.android.an.util.ViewUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LearnEndingActivity extends BaseActivity<ActivityLearnEndingBinding, LearnEndingPresenter>
    implements LearnEndingView {

  private String lastStudyDate = "";
  private int learnedWordCount = 0;
  /**
   * Created only by startCountdown when isNewDay is false; until then it is null, which is why
   * onDestroy checks it.
   */
  private Handler handler;
  private Runnable countdownRunnable;
  /**
   * Whole seconds since the stored start time, truncated; set once in onCreate and resent
   * unchanged by retryLesson.
   */
  private int studySeconds = 0;
  private int lessonId = 0;
  private int courseId = 0;
  private List<HistoryEntity> wordList = new ArrayList<>();
  private Locale locale;
  private MediaPlayer showResultPlayer;
  private MediaPlayer progressPlayer;
  private MediaPlayer streakPlayer;
  private MediaPlayer clickPlayer;
  /**
   * Percent reached within the current level, set by updateProgress; animateResult ends the bar
   * there.
   */
  private float nextLevelProgress;
  /**
   * Taken from the stored snapshot in onCreate; updateProgress compares this field, not its own
   * parameter of the same name, against the new levelMin.
   */
  private int currentProgress;
  private LearningProgress.ProgressSnapshot learningProgress;
  /**
   * Snapshot bounds set in onCreate and used by animateResult; the updateProgress parameters with
   * the same names shadow these fields and never change them.
   */
  private int levelMax;
  private int levelMin;
  private boolean levelUp;
  private int starLevel;
  /**
   * Set by onLearningComplete; it blocks startCountdown and sends goToNextLesson to the streak
   * screen.
   */
  private boolean isNewDay = false;
  /**
   * Updated every second by the countdown runnable; while true, goToNextLesson opens nothing.
   */
  private boolean perfectTimeActive = false;
  private Dialog perfectTimeDialog;
  // The pending timer that starts the next sound of the chain; onDestroy cancels it.
  private CountDownTimer soundTimer;

  /**
   * The bar animates from startValue to endValue. Duration scales with the distance: 100 gives
   * 2000 ms and 40 gives 800 ms.
   */
  private void animateProgress(int startValue, int endValue) {
    float percentageLevel = (float) Math.abs(endValue - startValue) / 100;
    ObjectAnimator progress =
        ObjectAnimator.ofInt(binding.progressBar, "progress", startValue, endValue);

    progress.setDuration((int) (2000f * percentageLevel));
    progress.setInterpolator(new DecelerateInterpolator());
    progress.start();
    binding.progressBar.clearAnimation();
  }

  private void playClickSound() {
    // Plays through the shared SoundManager at the stored volume, not through clickPlayer.
    SoundManager.getInstance().playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
  }

  private void hideContinueButton() {
    binding.continueButton.setVisibility(View.GONE);
  }

  private void setupClickListeners() {
    // Each action is bound through expandTouchArea, which takes the button, a containing layout,
    // the button's id, the value 10 and the method to run.
    ViewUtils.expandTouchArea(binding.retryButton, binding.retryLayout,
        binding.retryButton.getId(), 10, this::retryLesson);

    ViewUtils.expandTouchArea(binding.nextLessonButton,
        binding.nextLessonLayout,
        binding.nextLessonButton.getId(),
        10,
        this::goToNextLesson
    );

    ViewUtils.expandTouchArea(
        binding.reviewButton,
        binding.reviewLayout,
        binding.reviewButton.getId(),
        10,
        this::goToReviewGame
    );

    ViewUtils.expandTouchArea(binding.dashboardButton,
        binding.reviewLayout,
        binding.dashboardButton.getId(),
        10,
        this::goToDashboard
    );
  }

  private void initSounds() {
    int deviceVolumeLevel = viewModel.getDataManager().getSoundVolume();

    // Maps the stored level onto a logarithmic scale. Level 0 gives 1 - ln100/ln100 = 0; level 50
    // gives 1 - ln50/ln100 ≈ 0.15; level 99 or anything from 100 up gives ln1 = 0, so volume 1.0.
    float volume = (float) (1 - (Math.log(Math.max(1, 100 - deviceVolumeLevel)) / Math.log(100)));
    showResultPlayer = MediaPlayer.create(this, R.raw.ending_game_show_result);
    showResultPlayer.setVolume(volume, volume);

    progressPlayer = MediaPlayer.create(this, R.raw.progress_bar);
    progressPlayer.setVolume(volume, volume);

    streakPlayer =
        MediaPlayer.create(this, R.raw.star_notice_streak_day);
    streakPlayer.setVolume(volume, volume);

    clickPlayer =
        MediaPlayer.create(this, R.raw.click_sound);
    clickPlayer.setVolume(volume, volume);
  }

  private void playIntroAnimation() {
    // Starts the result animation and its sound together; 1500 ms later the timer's onFinish calls
    // animateResult. The timer is kept in soundTimer so onDestroy can cancel it.
    binding.resultAnimation.setAnimation(R.raw.ending1lv1);
    showResultPlayer.start();
    soundTimer = new CountDownTimer(1500, 500) {
      @Override
      public void onTick(long l) {

      }

      @Override
      public void onFinish() {
        animateResult();
      }
    }.start();
  }

  /**
   * The count and the list stored under "WordListResult" both come from resultWords. The cast
   * requires a List implementation that is Serializable, such as ArrayList. These keys must match
   * the ones read in onCreate.
   */
  public static Intent createIntent(
      Context context,
      List<HistoryEntity> resultWords,
      List<HistoryEntity> reviewWords,
      int lessonId,
      int courseId
  ) {
    Intent intent = new Intent(context, LearnEndingActivity.class);
    // The count sent is the size of resultWords; onCreate reads it back with -1 as the default.
    intent.putExtra("NumberLearn", resultWords.size());
    intent.putExtra("LessonID", lessonId);
    intent.putExtra("CourseID", courseId);
    intent.putExtra("WordListResult", (Serializable) resultWords);
    return intent;
  }

  private void showActionButtons() {
    binding.nextLevelText.setVisibility(View.VISIBLE);
    // After 1300 ms this tells the presenter the result is shown and reveals the next-lesson
    // layout.
    new CountDownTimer(1300, 1000) {
      @Override
      public void onTick(long l) {

      }

      @Override
      public void onFinish() {
        viewModel.onResultShown();
        binding.nextLessonLayout.setVisibility(View.VISIBLE);
      }
    }.start();
  }

  private void playStarAnimation() {
    binding.starImage.setVisibility(View.VISIBLE);
    // On a level up the star image is loaded first and the streak sound waits 1000 ms; otherwise
    // the sound starts at once. Either way, showActionButtons runs when the streak sound
    // completes.
    if (levelUp) {
      Glide.with(this)
          .load(StarDrawables.getStarResId(starLevel))
          .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(
                @Nullable GlideException e, Object model,
                Target<Drawable> target,
                boolean isFirstResource
            ) {
              // Returning false from both callbacks lets Glide go on and put the result into
              // starImage as usual.
              return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                Target<Drawable> target,
                DataSource dataSource,
                boolean isFirstResource
            ) {
              // Makes an animated star play through once instead of looping.
              if (resource instanceof GifDrawable) {
                ((GifDrawable) resource).setLoopCount(1);
              }
              return false;
            }
          }).into(binding.starImage);
          soundTimer = new CountDownTimer(1000, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
              streakPlayer.start();
              streakPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                  showActionButtons();
                }
              });
            }
          }.start();

    } else {
      streakPlayer.start();
      streakPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
          showActionButtons();
        }
      });
    }
  }

  private void showContinueButton() {
    binding.continueButton.setVisibility(View.VISIBLE);
  }

  private void animateResult() {
    binding.progressBar.setVisibility(View.VISIBLE);
    // Example: levelMin 100, levelMax 200, currentProgress 150 gives gap 100 and (50 / 100) * 100
    // = 50. If the gap is 0 the float division yields NaN or an infinity, and the int cast turns
    // these into 0 or Integer.MAX_VALUE or MIN_VALUE.
    int gap = levelMax - levelMin;
    int percentageLevel = (int) (((float) (currentProgress - levelMin) / gap) * 100);
    // On a level up the bar fills from the start percent to 100, then resets to 0 and fills to
    // nextLevelProgress.
    if (levelUp) {
      binding.starImage.setVisibility(View.VISIBLE);
      binding.starImage.setImageResource(StarDrawables.getStarResId(starLevel));
      binding.progressBar.setProgress(percentageLevel);
      animateProgress(percentageLevel, 100);

      // The wait matches the first fill: from 50, the timer is 2000 - 0.5 * 2000 = 1000 ms, the
      // same as animateProgress(50, 100).
      new CountDownTimer((int) (2000f - ((float) percentageLevel / 100) * 2000f), 500) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
          binding.progressBar.setProgress(0);
          animateProgress(0, (int) nextLevelProgress);
        }
      }.start();
    } else {
      // Without a level up the image shown is the star one level above starLevel.
      binding.starImage.setImageResource(StarDrawables.getStarResId(starLevel + 1));
      animateProgress(percentageLevel, (int) nextLevelProgress);
    }
    // The next step waits for the end of this sound, not for the bar animation.
    progressPlayer.start();
    progressPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mediaPlayer) {
        playStarAnimation();
      }
    });
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_learn_ending;
  }

  @Override
  public int getBindingVariable() {
    return 1;
  }

  @Override
  public void injectComponent(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel.attachView(this);

    setupClickListeners();
    // Returning true consumes every touch on the bar, so touches never change it.
    binding.progressBar.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return true;
      }
    });

    long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
    // Example: a start time 10,500 ms ago gives 10 seconds after the integer division.
    studySeconds = (int) ((currentTimeMillis - viewModel.getDataManager().getStartTimeMillis()) / 1000);

    lessonId = getIntent().getIntExtra("LessonID", 0);
    courseId = getIntent().getIntExtra("CourseID", 0);
    // The keys read here must match those written in createIntent; the cast is unchecked.
    wordList = (List<HistoryEntity>) getIntent().getSerializableExtra("WordListResult");
    learnedWordCount = getIntent().getIntExtra("NumberLearn", -1);

    // This creates perfectTimeDialog, so it must run before the show() call below or that call
    // would hit a null dialog.
    showPerfectTimeDialog();

    viewModel.submitLearning(lessonId, courseId, wordList, studySeconds);
    perfectTimeDialog.show();

    // Fills currentProgress, levelMax and levelMin before any presenter callback reads them.
    learningProgress = viewModel.getDataManager().getProgressSnapshot();

    currentProgress = learningProgress.getProgress().getCurrent();
    levelMax = learningProgress.getProgress().getMax();
    levelMin = learningProgress.getProgress().getMin();

    binding.resultAnimation.setVisibility(View.VISIBLE);
    binding.learnedWordCountText.setText(
        getResources().getString(R.string.text_ending_learned_word, learnedWordCount)
    );

    // The gradient width is measured from the text present at this moment, so learnedWordCountText
    // is filled just above.
    applyGradientText(binding.nextLevelText);
    applyGradientText(binding.learnedWordCountText);

    // Creates all four players; onDestroy releases them without null checks, so this must run in
    // every onCreate.
    initSounds();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      handler.removeCallbacks(countdownRunnable);
    }
    // Timers are cancelled before the players are released, so no pending onFinish that starts a
    // player can run.
    if (soundTimer != null) {
      soundTimer.cancel();
    }
    showResultPlayer.release();
    progressPlayer.release();
    streakPlayer.release();
    clickPlayer.release();
  }

  @Override
  public void onBackPressed() {
    goBack();
  }

  private void goToDashboard() {
    playClickSound();
    startActivity(DashboardActivity.createIntentFromTrial(this, true));
  }

  /**
   * A new day leads to the streak screen. Otherwise the perfect-time screen opens only while
   * perfectTimeActive is false, and when it is true nothing starts. This screen stays open in both
   * cases.
   */
  private void goToNextLesson() {
    playClickSound();
    if (isNewDay) {
      startActivity(EndingStreakDayActivity.createIntent(this, learnedWordCount));
    } else if (!perfectTimeActive) {
      startActivity(EndingPerfectTimeActivity.createIntent(this, learnedWordCount));
    }
  }

  private void goToReviewGame() {
    SoundManager.getInstance().playSound(this, R.raw.click_sound,
        viewModel.getDataManager().getSoundVolume());
    startActivity(ReviewingGameActivity.createIntent(this));
    // Finishing removes this result screen, so going back from the review game does not return to
    // it.
    finish();
  }

  @Override
  public void retryLesson() {
    // Without a network only a toast appears. With one, the same lesson, words and study time are
    // submitted again.
    if (isNetworkConnected()) {
      hideContinueButton();
      viewModel.submitLearning(lessonId, courseId, wordList, studySeconds);
    } else {
      Toast.makeText(this, getString(R.string.popup_common_no_internet), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onLearningComplete() {
    // Starts the animation chain, broadcasts ACTION_PERFECT_TIME, resets the stored perfect time,
    // and closes the dialog now and again after 1000 ms.
    playIntroAnimation();
    hideContinueButton();

    Intent broadcastIntent = new Intent();
    broadcastIntent.setAction(DashboardActivity.ACTION_PERFECT_TIME);
    sendBroadcast(broadcastIntent);

    viewModel.getDataManager().resetPerfectTime();

    perfectTimeDialog.cancel();
    new CountDownTimer(1000, 500) {
      @Override
      public void onTick(long l) {

      }

      @Override
      public void onFinish() {
        perfectTimeDialog.cancel();
      }
    }.start();

    // The first locale of the configuration is used to format today's date below.
    locale = getResources().getConfiguration().getLocales().get(0);

    learnedWordCount = getIntent().getIntExtra("NumberLearn", -1);

    // A missing stored date becomes "", which never equals a formatted date, so a first study
    // always counts as a new day.
    lastStudyDate = viewModel.getDataManager().getLastStudyDate() == null
        ? "" : viewModel.getDataManager().getLastStudyDate();

    // The day is compared as a "yyyy-MM-dd" string. If it equals the stored value, the day is not
    // new; any other value marks a new day and saves a streak date.
    String currentDate = new SimpleDateFormat("yyyy-MM-dd", locale)
        .format(Calendar.getInstance().getTime());

    // Saving today's date first is harmless because the previous value was already copied into
    // lastStudyDate.
    viewModel.getDataManager().saveLastStudyDate(currentDate);
    if (!lastStudyDate.equals(currentDate)) {
      isNewDay = true;
      viewModel.getDataManager().saveStreakDate(currentDate);
    } else {
      isNewDay = false;
    }
  }

  @Override
  public void showEndingContent() {
    // Close the perfect-time dialog
    perfectTimeDialog.cancel();
    showContinueButton();
  }

  public void showPerfectTimeDialog() {
    // The dialog is built only once; later calls leave the existing one unchanged.
    if (perfectTimeDialog == null) {
      perfectTimeDialog = new Dialog(this, R.style.full_screen_dialog);
      perfectTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      perfectTimeDialog.setCancelable(true);
      perfectTimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      perfectTimeDialog.setContentView(R.layout.custom_dialog_perfect_time);
      // A particle system is placed in the dialog's frame_layout and started as soon as the dialog
      // is built.
      ParticleSystem particleSystem = new ParticleSystem.Builder()
          .setCount(1)
          .setDuration(1000L)
          .setImageRes(R.drawable.ic_dot)
          .setStartAlpha(.6f)
          .setEndAlpha(.3f)
          .setMinSize(5)
          .setMaxSize(8)
          .attachTo(this);

      FrameLayout parentLayout = perfectTimeDialog.findViewById(R.id.frame_layout);
      parentLayout.addView(particleSystem);
      particleSystem.start();
    }
  }

  public void applyGradientText(TextView textView) {
    // The gradient runs from x 0 to the measured text width and from y 0 to the text size. With
    // null positions the four colours are spaced evenly, and CLAMP repeats the edge colours beyond
    // that range.
    float width = textView.getPaint().measureText(textView.getText().toString());
    Shader textShader = new LinearGradient(
        0, 0, width, textView.getTextSize(),
        new int[]{
            Color.parseColor("#FFCB08"),
            Color.parseColor("#FF9600"),
            Color.parseColor("#FFCB08"),
            Color.parseColor("#FF9600")
        },
        null,
        Shader.TileMode.CLAMP);
    textView.getPaint().setShader(textShader);
  }

  @Override
  public void goBack() {
    playClickSound();
    // Opens the dashboard without finishing this activity.
    startActivity(DashboardActivity.createIntentFromTrial(this, true));
  }

  @Override
  public void startCountdown(String targetDateString) {
    // Runs only when it is not a new day. The runnable re-posts itself every second until
    // onDestroy removes it.
    if (!isNewDay) {
      handler = new Handler();
      countdownRunnable = new Runnable() {
        @Override
        public void run() {
          // The target is parsed again on every tick; a string that is not an ISO offset date-time
          // makes OffsetDateTime.parse throw.
          OffsetDateTime targetDateTime = OffsetDateTime.parse(targetDateString);
          long targetTimeMillis = targetDateTime.toInstant().toEpochMilli();
          long currentTimeMillis = Calendar.getInstance().getTime().getTime();
          long timeRemaining = targetTimeMillis - currentTimeMillis;

          // Once the target time has passed, the review layout and the perfect-time label replace
          // the next-lesson layout.
          if (timeRemaining <= 0) {
            binding.nextLessonLayout.setVisibility(View.GONE);
            binding.reviewLayout.setVisibility(View.VISIBLE);
            perfectTimeActive = true;
          } else {
            binding.reviewLayout.setVisibility(View.GONE);
            binding.nextLessonLayout.setVisibility(View.VISIBLE);
            perfectTimeActive = false;
          }
          binding.perfectTimeLabel.setVisibility(perfectTimeActive ? View.VISIBLE : View.GONE);
          handler.postDelayed(countdownRunnable, 1000);
        }
      };
      handler.postDelayed(countdownRunnable, 0);
    }
  }

  @Override
  public void updateProgress(
      int levelMax,
      int currentProgress,
      int levelMin,
      int starImageLevel
  ) {
    // Example: a snapshot progress of 95 and a new levelMin of 100 give levelUp true, because the
    // earlier progress sits at or below the start of the new level.
    levelUp = this.currentProgress <= levelMin;
    String nextLevelText = getResources()
        .getString(R.string.text_next_level_count_word,
            (levelMax - currentProgress)
        );
    binding.nextLevelText.setText(nextLevelText);
    // Example: min 100, max 200, current 130 gives progress 30, which is stored as
    // nextLevelProgress; the text shows 200 - 130 = 70.
    int progress = (int) (((float) (currentProgress - levelMin) / (levelMax - levelMin)) * 100);
    nextLevelProgress = progress;
    binding.progressBar.setProgress(progress);
    starLevel = starImageLevel;
  }

  @Override
  public void showLoading() {}

  @Override
  public void hideLoading() {}
}
