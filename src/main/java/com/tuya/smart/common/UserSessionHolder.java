/*
 * Holds the user session of this app process: the signed-in user as the user models saved it. A new
 * UserModel (made at each SDK init) starts a new, empty session.
 */
package com.tuya.smart.common;

import android.text.TextUtils;

import com.tuya.smart.android.user.api.IUserStorage;
import com.tuya.smart.android.user.bean.User;

public final class UserSessionHolder {
    private static volatile Session session = new Session();

    private UserSessionHolder() {
    }

    public static Session getSession() {
        return session;
    }

    static void reset() {
        session = new Session();
    }

    /** A session over an IUserStorage; by default the user is kept in memory. */
    public static class Session implements UserSession {
        private IUserStorage storage = new IUserStorage() {
            private User user;

            @Override
            public User getUser() {
                return user;
            }

            @Override
            public boolean saveUser(User newUser) {
                user = newUser;
                return true;
            }

            @Override
            public void removeUser() {
                user = null;
            }
        };

        @Override
        public String getUserId() {
            User user = getUser();
            return user == null ? null : user.getUid();
        }

        @Override
        public User getUser() {
            return storage.getUser();
        }

        /** Signed in: a user with a session id is saved. */
        @Override
        public boolean isLoggedIn() {
            User user = getUser();
            return user != null && !TextUtils.isEmpty(user.getSid());
        }

        @Override
        public boolean saveUser(User user) {
            return user != null && storage.saveUser(user);
        }

        @Override
        public boolean hasCachedUser() {
            return getUser() != null;
        }

        @Override
        public void setUserStorage(IUserStorage newStorage) {
            storage = newStorage;
        }

        public void removeUser() {
            storage.removeUser();
        }
    }
}
