package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneValidator {

    /** Digits only, 5 to 15 of them (the length of a national or international phone number). */
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");

    public static boolean isPhone(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text).matches();
    }
}
