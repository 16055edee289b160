/*
 * Connects the name-editing view to its model and turns handler message codes into view callbacks.
 * These cover an added room, family or room updates, errors, recommended room names, keyboard
 * display, and an other-name case that needs no model work. The model is built with this
 * presenter's handler, so its results arrive through handleMessage.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IUpdateNameModel;
import com.tuya.smart.family.view.IUpdateNameView;

import java.util.List;

public class UpdateNamePresenter extends BasePresenter {
    private IUpdateNameView view;
    private IUpdateNameModel model;

    public UpdateNamePresenter(Context context, IUpdateNameView view) {
        this.view = view;
        model = new UpdateNameModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 4, 5 and 7 all pass Result.error to updateFail. Code 1 unwraps the saved room and
        // code 2 the list of names from the Result in msg.obj. Unknown codes are not acted on
        // here.
        switch(msg.what){
            case 22:
                view.showKeyBord();
                break;
            case 1:
                Result<TRoomBean> room = (Result<TRoomBean>) msg.obj;
                TRoomBean roomBean = room.getObj();
                view.saveSuc(roomBean);
                break;
            case 3:
                view.updateSuc();
                break;
            case 5:
                Result result = (Result<Object>) msg.obj;
                view.updateFail(result.error);
                break;
            case 4:
                Result error = (Result) msg.obj;
                view.updateFail(error.error);
                break;
            case 7:
                Result errorRoom = (Result<Object>) msg.obj;
                view.updateFail(errorRoom.error);
                break;
            case 2:
                Result refreshResult = (Result<List<String>>) msg.obj;
                List<String> refreshList = (List<String>) refreshResult.obj;
                view.updateRoomNames(refreshList);
                break;
            case 6:
                view.updateRoomSuc();
                break;
            case 8:
                //处理其他名字,直接返回
                view.saveOtherSuc();
                break;

        }
        // Every message, handled or not, still goes to the base class, and its return value is
        // returned.
        return super.handleMessage(msg);
    }

    public void saveRoomName(long homeId,String name) {
        model.addRoom(homeId,name);
    }


    public void loadRoomList() {
        model.loadRecommendedRooms();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // model is set to null after being destroyed, so the model-backed methods here must not be
        // called after onDestroy.
        model.onDestroy();
        model = null;
    }

    /**
     * 修改家庭名字
     */
    public void updateFamily(FamilyBean familyBean) {
        model.updateFamily(familyBean);
    }

    /**
     * 处理其他名字被修改,不需要处理,直接返回
     */
    public void saveOtherName(String homeName) {

        // Posts message 8 so that saveOtherSuc runs through the handler without any model call.
        mHandler.sendEmptyMessage(8);
    }

    /**
     * 更新房间名称
     */
    public void updateRoomName(long roomId, String name) {
        model.updateRoomName(roomId, name);
    }

    public void showKeyboard() {
        mHandler.sendEmptyMessage(22);
    }

}
