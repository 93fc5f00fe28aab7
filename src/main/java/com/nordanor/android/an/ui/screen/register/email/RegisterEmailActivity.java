/*
 * Collects a name, e-mail and password, checks each one as the user types, and passes them to the
 * presenter to register. Each field's TextWatcher sets the visibility of that field's error label
 * and then calls updateButtonState. updateButtonState reads the three labels back, so the labels
 * alone decide whether the login button looks active. The Firebase installation id is fetched
 * asynchronously in onCreate and stays empty until that task succeeds. The presenter reports back
 * through navigateToDashboard, closeScreen and showMessage.
 */
package com.nordanor.android.an.ui.screen.register.email;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.nordanor.android.an.R;
import com.nordanor.android.an.audio.SoundManager;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.h.ActivityRegisterEmailBinding;
import com.nordanor.android.an.util.LocaleUtils;
import com.nordanor.android.an.util.ViewUtils;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;

import java.util.regex.Pattern;

public class RegisterEmailActivity extends BaseActivity<ActivityRegisterEmailBinding, RegisterEmailPresenter> implements RegisterEmailView {

  /**
   * Requires at least six characters, no whitespace anywhere, and at least one ASCII letter or
   * digit. For example, "abc12" fails on length, "abc 12" fails on the space and "!!!!!!" fails
   * for lack of a letter or digit, while "!!!!!a" passes.
   */
  private static final Pattern PASSWORD_PATTERN =
      Pattern.compile("^(?=.*[a-zA-Z0-9])(?=\\S+$).{6,}$");

  /**
   * Sent with every registration, so it goes out empty if the fetch has not finished or has
   * failed.
   */
  private String installationId = "";

  /**
   * Records which input type togglePasswordVisibility set last; the press-and-hold toggle in
   * onPasswordTouch changes only the transformation method and leaves this flag alone.
   */
  private boolean passwordVisible = false;

