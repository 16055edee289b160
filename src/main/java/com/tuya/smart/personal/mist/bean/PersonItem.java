package com.tuya.smart.personal.mist.bean;

/** A menu entry of the template personal center: icon, title, place in the menu and new-item dot. */
public class PersonItem {
    public boolean isRedDot;
    private String image;
    private int imageResId;
    private String title;
    private int position;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
