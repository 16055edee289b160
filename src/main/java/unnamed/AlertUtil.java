/*
 * Plays the default notification sound and vibrates once, each only when its flag is set; any
 * exception is caught and dropped, so a failed alert never reaches the caller.
 */
package unnamed;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class AlertUtil {
  public static void alertUser(Context mContext, boolean shouldVibrate, boolean playNotificationAudio) {
    try {
      if (playNotificationAudio) {
        Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_NOTIFICATION);
        // A null URI, such as when no default notification sound is set, skips the audio step.
        if (ringtoneUri != null) {
          Ringtone ringTone = RingtoneManager.getRingtone(mContext, ringtoneUri);
          ringTone.play();
        }
      }
      if (shouldVibrate) {
        Vibrator v = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // VIBRATE: vibrate for 400ms (once).
        v.vibrate(new long[]{10, 400}, -1);
      }
    } catch (Exception ignored) { }
  }
}
