/*
 * Maps Android layout resource ids and view tags to generated ViewDataBinding classes for 62
 * layouts. getDataBinder first translates an R.layout id through INTERNAL_LAYOUT_ID_LOOKUP into a
 * local number from 1 to 62. It then switches on that number, checks the root view's tag against
 * one expected string, and either constructs the matching binding or throws. getLayoutId works in
 * the other direction, turning a tag string into an R.layout id through the lazily built
 * InnerLayoutIdLookup map, and convertBrIdToString gives the names of the two binding variable
 * ids. All tables are static and filled once by static initializers, so instances carry no state
 * of their own.
 */
package com.nordanor.android.an;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every field is static and every method only reads those tables, so any two instances answer
 * every call identically and need no setup beyond class loading.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does
   * not hold, and getDataBinder treats only values above 0 as known layouts. The numbers run
   * without gaps up to 62, in alphabetical order of layout file name: activity_dashboard is 1 and
   * popup_progress is 62.
   */
  private static final int LAYOUT_ACTIVITYDASHBOARD = 1;

  private static final int LAYOUT_ACTIVITYENDINGPERFECTTIME = 2;

  private static final int LAYOUT_ACTIVITYENDINGREVIEWSTREAKDAY = 3;

  /**
   * Each constant is used twice: once as the value stored for its R.layout id in the static block,
   * and once as a case label in getDataBinder. Both uses must name the same layout, or an id will
   * reach the wrong case and fail its tag check.
   */
  private static final int LAYOUT_ACTIVITYENDINGREVIEWTROPHY = 4;

  private static final int LAYOUT_ACTIVITYENDINGSTREAKDAY = 5;

  private static final int LAYOUT_ACTIVITYFAQ = 6;

  private static final int LAYOUT_ACTIVITYHALLOFFAME = 7;

  private static final int LAYOUT_ACTIVITYINTRODUCE = 8;

  private static final int LAYOUT_ACTIVITYLEARNENDING = 9;

  private static final int LAYOUT_ACTIVITYLEARNEDWORDS = 10;

  private static final int LAYOUT_ACTIVITYLEARNINGGAME = 11;

  private static final int LAYOUT_ACTIVITYLOGIN = 12;

  private static final int LAYOUT_ACTIVITYREGISTER = 13;

  private static final int LAYOUT_ACTIVITYREGISTEREMAIL = 14;

  private static final int LAYOUT_ACTIVITYREVIEWENDING = 15;

  private static final int LAYOUT_ACTIVITYREVIEWINGGAME = 16;

  private static final int LAYOUT_ACTIVITYSEARCHWORDS = 17;

  private static final int LAYOUT_ACTIVITYSETTING = 18;

  private static final int LAYOUT_ACTIVITYSPLASH = 19;

  private static final int LAYOUT_ACTIVITYTRIALCOURSE = 20;

  private static final int LAYOUT_ACTIVITYVIPUSER = 21;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 22;

  /**
   * Grouped by file-name prefix, the activity layouts take 1 to 22, and the bottom sheet (23) and
   * custom dialog (24) sit between them and the fragment layouts.
   */
  private static final int LAYOUT_BOTTOMSHEETERROR = 23;

  private static final int LAYOUT_CUSTOMDIALOGLEARNEDCHANGE = 24;

  /**
   * Fragment layouts take 25 to 40.
   */
  private static final int LAYOUT_FRAGMENTDAYSTREAK = 25;

  private static final int LAYOUT_FRAGMENTLEARNCHOOSEWORD = 26;

  private static final int LAYOUT_FRAGMENTLEARNFILLWORD = 27;

  private static final int LAYOUT_FRAGMENTLEARNFLASHCARD = 28;

  private static final int LAYOUT_FRAGMENTLEARNEDWORDLIST = 29;

  private static final int LAYOUT_FRAGMENTREVIEWCHOOSEMEANING = 30;

  private static final int LAYOUT_FRAGMENTREVIEWCHOOSEWORD = 31;

  private static final int LAYOUT_FRAGMENTREVIEWFILLWORD = 32;

  private static final int LAYOUT_FRAGMENTREVIEWWRITEWORD = 33;

  private static final int LAYOUT_FRAGMENTVOCABULARYAWARD = 34;

  private static final int LAYOUT_FRAGMENTVOCABULARYCHEER = 35;

  private static final int LAYOUT_FRAGMENTVOCABULARYCHEERREVIEW = 36;

  private static final int LAYOUT_FRAGMENTVOCABULARYLEARN = 37;

  private static final int LAYOUT_FRAGMENTVOCABULARYLETSTART = 38;

  private static final int LAYOUT_FRAGMENTVOCABULARYRELAX = 39;

  private static final int LAYOUT_FRAGMENTVOCABULARYREVIEW = 40;

  /**
   * Item layouts take 41 to 53.
   */
  private static final int LAYOUT_ITEMCHOOSETRIALCOURSE = 41;

  private static final int LAYOUT_ITEMCHOOSEWORD = 42;

  private static final int LAYOUT_ITEMENDINGWORDLIST = 43;

  private static final int LAYOUT_ITEMERROR = 44;

  private static final int LAYOUT_ITEMFOOTERCHOOSETRIALCOURSE = 45;

  private static final int LAYOUT_ITEMHINTCHOOSEWORD = 46;

  private static final int LAYOUT_ITEMIMAGEFOOTER = 47;

  private static final int LAYOUT_ITEMLEARNINGGAMEANSWER = 48;

  private static final int LAYOUT_ITEMLEARNINGWORDWHITE = 49;

  private static final int LAYOUT_ITEMLESSONVIEW = 50;

  private static final int LAYOUT_ITEMLOADING = 51;

  private static final int LAYOUT_ITEMMEANINGANDCHOOSEWORD = 52;

  private static final int LAYOUT_ITEMVIPUSER = 53;

  /**
   * Popup layouts take the final range, 54 to 62.
   */
  private static final int LAYOUT_POPUPCOMMON = 54;

  private static final int LAYOUT_POPUPCONFIRM = 55;

  private static final int LAYOUT_POPUPDOWNLOAD = 56;

  private static final int LAYOUT_POPUPDOWNLOADDICTIONARY = 57;

  private static final int LAYOUT_POPUPEXITGAME = 58;

  private static final int LAYOUT_POPUPEXITREVIEW = 59;

  private static final int LAYOUT_POPUPPENDINGPURCHASE = 60;

  private static final int LAYOUT_POPUPPERFECTTIME = 61;

  /**
   * The highest local number, 62, equals the number of layouts handled and the initial capacity
   * given to both lookup tables.
   */
  private static final int LAYOUT_POPUPPROGRESS = 62;

  /**
   * Keys are R.layout resource ids and values are the local numbers. A capacity of 62 lets the
   * static block insert every entry without the backing arrays growing. SparseIntArray keeps its
   * keys sorted and finds them by binary search, so a lookup among 62 keys takes at most six
   * comparisons.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(62);

  static {
    // Adding a layout needs four matching edits: a constant above, a put here, a case in
    // getDataBinder and an entry in InnerLayoutIdLookup. An id put here without a case falls out
    // of the switch and returns null; a case without a put can never be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ending_perfect_time, LAYOUT_ACTIVITYENDINGPERFECTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ending_review_streak_day, LAYOUT_ACTIVITYENDINGREVIEWSTREAKDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ending_review_trophy, LAYOUT_ACTIVITYENDINGREVIEWTROPHY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ending_streak_day, LAYOUT_ACTIVITYENDINGSTREAKDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faq, LAYOUT_ACTIVITYFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hall_of_fame, LAYOUT_ACTIVITYHALLOFFAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_introduce, LAYOUT_ACTIVITYINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_learn_ending, LAYOUT_ACTIVITYLEARNENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_learned_words, LAYOUT_ACTIVITYLEARNEDWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_learning_game, LAYOUT_ACTIVITYLEARNINGGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_email, LAYOUT_ACTIVITYREGISTEREMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review_ending, LAYOUT_ACTIVITYREVIEWENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reviewing_game, LAYOUT_ACTIVITYREVIEWINGGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_words, LAYOUT_ACTIVITYSEARCHWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trial_course, LAYOUT_ACTIVITYTRIALCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_user, LAYOUT_ACTIVITYVIPUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    // The order of these puts follows the local numbers but has no effect on lookups, because
    // SparseIntArray places each key in sorted position on insert.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_error, LAYOUT_BOTTOMSHEETERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_dialog_learned_change, LAYOUT_CUSTOMDIALOGLEARNEDCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_day_streak, LAYOUT_FRAGMENTDAYSTREAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_learn_choose_word, LAYOUT_FRAGMENTLEARNCHOOSEWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_learn_fill_word, LAYOUT_FRAGMENTLEARNFILLWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_learn_flashcard, LAYOUT_FRAGMENTLEARNFLASHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_learned_word_list, LAYOUT_FRAGMENTLEARNEDWORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_review_choose_meaning, LAYOUT_FRAGMENTREVIEWCHOOSEMEANING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_review_choose_word, LAYOUT_FRAGMENTREVIEWCHOOSEWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_review_fill_word, LAYOUT_FRAGMENTREVIEWFILLWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_review_write_word, LAYOUT_FRAGMENTREVIEWWRITEWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vocabulary_award, LAYOUT_FRAGMENTVOCABULARYAWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vocabulary_cheer, LAYOUT_FRAGMENTVOCABULARYCHEER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vocabulary_cheer_review, LAYOUT_FRAGMENTVOCABULARYCHEERREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vocabulary_learn, LAYOUT_FRAGMENTVOCABULARYLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vocabulary_let_start, LAYOUT_FRAGMENTVOCABULARYLETSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vocabulary_relax, LAYOUT_FRAGMENTVOCABULARYRELAX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vocabulary_review, LAYOUT_FRAGMENTVOCABULARYREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_choose_trial_course, LAYOUT_ITEMCHOOSETRIALCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_choose_word, LAYOUT_ITEMCHOOSEWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ending_word_list, LAYOUT_ITEMENDINGWORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_error, LAYOUT_ITEMERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_footer_choose_trial_course, LAYOUT_ITEMFOOTERCHOOSETRIALCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hint_choose_word, LAYOUT_ITEMHINTCHOOSEWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_footer, LAYOUT_ITEMIMAGEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_learning_game_answer, LAYOUT_ITEMLEARNINGGAMEANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_learning_word_white, LAYOUT_ITEMLEARNINGWORDWHITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lesson_view, LAYOUT_ITEMLESSONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loading, LAYOUT_ITEMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meaning_and_choose_word, LAYOUT_ITEMMEANINGANDCHOOSEWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_user, LAYOUT_ITEMVIPUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_common, LAYOUT_POPUPCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_confirm, LAYOUT_POPUPCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_download, LAYOUT_POPUPDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_download_dictionary, LAYOUT_POPUPDOWNLOADDICTIONARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_exit_game, LAYOUT_POPUPEXITGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_exit_review, LAYOUT_POPUPEXITREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_pending_purchase, LAYOUT_POPUPPENDINGPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_perfect_time, LAYOUT_POPUPPERFECTTIME);
    // After this last put, every value in the table lies between 1 and 62, which is exactly the
    // set of case labels in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_progress, LAYOUT_POPUPPROGRESS);
  }

  /**
   * Resolves a single inflated root view to its binding. The layout id is converted before the
   * view is touched, so an id that is not in the table returns null without reading the view. For
   * any id that is in the table, the method either returns a new binding or throws; it never
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_faq yields 6, while an id that was never put yields the
    // SparseIntArray default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero is the not-found value, so this guard separates foreign layout ids from the 62 handled
    // here. No negative value can come back, since every stored value is positive.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused both for the comparison and for the exception message. A
      // null view passed with a known layout id fails here with a NullPointerException, before any
      // tag check.
      final Object tag = view.getTag();
      // A missing tag is reported with a plain RuntimeException. That keeps it apart from the
      // IllegalArgumentException thrown below when a tag is present but does not match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value from 1 to 62 has a case that ends in return or throw, so no case falls through
      // into the next one.
      switch(localizedLayoutId) {
        // Case labels must be compile-time constants, which is why the local numbers are static
        // final ints rather than entries in some other table.
        case  LAYOUT_ACTIVITYDASHBOARD: {
          // The literal is on the left, so a tag of any type can be compared. String.equals
          // returns false for a non-String argument, and that case then ends in the exception
          // below, with the tag's toString in the message. Matching is exact and case-sensitive,
          // including the _0 suffix.
          if ("layout/activity_dashboard_0".equals(tag)) {
            // The binding receives the caller's component and view unchanged. A new instance is
            // built on every call; nothing is cached here.
            return new com.nordanor.android.an.h.ActivityDashboardBinding(component, view);
          }
          // The id chooses the case and the tag must then agree with it. A dashboard layout id
          // paired with the tag "layout/activity_faq_0" enters this case and fails here; it is not
          // redirected to the faq case.
          throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENDINGPERFECTTIME: {
          if ("layout/activity_ending_perfect_time_0".equals(tag)) {
            // Binding class names are the layout file name with each underscore-separated word
            // capitalized, plus Binding: activity_ending_perfect_time becomes
            // ActivityEndingPerfectTimeBinding.
            return new com.nordanor.android.an.h.ActivityEndingPerfectTimeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ending_perfect_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENDINGREVIEWSTREAKDAY: {
          if ("layout/activity_ending_review_streak_day_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityEndingReviewStreakDayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ending_review_streak_day is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENDINGREVIEWTROPHY: {
          if ("layout/activity_ending_review_trophy_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityEndingReviewTrophyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ending_review_trophy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENDINGSTREAKDAY: {
          if ("layout/activity_ending_streak_day_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityEndingStreakDayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ending_streak_day is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAQ: {
          if ("layout/activity_faq_0".equals(tag)) {
            // Traced end to end: getLayoutId("layout/activity_faq_0") gives R.layout.activity_faq,
            // the lookup maps that id to 6, and this test passes with the same string, so
            // ActivityFaqBinding is built.
            return new com.nordanor.android.an.h.ActivityFaqBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHALLOFFAME: {
          if ("layout/activity_hall_of_fame_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityHallOfFameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hall_of_fame is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRODUCE: {
          if ("layout/activity_introduce_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityIntroduceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_introduce is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEARNENDING: {
          if ("layout/activity_learn_ending_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityLearnEndingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_learn_ending is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEARNEDWORDS: {
          if ("layout/activity_learned_words_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityLearnedWordsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_learned_words is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEARNINGGAME: {
          if ("layout/activity_learning_game_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityLearningGameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_learning_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityRegisterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTEREMAIL: {
          // The tag "layout/activity_register_0" does not equal this string even though it shares
          // its start, so a register view looked up with the register_email id throws instead of
          // binding.
          if ("layout/activity_register_email_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityRegisterEmailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_email is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREVIEWENDING: {
          if ("layout/activity_review_ending_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityReviewEndingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_review_ending is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREVIEWINGGAME: {
          if ("layout/activity_reviewing_game_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityReviewingGameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reviewing_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHWORDS: {
          if ("layout/activity_search_words_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivitySearchWordsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_words is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivitySettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivitySplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIALCOURSE: {
          if ("layout/activity_trial_course_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityTrialCourseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trial_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPUSER: {
          if ("layout/activity_vip_user_0".equals(tag)) {
            return new com.nordanor.android.an.h.ActivityVipUserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            // The file name activity_webview is a single word, so its binding class is
            // ActivityWebviewBinding with a lower-case v.
            return new com.nordanor.android.an.h.ActivityWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETERROR: {
          // Layouts outside the activity, fragment, item and popup prefixes follow the same tag
          // rule: layout/, then the file name, then _0.
          if ("layout/bottom_sheet_error_0".equals(tag)) {
            return new com.nordanor.android.an.h.BottomSheetErrorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_error is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMDIALOGLEARNEDCHANGE: {
          if ("layout/custom_dialog_learned_change_0".equals(tag)) {
            return new com.nordanor.android.an.h.CustomDialogLearnedChangeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_dialog_learned_change is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDAYSTREAK: {
          // The kind of layout plays no part in the lookup; only the file name inside the tag
          // matters.
          if ("layout/fragment_day_streak_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentDayStreakBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_day_streak is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEARNCHOOSEWORD: {
          if ("layout/fragment_learn_choose_word_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentLearnChooseWordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_learn_choose_word is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEARNFILLWORD: {
          if ("layout/fragment_learn_fill_word_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentLearnFillWordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_learn_fill_word is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEARNFLASHCARD: {
          // fragment_learn_flashcard (28) and fragment_learned_word_list (29) differ in their
          // prefix only by learn versus learned. Whole-string equals keeps their tags apart.
          if ("layout/fragment_learn_flashcard_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentLearnFlashcardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_learn_flashcard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEARNEDWORDLIST: {
          if ("layout/fragment_learned_word_list_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentLearnedWordListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_learned_word_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREVIEWCHOOSEMEANING: {
          if ("layout/fragment_review_choose_meaning_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentReviewChooseMeaningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_review_choose_meaning is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREVIEWCHOOSEWORD: {
          if ("layout/fragment_review_choose_word_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentReviewChooseWordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_review_choose_word is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREVIEWFILLWORD: {
          if ("layout/fragment_review_fill_word_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentReviewFillWordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_review_fill_word is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREVIEWWRITEWORD: {
          if ("layout/fragment_review_write_word_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentReviewWriteWordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_review_write_word is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOCABULARYAWARD: {
          if ("layout/fragment_vocabulary_award_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentVocabularyAwardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vocabulary_award is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOCABULARYCHEER: {
          if ("layout/fragment_vocabulary_cheer_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentVocabularyCheerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vocabulary_cheer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOCABULARYCHEERREVIEW: {
          // The tag "layout/fragment_vocabulary_cheer_0" for case 35 is not equal to this one, so
          // each of the two related layouts accepts only its own tag.
          if ("layout/fragment_vocabulary_cheer_review_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentVocabularyCheerReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vocabulary_cheer_review is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOCABULARYLEARN: {
          if ("layout/fragment_vocabulary_learn_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentVocabularyLearnBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vocabulary_learn is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOCABULARYLETSTART: {
          if ("layout/fragment_vocabulary_let_start_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentVocabularyLetStartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vocabulary_let_start is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOCABULARYRELAX: {
          if ("layout/fragment_vocabulary_relax_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentVocabularyRelaxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vocabulary_relax is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOCABULARYREVIEW: {
          if ("layout/fragment_vocabulary_review_0".equals(tag)) {
            return new com.nordanor.android.an.h.FragmentVocabularyReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vocabulary_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHOOSETRIALCOURSE: {
          if ("layout/item_choose_trial_course_0".equals(tag)) {
            return new com.nordanor.android.an.h.ItemChooseTrialCourseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_choose_trial_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHOOSEWORD: {
          if ("layout/item_choose_word_0".equals(tag)) {
            return new com.nordanor.android.an.h.ItemChooseWordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_choose_word is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMENDINGWORDLIST: {
          if ("layout/item_ending_word_list_0".equals(tag)) {
            return new com.nordanor.android.an.h.ItemEndingWordListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ending_word_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMERROR: {
          // item_error and bottom_sheet_error share the ending _error, but their tags differ from
          // the start, so neither can satisfy the other's case.
          if ("layout/item_error_0".equals(tag)) {
            return new com.nordanor.android.an.h.ItemErrorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOOTERCHOOSETRIALCOURSE: {
          if ("layout/item_footer_choose_trial_course_0".equals(tag)) {
            return new com.nordanor.android.an.h.ItemFooterChooseTrialCourseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_footer_choose_trial_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHINTCHOOSEWORD: {
          if ("layout/item_hint_choose_word_0".equals(tag)) {
            return new com.nordanor.android.an.h.ItemHintChooseWordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hint_choose_word is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGEFOOTER: {
          if ("layout/item_image_footer_0".equals(tag)) {
            return new com.nordanor.android.an.h.ItemImageFooterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEARNINGGAMEANSWER: {
          if ("layout/item_learning_game_answer_0".equals(tag)) {
            return new com.nordanor.android.an.h.ItemLearningGameAnswerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_learning_game_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEARNINGWORDWHITE: {
          if ("layout/item_learning_word_white_0".equals(tag)) {
            return new com.nordanor.android.an.h.ItemLearningWordWhiteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_learning_word_white is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLESSONVIEW: {
          if ("layout/item_lesson_view_0".equals(tag)) {
            return new com.nordanor.android.an.h.ItemLessonViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lesson_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOADING: {
          if ("layout/item_loading_0".equals(tag)) {
            return new com.nordanor.android.an.h.ItemLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEANINGANDCHOOSEWORD: {
          if ("layout/item_meaning_and_choose_word_0".equals(tag)) {
            return new com.nordanor.android.an.h.ItemMeaningAndChooseWordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_meaning_and_choose_word is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPUSER: {
          if ("layout/item_vip_user_0".equals(tag)) {
            return new com.nordanor.android.an.h.ItemVipUserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_user is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCOMMON: {
          if ("layout/popup_common_0".equals(tag)) {
            return new com.nordanor.android.an.h.PopupCommonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_common is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCONFIRM: {
          if ("layout/popup_confirm_0".equals(tag)) {
            return new com.nordanor.android.an.h.PopupConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPDOWNLOAD: {
          if ("layout/popup_download_0".equals(tag)) {
            return new com.nordanor.android.an.h.PopupDownloadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_download is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPDOWNLOADDICTIONARY: {
          // popup_download (56) and popup_download_dictionary (57) are separate layouts with
          // separate bindings. The _0 suffix sits after the full name, so one tag is never a match
          // for the other.
          if ("layout/popup_download_dictionary_0".equals(tag)) {
            return new com.nordanor.android.an.h.PopupDownloadDictionaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_download_dictionary is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPEXITGAME: {
          if ("layout/popup_exit_game_0".equals(tag)) {
            return new com.nordanor.android.an.h.PopupExitGameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_exit_game is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPEXITREVIEW: {
          if ("layout/popup_exit_review_0".equals(tag)) {
            return new com.nordanor.android.an.h.PopupExitReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_exit_review is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPPENDINGPURCHASE: {
          if ("layout/popup_pending_purchase_0".equals(tag)) {
            return new com.nordanor.android.an.h.PopupPendingPurchaseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_pending_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPPERFECTTIME: {
          if ("layout/popup_perfect_time_0".equals(tag)) {
            return new com.nordanor.android.an.h.PopupPerfectTimeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_perfect_time is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPPROGRESS: {
          if ("layout/popup_progress_0".equals(tag)) {
            return new com.nordanor.android.an.h.PopupProgressBinding(component, view);
          }
          // Each exception message names the expected layout and the tag actually received. That
          // identifies a view inflated from one layout but looked up with another layout's id.
          throw new IllegalArgumentException("The tag for popup_progress is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. In that case the view
    // is never read, so even a null view returns null here.
    return null;
  }

  /**
   * Overload for a layout inflated as several root views. A null or empty array returns null
   * before any lookup; otherwise only the first view's tag is read and checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method, so the same 62 layout ids pass this guard and
    // all others return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // If views[0] is null, this line throws NullPointerException for a known layout id. Later
      // elements of the array are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout in this class has a case here. A known id with a tagged first view therefore
      // leaves the switch and reaches the final return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from tag to R.layout id, returning 0 for a null or unknown tag. Testing null
   * first means a null tag never triggers initialization of InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys initializes that nested class and fills its
    // map; later calls reuse the filled map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, because unboxing null would throw
    // NullPointerException. Zero works as the not-found answer since Android resource ids are
    // never 0. For example, "layout/popup_confirm_0" returns R.layout.popup_confirm, while
    // "layout/popup_confirm" without the suffix returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name. SparseArray.get returns null for keys it lacks, so 0
   * gives "_all", 1 gives "viewModel", and any other id, such as 2 or -1, gives null.
   */
  @Override
  public String convertBrIdToString(int variableId) {
    return InnerVariableMapper.sKeys.get(variableId);
  }

  /**
   * Builds a new one-element list on every call, holding a new base adapters mapper, so changes a
   * caller makes to one returned list do not show up in later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name,
    // DataBinderMapperImpl, as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The names live in a nested class so the array is built only when convertBrIdToString first runs.
   * Java initializes a nested class on the first use of one of its static fields, not when the
   * outer class loads.
   */
  private static class InnerVariableMapper {
    /**
     * A capacity of 2 matches the two puts in the static block below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Ids 0 and 1 are the only ones this class can name; convertBrIdToString returns null for
      // every other id.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Holds the tag-to-id map for getLayoutId under the same on-first-use pattern as
   * InnerVariableMapper. The 62 strings are inserted only once a non-null tag is looked up.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 62 is rounded up to a 64-slot table. With HashMap's default load factor of
     * 0.75, that table grows once after 48 entries while the static block runs; this happens a
     * single time, during initialization.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(62);

    static {
      // Keys are the same literals that getDataBinder compares tags against, so a tag found here
      // also passes the matching case there. Changing one string without the other breaks that
      // round trip.
      sKeys.put("layout/activity_dashboard_0", R.layout.activity_dashboard);
      sKeys.put("layout/activity_ending_perfect_time_0", R.layout.activity_ending_perfect_time);
      sKeys.put("layout/activity_ending_review_streak_day_0", R.layout.activity_ending_review_streak_day);
      sKeys.put("layout/activity_ending_review_trophy_0", R.layout.activity_ending_review_trophy);
      sKeys.put("layout/activity_ending_streak_day_0", R.layout.activity_ending_streak_day);
      sKeys.put("layout/activity_faq_0", R.layout.activity_faq);
      sKeys.put("layout/activity_hall_of_fame_0", R.layout.activity_hall_of_fame);
      sKeys.put("layout/activity_introduce_0", R.layout.activity_introduce);
      sKeys.put("layout/activity_learn_ending_0", R.layout.activity_learn_ending);
      sKeys.put("layout/activity_learned_words_0", R.layout.activity_learned_words);
      sKeys.put("layout/activity_learning_game_0", R.layout.activity_learning_game);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_register_email_0", R.layout.activity_register_email);
      sKeys.put("layout/activity_review_ending_0", R.layout.activity_review_ending);
      sKeys.put("layout/activity_reviewing_game_0", R.layout.activity_reviewing_game);
      sKeys.put("layout/activity_search_words_0", R.layout.activity_search_words);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_trial_course_0", R.layout.activity_trial_course);
      sKeys.put("layout/activity_vip_user_0", R.layout.activity_vip_user);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/bottom_sheet_error_0", R.layout.bottom_sheet_error);
      sKeys.put("layout/custom_dialog_learned_change_0", R.layout.custom_dialog_learned_change);
      sKeys.put("layout/fragment_day_streak_0", R.layout.fragment_day_streak);
      sKeys.put("layout/fragment_learn_choose_word_0", R.layout.fragment_learn_choose_word);
      sKeys.put("layout/fragment_learn_fill_word_0", R.layout.fragment_learn_fill_word);
      sKeys.put("layout/fragment_learn_flashcard_0", R.layout.fragment_learn_flashcard);
      sKeys.put("layout/fragment_learned_word_list_0", R.layout.fragment_learned_word_list);
      sKeys.put("layout/fragment_review_choose_meaning_0", R.layout.fragment_review_choose_meaning);
      sKeys.put("layout/fragment_review_choose_word_0", R.layout.fragment_review_choose_word);
      sKeys.put("layout/fragment_review_fill_word_0", R.layout.fragment_review_fill_word);
      sKeys.put("layout/fragment_review_write_word_0", R.layout.fragment_review_write_word);
      sKeys.put("layout/fragment_vocabulary_award_0", R.layout.fragment_vocabulary_award);
      sKeys.put("layout/fragment_vocabulary_cheer_0", R.layout.fragment_vocabulary_cheer);
      sKeys.put("layout/fragment_vocabulary_cheer_review_0", R.layout.fragment_vocabulary_cheer_review);
      sKeys.put("layout/fragment_vocabulary_learn_0", R.layout.fragment_vocabulary_learn);
      sKeys.put("layout/fragment_vocabulary_let_start_0", R.layout.fragment_vocabulary_let_start);
      sKeys.put("layout/fragment_vocabulary_relax_0", R.layout.fragment_vocabulary_relax);
      sKeys.put("layout/fragment_vocabulary_review_0", R.layout.fragment_vocabulary_review);
      sKeys.put("layout/item_choose_trial_course_0", R.layout.item_choose_trial_course);
      sKeys.put("layout/item_choose_word_0", R.layout.item_choose_word);
      sKeys.put("layout/item_ending_word_list_0", R.layout.item_ending_word_list);
      sKeys.put("layout/item_error_0", R.layout.item_error);
      sKeys.put("layout/item_footer_choose_trial_course_0", R.layout.item_footer_choose_trial_course);
      sKeys.put("layout/item_hint_choose_word_0", R.layout.item_hint_choose_word);
      sKeys.put("layout/item_image_footer_0", R.layout.item_image_footer);
      sKeys.put("layout/item_learning_game_answer_0", R.layout.item_learning_game_answer);
      sKeys.put("layout/item_learning_word_white_0", R.layout.item_learning_word_white);
      sKeys.put("layout/item_lesson_view_0", R.layout.item_lesson_view);
      sKeys.put("layout/item_loading_0", R.layout.item_loading);
      sKeys.put("layout/item_meaning_and_choose_word_0", R.layout.item_meaning_and_choose_word);
      sKeys.put("layout/item_vip_user_0", R.layout.item_vip_user);
      sKeys.put("layout/popup_common_0", R.layout.popup_common);
      sKeys.put("layout/popup_confirm_0", R.layout.popup_confirm);
      sKeys.put("layout/popup_download_0", R.layout.popup_download);
      sKeys.put("layout/popup_download_dictionary_0", R.layout.popup_download_dictionary);
      sKeys.put("layout/popup_exit_game_0", R.layout.popup_exit_game);
      sKeys.put("layout/popup_exit_review_0", R.layout.popup_exit_review);
      sKeys.put("layout/popup_pending_purchase_0", R.layout.popup_pending_purchase);
      sKeys.put("layout/popup_perfect_time_0", R.layout.popup_perfect_time);
      // This is the last of 62 entries, one for each local constant in the outer class. This map
      // and INTERNAL_LAYOUT_ID_LOOKUP cover the same layouts in opposite directions: one keyed by
      // tag, the other by resource id.
      sKeys.put("layout/popup_progress_0", R.layout.popup_progress);
    }
  }
}
