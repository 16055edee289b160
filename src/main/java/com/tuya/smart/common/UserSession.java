package com.tuya.smart.common;

import com.tuya.smart.android.user.api.IUserStorage;
import com.tuya.smart.android.user.bean.User;

/**
 * Represents a user session.
 *
 */
public interface UserSession {
    /**
     * Gets the user ID
     *
     * @return the user ID
     */
    String getUserId();

    /**
     * Gets the user object
     *
     * @return the user object
     */
    User getUser();

    /**
     * Checks if the user is logged in
     *
     * @return true if logged in
     */
    boolean isLoggedIn();

    /**
     * Saves the user to storage
     *
     * @param user the user to save
     * @return the result of saving
     */
    boolean saveUser(User user);

    /**
     * Checks if a cached user exists
     *
     * @return true if a cached user exists
     */
    boolean hasCachedUser();

    /**
     * Sets the user storage implementation
     *
     * @param storage the storage implementation
     */
    void setUserStorage(IUserStorage storage);
}
