// Stand-in for the vendor SDK's user storage: where a user session keeps the signed-in user.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface IUserStorage {
    User getUser();

    boolean saveUser(User user);

    void removeUser();
}
