/*
 * Read-only profile holder filled by deserialization, so any field the backend omits stays null.
 * The Date getters return the stored objects, so changing a returned Date changes this profile.
 */
package com.nordanor.android.an.model.remote.api.response.user;

import java.util.Date;

/** The signed-in user's profile as the backend reports it. */
public class UserProfile {
    private String name;
    private String email;
    private String avatarUrl;
    private Date joinedDate;
    private Date expiryDate;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Date getJoinedDate() {
        return joinedDate;
    }

    /** End of the premium subscription. */
    public Date getExpiryDate() {
        return expiryDate;
    }
}
