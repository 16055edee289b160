package com.syteno.stencil.utils;

import android.text.TextUtils;

/**
 * The user's temperature unit, kept as its sign (℃ or ℉); scene conditions use the unit names.
 */
public class TemperatureUtils {

    public static final String TEMPER_CELSIUS = "celsius";
    public static final String TEMPER_FAHRENHEIT = "fahrenheit";

    private static final String SIGN_CELSIUS = "\u2103";
    private static final String SIGN_FAHRENHEIT = "\u2109";
    private static final String KEY_TEMP_UNIT = "temperature_unit_sign";

    /** Stores the unit by its sign, ℃ or ℉. */
    public static void setTempUnit(String sign) {
        PreferencesUtil.set(KEY_TEMP_UNIT, SIGN_FAHRENHEIT.equals(sign) ? SIGN_FAHRENHEIT : SIGN_CELSIUS);
    }

    public static String getTempUnitSign() {
        String sign = PreferencesUtil.getString(KEY_TEMP_UNIT);
        return TextUtils.isEmpty(sign) ? SIGN_CELSIUS : sign;
    }

    public static boolean isFahrenheit() {
        return SIGN_FAHRENHEIT.equals(getTempUnitSign());
    }

    /** TEMPER_CELSIUS or TEMPER_FAHRENHEIT. */
    public static String getTempUnit() {
        return isFahrenheit() ? TEMPER_FAHRENHEIT : TEMPER_CELSIUS;
    }
}
