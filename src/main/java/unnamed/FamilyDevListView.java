/*
 * Supplies the family device list layout and its pager and tab strip ids to TabbedPageView, and
 * adds access to the header app bar, a tools row and a room-settings button.
 */
package unnamed;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.homepage.R;

public class FamilyDevListView extends TabbedPageView {

    private AppBarLayout appBarLayout;
    private LinearLayout toolsLayout;

    public FamilyDevListView(Activity context) {
        super(context);
        // rootView is inflated by the superclass constructor, so these lookups must come after
        // super.
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.abl_header);
        toolsLayout = (LinearLayout) rootView.findViewById(R.id.ll_tools);
    }

    @Override
    protected int getLayoutRes() {
        // Called from the superclass constructor, before this class's own fields are assigned.
        return R.layout.homepage_layout_family_dev_list;
    }

    @Override
    protected int getPagerId() {
        return R.id.viewpager;
    }

    @Override
    protected int getTabStripId() {
        return R.id.pager_sliding_tab;
    }

    public void setRoomSetListener(View.OnClickListener listener) {
        rootView.findViewById(R.id.iv_room_set).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.iv_room_set).setOnClickListener(listener);
    }

    public AppBarLayout getAppBarLayout(){
        return appBarLayout;
    }

    public void addToolsView(View view){
        // Each added view also makes the tools row visible.
        toolsLayout.setVisibility(View.VISIBLE);
        toolsLayout.addView(view);
    }

    public LinearLayout getToolsLayout() {
        return toolsLayout;
    }
}
