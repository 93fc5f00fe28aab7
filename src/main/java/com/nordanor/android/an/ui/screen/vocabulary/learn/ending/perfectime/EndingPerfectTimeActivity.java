/*
 * Shows a result screen after a learning session and counts down to a target time read from the
 * view model. onCreate reads the lesson count from the intent and wires the two buttons. It then
 * asks the view model for the target time, prepares the sounds and draws the two-coloured title.
 * When onPerfectTimeLoaded delivers the timestamp, startCountdown ticks once a second on a
 * Handler, writing the remaining time as HH:MM:SS into tvCountdown, and reveals the continue
 * layout. The wait button leads through a confirm dialog to IntroduceActivity, and the continue
 * button's countdown ends in openDashboard. onPause frees three media players, and onDestroy also
 * frees the result sound and removes any pending tick.
 */
package com.nordanor.android.an.ui.screen.vocabulary.learn.ending.perfectime;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nordanor.android.an.R;
import com.nordanor.android.an.audio.SoundManager;
import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.h.ActivityEndingPerfectTimeBinding;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.presentation.dialog.common.ConfirmDialogFragment;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.introduce.IntroduceActivity;
import com.nordanor.android.an.util.ViewUtils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.time.OffsetDateTime;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EndingPerfectTimeActivity extends BaseActivity<ActivityEndingPerfectTimeBinding, EndingPerfectTimeViewModel> implements EndingPerfectTimeView {
    /**
     * Intent extra key shared by createIntent, which writes it, and onCreate, which reads it back.
     */
    private static final String EXTRA_NUMBER_LEARN = "NumberLearn";
    private int learnNumber = 0;
    private Locale locale;
    private MediaPlayer resultSound;
    private MediaPlayer progressSound;
    private MediaPlayer starSound;
    private MediaPlayer clickSound;
    private LearningProgress.ProgressSnapshot learnData;
    private Handler handler;
    private Runnable tickRunnable;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_ending_perfect_time;
    }

    /**
     * Plays through SoundManager with the raw volume setting rather than through clickSound, so it
     * does not depend on the player that onPause releases.
     */
    private void playClickSound() {
        SoundManager.getInstance()
                .playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
    }

    @Override
    public void onError() {
    }

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    private void setupButtons() {
        // The button shrinks by 8 dp while pressed; a click plays the click sound and shows a
        // confirm dialog whose confirm action opens IntroduceActivity.
        PushDownAnim.setPushDownAnimTo(binding.btnWaitPerfectTime)
                .setScale(PushDownAnim.MODE_STATIC_DP, 8.0f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playClickSound();
                        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newWithIcon(R.drawable.popup_mochi_guide,
                                getResources().getString(R.string.text_wait_perfect_time),
                                getResources().getString(R.string.popup_common_looking_for_more));
                        confirmDialogFragment.setOnConfirmListener(new Runnable() {
                            @Override
                            public void run() {
                                goToIntroduce();
                            }
                        });
                        confirmDialogFragment.show(getSupportFragmentManager());
                    }
                });
        // ViewUtils drives a countdown of 10 on btnContinue inside layoutContinue and calls
        // callbackFinish at its end, which opens the dashboard; layoutContinue only becomes
        // visible once startCountdown runs.
        ViewUtils.setupCountdownButton(binding.btnContinue,
                binding.layoutContinue,
                binding.btnContinue.getId(),
                10,
                new ViewUtils.OnCountdownFinish() {
                    @Override
                    public void callbackFinish() {
                        openDashboard();
                    }
                });
    }

    private void goToIntroduce() {
        // Starts the screen from the application context and leaves this activity on the back
        // stack.
        startActivity(IntroduceActivity.newIntent(getApplicationContext(), true));
    }

    private void initSounds() {
        // The value read here is the sound volume setting, 0..100. A setting of 0 gives volume 0.0
        // and a setting of 90 gives 1 - log(10)/log(100) = 0.5; 100 gives 1.0, as 99 does.
        int deviceVolumeLevel = viewModel.getDataManager().getSoundVolume();
        // Logarithmic curve from the 0..100 volume setting
        float volume = (float) (1.0 - (Math.log(Math.max(1, 100 - deviceVolumeLevel)) / Math.log(100)));

        // All four players share the volume computed above, so the volume setting applies equally
        // to each.
        resultSound = MediaPlayer.create(this, R.raw.ending_game_show_result);
        resultSound.setVolume(volume, volume);

        progressSound = MediaPlayer.create(this, R.raw.progress_bar);
        progressSound.setVolume(volume, volume);


        starSound = MediaPlayer.create(this, R.raw.star_notice_streak_day);
        starSound.setVolume(volume, volume);

        clickSound = MediaPlayer.create(this, R.raw.click_sound);
        clickSound.setVolume(volume, volume);
    }

    private void showResultText() {
        locale = getResources().getConfiguration().getLocales().get(0);
        resultSound.start();
        resultSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
        // learnNumber fills the string's format argument; it is -1 when the activity was started
        // without the extra.
        binding.tvDescription.setText(getResources().getString(R.string.text_ending_learn_des_perfecttime, learnNumber));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The title is two spans: the first string plus a trailing space in one colour, then the
        // lower-case perfect-time string in a second colour, each covering its whole piece.
        String titleStart = getString(R.string.text_ending_learn_perfecttime) + " ";
        SpannableString spannableString = new SpannableString(titleStart);
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.gradientGreenStart)), 0, titleStart.length(), 0);
        spannableStringBuilder.append(spannableString);

        String perfectTimeText = getString(R.string.text_perfect_time_lower_case);
        SpannableString perfectTimeSpannable = new SpannableString(perfectTimeText);
        perfectTimeSpannable.setSpan(new ForegroundColorSpan(getColor(R.color.start_color_yellow)), 0, perfectTimeText.length(), 0);
        spannableStringBuilder.append(perfectTimeSpannable);

        binding.tvTitle.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onPerfectTimeLoaded(String createdTime) {
        startCountdown(createdTime);
    }

    /**
     * The lesson count passed here ends up in learnNumber and in the description text.
     */
    public static Intent createIntent(Context context, int numberLearn) {
        Intent intent = new Intent(context, EndingPerfectTimeActivity.class);
        intent.putExtra(EXTRA_NUMBER_LEARN, numberLearn);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.attachView(this);
        Intent intent = getIntent();
        // -1 is the fallback when the extra is absent.
        learnNumber = intent.getIntExtra(EXTRA_NUMBER_LEARN, -1);
        learnData = viewModel.getDataManager().getProgressSnapshot();
        setupButtons();
        viewModel.loadPerfectTime();
        initSounds();
        // Runs after initSounds because it starts resultSound, and it sets locale, which
        // formatDuration needs once the countdown ticks.
        showResultText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // resultSound is released only here, never in onPause; removing the pending tick stops the
        // runnable from writing to the binding after destruction.
        releaseSounds();
        resultSound.release();
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The three players released here are not recreated in onResume.
        releaseSounds();
    }

    public void releaseSounds() {
        progressSound.release();
        starSound.release();
        clickSound.release();
    }

    /**
     * Re-parses the offset timestamp on every tick. The runnable reposts itself every 1000 ms until
     * the countdown reaches 00:00:00 or onDestroy removes it.
     */
    private void startCountdown(String data) {
        handler = new Handler();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                OffsetDateTime startTime = OffsetDateTime.parse(data);
                // Remaining milliseconds until the target instant, measured against the device
                // clock. The value stays 0 once that instant has passed.
                long countDownTime = Math.max(0, startTime.toInstant().toEpochMilli() - Calendar.getInstance().getTime().getTime());
                String formattedTime = formatDuration(countDownTime);
                binding.tvCountdown.setText(formattedTime);
                // Once the remaining time hits 0 the last text shown is 00:00:00 and the runnable
                // stops reposting itself.
                if (countDownTime > 0) {
                    handler.postDelayed(tickRunnable, 1000);
                }
            }
        };

        // A zero delay still defers the first tick to the handler's looper, so a callback that
        // arrives while onCreate is running formats only after showResultText has set locale.
        handler.postDelayed(tickRunnable, 0);
        // The continue area appears as soon as the countdown starts, not when it reaches zero.
        binding.layoutContinue.setVisibility(View.VISIBLE);
    }

    // Hàm để định dạng thời gian từ milliseconds
    public String formatDuration(long durationMillis) {
        // Hours are not wrapped at 24, and minutes and seconds are the remainders after whole
        // hours and minutes: 3,723,000 ms gives 1 h, 62 - 60 = 2 min and 3,723 - 3,720 = 3 s, so
        // "01:02:03"; 90,000,000 ms gives "25:00:00".
        return String.format(locale, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(durationMillis),
                TimeUnit.MILLISECONDS.toMinutes(durationMillis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(durationMillis)),
                TimeUnit.MILLISECONDS.toSeconds(durationMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMillis)));
    }

    private void openDashboard() {
        playClickSound();
        // The broadcast carries false in the review-or-learning extra and is sent before the
        // dashboard starts; unlike backToDashboard, this does not finish the activity.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(DashboardActivity.ACTION_REVIEW_OR_LEARNING);
        broadcastIntent.putExtra(DashboardActivity.EXTRA_REVIEW_OR_LEARNING, false);
        sendBroadcast(broadcastIntent);
        startActivity(DashboardActivity.createIntentFromTrial(this, true));
    }

    public void applyGreenGradient(TextView textView) {
        // The shader runs from (0, 0) to (measured text width, text size); its four stops are the
        // same parsed colour, positions are null so the stops spread evenly, and CLAMP repeats the
        // edge colour beyond those bounds.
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
    public void backToDashboard() {
        SoundManager.getInstance()
                .playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
        // Unlike openDashboard, no broadcast is sent, and finish drops this screen from the back
        // stack.
        Intent intent = DashboardActivity.createIntentFromTrial(this, true);
        startActivity(intent);
        finish();
    }
}
