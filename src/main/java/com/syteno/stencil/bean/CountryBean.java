package com.syteno.stencil.bean;

/**
 * A country of the country list: phone code, Chinese name, its pinyin (for search and sorting) and flag picture.
 */
public class CountryBean {

    private String code;
    private String chinese;
    private String spell;
    private String flagUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }
}
