package com.tuya.smart.personal.base.bean;

/**
 * The app's common configuration: the addresses of the privacy policy and of the FAQ pages.
 */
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
