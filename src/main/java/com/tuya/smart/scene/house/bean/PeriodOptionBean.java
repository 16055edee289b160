package com.tuya.smart.scene.house.bean;

/**
 * A row of the effective period's options: its title, a note beside it and whether it is chosen.
 */
public class PeriodOptionBean {
    private String title;
    private String subTitle = "";
    private boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
