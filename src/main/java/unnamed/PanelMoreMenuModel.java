/*
 * Builds the more-menu for a device or group panel, and filters the panel's extra controls by the
 * device's attribute bits. getMenuList first records the position text, then picks one of nine
 * builders by type. Each builder fills one or two lists of IMenuBean entries, in menu order, and
 * MenuUtils turns those sections into MenuBean items. Entries depend on the static homeAdmin flag,
 * which is read from the current home when an instance is built, and on device and group beans
 * from the SDK's cache. Unknown types give an empty list, while type 2 can give null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuya.smart.panel.base.model.IThirdControlPanelMore;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.MenuUtils;

import java.util.ArrayList;
import java.util.List;

public class PanelMoreMenuModel extends BaseModel implements IThirdControlPanelMore {

    /**
     * Static, so every instance and every static builder shares it. getMenuList overwrites it on
     * each call, so the builders see the dpId of the latest call, and it is never null.
     */
    private static String devicePosition = "";

    /**
     * Static like devicePosition. Each constructor refreshes it, so building a model changes what
     * every existing instance reports.
     */
    private static boolean homeAdmin;


    public PanelMoreMenuModel(Context context) {
        super(context);
        loadHomeAdmin();
    }

    /**
     * When the current home has no cached HomeBean this is false, and the menus fall back to the
     * entries allowed for non-admins.
     */
    private void loadHomeAdmin() {
        long currentHomeId = FamilyManager.getInstance().getCurrentHomeId();
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(currentHomeId);
        homeAdmin = homeBean != null && homeBean.isAdmin();
    }

    /**
     * Returns the static flag as the most recent constructor left it.
     */
    public boolean isAdmin(){
        return homeAdmin;
    }

    /**
     * Null and empty both become "", so builders can pass devicePosition as an entry value and
     * test it with TextUtils.isEmpty alone.
     */
    private void setDevicePosition(String dpId){
        if (!TextUtils.isEmpty(dpId)) {
            devicePosition = dpId;
        } else {
            devicePosition = "";
        }

    }

    @Override
    public List<MenuBean> getMenuList(Context context, String devId, int type, String name, String dpId) {
        setDevicePosition(dpId);
        switch (type) {
            case 1:
                return buildZigbeeDeviceMenus(devId,name);
            case 2:
                return buildSubDeviceMenus(devId,name);
            case 3:
                return buildGroupMenus(devId,name);
            case 4:
                return buildSharedOnlyMenus(name);
            case 5:
                return buildSharedMenus(name);
            case 6:
                return buildPlainDeviceMenus(name);
            case 7:
                return buildGroupMenusSimple(name);
            case 8:
                return buildDeviceMenusByCategory(devId, name);
            case 9:
                return buildDeviceMenus(name);
        }
        return new ArrayList<>();
    }


    /**
     * Type 5 gives a single section: the sharer entry carrying name, then feedback. Its entries
     * match buildSharedOnlyMenus, so types 4 and 5 give the same menu.
     */
    private List<MenuBean> buildSharedMenus(String name) {
        ArrayList<IMenuBean> iMenuBeans = new ArrayList<>();
        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_share_beshared), name, "0", String.valueOf(R.id.action_dev_from)));
        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.feedback_title), null, "1", String.valueOf(R.id.action_feedback)));
        ArrayList<ArrayList<IMenuBean>> menuBeans = new ArrayList<>();
        menuBeans.add(iMenuBeans);
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);
    }

    /**
     * Type 9: the first section has rename, position, share, network check and information, and
     * the second has feedback and the update check. Share and the update check appear only for
     * admins.
     */
    private List<MenuBean> buildDeviceMenus(String name) {
        ArrayList<IMenuBean> iMenuBeans = new ArrayList<>();
        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), name, "1", String.valueOf(R.id.action_rename)));
        // Admins always see the position entry, even when it is empty. Non-admins see it only when
        // a position is set.
        if (homeAdmin || !TextUtils.isEmpty(devicePosition)) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), devicePosition, "1", String.valueOf(R.id.action_dev_position)));
        }
        if (homeAdmin) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.menu_title_share), "1", String.valueOf(R.id.action_share)));
        }

        // Unlike the other entries, this one passes an empty string first and the label second.
        iMenuBeans.add(new IMenuBean("", TuyaSdk.getApplication().getString(R.string.ty_device_network_check_immediately), "1", String.valueOf(R.id.action_dev_network_check)));
        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_equipment_information), "1", String.valueOf(R.id.action_dev_info)));


        ArrayList<IMenuBean> iMenuBeans1 = new ArrayList<>();
        iMenuBeans1.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.feedback_title), "1", String.valueOf(R.id.action_feedback)));
        if (homeAdmin) {
            iMenuBeans1.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.check_update), "1", String.valueOf(R.id.action_check_update)));
        }
        ArrayList<ArrayList<IMenuBean>> menuBeans = new ArrayList<>();
        menuBeans.add(iMenuBeans);
        menuBeans.add(iMenuBeans1);
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);
    }

    /**
     * Type 6: like buildDeviceMenus but without network check or feedback, and with group creation
     * for admins. The second section holds only the admin update check, so non-admins get an empty
     * second section.
     */
    private List<MenuBean> buildPlainDeviceMenus(String name) {
        ArrayList<IMenuBean> iMenuBeans = new ArrayList<>();
        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), name, "1", String.valueOf(R.id.action_rename)));
        if (homeAdmin || !TextUtils.isEmpty(devicePosition)) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), devicePosition, "1", String.valueOf(R.id.action_dev_position)));
        }

        if (homeAdmin) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.menu_title_share), "1", String.valueOf(R.id.action_share)));
        }

        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_equipment_information),"1",String.valueOf(R.id.action_dev_info)));

        if (homeAdmin) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_create), "1", String.valueOf(R.id.action_add_group)));
        }


        ArrayList<IMenuBean> iMenuBeans1 = new ArrayList<>();
        if (homeAdmin) {
            iMenuBeans1.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.check_update), "1", String.valueOf(R.id.action_check_update)));
        }
        ArrayList<ArrayList<IMenuBean>> menuBeans = new ArrayList<>();
        menuBeans.add(iMenuBeans);
        menuBeans.add(iMenuBeans1);
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);
    }

    /**
     * Type 8: the same first section as buildPlainDeviceMenus but without group creation. The
     * update check depends on the device's category as well as on admin rights.
     */
    private List<MenuBean> buildDeviceMenusByCategory(String devId,String name){
        ArrayList<IMenuBean> iMenuBeans = new ArrayList<>();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), name, "1", String.valueOf(R.id.action_rename)));

        if (homeAdmin || !TextUtils.isEmpty(devicePosition)) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), devicePosition, "1", String.valueOf(R.id.action_dev_position)));
        }

        if (homeAdmin) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.menu_title_share), "1", String.valueOf(R.id.action_share)));
        }

        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_equipment_information),"1",String.valueOf(R.id.action_dev_info)));
        // no firmware update entry when the first category ends with "04"
        ArrayList<IMenuBean> iMenuBeans1 = new ArrayList<>();
        if (homeAdmin && deviceBean!=null){
            // Only the text before the first comma counts: a category of "ab04,cd" hides the
            // update entry, while "ab05,cd04" keeps it. A device missing from the cache gets no
            // update entry either.
            String[] split = deviceBean.getCategory().split(",");
            if (!split[0].endsWith("04")) {
                iMenuBeans1.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.check_update), "1", String.valueOf(R.id.action_check_update)));
            }
        }
        ArrayList<ArrayList<IMenuBean>> menuBeans = new ArrayList<>();
        menuBeans.add(iMenuBeans);
        menuBeans.add(iMenuBeans1);
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);
    }

    /**
     * Type 1: rename, position, network check, share and information, then feedback and the update
     * check. A device missing from the SDK cache is treated like a Zigbee sub-device here, so it
     * loses both the network check and the update entry.
     */
    private static List<MenuBean> buildZigbeeDeviceMenus(String devId,String name) {

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        ArrayList<IMenuBean> iMenuBeans = new ArrayList<>();
        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), name, "1", String.valueOf(R.id.action_rename)));

        if (homeAdmin || !TextUtils.isEmpty(devicePosition)) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), devicePosition, "1", String.valueOf(R.id.action_dev_position)));
        }

        // Zigbee sub-devices get no network check entry
        if (deviceBean != null && !deviceBean.isZigBeeSubDev()) {
            iMenuBeans.add(new IMenuBean("", TuyaSdk.getApplication().getString(R.string.ty_device_network_check_immediately), "1", String.valueOf(R.id.action_dev_network_check)));
        }
        if (homeAdmin) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.menu_title_share), "1", String.valueOf(R.id.action_share)));
        }
        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_equipment_information),"1",String.valueOf(R.id.action_dev_info)));


        ArrayList<IMenuBean> iMenuBeans1 = new ArrayList<>();
        iMenuBeans1.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.feedback_title), "1", String.valueOf(R.id.action_feedback)));
        if (homeAdmin && deviceBean != null && !deviceBean.isZigBeeSubDev()) {
            iMenuBeans1.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.check_update), "1", String.valueOf(R.id.action_check_update)));
        }
        ArrayList<ArrayList<IMenuBean>> menuBeans = new ArrayList<>();
        menuBeans.add(iMenuBeans);
        menuBeans.add(iMenuBeans1);
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);

    }

    /**
     * Type 4 ignores admin rights and position. The feedback entry passes null where the sharer
     * entry passes name.
     */
    private static List<MenuBean> buildSharedOnlyMenus(String name) {
        ArrayList<IMenuBean> iMenuBeans = new ArrayList<>();
        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_share_beshared), name, "0", String.valueOf(R.id.action_dev_from)));
        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.feedback_title), null, "1", String.valueOf(R.id.action_feedback)));
        ArrayList<ArrayList<IMenuBean>> menuBeans = new ArrayList<>();
        menuBeans.add(iMenuBeans);
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);
    }

    /**
     * Type 2 returns null, not an empty list, when devId has no cached DeviceBean, so callers of
     * getMenuList must handle null. Otherwise it builds rename, position, network check, share,
     * group creation and information, then feedback and the update check.
     */
    private static List<MenuBean> buildSubDeviceMenus(String devId,String name) {

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return null;
        }

        ArrayList<IMenuBean> iMenuBeans = new ArrayList<>();
        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), name, "1", String.valueOf(R.id.action_rename)));

        if (homeAdmin || !TextUtils.isEmpty(devicePosition)) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), devicePosition, "1", String.valueOf(R.id.action_dev_position)));
        }

        // Zigbee sub-devices get no network check entry
        if (!deviceBean.isZigBeeSubDev()) {
            iMenuBeans.add(new IMenuBean("", TuyaSdk.getApplication().getString(R.string.ty_device_network_check_immediately), "1", String.valueOf(R.id.action_dev_network_check)));
        }

        // For admins, a device that is not a Zigbee sub-device gets group creation directly. A
        // Zigbee sub-device gets it only when it has a mesh id, that id resolves to a cached
        // device, and that device's getCadv passes the version check below.
        if (homeAdmin) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.menu_title_share), "1", String.valueOf(R.id.action_share)));
            if (!deviceBean.isZigBeeSubDev()) {
                iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_create), "1", String.valueOf(R.id.action_add_group)));
            } else {
                // a Zigbee sub-device can join a group only if its gateway is at version 1.0.2 or later
                if (!TextUtils.isEmpty(deviceBean.getMeshId())) {
                    DeviceBean meshBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getMeshId());

                    if (meshBean != null && TuyaUtil.compareVersion(meshBean.getCadv(), "1.0.2") >= 0) {
                        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_create), "1", String.valueOf(R.id.action_add_group)));
                    }
                }
            }
        }

        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_equipment_information),"1",String.valueOf(R.id.action_dev_info)));


        ArrayList<IMenuBean> iMenuBeans1 = new ArrayList<>();
        iMenuBeans1.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.feedback_title), "1", String.valueOf(R.id.action_feedback)));
        // Only admin rights and the Zigbee flag decide this, since a missing device has already
        // returned null.
        if (homeAdmin && deviceBean != null && !deviceBean.isZigBeeSubDev()) {
            iMenuBeans1.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.check_update), "1", String.valueOf(R.id.action_check_update)));
        }

        ArrayList<ArrayList<IMenuBean>> menuBeans = new ArrayList<>();
        menuBeans.add(iMenuBeans);
        menuBeans.add(iMenuBeans1);
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);
    }

    /**
     * Type 3: one section with group rename, group position, device editing, group sharing and
     * feedback. Here devId holds the numeric group id.
     */
    private static List<MenuBean> buildGroupMenus(String devId,String name) {
        ArrayList<IMenuBean> iMenuBeans = new ArrayList<>();
        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_rename), name, "1", String.valueOf(R.id.action_group_rename)));
        if (homeAdmin || !TextUtils.isEmpty(devicePosition)) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_position), devicePosition, "1", String.valueOf(R.id.action_group_position)));
        }
        if (homeAdmin) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_edit_devices),"1",String.valueOf(R.id.action_edit_group)));
        }
        GroupBean groupBean = null;
        // When devId is not null it must be a decimal long, or Long.parseLong throws
        // NumberFormatException. A null devId skips the lookup.
        if (devId != null) {
            groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(devId));
        }

        // Admins get sharing unless the cached group has type 2. A group missing from the cache,
        // or a null devId, still gets the share entry.
        if (homeAdmin && (groupBean == null || groupBean.getType() != 2)) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_panel_share_group),"1",String.valueOf(R.id.action_share)));
        }
        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.feedback_title), "1" ,String.valueOf(R.id.action_feedback)));
        ArrayList<ArrayList<IMenuBean>> menuBeans = new ArrayList<>();
        menuBeans.add(iMenuBeans);
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);

    }
    /**
     * Type 7: the first three entries of buildGroupMenus, with no sharing, no feedback and no
     * group lookup.
     */
    private static List<MenuBean> buildGroupMenusSimple(String name) {
        ArrayList<IMenuBean> iMenuBeans = new ArrayList<>();
        iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_rename), name, "1", String.valueOf(R.id.action_group_rename)));
        if (homeAdmin || !TextUtils.isEmpty(devicePosition)) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_position), devicePosition, "1", String.valueOf(R.id.action_group_position)));
        }
        if (homeAdmin) {
            iMenuBeans.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_edit_devices),"1",String.valueOf(R.id.action_edit_group)));
        }
        ArrayList<ArrayList<IMenuBean>> menuBeans = new ArrayList<>();
        menuBeans.add(iMenuBeans);
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);

    }

    @Override
    public List<ThirdControlBean> getThirdControls(String devId, ArrayList<ThirdControlBean> controls) {
       return filterThirdControls(devId,controls);
    }

    // keeps the controls whose attribute bit is set on the device
    private List<ThirdControlBean> filterThirdControls(String devId,ArrayList<ThirdControlBean> thirdControls){
        List<ThirdControlBean> panelThirdControlBeans = new ArrayList<>();
        // A device missing from the cache gives an empty list, so every control is dropped.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean!=null){
            for (int i = 0; i < thirdControls.size(); i++) {
                ThirdControlBean thirdControlBean = thirdControls.get(i);
                int sign = thirdControlBean.getAttributeSign();
                // Each control's attribute sign is a bit index. With an attribute of 10 (binary
                // 1010), sign 1 tests mask 2 and the control is kept, while sign 2 tests mask 4
                // and it is dropped. Kept controls stay in input order.
                if ((deviceBean.getAttribute() &(1<<sign) )!=  0){
                    panelThirdControlBeans.add(thirdControlBean);
                }
            }
        }

        return panelThirdControlBeans;
    }

    /**
     * Empty: the model's only state is the two static fields, which stay set after destruction.
     */
    @Override
    public void onDestroy() {

    }
}
