/*
 * Base for binders that push a value of type T into the View given at construction.
 */
package unnamed;

import android.view.View;

/**
 * 用于绑定数据到View
 */
public abstract class ViewBinder<T> {
    protected View view;
    public ViewBinder(View view) {
        this.view = view;
    }
    public abstract void bind(T data);
}
