/*
 * Shows a hall-of-fame screen in one of two states: a guest layout with login and create-account
 * buttons, or a progress layout with the user's avatar, two level progress bars and an optional
 * streak. onCreate attaches the activity to its view model before calling loadData, and the view
 * model then reaches the screen through showNewbie, showProgress or showMessage. showProgress
 * fills the free-account view first and then switches to the premium look when the view model
 * reports premium. Each button tap plays a click at the stored sound volume, then opens login or
 * registration.
 */
package com.nordanor.android.an.ui.screen.hallfame;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.nordanor.android.an.R;
import com.nordanor.android.an.audio.SoundManager;
import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.h.ActivityHallOfFameBinding;
import com.nordanor.android.an.model.remote.api.response.user.UserProfile;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.login.LoginActivity;
import com.nordanor.android.an.ui.screen.register.main.RegisterActivity;
import com.nordanor.android.an.util.ViewUtils;

public class HallOfFameActivity extends BaseActivity<ActivityHallOfFameBinding, HallOfFameViewModel>
    implements HallOfFameView {

  private void playClickSound() {
    SoundManager.getInstance().playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
  }

  /**
   * Runs after loadData in onCreate, so the gradient is measured against the text the layout
   * already set on each button; both buttons get their tap region widened inside layoutGuest, with
   * 30 passed as the size argument.
   */
  private void setupButtons() {
    applyGradient(binding.btnLogin);
    applyGradient(binding.btnCreateAccount);
    ViewUtils.expandTouchArea(binding.btnLogin, binding.layoutGuest, R.id.btnLogin, 30, this::onLoginClicked);
    ViewUtils.expandTouchArea(binding.btnCreateAccount, binding.layoutGuest, R.id.btnCreateAccount, 30, this::onCreateAccountClicked);
  }

  public static Intent newIntent(Context context) {
    return new Intent(context, HallOfFameActivity.class);
  }

  /**
   * The default VIP avatar is drawn first and replaced only when the profile's avatar URL is
   * non-null, non-empty and not the literal text "null". A null URL keeps the default. The border,
   * title image and premium label are set whatever the URL holds.
   */
  private void showPremiumAccount(UserProfile profile) {
    Glide.with(this)
            .load(R.drawable.ic_avatar_vip_default)
            .circleCrop()
            .into(getBinding().imgAvatar);
    if (profile.getAvatarUrl() != null) {
      if(!profile.getAvatarUrl().isEmpty()) {
        if(profile.getAvatarUrl().equals("null")) {
          Glide.with(this)
                  .load(R.drawable.ic_avatar_vip_default)
                  .circleCrop()
                  .into(getBinding().imgAvatar);
        } else {
          // Padding of 12 px on every side is set only when a remote image loads. showNewbie
          // resets it to 0, but showProgress does not, so it carries over from an earlier remote
          // load.
          getBinding().imgAvatar.setPadding(12, 12, 12, 12);
          Glide.with(this)
                  .load(profile.getAvatarUrl())
                  .circleCrop()
                  .into(getBinding().imgAvatar);
        }
      } else {
        Glide.with(this)
                .load(R.drawable.ic_avatar_vip_default)
                .circleCrop()
                .into(getBinding().imgAvatar);
      }
    }
    getBinding().imgAvatarBorder.setImageResource(R.drawable.avatar_vip_border);
    getBinding().imgAccountTitle.setImageResource(R.drawable.avatar_title_vip_backgorund);
    getBinding().tvAccountType.setText(R.string.setting_premium_account);
  }

  /**
   * The gradient runs diagonally from (0, 0) to (text width, text size). For 200 px of text at
   * size 40 it ends at (200, 40). With null positions the four colours sit evenly at 0, 1/3, 2/3
   * and 1, and CLAMP repeats the end colour past the line. The width is taken from the text at
   * call time, so later text changes are not re-measured.
   */
  public void applyGradient(TextView v) {
    float textWidth = v.getPaint().measureText(v.getText().toString());

    LinearGradient textShader = new LinearGradient(0, 0, textWidth, v.getTextSize(),
            new int[]{Color.parseColor("#FFCB08"),
                    Color.parseColor("#FF9600"),
                    Color.parseColor("#FFCB08"),
                    Color.parseColor("#FF9600")},
            null, Shader.TileMode.CLAMP);
    v.getPaint().setShader(textShader);
  }

  /**
   * Show newbie screen
   */
  @Override
  public void showNewbie() {
    // Swaps the progress layout for the guest layout and clears any padding left by a remote
    // avatar before drawing the default picture.
    getBinding().layoutGuest.setVisibility(View.VISIBLE);
    getBinding().layoutProgress.setVisibility(View.GONE);

    getBinding().imgAvatar.setPadding(0, 0, 0, 0);
    Glide.with(this)
            .load(R.drawable.setting_mochi_avatar)
            .circleCrop()
            .into(getBinding().imgAvatar);
    getBinding().tvAccountType.setText(R.string.hall_of_fame_newbie);
  }

  @Override
  public void closeScreen() {
    // The click sound is started before finish so it plays as the screen closes.
    playClickSound();
    finish();
  }

  @Override
  public void showMessage(String s) {
    Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onLoginClicked() {
    playClickSound();
    this.startActivity(LoginActivity.getStartIntent(this, false));
  }

  @Override
  public void onCreateAccountClicked() {
    playClickSound();
    this.startActivity(RegisterActivity.createIntent(this));
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The view is attached before loadData, so callbacks fired while loading reach this activity.
    viewModel.attachView(this);
    viewModel.loadData();
    // The installed package's version name is read from the package manager and shown in
    // tvVersion.
    PackageInfo pInfo = null;
    try {
      pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    getBinding().tvVersion.setText(pInfo.versionName);

    setupButtons();
  }

  @Override
  public void onDefaultAction() {

  }

  @Override
  public void showProgress(UserProfile profile, LearningProgress.ProgressSnapshot snapshot) {
    getBinding().layoutGuest.setVisibility(View.GONE);
    getBinding().layoutProgress.setVisibility(View.VISIBLE);

    // Free-account avatar rules match showPremiumAccount, but use the default mochi picture; if
    // the profile is premium, showPremiumAccount later redraws the avatar with the VIP default.
    Glide.with(this)
            .load(R.drawable.setting_mochi_avatar)
            .circleCrop()
            .into(getBinding().imgAvatar);

    if (profile.getAvatarUrl() != null) {
      if(!profile.getAvatarUrl().isEmpty()) {
        if(profile.getAvatarUrl().equals("null")) {
          Glide.with(this)
                  .load(R.drawable.setting_mochi_avatar)
                  .circleCrop()
                  .into(getBinding().imgAvatar);
        } else {
          getBinding().imgAvatar.setPadding(12, 12, 12, 12);
          Glide.with(this)
                  .load(profile.getAvatarUrl())
                  .circleCrop()
                  .into(getBinding().imgAvatar);
        }
      } else {
        Glide.with(this)
                .load(R.drawable.setting_mochi_avatar)
                .circleCrop()
                .into(getBinding().imgAvatar);
      }
    }

    getBinding().tvAccountType.setText(R.string.setting_free_account);

    getBinding().tvFirstLevel.setText(String.valueOf(snapshot.getFirstProgress().getLevel()));
    getBinding().tvFirstCurrent.setText(String.valueOf(snapshot.getFirstProgress().getCurrent()));
    getBinding().tvFirstTotal.setText(String.valueOf(snapshot.getFirstProgress().getTotal()));
    // The maximum is set before the progress because ProgressBar clamps progress to the current
    // maximum. With an old max of 100, a new total of 200 and a current value of 150, setting
    // progress first would store 100.
    getBinding().progressFirst.setMax(snapshot.getFirstProgress().getTotal());
    getBinding().progressFirst.setProgress(snapshot.getFirstProgress().getCurrent());

    getBinding().tvSecondLevel.setText(String.valueOf(snapshot.getSecondProgress().getLevel()));
    getBinding().tvSecondCurrent.setText(String.valueOf(snapshot.getSecondProgress().getCurrent()));
    getBinding().tvSecondTotal.setText(String.valueOf(snapshot.getSecondProgress().getTotal()));
    getBinding().progressSecond.setMax(snapshot.getSecondProgress().getTotal());
    getBinding().progressSecond.setProgress(snapshot.getSecondProgress().getCurrent());

    // More than 1 day uses text_streak_day. 1 day or fewer uses text_day. No streak leaves the
    // text as it is.
    if(snapshot.getStreak() != null) {
      if(snapshot.getStreak().getDays() > 1) {
        getBinding().tvStreak.setText(getString(R.string.text_streak_day, snapshot.getStreak().getDays()));
      } else {
        getBinding().tvStreak.setText(getString(R.string.text_day, snapshot.getStreak().getDays()));
      }
    }

    // The streak layout is only ever made visible here; a snapshot without a streak leaves
    // whatever visibility the layout already had.
    if(snapshot.getStreak() != null) {
      getBinding().layoutStreak.setVisibility(View.VISIBLE);
    }

    // The premium check and profile come from the view model, not from the profile parameter, so
    // the premium avatar uses the view model's stored user.
    if(viewModel.isPremium()) {
      showPremiumAccount(viewModel.getUserResponse().getProfile());
    }


  }

  @Override
  public void injectComponent(ActivityComponent component) {
    component.inject(this);
  }

  @Override
  public int getBindingVariable() {
    return 1;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_hall_of_fame;
  }
}
