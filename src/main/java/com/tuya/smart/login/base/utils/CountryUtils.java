package com.tuya.smart.login.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.bean.CountryBean;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.bean.CountryDataRespBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Countries of the login pages. The table of ISO codes, phone codes and names is the cloud's country
 * list, kept (in the global preferences) each time it is loaded; the user's country is the one last
 * chosen at login (preferences countryName / phoneCode), else the phone's own country.
 * getPhoneCode(iso); getCountryName(iso); getLoginCountryIso(context): ISO code of the chosen country, or "";
 * getSystemCountryIso(context): the phone's country; getInitialCountry(context): the default country.
 */
public class CountryUtils {

    private static final String CACHE_KEY = "login_country_list";
    private static List<CountryDataRespBean.Country> countries;

    /** The countries of the list loaded last, for the page to show; the table is kept for the lookups. */
    public static ArrayList<CountryBean> parseCountryList(CountryDataRespBean bean) {
        ArrayList<CountryBean> list = new ArrayList<>();
        if (bean == null || bean.getCountries() == null) {
            return list;
        }
        countries = bean.getCountries();
        PreferencesGlobalUtil.set(CACHE_KEY, JSON.toJSONString(countries));
        for (CountryDataRespBean.Country country : countries) {
            CountryBean item = new CountryBean();
            item.setCode(country.getCode());
            // the list shows this name: the Chinese one in Chinese, else the English one
            item.setChinese(name(country));
            item.setSpell(country.getSpell());
            item.setFlagUrl("");
            list.add(item);
        }
        return list;
    }

    /** The phone code of the country with ISO code {@code iso}, or "". */
    public static String getPhoneCode(String iso) {
        CountryDataRespBean.Country country = find(iso);
        return country == null ? "" : country.getCode();
    }

    /** The name of the country with ISO code {@code iso}. */
    public static String getCountryName(String iso) {
        CountryDataRespBean.Country country = find(iso);
        if (country != null) {
            return name(country);
        }
        return TextUtils.isEmpty(iso) ? "" : new Locale("", iso).getDisplayCountry();
    }

    /** The ISO code of the country the user chose at login, or "". */
    public static String getLoginCountryIso(Context context) {
        String phoneCode = PreferencesGlobalUtil.getString("phoneCode");
        for (CountryDataRespBean.Country country : table()) {
            if (!TextUtils.isEmpty(phoneCode) && phoneCode.equals(country.getCode())) {
                return country.getAbbr();
            }
        }
        return "";
    }

    /** The ISO code of the phone's country. */
    public static String getSystemCountryIso(Context context) {
        return Locale.getDefault().getCountry();
    }

    /** The country the login pages start with. */
    public static CountryData getInitialCountry(Context context) {
        String phoneCode = PreferencesGlobalUtil.getString("phoneCode");
        if (!TextUtils.isEmpty(phoneCode)) {
            return new CountryData(PreferencesGlobalUtil.getString("countryName"), phoneCode, "", "");
        }
        String iso = getSystemCountryIso(context);
        return new CountryData(getCountryName(iso), getPhoneCode(iso), "", "");
    }

    public static CountryData getCountry(Context context) {
        return getInitialCountry(context);
    }

    public static CountryData getCountryData(Context context) {
        return getInitialCountry(context);
    }

    public static CountryData getDefaultCountry(Context context) {
        return getInitialCountry(context);
    }

    private static String name(CountryDataRespBean.Country country) {
        boolean zh = TuyaSdk.getApplication() != null && TuyaUtil.isZh(TuyaSdk.getApplication());
        return zh && !TextUtils.isEmpty(country.getChinese()) ? country.getChinese() : country.getName();
    }

    private static CountryDataRespBean.Country find(String iso) {
        for (CountryDataRespBean.Country country : table()) {
            if (country.getAbbr() != null && country.getAbbr().equalsIgnoreCase(iso)) {
                return country;
            }
        }
        return null;
    }

    private static List<CountryDataRespBean.Country> table() {
        if (countries == null) {
            String cached = PreferencesGlobalUtil.getString(CACHE_KEY);
            List<CountryDataRespBean.Country> list = TextUtils.isEmpty(cached) ? null
                    : JSON.parseArray(cached, CountryDataRespBean.Country.class);
            if (list == null) {
                return new ArrayList<>();
            }
            countries = list;
        }
        return countries;
    }
}
