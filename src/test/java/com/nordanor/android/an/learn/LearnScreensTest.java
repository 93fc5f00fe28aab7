package com.nordanor.android.an.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.nordanor.android.an.R;
import com.nordanor.android.an.model.db.entity.HistoryEntity;
import com.nordanor.android.an.model.db.entity.Lesson;
import com.nordanor.android.an.schedule.BackgroundSoundService;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.LearnEndingActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.perfectime.EndingPerfectTimeActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.ending.streakday.EndingStreakDayActivity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.game.LearningGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Each learning screen opens on its layout. */
@RunWith(RobolectricTestRunner.class)
public class LearnScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        LottieTask.EXECUTOR = Runnable::run;
    }

    @Test
    public void learningGameShowsTheLessonsWordsThenTheFirstCard() throws Exception {
        File lessonDir = new File(app.getFilesDir(), "3/7");
        lessonDir.mkdirs();
        Files.write(new File(lessonDir, "word.json").toPath(), ("[{\"word\":\"apple\",\"audio\":\"apple.mp3\",\"sentence\":\"An apple a day.\"},"
                + "{\"word\":\"pear\",\"sentence\":\"A ripe pear.\"}]").getBytes());
        Lesson lesson = new Lesson();
        lesson.lessonId = 7;
        lesson.categoryId = 3;
        // The game starts the background music service, which the host binds
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundSoundService.class),
                Robolectric.setupService(BackgroundSoundService.class).onBind(null));
        LearningGameActivity game = Robolectric.buildActivity(LearningGameActivity.class,
                LearningGameActivity.createIntent(app, lesson)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("apple\npear", ((TextView) game.findViewById(R.id.tvWords)).getText().toString());
        game.findViewById(R.id.btnStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View card = game.getSupportFragmentManager().findFragmentById(R.id.flGameLearning).requireView();
        assertEquals("apple", ((TextView) card.findViewById(R.id.tvWord)).getText().toString());
    }

    @Test
    public void learnEndingShowsTheLearnedWordCount() {
        HistoryEntity word = new HistoryEntity();
        LearnEndingActivity ending = Robolectric.buildActivity(LearnEndingActivity.class, LearnEndingActivity.createIntent(
                app, new ArrayList<>(Arrays.asList(word, word)), new ArrayList<>(), 7, 3)).setup().get();
        assertEquals(app.getString(R.string.text_ending_learned_word, 2), ending.getBinding().learnedWordCountText.getText().toString());
    }

    @Test
    public void perfectTimeShowsTheLearnedWordCount() {
        EndingPerfectTimeActivity perfectTime = Robolectric.buildActivity(EndingPerfectTimeActivity.class,
                EndingPerfectTimeActivity.createIntent(app, 5)).setup().get();
        assertEquals(app.getString(R.string.text_ending_learn_des_perfecttime, 5),
                perfectTime.getBinding().tvDescription.getText().toString());
    }

    @Test
    public void streakDayShowsItsLeaf() {
        EndingStreakDayActivity streakDay = Robolectric.buildActivity(EndingStreakDayActivity.class,
                EndingStreakDayActivity.createIntent(app, 5)).setup().get();
        assertTrue(streakDay.getBinding().animLeaf.isShown());
    }
}
