/*
 * Fetches every home of the account through the home SDK and converts each HomeBean into a
 * FamilyBean with its id, name, address, coordinates and one TRoomBean per room. The converted
 * list is reported under code 1 and failures under code 3, each after a log line tagged "HHHH".
 * collectHomeIds walks a list of families and gathers their home ids into a local list.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IFamilyManageModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeListModel extends BaseModel implements IFamilyManageModel{

    public HomeListModel(Context context, SafeHandler safeHandler) {
        super(context,safeHandler);
    }

    @Override
    public void queryHomeList() {
       TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
           @Override
           public void onSuccess(List<HomeBean> homeBeen) {
               Log.i("HHHH",homeBeen.toString());
               // Homes and rooms keep the order of the SDK's lists; each room keeps only its id
               // and name.
               List<FamilyBean> beens=new ArrayList<FamilyBean>();
               for (HomeBean home:homeBeen){
                   FamilyBean familyBean=new FamilyBean();
                   familyBean.setFamilyName(home.getName());
                   familyBean.setAddress(home.getGeoName());
                   familyBean.setHomeId(home.getHomeId());
                   familyBean.setLat(home.getLat());
                   familyBean.setLon(home.getLon());

                   List<RoomBean> roomBeens=home.getRooms();
                   List<TRoomBean> tRoomBeen=new ArrayList<TRoomBean>();
                   // Each home's room list is iterated without a null check, so every HomeBean
                   // must carry a non-null room list.
                   for(RoomBean room:roomBeens){
                       TRoomBean tRoomBean=new TRoomBean();
                       tRoomBean.setRoomId(room.getRoomId());
                       tRoomBean.setName(room.getName());
                       tRoomBeen.add(tRoomBean);
                   }
                   familyBean.setRooms(tRoomBeen);

                   beens.add(familyBean);
               }

               resultSuccess(1,beens);
           }

           @Override
           public void onError(String errorCode, String error) {
               Log.i("HHHH",errorCode);
               resultError(3,errorCode,error);
           }
       });
    }

    @Override
    public void collectHomeIds(List<FamilyBean> familyBeans) {
       // An empty input list skips the iteration entirely.
       if(familyBeans.size()>0){
           Iterator<FamilyBean> iterator=familyBeans.iterator();
           List<Long> ids=new ArrayList<Long>();
           while (iterator.hasNext()) {
               long id=iterator.next().getHomeId();
               ids.add(id);
           }

       }

    }

    @Override
    public void onDestroy() {

    }
}
