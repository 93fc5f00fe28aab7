/*
 * Response holder for the signed-in user with no setters or constructor, so deserialization fills
 * the fields. Any field the response leaves out keeps its Java default: null for profile and
 * progress, 0 for userId, false for premium.
 */
package com.nordanor.android.an.model.remote.api.response;

import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.model.remote.api.response.user.UserProfile;

/** The backend's answer about the signed-in user. */
public class UserResponse {
    private UserProfile profile;
    private int userId;
    private boolean premium;
    private LearningProgress.ProgressSnapshot progress;

    public UserProfile getProfile() {
        return profile;
    }

    public int getUserId() {
        return userId;
    }

    /** True while the VIP subscription runs. */
    public boolean isPremium() {
        return premium;
    }

    /** The two level bars (learned words, memory) and the streak. */
    public LearningProgress.ProgressSnapshot getProgress() {
        return progress;
    }
}
