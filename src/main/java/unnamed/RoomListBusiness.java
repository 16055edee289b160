/*
 * Builds session-bound requests for two server room lists, a default list and a recommended list.
 * Each is parsed asynchronously into RoomCheckBean entries and delivered to the given listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.family.bean.RoomCheckBean;

import java.util.ArrayList;

public class RoomListBusiness extends Business{
    private static final String M_ROOM_DEFAULT_LIST = "tuya.m.room.default.list";

    private static final String API_ROOM_RECOMMEND = "tuya.m.room.recommend.list";

    public void fetchRoomList(ResultListener<ArrayList<RoomCheckBean>> resultListener){
        // Both requests use API version "1.0" and require a logged-in session.
        ApiParams apiParams = new ApiParams(M_ROOM_DEFAULT_LIST,"1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams,RoomCheckBean.class,resultListener);
    }

    public void fetchRecommendedRooms(ResultListener<ArrayList<RoomCheckBean>> listener) {
        ApiParams apiParams = new ApiParams(API_ROOM_RECOMMEND, "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, RoomCheckBean.class, listener);
    }
}
