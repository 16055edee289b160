/*
 * Caches the child views of one root by id, so each id is searched with findViewById only on its
 * first request.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

/** The views of a dialog's layout, found by id once. */
public class ViewHolder2 {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder2(View convertView) {
        mConvertView = convertView;
    }

    /**
     * The cast to T is unchecked, so asking for the wrong type fails at the caller's assignment;
     * an id missing from the layout is searched again on every call, because a null entry counts
     * as not cached.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }
}
