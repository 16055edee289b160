/*
 * Gives the app one static entry point per event: each method builds the matching model from its
 * arguments and hands it to send, which posts it on the bus returned by TuyaSdk.getEventBus().
 * Scene edit events carry a type, 1 for add and 2 for replace, taken from the private constants,
 * so a subscriber of AddSceneConditionEvent or AddSceneTaskEvent tells add from update by
 * getType(). The class keeps no state, so its methods can be called in any order and from any
 * caller.
 */
package com.syteno.stencil.event;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;
import com.syteno.stencil.event.type.AddSceneConditionEventModel;
import com.syteno.stencil.event.type.AddSceneTaskEventModel;
import com.syteno.stencil.event.type.AlarmTimerEventModel;
import com.syteno.stencil.event.type.DevControlPanelEventModel;
import com.syteno.stencil.event.type.DevRelinkEventModel;
import com.syteno.stencil.event.type.DeviceConfigStatusEventModel;
import com.syteno.stencil.event.type.GroupDeviceJumpEventModel;
import com.syteno.stencil.event.type.GroupDissolveEventModel;
import com.syteno.stencil.event.type.GroupNameEditEventModel;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.syteno.stencil.event.type.MessageTipResponseEventModel;
import com.syteno.stencil.event.type.MyDeviceListUpdateModel;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.event.type.PlaceChooseEventModel;
import com.syteno.stencil.event.type.SceneListUpdateEventModel;
import com.syteno.stencil.event.type.SceneModifyActionEventModel;
import com.syteno.stencil.event.type.UIUpdateEventModel;
import com.syteno.stencil.event.type.UpdateSharedDeviceListModel;

import unnamed.PersonalRefreshEvent;

/**
 * Posts the app's events on the SDK's event bus; subscribers implement the matching
 * com.syteno.stencil.event interface.
 */
public class EventSender {

    /** Type of a scene edit event that adds an item. */
    private static final int SCENE_ITEM_ADD = 1;
    /** Type of a scene edit event that replaces an item. */
    private static final int SCENE_ITEM_UPDATE = 2;
    /** UIUpdateEventModel type that asks the scene pages to reload. */
    private static final int UI_UPDATE_SCENE = 909;

    /**
     * Every public method funnels through here, so switching buses means changing this one line.
     * It is protected, so a subclass can reuse it to post its own models.
     */
    protected static void send(Object event) {
        TuyaSdk.getEventBus().post(event);
    }

    public static void closeBeforeActivity() {
        send(new PageCloseEventModel());
    }

    public static void updateDeviceList() {
        send(new MyDeviceListUpdateModel());
    }

    public static void updateSharedDeviceList() {
        send(new UpdateSharedDeviceListModel());
    }

    public static void personalInfoChanged() {
        send(new PersonalRefreshEvent());
    }

    public static void groupNameEdit() {
        send(new GroupNameEditEventModel());
    }

    public static void notifyGroupDissolve(long groupId) {
        send(new GroupDissolveEventModel(groupId));
    }

    public static void sendJumpToGroupPage(long groupId) {
        send(new GroupDeviceJumpEventModel(groupId));
    }

    public static void sendDevRelink(String devId) {
        send(new DevRelinkEventModel(devId));
    }

    public static void sendDevControlPanelOpenedEvent(String devId) {
        send(new DevControlPanelEventModel(devId));
    }

    /**
     * Always sends type 909 (UI_UPDATE_SCENE); a UIUpdateEvent subscriber must read getTpye() to
     * tell this request from other types.
     */
    public static void sendUIUpdateRequest() {
        send(new UIUpdateEventModel(UI_UPDATE_SCENE));
    }

    /**
     * The data object is passed through as given; its type is not checked here, so subscribers
     * must cast it themselves.
     */
    public static void sendUpdateSceneList(Object data) {
        send(new SceneListUpdateEventModel(data));
    }

    public static void modifyTimer(AlarmTimerBean bean) {
        send(new AlarmTimerEventModel(bean));
    }

    /**
     * Posts the same event type as modifyTimer; the bean is the only payload.
     */
    public static void deleteTimer(AlarmTimerBean bean) {
        send(new AlarmTimerEventModel(bean));
    }

    public static void placeChoose(PlaceFacadeBean bean) {
        send(new PlaceChooseEventModel(bean));
    }

    /**
     * The overload is picked at compile time by the bean's declared type. A condition wrapper
     * yields an AddSceneConditionEventModel and a task wrapper, in the next method, an
     * AddSceneTaskEventModel, both with type 1.
     */
    public static void addSceneTaskAction(SceneDeviceConditionWapperBean bean) {
        send(new AddSceneConditionEventModel(bean, SCENE_ITEM_ADD));
    }

    public static void addSceneTaskAction(SceneDeviceTaskWapperBean bean) {
        send(new AddSceneTaskEventModel(bean, SCENE_ITEM_ADD));
    }

    /**
     * Same split as the add overloads but with type 2, which marks the item as one to replace
     * rather than add.
     */
    public static void updateSceneTaskAction(SceneDeviceConditionWapperBean bean) {
        send(new AddSceneConditionEventModel(bean, SCENE_ITEM_UPDATE));
    }

    public static void updateSceneTaskAction(SceneDeviceTaskWapperBean bean) {
        send(new AddSceneTaskEventModel(bean, SCENE_ITEM_UPDATE));
    }

    public static void modifySceneTaskAction(ActionBeanWrapper bean) {
        send(new SceneModifyActionEventModel(bean));
    }

    /**
     * Posts the caller's model as is; build it with a DeviceConfigStatusEventModel factory so the
     * status and its fields agree.
     */
    public static void sendConfigDevStatus(DeviceConfigStatusEventModel model) {
        send(model);
    }

    /**
     * The model is posted unchanged, so its id should be set beforehand for the answer to be
     * matched to it.
     */
    public static void sendMessageTipRequest(MessageTipRequestEventModel model) {
        send(model);
    }

    /**
     * Builds the reply to a tip request; id and from should echo the request's values so the
     * requesting page can recognise it.
     */
    public static void sendMessageTipResponse(String id, int from, boolean confirmed) {
        send(new MessageTipResponseEventModel(id, from, confirmed));
    }
}
