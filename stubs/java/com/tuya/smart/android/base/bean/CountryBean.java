// Stand-in for the vendor SDK's country bean: phone code and names of a country.
package com.tuya.smart.android.base.bean;

public class CountryBean {
    private String code;
    private String english;
    private String chinese;

    public CountryBean(String code, String english, String chinese) {
        this.code = code;
        this.english = english;
        this.chinese = chinese;
    }

    /** The phone code, e.g. "86". */
    public String getCode() {
        return code;
    }

    public String getEnglish() {
        return english;
    }

    public String getChinese() {
        return chinese;
    }
}
