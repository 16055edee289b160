package com.tuya.smart.mistbase.bean;

/**
 * The app's template style (asset mist_style1_config.json): its name and the pages drawn from
 * templates, e.g. { "styleName": "style1", "login": { "name": "login_style1" },
 * "home": { "name": "home", "subPages": [ { "name": "dev_list", "templates": [ ... ] } ] } }.
 */
public class MistConfigBean {
    private String styleName;
    private PageBean login;
    private PageBean foundPassword;
    private PageBean phoneBind;
    private PageBean home;

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public PageBean getLogin() {
        return login;
    }

    public void setLogin(PageBean login) {
        this.login = login;
    }

    public PageBean getFoundPassword() {
        return foundPassword;
    }

    public void setFoundPassword(PageBean foundPassword) {
        this.foundPassword = foundPassword;
    }

    public PageBean getPhoneBind() {
        return phoneBind;
    }

    public void setPhoneBind(PageBean phoneBind) {
        this.phoneBind = phoneBind;
    }

    public PageBean getHome() {
        return home;
    }

    public void setHome(PageBean home) {
        this.home = home;
    }
}