  /** Plays click sound. */
  private void playClickSound() {
    SoundManager.getInstance()
        .playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());
  }

  private void fetchInstallationId() {
    FirebaseInstallations.getInstance()
        .getId()
        .addOnCompleteListener(this::onInstallationIdFetched);
  }

  /**
   * A failed task or a null result keeps the earlier value, so the field never becomes null.
   */
  private void onInstallationIdFetched(Task<String> task) {
    if (task.isSuccessful() && task.getResult() != null) {
      installationId = task.getResult();
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private void setupPasswordToggle() {
    getBinding().tvShowPassword.setOnTouchListener(
        (v, event) -> onPasswordTouch(v, event)
    );
  }

  /**
   * Reveals the password only while the finger is down and masks it again on release. Returning
   * true for ACTION_DOWN claims the gesture, so ACTION_UP also arrives here; any other action
   * returns false. The click sound plays for every event that reaches this method.
   */
  private boolean onPasswordTouch(View v, MotionEvent event) {
    playClickSound();
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      getBinding()
          .edtPassword
          .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      return true;
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      getBinding()
          .edtPassword
          .setTransformationMethod(PasswordTransformationMethod.getInstance());
      return true;
    }
    return false;
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, RegisterEmailActivity.class);
  }

  /**
   * The toggle is shown only while the password field has text, since an empty field has nothing
   * to reveal.
   */
  private void updateShowPasswordButton(EditText editText) {
    if (!editText.getText().toString().isEmpty()) {
      getBinding().tvShowPassword.setVisibility(View.VISIBLE);
    } else {
      getBinding().tvShowPassword.setVisibility(View.GONE);
    }
  }

  @SuppressLint("UseCompatLoadingForDrawables")
  private void updateButtonState() {
    if (binding.edtName.getText().toString().isEmpty()
            || binding.edtEmail.getText().toString().isEmpty()
            || binding.edtPassword.getText().toString().isEmpty()) {
      binding.btnLogin.setBackground(getDrawable(R.drawable.grey_button));
      binding.btnLoginBackground.setBackground(getDrawable(R.drawable.none_bg));
      binding.btnLogin.setTextColor(getColor(R.color.color_828282));
    } else if (binding.tvNameError.getVisibility() == View.VISIBLE
            || binding.tvEmailError.getVisibility() == View.VISIBLE
            || binding.tvPasswordError.getVisibility() == View.VISIBLE) {
      binding.btnLogin.setBackground(getDrawable(R.drawable.grey_button));
      binding.btnLoginBackground.setBackground(getDrawable(R.drawable.none_bg));
      binding.btnLogin.setTextColor(getColor(R.color.color_828282));
    } else if (binding.tvNameError.getVisibility() == View.INVISIBLE
            && binding.tvEmailError.getVisibility() == View.GONE
            && binding.tvPasswordError.getVisibility() == View.GONE){
      binding.btnLogin.setBackground(getDrawable(R.drawable.green_btn_bg));
      binding.btnLoginBackground.setBackground(getDrawable(R.drawable.green_but));
      binding.btnLogin.setTextColor(getColor(R.color.colorWhite));
    }
  }

  /** Setup email watcher. */
  private void setupEmailWatcher() {
    binding.edtEmail.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        updateEmailError(binding.edtEmail);
        updateButtonState();
      }

      private boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
      }

      // An empty field and an address that Patterns.EMAIL_ADDRESS rejects both show the same
      // label.
      public void updateEmailError(EditText editText) {
        if (editText.getText().toString().isEmpty()) {
          binding.tvEmailError.setVisibility(View.VISIBLE);
        } else if (!isValidEmail(editText.getText().toString())) {
          binding.tvEmailError.setVisibility(View.VISIBLE);
        } else {
          binding.tvEmailError.setVisibility(View.GONE);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
    });
  }

  /** Setup password watcher. */
  private void setupPasswordWatcher() {
    binding.edtPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        updateShowPasswordButton(binding.edtPassword);
        updatePasswordError(binding.edtPassword);
        updateButtonState();
      }

      // An empty field and a PASSWORD_PATTERN mismatch share one label, so "abc12" shows it and
      // "abc123" hides it.
      private void updatePasswordError(EditText editText) {
        if (editText.getText().toString().isEmpty()) {
          binding.tvPasswordError.setVisibility(View.VISIBLE);
        } else if (!PASSWORD_PATTERN.matcher(editText.getText().toString()).matches()) {
          binding.tvPasswordError.setVisibility(View.VISIBLE);
        } else {
          binding.tvPasswordError.setVisibility(View.GONE);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
    });
  }

  /** Setup name watcher. */
  private void setupNameWatcher() {
    binding.edtName.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        updateNameError(binding.edtName);
        updateButtonState();
      }

      // Length counts UTF-16 chars, spaces included: "Al" (2) shows the error, "Ann" (3) up to 15
      // chars hides it, and 16 shows it again. The label is hidden with INVISIBLE, not GONE, and
      // updateButtonState relies on that difference.
      private void updateNameError(EditText editText) {
        String name = editText.getText().toString();
        if (name.length() < 3 || name.length() > 15) {
          binding.tvNameError.setVisibility(View.VISIBLE);
        } else {
          binding.tvNameError.setVisibility(View.INVISIBLE);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
    });
  }

  @Override
  public void navigateToDashboard() {
    viewModel.getDataManager().setUserId(viewModel.getDataManager().getUserId());
    startActivity(DashboardActivity.createIntentWithRegisterPopup(this,
        true, true));
  }

  @Override
  public void togglePasswordVisibility() {
    // The label, the input type and the flag must change together; otherwise the next call flips
    // the wrong way.
    if (!passwordVisible) {
      binding.tvShowPassword.setText(getString(R.string.text_hide_pass));
      binding.edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      passwordVisible = true;
    } else {
      binding.tvShowPassword.setText(getString(R.string.register_hint));
      binding.edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      passwordVisible = false;
    }
    // Changing the input type can move the cursor, so it is put back after the last character.
    binding.edtPassword.setSelection(binding.edtPassword.length());
  }

  @Override
  public void closeScreen() {
    finish();
  }

  @Override
  public void showMessage(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Checks only that the three fields are not empty and does not look at the error labels. The
   * stored user id is sent as a string, together with the installation id and the language code.
   */
  @Override
  public void submit() {
    String name = getBinding().edtName.getText().toString();
    String email = getBinding().edtEmail.getText().toString();
    String password = getBinding().edtPassword.getText().toString();

    if (!name.isEmpty() && !email.isEmpty() && !password.isEmpty()) {
      playClickSound();
      viewModel
          .register(
              name,
              email,
              String.valueOf(viewModel
                  .getDataManager()
                  .getUserId()),
              password,
              installationId,
              getLanguageCode());
    }
  }

  /** Returns "vi" for Vietnamese, otherwise "en". */
  private String getLanguageCode() {
    return "vi".equals(LocaleUtils.getLanguage(this)) ? "vi" : "en";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel.attachView(this);

    setupNameWatcher();
    setupEmailWatcher();
    setupPasswordWatcher();
    setupPasswordToggle();
    fetchInstallationId();

    submit();

    // Wires btnLogin inside btnLoginContainer to submit, so a tap runs submit whatever look
    // updateButtonState last gave the button.
    ViewUtils.expandTouchArea(
        binding.btnLogin,
        binding.btnLoginContainer,
        R.id.btnLogin,
        15,
        this::submit
    );
  }

  @Override
  public int getBindingVariable() {
    return 1;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_register_email;
  }

  @Override
  public void injectComponent(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }

  @Override
  public void onDefaultAction() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Stop sound
    if (SoundManager.getInstance()
        .isPlaying()) {
      SoundManager.getInstance()
          .stop();
    }
  }

  /**
   * Stopping here as well as in onDestroy silences a click still playing when the screen leaves
   * view, for example on the way to the dashboard.
   */
  @Override
  protected void onStop() {
    super.onStop();

    // Stop sound
    if (SoundManager.getInstance()
        .isPlaying()) {
      SoundManager.getInstance()
          .stop();
    }
  }
}
