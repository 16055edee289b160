/*
 * A mutable holder for the country list reply. CountryUtils stores the list as JSON and reads
 * Country entries back with fastjson's parseArray, which fills them through these setters.
 */
package com.tuya.smart.login.base.bean;

import java.util.List;

/** The country list (API tuya.m.country.list): {countries: [{abbr, code, name, chinese, spell}]}. */
public class CountryDataRespBean {
    /**
     * Stays null until it is set. CountryUtils treats a null list as an empty result and keeps its
     * cached table.
     */
    private List<Country> countries;

    public List<Country> getCountries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    /** One country: ISO code, phone code, English and Chinese names, pinyin of the Chinese name. */
    public static class Country {
        /**
         * CountryUtils matches this ISO code case-insensitively. The phone code below must equal
         * the saved phoneCode exactly.
         */
        private String abbr;
        private String code;
        private String name;
        /**
         * Used instead of name only when the app language is Chinese and this value is not empty.
         */
        private String chinese;
        private String spell;

        public String getAbbr() {
            return abbr;
        }

        public void setAbbr(String abbr) {
            this.abbr = abbr;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChinese() {
            return chinese;
        }

        public void setChinese(String chinese) {
            this.chinese = chinese;
        }

        public String getSpell() {
            return spell;
        }

        public void setSpell(String spell) {
            this.spell = spell;
        }
    }
}
