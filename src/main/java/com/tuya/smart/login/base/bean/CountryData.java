/*
 * An immutable value for a country row on the login pages, holding the name, phone code, flag
 * address and pinyin.
 */
package com.tuya.smart.login.base.bean;

/** A country as the login pages show it: name, phone code, flag picture and the name's pinyin. */
public class CountryData {
    private final String countryName;
    private final String countryCode;
    private final String countryFlagUrl;
    private final String pinyin;

    public CountryData(String countryName, String countryCode, String countryFlagUrl, String pinyin) {
        // Each null argument becomes "", so no getter returns null. For example, new
        // CountryData(null, "86", null, null) has name "" and code "86".
        this.countryName = countryName == null ? "" : countryName;
        this.countryCode = countryCode == null ? "" : countryCode;
        this.countryFlagUrl = countryFlagUrl == null ? "" : countryFlagUrl;
        this.pinyin = pinyin == null ? "" : pinyin;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryFlagUrl() {
        return countryFlagUrl;
    }

    public String getPinyin() {
        return pinyin;
    }
}
