/*
 * Game state for one lesson. setWords supplies the words; the view then reads getCurrentIndex and
 * getGameType, grades with setUserAnswer and isAnswerCorrect, and advances with nextStep inside a
 * word and finishStep between words. Wrong words gather in reviewWords, graded answers drive
 * getProgress, and the end of round 2 calls onLessonSaved and then openEndingScreen on the view.
 */
package com.nordanor.android.an.ui.screen.vocabulary.learn.game;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.model.db.entity.HistoryEntity;
import com.nordanor.android.an.model.db.entity.Lesson;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The game's rules. Round 1 takes each word through steps 1 (flashcard), 2 (tap the word) and
 * 3 (spell it); round 2 asks every word once more in a shuffled order, and then the lesson ends.
 */
public class LearningGamePresenter extends BasePresenter<LearningGameView> {
    private Lesson lesson;
    private String lessonPath;
    private List<HistoryEntity> words = new ArrayList<>();
    /**
     * The list being played: the same list object as words in round 1, and a shuffled copy in
     * round 2 so that words keeps its order.
     */
    private List<HistoryEntity> stepWords = new ArrayList<>();
    private final List<HistoryEntity> reviewWords = new ArrayList<>();
    /**
     * Index into stepWords, not words; in round 2 the two lists are ordered differently.
     */
    private int currentIndex;
    /**
     * Step within the current word: nextStep adds one, finishStep resets it to 0, and a graded
     * answer in round 2 sets it to 3.
     */
    private int gameType;
    private boolean secondRound;
    private String userAnswer = "";
    /**
     * Count of graded answers; it is the numerator of getProgress.
     */
    private int answered;

    @Inject
    public LearningGamePresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    public void initGame() {
        currentIndex = 0;
        gameType = 0;
        secondRound = false;
        answered = 0;
        // words and stepWords are left as they are, so after a round 2 a replay needs setWords
        // again to restore the round 1 list.
        reviewWords.clear();
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public void setLessonPath(String lessonPath) {
        this.lessonPath = lessonPath;
    }

    public String getLessonPath() {
        return lessonPath;
    }

    public void setWords(List<HistoryEntity> words) {
        this.words = words;
        stepWords = words;
    }

    public List<HistoryEntity> getWords() {
        return words;
    }

    public List<HistoryEntity> getStepWords() {
        return stepWords;
    }

    /** Every word of the lesson counts as learned. */
    public List<HistoryEntity> getResultWords() {
        return words;
    }

    /** The words answered wrong at least once. */
    public List<HistoryEntity> getReviewWords() {
        return reviewWords;
    }

    public void saveLesson(Lesson lesson) {
        getDataManager().saveLesson(lesson);
    }

    /** Reports the checked reasons about the word on screen. */
    public void reportErrors(List<String> errors) {
        getDataManager().getApiService().reportErrors(getDataManager().getUserId(), lesson.getLessonId(),
                stepWords.get(currentIndex).id, errors, result -> { });
    }

    /** A lesson learned before is played again for practice. */
    public boolean isPracticeMode() {
        return lesson.status == 1;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getGameType() {
        return gameType;
    }

    public boolean isSecondRound() {
        return secondRound;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    /** Grades the current answer; in round 2 the next press of continue then finishes the step. */
    public boolean isAnswerCorrect() {
        HistoryEntity word = stepWords.get(currentIndex);
        // Both sides are trimmed and case is ignored, e.g. " Apple " matches "apple".
        boolean correct = word.getWord().trim().equalsIgnoreCase(userAnswer.trim());
        // The contains check keeps a word from entering reviewWords twice, however often it is
        // missed.
        if (!correct && !reviewWords.contains(word)) {
            reviewWords.add(word);
        }
        // Every call counts, so calling it twice for one answer counts twice in getProgress.
        answered++;
        if (secondRound) {
            gameType = 3;
        }
        return correct;
    }

    /** The word the question wanted. */
    public String getAnswerResult() {
        return stepWords.get(currentIndex).getWord();
    }

    /** Percent of the lesson's graded answers given: two per word in round 1 and one in round 2. */
    public int getProgress() {
        // Integer math with a cap: 4 words give a denominator of 12, so 6 answers show 50, 1
        // answer shows 8, and 13 answers give 108, which is capped to 100.
        return Math.min(100, answered * 100 / (3 * words.size()));
    }

    public void nextStep() {
        gameType++;
        // Clearing the answer keeps the previous step's text from being graded again.
        userAnswer = "";
    }

    /** Moves to the next word; at the end of round 1 round 2 begins, at the end of round 2 the lesson is saved and ends. */
    public void finishStep() {
        currentIndex++;
        gameType = 0;
        userAnswer = "";
        if (currentIndex < stepWords.size()) {
            return;
        }
        // With 3 words, currentIndex reaches 3 after the third word, so round 2 starts at index 0
        // on a shuffled copy. After round 2's third word, the view is told the lesson is saved and
        // then the ending opens.
        if (!secondRound) {
            secondRound = true;
            currentIndex = 0;
            stepWords = new ArrayList<>(words);
            Collections.shuffle(stepWords);
        } else {
            getView().onLessonSaved();
            getView().openEndingScreen();
        }
    }
}
