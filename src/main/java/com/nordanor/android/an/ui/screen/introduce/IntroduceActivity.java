/*
 * Plays a localised intro, a sound clip with a matching animation, choosing the Vietnamese pair
 * when the locale language is "vi" and the English pair otherwise. The intro restarts on every
 * resume, is paused on stop and is released on destroy. When the audio finishes the skip control
 * appears; skip plays a click, pauses the audio and hands off to the view model. goToDashboard and
 * goToTrial each start their screen and finish this one.
 */
package com.nordanor.android.an.ui.screen.introduce;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.R;
import com.nordanor.android.an.h.ActivityIntroduceBinding;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.trial.TrialCourseActivity;
import com.nordanor.android.an.util.LocaleUtils;
import com.nordanor.android.an.util.ViewUtils;
import com.nordanor.android.an.audio.SoundManager;
import com.nordanor.android.an.di.component.ActivityComponent;

public class IntroduceActivity extends BaseActivity<ActivityIntroduceBinding, IntroduceViewModel>
    implements IntroduceView, Animator.AnimatorListener {
  /**
   * Null until the first resume; replaced by a new player on each resume.
   */
  private MediaPlayer mediaPlayer;
  private boolean isShowClose = false;

  private void playIntro() {
    // The player of an earlier resume is let go before a new one takes its place.
    if (this.mediaPlayer != null) {
      this.mediaPlayer.release();
    }
    if (LocaleUtils.getLanguage(this).equals("vi")) {
      this.mediaPlayer = MediaPlayer.create(this, R.raw.intro_audio_vi);
      binding.animationView.setAnimation(R.raw.intro_ani_vi);
    } else {
      this.mediaPlayer = MediaPlayer.create(this, R.raw.intro_audio_eng);
      binding.animationView.setAnimation(R.raw.ani_intro_eng);
    }
    binding.animationView.playAnimation();

    this.mediaPlayer.start();
    // Volume is applied right after start, using the view model's value and the curve in
    // setVolume.
    setVolume(viewModel.getVolume());
    // Completion reveals the skip control; onStop hides it again, so it shows only after a full
    // playback in the current visible session.
    this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      public void onCompletion(MediaPlayer mp) {
        binding.layoutSkip.setVisibility(View.VISIBLE);
      }
    });
  }
  public static Intent newIntent(Context context, boolean isShowClose) {
    Intent intent = new Intent(context, IntroduceActivity.class);
    intent.putExtra("IS_SHOW_CLOSE", isShowClose);
    return intent;
  }

  @Override
  public void goToDashboard() {
    startActivity(DashboardActivity.createIntent(this));
    finish();
  }

  // Maps the 0..100 volume setting onto a logarithmic scale
  public void setVolume(int volume){
    if(this.mediaPlayer != null) {
      int maxVolume = 100;
      float level=(float)(1-Math.log(Math.max(1, maxVolume-volume))/
              Math.log(maxVolume));
      this.mediaPlayer.setVolume(level,level);
    }
  }

  public void myFancyMethod(View v)
  {
    this.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    viewModel.attachView(this);
    viewModel.onViewCreated();
    // A missing extra reads as false, which hides the close button and shows the no-close layout.
    isShowClose = getIntent().getBooleanExtra("IS_SHOW_CLOSE", false);

    binding.btnClose.setVisibility(!isShowClose ? View.GONE : View.VISIBLE);
    binding.layoutNoClose.setVisibility(isShowClose ? View.GONE : View.VISIBLE);

    // The skip button's tap region is widened inside layoutSkip, with 15 passed as the size
    // argument; taps go to skipIntro.
    ViewUtils.expandTouchArea(binding.btnSkip, binding.layoutSkip, binding.btnSkip.getId(), 15, this::skipIntro);

    binding.animationView.addAnimatorListener(this);
  }

  @Override
  protected void onDestroy() {
    // Stops playback before releasing so the player is freed in any state.
    if (this.mediaPlayer != null) {
      if (this.mediaPlayer.isPlaying()) {
        this.mediaPlayer.pause();
      }
      this.mediaPlayer.release();
    }
    super.onDestroy();
  }


  @Override
  protected void onResume() {
    ((MochianApp) getApplication()).getVolumeKeyReceiver().startVolumeService(getApplicationContext());
    super.onResume();
    // Playing here rather than in onCreate restarts the intro from the beginning each time the
    // screen returns to the foreground.
    playIntro();
  }

  @Override
  protected void onStop() {
    if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
      this.mediaPlayer.pause();
    }
    // Cancelling and clearing the animation stops it while hidden; playIntro sets it and plays it
    // again on the next resume.
    binding.animationView.cancelAnimation();
    binding.animationView.clearAnimation();
    binding.layoutSkip.setVisibility(View.GONE);
    super.onStop();
  }

  @Override
  public void skipIntro() {
    SoundManager.getInstance().playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
    if(this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
      this.mediaPlayer.pause();
    }
    viewModel.onSkip();
  }

  @Override
  public void injectComponent(ActivityComponent component) {
    component.inject(this);
  }

  @Override
  public void onIntroDone() {

  }

  @Override
  public int getBindingVariable() {
    return 1;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_introduce;
  }

  @Override
  public void onDefaultAction() {

  }

  @Override
  public void onAnimationStart(Animator animator) {

  }

  @Override
  public void onAnimationEnd(Animator animator) {

  }

  @Override
  public void onAnimationCancel(Animator animator) {

  }

  @Override
  public void onAnimationRepeat(Animator animator) {

  }

  @Override
  public void goToTrial() {
    startActivity(TrialCourseActivity.createIntent(this));
    finish();
  }
}
