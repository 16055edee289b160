/*
 * Collects the look of one swipe-menu button through chained setters that each return the builder,
 * and callers read the values back through the getters. The Context serves only to resolve
 * drawable and string resources at the moment they are set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

/**
 * One button of a list item's swipe menu: background, title, title colour, width and height in px
 * (height MATCH_PARENT = the item's height).
 */
public class SwipeMenuItemBuilder {

    private final Context context;
    private Drawable background;
    private String title;
    /**
     * Opaque white in ARGB until setTitleColor or setTextColor replaces it.
     */
    private int titleColor = 0xFFFFFFFF;
    /**
     * getWidth returns 0 until setWidth is called.
     */
    private int width;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItemBuilder(Context context) {
        this.context = context;
    }

    public SwipeMenuItemBuilder setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    /**
     * Resolves the resource now through ContextCompat, so the stored value is a Drawable and the
     * resource id is not kept.
     */
    public SwipeMenuItemBuilder setBackground(int drawableRes) {
        return setBackground(ContextCompat.getDrawable(context, drawableRes));
    }

    public SwipeMenuItemBuilder setBackgroundColor(int color) {
        // Wraps a flat ARGB colour in a drawable, so all three background setters end in the same
        // field and the last call wins.
        return setBackground(new ColorDrawable(color));
    }

    public SwipeMenuItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Resolves the string now; setText and setTitle both write the title field.
     */
    public SwipeMenuItemBuilder setText(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    public SwipeMenuItemBuilder setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    /**
     * Writes the same field as setTitleColor.
     */
    public SwipeMenuItemBuilder setTextColor(int color) {
        return setTitleColor(color);
    }

    public SwipeMenuItemBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItemBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public Drawable getBackground() {
        return background;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
