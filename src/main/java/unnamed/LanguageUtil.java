package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Patterns;
import android.view.View;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Locale-dependent helpers: the app language, text and time formats, phone numbers, and the status
 * bar, whose look depends on them.
 */
public class LanguageUtil {

    /**
     * The app languages in the order of the language setting's list (personal's
     * R.array.setting_lang_list): 0 follows the phone, then English, Chinese and Spanish.
     */
    private static final String[] LANGUAGES = {"", "en", "zh", "es"};

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isChinese() {
        return "zh".equals(getLanguage());
    }

    public static boolean isChineseLocale() {
        return isChinese();
    }

    /** Whether the app's texts are in Chinese as seen from the context's configuration. */
    public static boolean isChinaLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }

    public static boolean isRtl(Context context) {
        return TextUtilsCompat.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale)
                == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static boolean is12HourMode(Context context) {
        return !DateFormat.is24HourFormat(context);
    }

    public static boolean isTwelveHourFormat(Context context) {
        return is12HourMode(context);
    }

    /** Switches the app's texts to the language of the given index of LANGUAGES. */
    public static void applyLanguage(Context context, int index) {
        String language = index > 0 && index < LANGUAGES.length ? LANGUAGES[index] : "";
        Locale locale = TextUtils.isEmpty(language) ? Resources.getSystem().getConfiguration().locale : new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Starts the app anew from its launcher page, so every page shows the new language. */
    public static void relaunch(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /** The text with the argument put in its format specifier; the text itself if it has none. */
    public static String format(String text, Object arg) {
        try {
            return String.format(text, arg);
        } catch (IllegalFormatException e) {
            return text;
        }
    }

    public static String formatText(String text, String arg) {
        return format(text, arg);
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Two digits, "07". */
    public static String formatTwoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public static String formatTimeUnit(int value) {
        return formatTwoDigits(value);
    }

    /**
     * The days of a weekly repeat mask ("0111110": one digit a day from Sunday, 1 = repeats) as
     * the short day names, e.g. "Mon Tue Wed Thu Fri".
     */
    public static String getRepeatText(Context context, String repeat) {
        String[] days = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        StringBuilder text = new StringBuilder();
        for (int i = 0; repeat != null && i < repeat.length() && i < 7; i++) {
            if (repeat.charAt(i) == '1') {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(days[i + 1]);
            }
        }
        return text.toString();
    }

    public static String formatRepeatDays(Context context, String repeat) {
        return getRepeatText(context, repeat);
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return PhoneValidator.isPhone(text);
    }

    public static boolean isInvalidPhone(String text) {
        return !PhoneValidator.isPhone(text);
    }

    /** The number without the country code that the account keeps in front of it ("86-138..."). */
    public static String formatPhoneNumber(String mobile) {
        if (mobile == null) {
            return "";
        }
        int dash = mobile.indexOf('-');
        return dash >= 0 ? mobile.substring(dash + 1) : mobile;
    }

    /** True when the name can be used: it has a visible character. */
    public static boolean isLegalName(String name) {
        return name != null && !name.trim().isEmpty();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark status bar icons on a light background (light = true), or light icons. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
