/*
 * Serves family settings: lists a home's members, reads and updates the current home, dismisses a
 * home and removes members through the home SDK, with results reported under distinct numeric
 * codes. getCurrentFamily works synchronously. It reads the SDK's HomeBean for the home id held by
 * FamilyManager and converts rooms, groups and devices into TRoomBean objects through buildRooms.
 * The other calls report from SDK callbacks, except queryBindInfo, which answers at once.
 * queryHomeDetail starts a fetch only when no HomeBean is present for the id.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.BizParentTypeEnum;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IFamilySettingModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *
 * 成员列表查询。
 * 用于设置家庭属性的更新回调。用于移除指定家庭成员的回调。用于（解散）删除家庭操作的回调。
 */
public class FamilySettingModel extends BaseModel implements IFamilySettingModel {

    public FamilySettingModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    @Override
    public void queryBindInfo() {
        //直接返回固定值
        resultSuccess(1,6);
    }

    @Override
    public void queryMemberList(long homeId) {
        TuyaHomeSdk.getMemberInstance().queryMemberList(homeId,new ITuyaGetMemberListCallback(){
            @Override
            public void onSuccess(List<MemberBean> list) {

                // Each SDK member is copied field by field into the app's MemberBean, keeping list
                // order; nickname becomes memberName and headPic becomes headUrl. An empty list
                // reports an empty list under code 2.
                List<com.tuya.smart.family.bean.MemberBean> tuyaMembers=new ArrayList();
                for(MemberBean m:list){
                    com.tuya.smart.family.bean.MemberBean b =new com.tuya.smart.family.bean.MemberBean();
                    b.setMemberName(m.getNickName());
                    b.setAccount(m.getAccount());
                    b.setAdmin(m.isAdmin());
                    b.setHomeId(m.getHomeId());
                    b.setMemberId(m.getMemberId());
                    b.setHeadUrl(m.getHeadPic());
                    b.setUid(m.getUid());
                    tuyaMembers.add(b);

                }
                resultSuccess(2,tuyaMembers);
            }

            @Override
            public void onError(String s, String s1) {
                resultError(3,s,s1);
            }
        });

    }


    @Override
    public void dismissHome(long homeId) {
        // A new home instance for homeId performs the dismissal; success reports code 4 with a
        // null payload, failure code 5.
        TuyaHomeSdk.newHomeInstance(homeId).dismissHome(new IResultCallback(){
            @Override
            public void onError(String s, String s1) {
                resultError(5,s,s1);
            }

            @Override
            public void onSuccess() {
                resultSuccess(4,null);
            }
        });

    }


    @Override
    public void removeMember(long homeId, long memberId) {
        TuyaHomeSdk.getMemberInstance().removeMember(memberId,new IResultCallback(){
            @Override
            public void onError(String s, String s1) {
                // Failure uses code 7; success reports code 6 with a null payload.
                resultError(7,s,s1);
            }
            @Override
            public void onSuccess() {
                resultSuccess(6,null);
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void queryHomeDetail(long homeId) {
        // The detail request runs only when the SDK holds no HomeBean for this id; on success the
        // bean is only logged, and nothing is reported through resultSuccess.
        if(TuyaHomeSdk.newHomeInstance(homeId).getHomeBean()==null){
            TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    L.i("FamilySettingModel",bean.toString());
                }

                @Override
                public void onError(String errorCode, String errorMsg) {

                }
            });
        }

    }

    @Override
    public FamilyBean getCurrentFamily() {
        // The home id is set on the result before the null check, so without a HomeBean the caller
        // still gets a FamilyBean carrying that id but no rooms, name or location.
        HomeBean bean = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).getHomeBean();

        FamilyBean familyBean = new FamilyBean();
        familyBean.setHomeId(FamilyManager.getInstance().getCurrentHomeId());
        if (bean != null) {
            List<DeviceInRoomBean> deviceInRoomBeanList = new ArrayList<>();
            // Rooms, with their groups and devices, are converted through buildRooms.
            familyBean.setRooms(buildRooms(bean.getRooms(), deviceInRoomBeanList));
            familyBean.setLat(bean.getLat());
            familyBean.setLon(bean.getLon());
            familyBean.setAddress(bean.getGeoName());
            familyBean.setFamilyName(bean.getName());
            familyBean.setHomeId(bean.getHomeId());
        }
        return familyBean;
    }

