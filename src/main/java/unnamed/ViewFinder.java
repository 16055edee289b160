package unnamed;

import android.util.SparseArray;
import android.view.View;

/** Finds a child of a list row once and keeps it in the row's tag for the next binding. */
public final class ViewFinder {
    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static View findView(View row, int id) {
        if (!(row.getTag() instanceof SparseArray)) {
            row.setTag(new SparseArray<View>());
        }
        SparseArray<View> views = (SparseArray<View>) row.getTag();
        View view = views.get(id);
        if (view == null) {
            view = row.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
