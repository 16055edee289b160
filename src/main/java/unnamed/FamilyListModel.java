/*
 * Keeps the list of home entries shown by the family list and posts handler messages when that
 * list changes. A family manager singleton pushes each new home list to the registered observer,
 * which rebuilds the entries and marks the current home. selectFamily changes the current home
 * from the UI side. The handler passed in receives 10102 after a rebuild and 10101 after a
 * selection change.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.familylist.adapter.item.IHomeFuncItem;
import com.tuya.smart.familylist.model.IHomeFuncModel;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;

public class FamilyListModel extends BaseModel implements IHomeFuncModel{

    private List<IHomeFuncItem> items;

    public FamilyListModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        items = new ArrayList<>();
    }

    @Override
    public void requestFamilyList() {
        FamilyManager.getInstance().requestFamilyList();
    }

    @Override
    public void registerFamilyObserver() {
        FamilyManager.getInstance().registerObserver(familyObserver);
    }

    @Override
    public void unregisterFamilyObserver() {
        FamilyManager.getInstance().unregisterObserver(familyObserver);
    }

    /**
     * Returns the live list itself. refreshItems clears and refills this same object, so callers
     * holding it see later changes.
     */
    @Override
    public List<IHomeFuncItem> getFamilyItems() {
        return items;
    }

    @Override
    public boolean selectFamily(FamilyItem familyItem) {
        // Matching uses FamilyItem.equals, so only a FamilyItem with the same homeId matches, and
        // the cast below holds. If the match is already selected, the loop stops there: nothing is
        // sent, false is returned, and items after it keep their flags.
        boolean isChanged=false;
        for (IHomeFuncItem item : items) {
            if (!familyItem.equals(item)) {
                if (item instanceof FamilyItem) {
                    ((FamilyItem) item).setSelected(false);
                }
            } else {
                FamilyItem f = (FamilyItem) item;
                if (f.isSelected()) {
                    break;
                }
                f.setSelected(true);
                FamilyManager.getInstance().updateCurrentFamilyId(f.getHomeId());
                isChanged=true;
            }
        }
        if(isChanged){
            mHandler.sendEmptyMessage(10101);
        }
        return isChanged;
    }


    private FamilyManager.OnFamilyObserver familyObserver = new FamilyManager.OnFamilyObserver() {
        @Override
        public void onFamilyChanged(long familyId, String name, List<HomeBean> familyList) {
            refreshItems(familyList);
        }
    };

    private void refreshItems(List<HomeBean> familyList) {
        List<IHomeFuncItem> newItems = new ArrayList<>();
        // When no home is current (-1), the first home becomes current before the entries are
        // built, so it comes out selected. An empty list clears items and still sends 10102.
        if(FamilyManager.getInstance().getCurrentHomeId()==-1&&!familyList.isEmpty()){
            FamilyManager.getInstance().updateCurrentFamilyId(familyList.get(0).getHomeId());
        }
        for (HomeBean bean : familyList) {
            FamilyItem moduleItem = new FamilyItem();
            moduleItem.setName(bean.getName());
            moduleItem.setHomeId(bean.getHomeId());
            if (FamilyManager.getInstance().getCurrentHomeId() == bean.getHomeId()) {
                moduleItem.setSelected(true);
            } else {
                moduleItem.setSelected(false);
            }
            newItems.add(moduleItem);
        }
        items.clear();
        items.addAll(newItems);
        mHandler.sendEmptyMessage(10102);
    }

    @Override
    public void onDestroy() {
        unregisterFamilyObserver();
    }
}
