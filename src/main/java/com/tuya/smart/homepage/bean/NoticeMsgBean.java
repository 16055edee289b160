package com.tuya.smart.homepage.bean;

/**
 * A notice from the server for the user: its title, the page (URL) that holds its content and the
 * text of the button that closes it.
 */
public class NoticeMsgBean {

    private long id;
    private String title;
    private String content;
    private String buttonText;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
