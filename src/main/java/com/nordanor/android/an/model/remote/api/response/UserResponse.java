package com.nordanor.android.an.model.remote.api.response;

import com.nordanor.android.an.model.remote.api.response.user.UserProfile;

/** The backend's answer about the signed-in user. */
public class UserResponse {
    private UserProfile profile;

    public UserProfile getProfile() {
        return profile;
    }
}
