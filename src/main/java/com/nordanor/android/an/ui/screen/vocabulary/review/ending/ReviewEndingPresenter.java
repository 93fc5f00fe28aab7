package com.nordanor.android.an.ui.screen.vocabulary.review.ending;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.model.api.response.review.ReviewResult;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import java.util.List;

import javax.inject.Inject;

public class ReviewEndingPresenter extends BasePresenter<ReviewEndingView> {
    @Inject
    public ReviewEndingPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    // Sent to the backend (answering onPerfectTimeFinished) in a later issue.
    public void submitReviewResult(int reviewId, List<ReviewResult.ReviewCard> cards, int reviewTime) {
    }

    // Asked of the backend (answering onDeadlineReceived) in a later issue.
    public void fetchNextReviewTime() {
    }
}
