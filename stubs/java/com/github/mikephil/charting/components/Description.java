// Stand-in for MPAndroidChart's chart description: a text, held (the plain renderer draws the data only).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";
    private float[] position;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPosition(float x, float y) {
        position = new float[]{x, y};
    }
}
