/*
 * Builds the intents and the clipboard entry for a phone number; callers start the intents
 * themselves.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

/** What a web page's phone number offers: call it, copy it, add it to the contacts. */
public class PhoneIntentHelper {

    public static Intent getCallIntent(String phoneNumber) {
        // ACTION_DIAL only fills the dialer with the number; the user still places the call.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }

    public static void copyToClipboard(Context context, String phoneNumber) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "phone" and replaces the clipboard's current primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("phone", phoneNumber));
    }

    public static Intent getAddContactIntent(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        // The contacts insert form opens with this number filled in as the phone.
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
        return intent;
    }
}
