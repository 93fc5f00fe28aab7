package com.nordanor.android.an.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.an.AppHost;
import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.R;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.h.ActivityLearnedWordsBinding;
import com.nordanor.android.an.h.ActivitySearchWordsBinding;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.vocabulary.faq.FaqActivity;
import com.nordanor.android.an.ui.screen.vocabulary.search.SearchWordsActivity;
import com.nordanor.android.an.ui.screen.vocabulary.words.LearnedWordsActivity;
import com.nordanor.android.an.util.LocaleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/** Learned words, word search and FAQ, run as a user would against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {
    private final MochianApp app = (MochianApp) RuntimeEnvironment.getApplication();
    private BackendServer server;
    private DataManager data;

    @Before
    public void setUp() {
        server = AppHost.start();
        data = app.component.dataManager();
    }

    /** A new user of the first course who has learned these lessons, as the learning game reports them. */
    private void learned(int... lessons) throws Exception {
        // Unlike the review tests, there is no clock offset and no reset of the user id: each test
        // makes one user, so the await sees the id this call sets.
        data.getApiService().addCourse(0, 1, model -> data.setUserId(model.getUserId()));
        assertTrue(AppHost.await(() -> data.getUserId() > 0));
        for (int lesson : lessons) {
            post("learning", "{\"lessonId\": " + lesson + "}");
        }
    }

    private void post(String call, String json) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.baseUrl() + "users/" + data.getUserId() + "/" + call)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), json)).build();
        new okhttp3.OkHttpClient().newCall(request).execute().close();
    }

    /** The first course's count of words due for review, as the backend tells the dashboard. */
    private int reviewCount() {
        // A one-element array carries the callback's answer out, and the await waits for it, so
        // the count is the backend's at the time of the call.
        CourseModel[] answer = new CourseModel[1];
        data.getApiService().getCourses(data.getUserId(), model -> answer[0] = model);
        assertTrue(AppHost.await(() -> answer[0] != null));
        return answer[0].getCourses().get(0).getReviewCount();
    }

    /**
     * Finds a level's page fragment by the tag format FragmentPagerAdapter uses,
     * "android:switcher:" plus the pager id and position, so that page must already have been
     * created.
     */
    private static RecyclerView level(LearnedWordsActivity screen, int level) {
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + level)
                .requireView().findViewById(R.id.rvWords);
    }

    /**
     * Idles before and after scrolling so the list is laid out and the row is bound; otherwise
     * findViewHolderForAdapterPosition gives null for a row not yet shown.
     */
    private static void choose(RecyclerView list, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /**
     * Clicks a button in the latest dialog, then idles so the work the click posted has run before
     * the test checks.
     */
    private static void tap(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True once the screen is finishing and a broadcast with DashboardActivity.ACTION_PERFECT_TIME
     * has been sent; it is polled with await because saving completes later.
     */
    private boolean savedAndBroadcast(android.app.Activity screen) {
        return screen.isFinishing() && shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> DashboardActivity.ACTION_PERFECT_TIME.equals(intent.getAction()));
    }

    @Test
    public void learnedWordsListEachLevelByPagesAndSaveMakesTheChosenWordsDue() throws Exception {
        learned(11, 12, 13);
        // "mother" is reviewed right, as the review game reports it, and moves up to level 1.
        post("review", "{\"reviewId\": 1, \"cards\": [{\"id\": 1, \"wrongCount\": 0, \"correctCount\": 1}]}");
        LearnedWordsActivity screen = Robolectric.buildActivity(LearnedWordsActivity.class, LearnedWordsActivity.createIntent(app)).setup().get();
        ActivityLearnedWordsBinding binding = screen.getBinding();
        // Twelve words come from three lessons. Level 0 holds eleven of them, ten on the first
        // page and the last once scrolling to the end loads the next page; mother sits on level 1.
        assertTrue(AppHost.await(() -> binding.tvCount.getText().toString().equals("12")));
        RecyclerView level0 = level(screen, 0);
        assertEquals(10, level0.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, binding.markerLevel0.getVisibility());
        level0.scrollBy(0, 10_000);
        assertTrue(AppHost.await(() -> level0.getAdapter().getItemCount() == 11));
        assertEquals(1, level(screen, 1).getAdapter().getItemCount());
        assertEquals(0, level(screen, 3).getAdapter().getItemCount());

        // Tapping a level label moves the pager and its marker; paging with the pager itself moves
        // the indicator and the label colour.
        binding.tvLevel2.performClick();
        assertEquals(2, binding.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, binding.markerLevel2.getVisibility());
        assertEquals(View.INVISIBLE, binding.markerLevel0.getVisibility());
        binding.viewPager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.indicatorLevel4.getVisibility());
        assertEquals(View.INVISIBLE, binding.indicatorLevel2.getVisibility());
        assertEquals(screen.getColor(R.color.colorText), binding.tvLevel4.getCurrentTextColor());

        // Leaving with nothing chosen finishes the screen at once, with no dialog.
        binding.btnSearch.performClick();
        assertEquals(SearchWordsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        binding.btnBack.performClick();
        assertTrue(screen.isFinishing());

        LearnedWordsActivity again = Robolectric.buildActivity(LearnedWordsActivity.class, LearnedWordsActivity.createIntent(app)).setup().get();
        RecyclerView words = level(again, 0);
        assertTrue(AppHost.await(() -> words.getAdapter().getItemCount() == 10));
        // Chooses the first word of level 0 and mother on level 1.
        choose(words, 0);
        RecyclerView level1 = level(again, 1);
        assertTrue(AppHost.await(() -> level1.getAdapter().getItemCount() == 1));
        choose(level1, 0);
        assertEquals("mother", ((TextView) level1.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        again.getBinding().btnBack.performClick();
        // With a choice made, back asks first: continue closes the dialog and keeps the screen,
        // and save finishes it after the broadcast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(R.id.cl_continue);
        assertFalse(dialog.isShowing());
        assertFalse(again.isFinishing());
        again.getBinding().btnBack.performClick();
        tap(R.id.cl_save_change);
        assertTrue(AppHost.await(() -> savedAndBroadcast(again)));
        // The two chosen words are now due for review.
        assertEquals(2, reviewCount());
    }

    @Test
    public void searchShowsTheMatchingCourseWordsAndSavesTheChosenOnes() throws Exception {
        // Set before the screen is built so meanings show in Vietnamese, as the anh trai check
        // below relies on.
        LocaleUtils.saveLocale(app, "vi");
        learned(11);
        SearchWordsActivity screen = Robolectric.buildActivity(SearchWordsActivity.class, new Intent(app, SearchWordsActivity.class)).setup().get();
        ActivitySearchWordsBinding binding = screen.getBinding();
        // An empty search does not show the empty-result view.
        binding.btnSearch.performClick();
        assertEquals(View.GONE, binding.layoutEmpty.getVisibility());

        binding.edtSearch.setText("xyz");
        // The keyboard's search action searches like the button does; a query with no match shows
        // the empty view.
        binding.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHost.await(() -> binding.layoutEmpty.getVisibility() == View.VISIBLE));
        // The upper-case query still finds two words, so matching ignores case; the second row's
        // text2 holds its meaning in the chosen language.
        binding.edtSearch.setText("OTHER");
        binding.btnSearch.performClick();
        assertTrue(AppHost.await(() -> binding.rvWords.getAdapter().getItemCount() == 2));
        assertEquals(View.GONE, binding.layoutEmpty.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        View brother = binding.rvWords.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("anh trai", ((TextView) brother.findViewById(android.R.id.text2)).getText().toString());

        choose(binding.rvWords, 1);
        binding.btnBack.performClick();
        tap(R.id.cl_continue);
        assertFalse(screen.isFinishing());
        binding.btnBack.performClick();
        tap(R.id.cl_save_change);
        assertTrue(AppHost.await(() -> savedAndBroadcast(screen)));
        // One chosen word saved gives one word due for review.
        assertEquals(1, reviewCount());

        // A choice left with cl_un_save_change finishes the screen without sending it, so the
        // count stays at 1.
        SearchWordsActivity leaving = Robolectric.buildActivity(SearchWordsActivity.class, new Intent(app, SearchWordsActivity.class)).setup().get();
        leaving.getBinding().edtSearch.setText("rice");
        leaving.getBinding().btnSearch.performClick();
        assertTrue(AppHost.await(() -> leaving.getBinding().rvWords.getAdapter().getItemCount() == 1));
        choose(leaving.getBinding().rvWords, 0);
        leaving.getBinding().btnBack.performClick();
        tap(R.id.cl_un_save_change);
        assertTrue(leaving.isFinishing());
        assertEquals(1, reviewCount());
    }

    @Test
    public void faqListsTheQuestionsInTheAppsLanguageAndTypingFiltersThem() {
        FaqActivity english = Robolectric.buildActivity(FaqActivity.class, FaqActivity.createIntent(app)).setup().get();
        RecyclerView.Adapter<?> list = english.getBinding().recyclerView.getAdapter();
        // Six English questions; the filter follows each text change, and empty text brings all
        // six back.
        assertEquals(6, list.getItemCount());
        english.getBinding().searchEditText.setText("settings");
        assertTrue(AppHost.await(() -> list.getItemCount() == 3));
        english.getBinding().searchEditText.setText("password");
        assertTrue(AppHost.await(() -> list.getItemCount() == 1));
        english.getBinding().searchEditText.setText("");
        assertTrue(AppHost.await(() -> list.getItemCount() == 6));

        // A screen built after the locale change lists nine Vietnamese questions and shows the
        // first one.
        LocaleUtils.saveLocale(app, "vi");
        FaqActivity vietnamese = Robolectric.buildActivity(FaqActivity.class, FaqActivity.createIntent(app)).setup().get();
        RecyclerView questions = vietnamese.getBinding().recyclerView;
        assertEquals(9, questions.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mochi là gì?", ((TextView) questions.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }
}
