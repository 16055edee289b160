/*
 * Connects the family list view to its model. The model is created with this presenter's handler,
 * so messages it posts come back to handleMessage, which redraws the view from the model's current
 * items. loadFamilies registers the observer before asking for the list.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.familylist.model.IHomeFuncModel;
import com.tuya.smart.familylist.view.IHomeFuncView;

public class FamilyListPresenter extends BasePresenter{


    private IHomeFuncView view;
    private IHomeFuncModel model;

    public FamilyListPresenter(Context context, IHomeFuncView view) {
        super(context);
        this.view = view;
        model = new FamilyListModel(context, mHandler);
    }

    public boolean selectFamily(FamilyItem familyItem) {
        return model.selectFamily(familyItem);
    }

    public void loadFamilies(){
        model.registerFamilyObserver();
        model.requestFamilyList();
    }


    public void stopObserving() {
        model.unregisterFamilyObserver();
    }




    /**
     * Codes 10100 and 10101 only redraw the list; 10102 also tells the view that the list was
     * updated. Any other code goes to the base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10100:
                view.showFamilyList(model.getFamilyItems());
                break;
            case 10102:
                view.showFamilyList(model.getFamilyItems());
                view.onFamilyListUpdated();
                break;
            case 10101:
                view.showFamilyList(model.getFamilyItems());
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseModel)model).onDestroy();
    }
}
