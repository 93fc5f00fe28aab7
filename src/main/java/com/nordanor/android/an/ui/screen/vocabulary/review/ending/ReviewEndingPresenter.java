/*
 * Sends a finished review to the backend, stores the returned progress snapshot in DataManager and
 * gives the ending view the bonus games and cards from it. A failed send marks the presenter
 * offline, tells the view the connection is lost and posts the same submission again on the main
 * thread after RETRY_MILLIS. The first success after that tells the view the connection is back
 * before it handles the snapshot. fetchNextReviewTime separately asks for the review progress and
 * hands the view its next perfect time.
 */
package com.nordanor.android.an.ui.screen.vocabulary.review.ending;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.nordanor.android.an.core.manager.ApiClient;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.model.api.response.review.ReviewResult;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import java.util.List;

import javax.inject.Inject;

public class ReviewEndingPresenter extends BasePresenter<ReviewEndingView> {
    /** How long to wait before sending a result again that could not be sent. */
    static final long RETRY_MILLIS = 3000;

    /**
     * Bound to the main looper, so each retry, and the view calls it leads to, run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by every failed send and cleared by the next success, so onConnectionRestored fires once
     * per outage, not after every success.
     */
    private boolean offline;

    @Inject
    public ReviewEndingPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /**
     * Sends the review; the answer (the standing before it and the bonus) becomes the progress
     * snapshot. Without a connection the view shows it, and the review is sent again until it gets through.
     */
    public void submitReviewResult(int reviewId, List<ReviewResult.ReviewCard> cards, int reviewTime) {
        getDataManager().getApiService().submitReview(getDataManager().getUserId(), new ReviewResult(reviewId, cards, reviewTime),
                new ApiClient.Callback<LearningProgress.ProgressSnapshot>() {
                    @Override
                    public void onSuccess(LearningProgress.ProgressSnapshot snapshot) {
                        if (offline) {
                            offline = false;
                            getView().onConnectionRestored();
                        }
                        // Stored before the view callback, so anything the view reads from
                        // DataManager in that callback already gets this snapshot.
                        getDataManager().setProgressSnapshot(snapshot);
                        getView().onPerfectTimeFinished(snapshot.getBonusGames(), snapshot.getBonusCards());
                    }

                    @Override
                    public void onError(ANError error) {
                        offline = true;
                        getView().onConnectionLost(error.getMessage());
                        // Each failure posts one more attempt 3000 ms later with the same id,
                        // cards and time, so attempts go on until one succeeds.
                        handler.postDelayed(() -> submitReviewResult(reviewId, cards, reviewTime), RETRY_MILLIS);
                    }
                });
    }

    public void fetchNextReviewTime() {
        getDataManager().getApiService().getReviewProgress(getDataManager().getUserId(),
                standing -> getView().onDeadlineReceived(standing.getNextPerfectTime()));
    }
}
