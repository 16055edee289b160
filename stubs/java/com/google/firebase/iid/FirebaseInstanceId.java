// Stand-in for Firebase Instance ID (firebase-iid, not served on Maven Central): the push token of this app instance.
package com.google.firebase.iid;

import java.io.IOException;

/**
 * No push service runs here, so no token is ever issued: getToken() answers null, as the real
 * one does before registration has finished.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public void deleteInstanceId() throws IOException {
        token = null;
    }
}
