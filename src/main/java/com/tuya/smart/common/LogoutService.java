/*
 * Declares the single asynchronous logout operation that AbstractUserModel implements.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.user.api.ILogoutCallback;

/**
 * User logout service
 */
public interface LogoutService {
    void logout(final ILogoutCallback callback);
}
