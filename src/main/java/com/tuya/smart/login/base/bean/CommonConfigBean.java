package com.tuya.smart.login.base.bean;

/** The app's common pages (API tuya.m.app.build.common.get): privacy policy and FAQ addresses. */
public class CommonConfigBean {
    private String privacy;
    private String faq;

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }
}
