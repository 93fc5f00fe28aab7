/*
 * Shows the result screen after a vocabulary review: it reads the stored review result, splits its
 * cards into missed and remembered, computes and animates the score, plays a result sound and
 * submits the result through the presenter. A full-screen celebration dialog is built before the
 * cards load, because loading shows it; onPerfectTimeFinished later closes it, stores bonus counts
 * and asks the presenter for the next review time. When a deadline string arrives, a handler
 * re-checks it every second and switches the countdown and perfect-time views. The new-day, bonus
 * and time-up flags it shares with onNextStep pick the next screen, and rating prompts go through
 * a guide dialog and the Play in-app review API.
 */
package com.nordanor.android.an.ui.screen.vocabulary.review.ending;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.R;
import com.nordanor.android.an.audio.SoundManager;
import com.nordanor.android.an.h.ActivityReviewEndingBinding;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.model.api.response.review.ReviewResult;
import com.nordanor.android.an.presentation.dialog.common.ConfirmDialogFragment;
import com.nordanor.android.an.presentation.dialog.guide.MochiGuideDialog;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.custom.ParticleSystem;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.perfectime.EndingPerfectTimeActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_2.EndingReviewStreakDayActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_3.EndingReviewTrophyActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.game.ReviewingGameActivity;
import com.nordanor.android.an.util.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ReviewEndingActivity extends BaseActivity<ActivityReviewEndingBinding, ReviewEndingPresenter> implements ReviewEndingView {
    /**
     * Stored date of the previous review, or empty when none is stored, so the first review always
     * counts as a new day.
     */
    private String lastReviewDate = "";
    /**
     * Set once in onCreate when today's date differs from the stored one; it takes priority over
     * every other case in onNextStep and in the countdown view switch.
     */
    private boolean isNewDay = false;
    /**
     * True once onPerfectTimeFinished reports any bonus games or cards.
     */
    private boolean hasBonus = false;
    private Locale locale;
    private Dialog resultDialog;
    private Handler handler;
    private ReviewCardAdapter cardAdapter; // Adapter cho từ vựng
    private ReviewManager reviewManager; // google in app review
    private Runnable countdownRunnable;
    private ReviewResult reviewSession;
    /**
     * Stays false until the first countdown tick parses the deadline, so before that onNextStep
     * treats the time as not yet up.
     */
    private boolean timeUp;
    /**
     * Whole-number score from 0 to 100, read by the progress animation on the UI thread.
     */
    private int percentScore;
    /**
     * Both counts are filled by loadReviewSession, which must run before bindResultText reads
     * them.
     */
    private int correctCount = 0;
    private int totalCount = 0;
    private MochiGuideDialog ratingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the dialog before loadReviewSession, which calls show() on it and would fail on a
        // null dialog.
        viewModel.attachView(this);

        binding.progressView.setVisibility(View.VISIBLE);
        binding.percentText.setVisibility(View.VISIBLE);
        // unregister volume receiver
        ((MochianApp) getApplication()).getVolumeKeyReceiver().unbindService(getApplicationContext());
        // hide keyboard if open
        hideKeyboard();
        // prepare perfect time dialog
        showPerfectTimeDialog();
        // load pass and fail answer cards
        loadReviewSession();
        // get last date user review
        lastReviewDate = viewModel.getDataManager().getLastReviewDate() == null ? "" : viewModel.getDataManager().getLastReviewDate();
        // show result texts
        bindResultText();
        // get locale for date
        locale = getResources().getConfiguration().getLocales().get(0);
        // Date-only format, so two reviews on the same calendar day give equal strings and
        // isNewDay stays false.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", locale);
        String currentTime = df.format(Calendar.getInstance().getTime());
        // update current review date time
        viewModel.getDataManager().setCurrentReviewDate(currentTime);
        if (!lastReviewDate.equals(currentTime)) {
            isNewDay = true;
            // update current time to last review date preference
            viewModel.getDataManager().setLastReviewDate(currentTime);
        }
        // show word count after a delay
        CountDownTimer welcomeTimer = new CountDownTimer(1500, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                binding.wordCountText.setVisibility(View.VISIBLE);
            }
        };
        welcomeTimer.start();
        // volume on a logarithmic scale
        final float volume = (float) (1 - (Math.log(Math.max(1, 100 - viewModel.getDataManager().getSoundVolume())) / Math.log(100)));
        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.ending_game_show_result);
        mediaPlayer.setVolume(volume, volume);
        // The player releases itself when the sound ends, so no reference is kept.
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
        setupRatingDialog();
        bindClickEffects();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The deadline check reposts itself, so it is removed with the screen.
        if (handler != null) handler.removeCallbacks(countdownRunnable);
    }

    private void bindClickEffects() {
        // Each button goes through ViewUtils.expandTouchArea with a neighbouring view, its own id
        // and 10; the method reference passed last is what runs on click.
        ViewUtils.expandTouchArea(binding.nextStepButton, binding.countdownView, binding.nextStepButton.getId(), 10, this::onNextStep);
        ViewUtils.expandTouchArea(binding.reviewGameButton, binding.perfectTimeButton, binding.reviewGameButton.getId(), 10, this::openReviewGame);
        ViewUtils.expandTouchArea(binding.studyAgainButton, binding.perfectTimeButton, binding.studyAgainButton.getId(), 10, this::onStudyAgain);
    }

    private void setupRatingDialog() {
        ratingDialog = MochiGuideDialog.newWithButtons(R.drawable.popup_mochi_guide, getString(R.string.rating_question), getString(R.string.rating_agree), getString(R.string.rating_dis_agree));
        ratingDialog.setOnPositiveListener(this::requestInAppReview);
        ratingDialog.setOnNegativeListener(this::onRatingDisagree);
    }

    private void bindResultText() {
        binding.noInternetTitle.setText(getString(R.string.popup_commn_no_internet_review_game));
        binding.reconnectText.setText(getString(R.string.popup_common_reconnect_internet));
        // find percent score
        percentScore = (int) (((float) correctCount / totalCount) * 100);
        // compare the percent
        if (percentScore < 50) {
            binding.greatText.setText(getString(R.string.text_greate_50));
        } else if (percentScore <= 80) {
            binding.greatText.setText(getString(R.string.text_greate_80));
        } else {
            binding.greatText.setText(getString(R.string.text_great));
        }
        // animate progress
        animateProgress();
        binding.percentText.setText(getResources().getString(R.string.text_percent, percentScore));
        binding.wordCountText.setText(getResources().getString(R.string.label_ending_review_word, correctCount, totalCount));
        // setup gradient great text
        applyGradientText(binding.percentText);
        applyGradientText(binding.wordCountText);
        applyGradientText(binding.greatText);
    }

    private void onRatingDisagree() {
        // Declining clears the flag, so startCountdown does not show the prompt again.
        viewModel.getDataManager().setShowRatingDialog(false);
        showThankYou();
    }

    private void onReviewFlowComplete(Task<Void> task) {
        // Runs whatever the task result is, so the flag is cleared and the thanks dialog shows
        // even if the flow ends without a rating.
        viewModel.getDataManager().setShowRatingDialog(false);
        showRatingGreat();
    }

    private void onReviewInfoReady(Task<ReviewInfo> task) {
        // If the review info request fails, nothing happens and no dialog follows.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(task1 -> onReviewFlowComplete(task1));
        }
    }

    private void openFeedbackChat() {
        Intent messengerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/examplepage"));
        startActivity(messengerIntent);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_review_ending;
    }

    @Override
    public void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onDefaultAction() {
    }

    @Override
    public void onStudyAgain() {
        // Sends a broadcast to the dashboard with the review-or-learning extra set to false, then
        // opens the dashboard; unlike openReviewGame, this screen is not finished.
        SoundManager.getInstance().playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(DashboardActivity.ACTION_REVIEW_OR_LEARNING);
        broadcastIntent.putExtra(DashboardActivity.EXTRA_REVIEW_OR_LEARNING, false);
        sendBroadcast(broadcastIntent);
        Intent intent = DashboardActivity.createIntentFromTrial(this, true);
        startActivity(intent);
    }

    @Override
    public void onNextStep() {
        SoundManager.getInstance().playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
        // next screen
        if (isNewDay) {
            // if have bonus go to bonus, else due time > 0 then go to perfect time
            startActivity(EndingReviewStreakDayActivity.createIntent(this));
        } else if (hasBonus) {
            startActivity(EndingReviewTrophyActivity.createIntent(this));
        } else if (!timeUp) {
            startActivity(EndingPerfectTimeActivity.createIntent(this, 15));
        }
    }

    @Override
    public void openReviewGame() {
        SoundManager.getInstance().playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
        startActivity(ReviewingGameActivity.createIntent(this));
        finish();
    }

    private void hideNoInternetBanner() {
        binding.noInternetView.setVisibility(View.GONE);
    }

    private void startCountdown(String timeStr) {
        // A later deadline replaces the check of an earlier one.
        if (handler != null) handler.removeCallbacks(countdownRunnable);
        handler = new Handler();
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
                try {
                    // The deadline is parsed in local time without a zone; a zero or negative
                    // difference means the deadline has passed.
                    long diff = simpleDateFormat.parse(timeStr).getTime() - Calendar.getInstance().getTime().getTime();
                    timeUp = diff <= 0;
                    // Countdown shows while any earlier next-step case still applies; the
                    // perfect-time button and hint appear only when none does.
                    if (isNewDay || hasBonus || !timeUp) {
                        binding.perfectTimeButton.setVisibility(View.INVISIBLE);
                        binding.countdownView.setVisibility(View.VISIBLE);
                        binding.perfectTimeHint.setVisibility(View.GONE);
                    } else {
                        binding.perfectTimeButton.setVisibility(View.VISIBLE);
                        binding.countdownView.setVisibility(View.GONE);
                        binding.perfectTimeHint.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    // On a parse failure the views and timeUp keep their last state, and the check
                    // still reposts itself.
                    e.printStackTrace();
                }
                // loop every another 1000ms
                handler.postDelayed(this, 1000L);
            }
        };
        // post start to same thread
        handler.postDelayed(countdownRunnable, 0L);
        // The flag is cleared before showing, so each deadline shows the prompt at most once.
        if (viewModel.getDataManager().isShowRatingDialog()) {
            viewModel.getDataManager().setShowRatingDialog(false);
            ratingDialog.show(getSupportFragmentManager());
        }
    }

    private void showNoInternetBanner() {
        binding.noInternetView.setVisibility(View.VISIBLE);
    }

    private void animateProgress() {
        // Runs on a separate thread so the 50 ms sleeps do not block the UI; each step posts its
        // update back to the UI thread.
        Thread staticAnimator = new Thread(new Runnable() {
            @Override
            public void run() {
                // 51 steps of 50 ms take about 2.5 seconds. Step i stands for 2i percent and sets
                // the view to 20i, so a score of 70 stops updating after step 35 with 700, and
                // later steps change nothing.
                for (int i = 0; i < 51; i++) {
                    try {
                        int step = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (step * 2 <= percentScore) {
                                    // not to be cross percent
                                    binding.progressView.setValue(step * 20);
                                }
                            }
                        });
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }) {
        };
        staticAnimator.start();
    }

    private void requestInAppReview() {
        // A new ReviewManager is made on each positive answer; the field keeps it for
        // onReviewInfoReady.
        reviewManager = ReviewManagerFactory.create(getBaseContext());
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> onReviewInfoReady(task));
    }

    private void showRatingGreat() {
        ConfirmDialogFragment ratingGreatDialog = ConfirmDialogFragment.newMessage(getString(R.string.rating_greate_full), getString(R.string.rating_learn_continue));
        // The confirm button only closes the dialog; no further action is attached.
        ratingGreatDialog.setOnConfirmListener(() -> {

        });
        ratingGreatDialog.show(getSupportFragmentManager());
    }

    private void showThankYou() {
        ConfirmDialogFragment thankYou = ConfirmDialogFragment.newMessage(getString(R.string.rating_text_thank_you), getString(R.string.rating_text_send_feed_back));
        // Confirming the thanks dialog opens the feedback chat link through an ACTION_VIEW intent.
        thankYou.setOnConfirmListener(() -> {
            openFeedbackChat();
        });
        thankYou.show(getSupportFragmentManager());
    }

    private void loadReviewSession() {
        reviewSession = viewModel.getDataManager().getReviewResult();
        if (reviewSession != null) {
            List<ReviewResult.ReviewCard> failToRemember = new ArrayList<>();
            List<ReviewResult.ReviewCard> successToRemember = new ArrayList<>();
            // The cast expects getCards() to return an ArrayList; removing through the iterator
            // changes this list, which totalCount is later taken from.
            ArrayList<ReviewResult.ReviewCard> allCards = (ArrayList<ReviewResult.ReviewCard>) reviewSession.getCards();
            Iterator<ReviewResult.ReviewCard> iterator = allCards.iterator();
            while (iterator.hasNext()) {
                ReviewResult.ReviewCard next = iterator.next();
                // no wrong and no correct answer: drop the card
                if (next.getWrongCount() == 0 && next.getCorrectCount() == 0) {
                    iterator.remove();
                }
                // no wrong answer and one correct answer
                if (next.getWrongCount() == 0 && next.getCorrectCount() == 1) {
                    // put to correct answer
                    successToRemember.add(next);
                    // increase answer correct rate
                    correctCount++;
                    continue;
                }
                // at least one wrong answer
                if (next.getWrongCount() != 0) {
                    failToRemember.add(next);
                }
            }
            // Missed cards are listed first, then remembered ones, each in its original order.
            ArrayList<ReviewResult.ReviewCard> sortCards = new ArrayList<>();
            sortCards.addAll(failToRemember);
            sortCards.addAll(successToRemember);
            //  show card
            cardAdapter = new ReviewCardAdapter(sortCards);
            binding.cardRecyclerView.setHasFixedSize(true);
            binding.cardRecyclerView.setAdapter(cardAdapter);
            binding.cardRecyclerView.setVisibility(View.VISIBLE);
            // set total answer
            totalCount = allCards.size();
            // Submits the cards read from the session again, after the removal above.
            viewModel.submitReviewResult(reviewSession.getReviewId(), reviewSession.getCards(), reviewSession.getReviewTime());
            // show perfect time
            resultDialog.show();
        }
    }

    @Override
    public void onPerfectTimeFinished(int games, int cards) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(DashboardActivity.ACTION_PERFECT_TIME);
        sendBroadcast(broadcastIntent);
        // Waits one second before closing the celebration dialog, showing the cards and asking for
        // the next review time.
        CountDownTimer cdt = new CountDownTimer(1000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                resultDialog.cancel();
                binding.cardRecyclerView.setVisibility(View.VISIBLE);
                viewModel.fetchNextReviewTime();
            }
        };
        // any bonus games or cards
        hasBonus = games + cards != 0;
        viewModel.getDataManager().setPerfectTimeCards(cards);
        viewModel.getDataManager().setPerfectTimeGames(games);
        cdt.start();
    }

    // show perfect time of app
    public void showPerfectTimeDialog() {
        // Builds the dialog only once, so repeated calls keep the same dialog and particle view.
        if (resultDialog == null) {
            resultDialog = new Dialog(this, R.style.full_screen_dialog);
            resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            resultDialog.setCancelable(true);
            resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            resultDialog.setContentView(R.layout.custom_dialog_perfect_time);
            // One particle over one second, fading from 0.6 to 0.3 alpha, sized between 5 and 8,
            // attached to this activity and added to the dialog's frame.
            ParticleSystem ps = new ParticleSystem.Builder()
                    .setCount(1)
                    .setDuration(1000L)
                    .setImageRes(R.drawable.ic_dot)
                    .setStartAlpha(0.6f)
                    .setEndAlpha(0.3f)
                    .setMinSize(5)
                    .setMaxSize(8)
                    .attachTo(this);
            FrameLayout view = resultDialog.findViewById(R.id.frame_layout);
            view.addView(ps);
            ps.start();
        }
    }

    public void applyGradientText(TextView textView) {
        TextPaint paint = textView.getPaint();
        float width = paint.measureText(textView.getText().toString());
        // The gradient runs from the top-left corner to the text's width and text size, with four
        // colour stops spread evenly because the positions array is null; CLAMP repeats the end
        // colour beyond that span.
        Shader textShaderRenderer = new LinearGradient(0, 0, width, textView.getTextSize(),
                new int[]{
                        Color.parseColor("#FFCB08"),
                        Color.parseColor("#FF9600"),
                        Color.parseColor("#FFCB08"),
                        Color.parseColor("#FF9600")
                }, null, Shader.TileMode.CLAMP);

        paint.setShader(textShaderRenderer);
    }

    @Override
    public void goToDashboard() {
        Intent intent = DashboardActivity.createIntent(this);
        startActivity(intent);
        finish();
    }

    @Override
    public void onConnectionRestored() {
        hideNoInternetBanner();
    }

    @Override
    public void onConnectionLost(String message) {
        // Closes the celebration dialog before the no-internet banner shows.
        resultDialog.cancel();
        showNoInternetBanner();
    }

    @Override
    public void onDeadlineReceived(String timeStr) {
        // A deadline that comes after the screen is gone would start a check that nothing removes.
        if (isDestroyed()) return;
        startCountdown(timeStr);
    }

    @Override
    public void onBackPressed() {
        // Back always leaves through goToDashboard, which finishes this screen.
        goToDashboard();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ReviewEndingActivity.class);
    }
}