    @Override
    public void updateHome(FamilyBean familyBean) {
        // The SDK takes longitude before latitude, in the order the bean's getters are called
        // here. Success reports code 8 with a placeholder Object, failure code 9.
        TuyaHomeSdk.newHomeInstance(familyBean.getHomeId()).updateHome(familyBean.getFamilyName(),
                familyBean.getLon(), familyBean.getLat(), familyBean.getAddress(), new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        resultError(9,errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        resultSuccess(8,new Object());
                    }
                });
    }

    /**
     * Converts SDK rooms into TRoomBean objects, each holding its groups and devices as
     * DeviceInRoomBean entries sorted by display order. Every entry is also appended to
     * deviceInRooms. That list collects all rooms' entries unsorted: in room order, with groups
     * before devices inside each room.
     */
    private List<TRoomBean> buildRooms(List<RoomBean> rooms, List<DeviceInRoomBean> deviceInRooms) {
        List<TRoomBean> TRoomBeanList = new ArrayList<>();
        List<DeviceInRoomBean> roomDeviceList = null;
        for (RoomBean shadowRoom : rooms) {
            TRoomBean room = new TRoomBean();
            // The background is copied only when set, leaving TRoomBean's own value otherwise.
            if (shadowRoom.getBackground() != null) {
                room.setBackground(shadowRoom.getBackground());
            }
            List<GroupBean> groupBeen = shadowRoom.getGroupList();
            List<DeviceBean> beans = shadowRoom.getDeviceList();
            // A new list per room keeps each room's entries separate; it is handed to the room
            // through setIds.
            roomDeviceList = new ArrayList<>();
            if (groupBeen != null && !groupBeen.isEmpty()) {
                for (GroupBean b : groupBeen) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    // Group ids are numeric and turned into strings so they share the id field
                    // with device ids; the type field marks whether an entry is a group or a
                    // device.
                    deviceInRoomBean.setId(String.valueOf(b.getId()));
                    deviceInRoomBean.setName(b.getName());
                    deviceInRoomBean.setRoomName(shadowRoom.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                    deviceInRoomBean.setIconUrl(b.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(b.getDisplayOrder());
                    roomDeviceList.add(deviceInRoomBean);
                    deviceInRooms.add(deviceInRoomBean);
                }
            }
            if (beans != null && !beans.isEmpty()) {
                for (DeviceBean b : beans) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    deviceInRoomBean.setId(b.getDevId());
                    deviceInRoomBean.setName(b.getName());
                    deviceInRoomBean.setRoomName(shadowRoom.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                    deviceInRoomBean.setIconUrl(b.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(b.getDisplayOrder());
                    roomDeviceList.add(deviceInRoomBean);
                    deviceInRooms.add(deviceInRoomBean);
                }
            }
            // Sorted ascending by display order. For example, a group at 5 and a device at 2 end
            // up as device, then group. Collections.sort is stable, so entries with equal order
            // keep groups ahead of devices.
            Collections.sort(roomDeviceList, new Comparator<DeviceInRoomBean>() {
                @Override
                public int compare(DeviceInRoomBean lhs, DeviceInRoomBean rhs) {
                    return lhs.getDisplayOrder() - rhs.getDisplayOrder();
                }
            });
            room.setIds(roomDeviceList);
            room.setName(shadowRoom.getName());
            room.setRoomId(shadowRoom.getRoomId());
            TRoomBeanList.add(room);
        }
        return TRoomBeanList;
    }
}
