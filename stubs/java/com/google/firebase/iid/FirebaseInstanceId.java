// Stand-in for Firebase Instance ID (firebase-iid, not served on Maven Central): the push token of this app instance.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

/**
 * The token is made on this phone when first asked for and kept until the instance ID is
 * deleted; no push server learns of it here.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }
}
