/*
 * Runs a vocabulary lesson as a sequence of question screens swapped into one container, with a
 * shared feedback panel and a single check/continue button below them. The lesson arrives as JSON
 * in the launch intent, and init loads its word list from word.json under the app files directory
 * before the presenter drives steps and rounds. The button label itself is the state:
 * advanceOrCheck grades and shows feedback when the label equals the check text, and otherwise
 * moves to the next fragment, chosen by game type in the first round and at random in the second.
 * Question fragments call back through the listener methods, and those listeners end in
 * advanceOrCheck.
 */
package com.nordanor.android.an.ui.screen.vocabulary.learn.game;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.R;
import com.nordanor.android.an.h.ActivityLearningGameBinding;
import com.nordanor.android.an.feature.vocabulary.learn.start.progress.LessonProgressFragment;
import com.nordanor.android.an.feature.vocabulary.learn.question.choice.QuestionFragment;
import com.nordanor.android.an.feature.vocabulary.learn.question.image.ImageQuestionFragment;
import com.nordanor.android.an.util.DisplayUtils;
import com.nordanor.android.an.util.PathUtils;
import com.nordanor.android.an.util.ViewUtils;
import com.nordanor.android.an.util.FileUtils;
import com.nordanor.android.an.util.SessionManager;
import com.nordanor.android.an.util.LocaleUtils;
import com.nordanor.android.an.audio.SoundManager;
import com.nordanor.android.an.model.db.entity.HistoryEntity;
import com.nordanor.android.an.model.db.entity.Lesson;
import com.nordanor.android.an.feature.common.dialog.ExitDialogFragment;
import com.nordanor.android.an.feature.vocabulary.learn.report.ErrorOption;
import com.nordanor.android.an.feature.vocabulary.learn.report.ErrorOptionAdapter;
import com.nordanor.android.an.feature.vocabulary.learn.question.spelling.SpellingFragment;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.custom.CustomTypefaceSpan;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.LearnEndingActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class LearningGameActivity extends BaseActivity<ActivityLearningGameBinding, LearningGamePresenter>
    implements LearningGameView,
    LessonProgressFragment.LessonProgressListener, View.OnTouchListener,
    QuestionFragment.QuestionListener,
    ImageQuestionFragment.ImageQuestionListener {
  /**
   * Intent extra key under which createIntent stores the lesson JSON and init reads it back.
   */
  private final static String LESSON_EXTRA_KEY = "ARGUMENT_LESSON";
  /**
   * Offset between the drag handle's top and the finger's raw Y, captured on ACTION_DOWN so the
   * handle moves without jumping to the finger.
   */
  private float dX;
  /**
   * Upper drag limit, set once in init to the status bar height.
   */
  private float minBound;
  /**
   * Lower drag limit, container height minus feedback panel height; it stays 0 until bindQuestion
   * or toggleHints computes it.
   */
  private float maxBound;
  /**
   * Created lazily on the first showErrorDialog and reused afterwards; submitErrorReports
   * dismisses it.
   */
  private BottomSheetDialog dialog;
  /**
   * When true, bindQuestion leaves the drag handle visibility alone once and then clears the flag.
   */
  private boolean skipNextFeedback;

  /**
   * The last generated question type in the second round (2=QuestionFragment, 3=SpellingFragment)
   */
  private int lastQuestionType = -1;

  /**
   * Serializes the whole lesson with Gson so init can rebuild it from the same extra key.
   */
  public static Intent createIntent(Context context, Lesson lesson) {
    Intent intent = new Intent(context, LearningGameActivity.class);
    Gson gson = new Gson();
    String lessonJson = gson.toJson(lesson);
    intent.putExtra(LESSON_EXTRA_KEY, lessonJson);
    return intent;
  }

  @Override
  public int getBindingVariable() {
    return 1;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_learning_game;
  }

  /**
   * Volume comes from the stored sound setting through the presenter's data manager.
   */
  private void playClickSound(){
    SoundManager.getInstance().playSound(this, R.raw.click_sound, viewModel.getDataManager().getSoundVolume());


  }

  /**
   * Hands btnCheck, btnHint, the check button's id and 15 to ViewUtils.expandTouchArea, with
   * advanceOrCheck as the action to run.
   */
  private void setupCheckButton() {
    ViewUtils.expandTouchArea(this.binding.btnCheck,
        this.binding.btnHint,
        this.binding.btnCheck.getId(), 15,
        () -> this.advanceOrCheck());
  }

  @SuppressLint("ClickableViewAccessibility")
  private void init() {
    // Order matters: the progress fragment goes in first, the presenter is reset with initGame,
    // and only then are lesson, path and words handed to it.
    replaceFragment(R.id.flGameLearning, new
        LessonProgressFragment());

    // remember when learning started
    viewModel.getDataManager().setStartLearningTime(Calendar.getInstance().getTimeInMillis());
    viewModel.initGame();

    // get lesson object
    Gson gson = new Gson();
    Lesson lesson = gson.fromJson(getIntent().getStringExtra(LESSON_EXTRA_KEY), Lesson.class);
    viewModel.setLesson(lesson);

    // get word list
    String lessonPath = getFilesDir().getPath() + "/" + lesson.getCategoryId() + "/" + lesson.getLessonId();
    viewModel.setLessonPath(lessonPath);

    String wordList =
        FileUtils.readFile(viewModel.getLessonPath(), "word.json");
    // TypeToken keeps the generic List<HistoryEntity> type so Gson builds entities rather than
    // plain maps.
    Type type = new TypeToken<List<HistoryEntity>>() {
    }.getType();
    viewModel.setWords(gson.fromJson(wordList, type));

    // The handle stays hidden until feedback is shown for an answer.
    binding.dragHandle.setVisibility(View.INVISIBLE);
    binding.dragHandle.setOnTouchListener(this);
    minBound = DisplayUtils.getStatusBarHeight(this);
  }

  @Override
  public void onLessonSaved() {
    // Marks the stored lesson with status 1 and persists it through the presenter.
    Lesson lesson = viewModel.getLesson();
    lesson.setStatus(1);
    viewModel.saveLesson(lesson);
  }

  @Override
  public void playCurrentWordAudio() {
    // Audio files live in an "audio" folder under the lesson path, e.g. "<lessonPath>/audio/"
    // joined with the word's audio name. The callback passed to playFile resets the icon, and the
    // frame animation is started right after the playback request.
    String audioName = getCurrentWord().getAudio();
    String audioPath =
        PathUtils.buildPath(getAudioBasePath()
            .concat("/audio/"), audioName);
    SoundManager.getInstance().playFile(this, audioPath,
        this::onAudioStarted);
    startAudioAnimation();

  }

  private void startAudioAnimation() {
    binding.ivAudio.setBackgroundResource(R.drawable.game_audio_small);
    // The background set just above is a frame animation, so the cast holds and start runs its
    // frames.
    AnimationDrawable frameAnimation = (AnimationDrawable) binding.ivAudio.getBackground();
    frameAnimation.start();

  }

  private void resetAudioIcon() {
    // Replaces the animation background with the static icon frame.
    binding.ivAudio.setBackgroundResource(R.drawable.game_audio_small3);
  }

  private void onAudioStarted(MediaPlayer mp) {
    resetAudioIcon();
  }

  /**
   * Listener for the right-answer effect in bindQuestion, so the word's own audio follows the
   * effect.
   */
  private void onRightSoundDone(MediaPlayer mp) {
    playCurrentWordAudio();
  }

  /**
   * Same follow-up for the wrong-answer effect.
   */
  private void onWrongSoundDone(MediaPlayer mp) {
    playCurrentWordAudio();
  }


  /**
   * Submit error reports entered in the ErrorDialog
   */
  private void submitErrorReports(ArrayList<ErrorOption> errorOptions, View view) {

    // Only checked options are reported; each one's content is refilled from the string resource
    // for its type 1 to 8, matching the list built in showErrorDialog, and an unknown type keeps
    // the content it already has. Example: checking types 2 and 8 sends a list of those two
    // strings, then the sheet closes.
    playClickSound();
    ArrayList<String> errors = new ArrayList<>();

    for (ErrorOption errorOption : errorOptions) {
      if (errorOption.isChecked()) {


        switch (errorOption.getType()) {

          case 1:
            errorOption.setContent(getResources().getString(R.string.illustration_not_meant));
            break;
          case 2:
            errorOption.setContent(getResources().getString(R.string.audio_is_mising));
            break;
          case 3:
            errorOption.setContent(getResources().getString(R.string.accurate_audio));
            break;
          case 4:
            errorOption.setContent(getResources().getString(R.string.english_wrong));
            break;
          case 5:
            errorOption.setContent(getResources().getString(R.string.vietnamese_wrong));
            break;
          case 6:
            errorOption.setContent(getResources().getString(R.string.example_english_wrong));
            break;
          case 7:
            errorOption.setContent(getResources().getString(R.string.example_vietnamese_wrong));
            break;
          case 8:
            errorOption.setContent(getResources().getString(R.string.orther));
            break;
          default:
            break;
        }
        errors.add(errorOption.getContent());
      }
    }

    viewModel.reportErrors(errors);
    dialog.dismiss();
  }


  /**
   * Passes result and review words plus the lesson and category ids to the ending screen, then
   * finishes so back does not return to the game.
   */
  @Override
  public void openEndingScreen() {
    // open ending screen
    startActivity(LearnEndingActivity.createIntent(this,
        viewModel.getResultWords(),
        viewModel.getReviewWords(),
        viewModel.getLesson().getLessonId(),
        viewModel.getLesson().getCategoryId()));
    finish();
  }

  /**
   * "en" prefers the English meaning and falls back to the sentence when it is null; "vi" returns
   * the Vietnamese meaning; any other language returns the sentence.
   */
  private String getLocalizedWord(HistoryEntity word,
                                  String currentLanguage) {
    switch (currentLanguage) {
      case "en":
        return word.getMeaningEn() == null ? word.getSentence() : word.getMeaningEn();
      case "vi":
        return word.getMeaningVi();
      default:
        return word.getSentence();
    }
  }

  /**
   * "en" prefers the English sentence meaning and falls back to the Vietnamese one; every other
   * language, "vi" included, gets the Vietnamese sentence meaning.
   */
  private String getLocalizedHint(HistoryEntity word,
                                  String currentLanguage) {
    switch (currentLanguage) {
      case "en":
        return word.getSentenceMeaningEn() == null ? word.getSentenceMeaningVi() : word.getSentenceMeaningEn();
      case "vi":
        return word.getSentenceMeaningVi();
      default:
        return word.getSentenceMeaningVi();
    }
  }

  /**
   * Returns the full lesson word list, not the current step's words.
   */
  public List<HistoryEntity> getWordList() {
    return viewModel.getWords();
  }

  /**
   * @param type 0=example if more than one word has one, else word; 1=word; other=any word
   */
  public HistoryEntity pickDistractor(int type) {
    // correct answer which is not allowed to be selected as distractor
    HistoryEntity currentWord = getCurrentWord();

    // Candidates are split in one pass: words with a non-null example and words with a non-null
    // word text. Type 0 uses examples only when there are at least two, otherwise it falls through
    // to the word rule of type 1; each rule redraws until the text differs from the current
    // word's. Any other type returns a word drawn from the whole list, which may be the current
    // word.
    List<HistoryEntity> examples = new ArrayList<>();
    List<HistoryEntity> distractors = new ArrayList<>();

    // populate examples and distractors
    for (HistoryEntity element : viewModel.getWords()) {
      if (element.getExample() != null) {
        examples.add(element);
      }
      if (element.getWord() != null) {
        distractors.add(element);
      }
    }

    // The first draw spans all words and is only used by the default branch.
    Random random = new Random();
    int distractorIndex =
        random.nextInt(viewModel.getWords().size());
    switch (type) {
      case 0:
        if (examples.size() > 1) {
          // pick randomly until the example differs from the current one
          distractorIndex = random.nextInt(examples.size());
          while (examples.get(distractorIndex).getExample().equals(currentWord.getExample())) {
            distractorIndex = random.nextInt(examples.size());
          }
          return examples.get(distractorIndex);
        }
      case 1:
        // pick randomly until the word differs from the current one
        distractorIndex = random.nextInt(distractors.size());
        while (distractors.get(distractorIndex).getWord().equals(currentWord.getWord())) {
          distractorIndex = random.nextInt(distractors.size());
        }
        return distractors.get(distractorIndex);
      default:
        return viewModel.getWords().get(distractorIndex);
    }
  }

  public boolean isPracticeMode() {
    return viewModel.isPracticeMode();
  }

  @Override
  public void onStepFinished() {
    // Finished steps go through the same check/continue handling as the button.
    advanceOrCheck();
  }

  @Override
  public void onAnswerSubmitted(String answer) {
    // Resetting the label to the check text makes advanceOrCheck grade the stored answer instead
    // of advancing.
    binding.btnCheck.setText(getString(R.string.vocabulary_game_check));
    viewModel.setUserAnswer(answer);
    advanceOrCheck();
  }

  @Override
  public void toggleHints() {

    playClickSound();
    if (binding.tvTranslation.getVisibility() == View.VISIBLE) {
      binding.tvTranslation.setVisibility(View.GONE);
    } else {
      binding.tvTranslation.setVisibility(View.VISIBLE);
    }

    // Bounds are recomputed from current heights each time the hint toggles.
    maxBound = binding.containerView.getHeight() - binding.feedbackView.getHeight();
  }

  /**
   * Applies a click span and a typeface span to the first occurrence of each given text in the
   * view's current text; LinkMovementMethod is set so the spans receive taps.
   */
  public void linkifyWords(TextView textView, List<Pair<String, View.OnClickListener>> spans, Typeface font) {
    SpannableString spannableString = new
        SpannableString(textView.getText().toString());
    for (Pair<String, View.OnClickListener> word : spans) {
      ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
          // Redraws the tapped view before the pair's listener runs.
          view.invalidate();
          // call onclick function attached for the span when it's clicked
          word.second.onClick(view);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
          super.updateDrawState(ds);
          // Keeps the default link colouring but drops the underline.
          ds.setUnderlineText(false);
        }
      };
      // Only the first occurrence of each span text gets the click and font spans.
      int start = textView.getText().toString().indexOf(word.first, 0);

      spannableString.setSpan(clickableSpan, start, start + word.first.length(), 0);
      spannableString.setSpan(new CustomTypefaceSpan(font),
          start, start + word.first.length(), 0);
    }
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setText(spannableString, TextView.BufferType.SPANNABLE);
  }

  public void showFeedback(String label, String userAnswer) {
    // An empty answer keeps the previously stored one.
    if (!userAnswer.isEmpty()) {
      viewModel.setUserAnswer(userAnswer);
    }

    // The label decides the branch in advanceOrCheck, so only a label equal to the check
    // text leads to grading.
    binding.btnCheck.setText(label);
    advanceOrCheck();
  }

  @SuppressLint("SetTextI18n")
  public void bindQuestion(boolean result) {
    // Reads the step word directly rather than via getCurrentWord, so the position field is not
    // updated here.
    HistoryEntity currentWord = viewModel.getStepWords().get(viewModel.getCurrentIndex());
    binding.tvWord.setText(currentWord.getWord());
    binding.tvExample.setVisibility((currentWord.getExample() == null) ? View.GONE : View.VISIBLE);

    if (currentWord.getExample() != null) {
      binding.tvExample.setText(currentWord.getExample());
    }

    binding.tvSentence.setText(currentWord.getSentence());
    Pair<String, View.OnClickListener> word = new Pair<>(currentWord.getWord(), v -> {
    });
    List<Pair<String, View.OnClickListener>> spans = new ArrayList<>();
    spans.add(word);
    Typeface font = ResourcesCompat.getFont(this, R.font.quicksand_bold);
    // for fill-in questions, highlight the target word in the sentence
    if (viewModel.getGameType() == 3) {
      if (currentWord.getSentence().contains(currentWord.getWord())) {
        linkifyWords(binding.tvSentence, spans, font);
      } else {
        if ((currentWord.getExample() != null) && currentWord.getSentence().contains(currentWord.getExample())) {
          word = new Pair<>(currentWord.getExample(), v -> {
          });
          spans = new ArrayList<>();
          spans.add(word);
          linkifyWords(binding.tvSentence, spans, font);
        }
      }
    }

    // bind translation of word/sentence
    if ("vi".equals(LocaleUtils.getLanguage(this))) {
      // Vietnamese locale shows Vietnamese meanings; every other locale shows English ones.
      binding.tvTranslation.setText(currentWord.getMeaningVi());
      binding.tvSentenceTranslation.setText(String.format("%s", currentWord.getSentenceMeaningVi()));
    } else {
      binding.tvTranslation.setText(currentWord.getMeaningEn());
      binding.tvSentenceTranslation.setText(String.format("%s", currentWord.getSentenceMeaningEn()));
    }

    // Both effects end by replaying the word audio through their listeners, and the panel colour
    // marks the result.
    if (result) {
      // set sound effect for right answer
      SoundManager.getInstance()
          .playEffectWithListener(this, R.raw.right_answer, this::onRightSoundDone, viewModel.getDataManager().getSoundVolume());
      binding.feedbackView.setBackgroundColor(getColor(R.color.game_correct_answer));
    } else {
      // set sound effect for wrong answer
      SoundManager.getInstance()
          .playEffectWithListener(this, R.raw.wrong_answer, this::onWrongSoundDone, viewModel.getDataManager().getSoundVolume());
      binding.feedbackView.setBackgroundColor(getColor(R.color.game_incorrect_answer));
    }

    if (!skipNextFeedback) {
      // In the first round the handle is hidden for game type 2 only; in the second round that
      // choice is overridden by the question type picked last, hiding it only after a
      // QuestionFragment.
      binding.dragHandle.setVisibility((viewModel.getGameType() == 2) ? View.GONE : View.VISIBLE);
      // hide the dragHandle if the last step was QuestionFragment
      if (viewModel.isSecondRound()) {
        binding.dragHandle.setVisibility(
            (lastQuestionType != 2) ? View.VISIBLE : View.GONE);
      }

    } else {
      skipNextFeedback = false;
    }
    // Recomputed after each bind so dragging respects the current panel height.
    maxBound = binding.containerView.getHeight() - binding.feedbackView.getHeight();
  }

  @Override
  public void showExitDialog() {
    // Confirming exit finishes the activity.
    ExitDialogFragment exitDialogFragment =
        ExitDialogFragment.newInstance();
    exitDialogFragment.setOnExitListener(this::finish);
    exitDialogFragment.show(getSupportFragmentManager());
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter is attached before init, which calls into it throughout.
    viewModel.attachView(this);

    // Consumes every touch so the user cannot move the progress bar.
    binding.progressBar.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    // The learning flag stays set until onDestroy clears it.
    SessionManager.getInstance().setLearning(true);
    ((MochianApp) getApplication()).getVolumeKeyReceiver().startVolumeService(getApplicationContext());
    init();
    setupCheckButton();
  }

  @Override
  protected void onDestroy() {
    // Sound is released in both onStop and onDestroy.
    SoundManager.getInstance().release();
    SessionManager.getInstance().setLearning(false);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    ((MochianApp) getApplication()).getVolumeKeyReceiver().startVolumeService(getApplicationContext());
    super.onResume();
  }

  @Override
  protected void onStop() {
    // Releases sound resources when the screen leaves view.
    SoundManager.getInstance().release();
    super.onStop();
  }

  // Bottom sheet drag
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Example: handle at y 1000 touched at raw Y 900 gives dX 100; moving to raw Y 1150 asks for
    // 1250, which is dropped if maxBound is 1200, so the handle simply stops. Other actions return
    // false so they are not consumed.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        dX = view.getY() - event.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        float newValue = event.getRawY() + dX;
        // don't drag out of the container
        if (newValue >= minBound && newValue <= maxBound) {
          view.animate()
              .y(newValue)
              .setDuration(0)
              .start();
        }
        break;
      default:
        return false;
    }
    return true;
  }

  @Override
  public void onHintRequested() {
    // Hides the keyboard when a question asks for a hint.
    hideKeyboard();
  }

  @Override
  public void showErrorDialog() {
    // Each call inflates a fresh sheet view and option list, so earlier checkboxes do not carry
    // over, while the dialog object itself is reused.
    playClickSound();
    if (dialog == null)
      dialog = new BottomSheetDialog(this);


    View view = getLayoutInflater().inflate(R.layout.bottom_sheet_error, null);


    ArrayList<ErrorOption> reportErrorItems = new ArrayList<>();
    // Types 1 to 8 here must match the switch in submitErrorReports.
    reportErrorItems.add(new ErrorOption(getResources().getString(R.string.illustration_not_meant), 1));
    reportErrorItems.add(new ErrorOption(getResources().getString(R.string.audio_is_mising), 2));
    reportErrorItems.add(new ErrorOption(getResources().getString(R.string.accurate_audio), 3));
    reportErrorItems.add(new ErrorOption(getResources().getString(R.string.english_wrong), 4));
    reportErrorItems.add(new ErrorOption(getResources().getString(R.string.vietnamese_wrong), 5));
    reportErrorItems.add(new ErrorOption(getResources().getString(R.string.example_english_wrong), 6));
    reportErrorItems.add(new ErrorOption(getResources().getString(R.string.example_vietnamese_wrong), 7));
    reportErrorItems.add(new ErrorOption(getResources().getString(R.string.orther), 8));


    //get xml file element of bottom_sheet_error layout
    RecyclerView recListError = view.findViewById(R.id.recycler_list_error);
    Button btnSendError = view.findViewById(R.id.btn_send_mochi);

    dialog.setContentView(view);
    dialog.show();

    ErrorOptionAdapter reportMochisAdapter = new ErrorOptionAdapter(this, reportErrorItems);
    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
    recListError.setLayoutManager(mLayoutManager);
    recListError.setAdapter(reportMochisAdapter);

    // Submits the same option list that was given to the adapter.
    btnSendError.setOnClickListener(v -> {
      submitErrorReports(reportErrorItems, v);

    });


  }

  @Override
  public void advanceOrCheck() {

    // Every press plays the click sound and hides the keyboard before the label decides the
    // branch.
    playClickSound();

    hideKeyboard();
    String checkString = getString(R.string.vocabulary_game_check);
    String continueString = getString(R.string.vocabulary_game_continue);
    // Check branch: grade the stored answer, show feedback and advance the progress bar. The hint
    // button shows for spelling in round one (game type 3) or after a SpellingFragment in round
    // two.
    if (binding.btnCheck.getText().equals(checkString)) {
      binding.btnCheck.setText(continueString);
      bindQuestion(viewModel.isAnswerCorrect());
      binding.progressBar.setProgress(viewModel.getProgress(), true);
      binding.overlay.setVisibility(View.VISIBLE);

      if (!viewModel.isSecondRound()
          && viewModel.getGameType() == 3) {
        binding.btnHint.setVisibility(View.VISIBLE);
      } else {
        if (viewModel.isSecondRound()
            && (lastQuestionType == 3)) {
          binding.btnHint.setVisibility(View.VISIBLE);
        } else {
          binding.btnHint.setVisibility(View.INVISIBLE);
        }
      }

      // A visible QuestionFragment gets the answer result and a visible SpellingFragment is
      // cleared; either one hides the overlay again.
      for (Fragment fragment : getSupportFragmentManager().getFragments()) {
        if (fragment != null && fragment.isVisible()
            && (fragment instanceof QuestionFragment)) {
          binding.overlay.setVisibility(View.GONE);
          ((QuestionFragment) fragment).setQuestion(viewModel.getAnswerResult());
        }

        if (fragment != null && fragment.isVisible() && (fragment instanceof SpellingFragment)) {
          binding.overlay.setVisibility(View.GONE);
          ((SpellingFragment) fragment).clearInput();
        }
      }
    }
    // user pressed the continue button
    else {
      // Continue branch: in game type 3 the spelling step is finished first.
      binding.overlay.setVisibility(View.INVISIBLE);
      binding.dragHandle.setVisibility(View.INVISIBLE);
      if (viewModel.getGameType() == 3) {
        binding.btnHint.setVisibility(View.GONE);
        viewModel.finishStep();
      }

      if (viewModel.isSecondRound()) {
        // in the 2nd round mode
        if (viewModel.getCurrentIndex() < viewModel.getStepWords().size()) {
          binding.dragHandle.setVisibility(View.GONE);
          binding.tvTranslation.setVisibility(View.GONE);

          // fill in empty letters or tap the answer
          if (getCurrentWord().getWord().length() <= 15) {
            // word has <= 15 letters

            // QuestionFragment or SpellingFragment, chosen randomly
            boolean tapAnswer = new Random().nextBoolean();
            if (tapAnswer) {
              lastQuestionType = 2;
              // TAP answer
              replaceFragment(R.id.flGameLearning, new QuestionFragment());
            } else {
              // Fill in letters
              lastQuestionType = 3;
              replaceFragment(R.id.flGameLearning, new SpellingFragment());
            }
          } else {
            // long word always uses the TAP answer
            lastQuestionType = 2;
            replaceFragment(R.id.flGameLearning, new QuestionFragment());
          }
        }
      } else {
        // in the 1st round mode
        if (viewModel.getCurrentIndex() < viewModel.getStepWords().size()) {
          binding.dragHandle.setVisibility(View.GONE);
          viewModel.nextStep();
          if (viewModel.getGameType()
              == 1) {
            binding.dragHandle.setVisibility(View.GONE);
            binding.tvTranslation.setVisibility(View.GONE);
            replaceFragment(R.id.flGameLearning, new
                ImageQuestionFragment());
          } else if (viewModel.getGameType()
              == 2) {
            binding.dragHandle.setVisibility(View.GONE);
            binding.tvTranslation.setVisibility(View.GONE);
            replaceFragment(R.id.flGameLearning, new
                QuestionFragment());
          } else if (viewModel.getGameType() == 3
              // only available for words <= 15 letters
              && getCurrentWord().getWord().length() <= 15) {
            // Spelling needs the label back at the check text so its submit is graded.
            binding.btnCheck.setText(checkString);
            binding.dragHandle.setVisibility(View.GONE);
            binding.tvTranslation.setVisibility(View.GONE);
            replaceFragment(R.id.flGameLearning, new
                SpellingFragment());
          } else {
            viewModel.finishStep();
          }
        }
      }
    }
  }

  public HistoryEntity getCurrentWord() {
    // Side effect: stores the 1-based position on the word, e.g. index 0 sets "1".
    HistoryEntity currentWord = viewModel.getStepWords().get(viewModel.getCurrentIndex());
    currentWord.setPosition(String.valueOf(viewModel.getCurrentIndex() + 1));
    return currentWord;
  }

  @Override
  public void injectComponent(ActivityComponent activityComponent) {
    // Dependency injection fills this activity's injected fields.
    activityComponent.inject(this);
  }

  @Override
  public void onDefaultAction() {

  }

  /**
   * Audio is read from under the lesson path set in init.
   */
  public String getAudioBasePath() {
    return viewModel.getLessonPath();
  }


}
