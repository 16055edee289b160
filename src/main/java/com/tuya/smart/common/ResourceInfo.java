/*
 * Plain holder of four strings: label, summary, image URL and link URL. The fields are public, and
 * the getters and setters read and write those same fields, so changes made through either path
 * are seen by the other. There is no constructor, so all four start as null.
 */
package com.tuya.smart.common;

public class ResourceInfo {
    public String label;
    public String summary;
    public String imageUrl;
    public String linkUrl;


    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
