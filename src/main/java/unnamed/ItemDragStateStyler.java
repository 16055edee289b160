/*
 * Restyles a RecyclerView row as a drag starts and ends. A row being dragged gets the drag
 * background, and it gets the white selector once the touch helper reports idle. Other action
 * states, such as swipe, leave the background unchanged.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.tuya.smart.family.R;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

public class ItemDragStateStyler implements OnItemStateChangedListener {

    /**
     * Kept to load the idle drawable through ContextCompat.
     */
    private Context context;

    public ItemDragStateStyler(Context context) {
        this.context = context;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        if (actionState== ItemTouchHelper.ACTION_STATE_DRAG){
            holder.itemView.setBackgroundResource(R.drawable.family_bg_drag);
        }else if (actionState==ItemTouchHelper.ACTION_STATE_IDLE){
            ViewCompat.setBackground(holder.itemView,
                    ContextCompat.getDrawable(context, R.drawable.family_selector_white));
        }
    }
}
