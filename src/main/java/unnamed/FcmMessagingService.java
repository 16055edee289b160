package unnamed;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the app's push messages and hands them to FcmManager.
 */
public class FcmMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        FcmManager.getInstance().handlePushMessage(new FcmMessage(remoteMessage.getFrom(), remoteMessage.getData()));
    }
}
