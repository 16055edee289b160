// Stand-in for the vendor's home SDK entry point: init, the user API, push, and the home, room, member, device, group and gateway handles.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMesh;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ITuyaUser;
import com.tuya.smart.home.sdk.api.ITuyaActivatorManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeCamera;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaPush;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.api.ITuyaTimerManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;

import standin.Activators;
import standin.Meshes;
import standin.CameraApis;
import standin.AppClasses;
import standin.HomeClients;
import standin.Ota;
import standin.Scenes;
import standin.Timers;

public final class TuyaHomeSdk {
    /** The app's implementation of the user API (see ITuyaUser). */
    private static final String USER_MODEL = "com.tuya.smart.common.UserModel";
    /** The app's handle of one scene (see ITuyaHomeScene), from its getInstance(sceneId). */
    private static final String SCENE_HANDLE = "com.tuya.smart.common.SceneManager";
    /** The app's implementation of the sharing API (see ITuyaHomeDeviceShare), a single instance. */
    private static final String SHARE_MANAGER = "com.tuya.smart.common.ShareManager";
    /** The app's implementation of the home member API (see ITuyaHomeMember). */
    private static final String MEMBER_MODEL = "com.tuya.smart.common.HomeMemberModel";

    private static ITuyaUser userInstance;
    private static ITuyaHomeManager homeManager;
    private static ITuyaHomeDataManager dataManager;

    private TuyaHomeSdk() {
    }

    public static void init(Application application) {
        init(application, "", "");
    }

    /** Starts the SDK with a clean in-memory cloud and a new user session (nobody signed in). */
    public static synchronized void init(Application application, String appKey, String appSecret) {
        TuyaSdk.init(application, appKey, appSecret);
        userInstance = null;
        homeManager = null;
        dataManager = null;
        getUserInstance();
    }

    public static void setDebugMode(boolean debug) {
        L.setLogSwitcher(debug);
    }

    public static synchronized ITuyaUser getUserInstance() {
        if (userInstance == null) {
            userInstance = AppClasses.create(USER_MODEL, ITuyaUser.class,
                    new Class<?>[]{Context.class, SafeHandler.class},
                    TuyaSdk.getApplication(), new SafeHandler(Looper.getMainLooper()));
        }
        return userInstance;
    }

    public static ITuyaPush getPushInstance() {
        return new ITuyaPush() {
            @Override
            public void registerDevice(String token, String provider, final IResultCallback callback) {
                ApiParams params = new ApiParams("tuya.m.user.push.device.register", "1.0");
                params.setSessionRequire(false);
                params.putPostData("token", token);
                params.putPostData("provider", provider);
                new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean bean, String apiName) {
                        if (callback != null) {
                            callback.onError(response.getErrorCode(), response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean bean, String apiName) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        };
    }

    public static synchronized ITuyaHomeManager getHomeManagerInstance() {
        if (homeManager == null) {
            homeManager = new HomeClients.HomeManager();
        }
        return homeManager;
    }

    public static synchronized ITuyaHomeDataManager getDataInstance() {
        if (dataManager == null) {
            dataManager = new HomeClients.DataManager();
        }
        return dataManager;
    }

    /** The pairing of new devices: tokens and activators. */
    public static ITuyaActivatorManager getActivatorInstance() {
        return new Activators.Client();
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new HomeClients.Home(homeId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new HomeClients.Device(devId);
    }

    public static ITuyaGroup newGroupInstance(long groupId) {
        return new HomeClients.Group(groupId);
    }

    public static ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId) {
        return new HomeClients.ZigbeeGroup(groupId);
    }

    /** The handle of the shares between the signed-in user and other accounts. */
    public static ITuyaHomeDeviceShare getDeviceShareInstance() {
        return AppClasses.instance(SHARE_MANAGER, ITuyaHomeDeviceShare.class);
    }

    /** The camera messages handle (waking low-power cameras). */
    public static ITuyaHomeCamera getCameraInstance() {
        return new CameraApis.Client();
    }

    /** The firmware upgrade handle of a device. */
    public static ITuyaOta newOTAInstance(String devId) {
        return new Ota.Client(devId);
    }

    /** The handle on the nodes of the Bluetooth mesh {@code meshId}. */
    public static ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return new Meshes.Client(meshId);
    }

    public static ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return new Meshes.Group(groupId);
    }

    /** Pairing of Bluetooth mesh devices: the app's com.tuya.smart.common.BlueMeshConfigImpl. */
    public static ITuyaBlueMeshConfig getTuyaBlueMeshConfig() {
        return AppClasses.create("com.tuya.smart.common.BlueMeshConfigImpl", ITuyaBlueMeshConfig.class, new Class<?>[0]);
    }

    /** The phone's link to a home's Bluetooth mesh: the app's com.tuya.smart.common.BlueMeshClientAdapter. */
    public static ITuyaBlueMeshClient getTuyaBlueMeshClient() {
        return AppClasses.create("com.tuya.smart.common.BlueMeshClientAdapter", ITuyaBlueMeshClient.class, new Class<?>[0]);
    }

    /** The mesh's group at the address {@code localId}, as its nodes know it; {@code vendorId} is the kind of its nodes. */
    public static ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String localId, String meshId, String vendorId) {
        return new Meshes.Group(Meshes.Group.at(meshId, localId));
    }

    public static ITuyaBlueMesh getMeshInstance() {
        return Meshes.HELPER;
    }

    public static ITuyaGateway newGatewayInstance(String gwId) {
        return new HomeClients.Gateway(gwId);
    }

    /** The timer API of devices. */
    public static ITuyaTimerManager getTimerManagerInstance() {
        return new Timers.Manager();
    }

    public static ITuyaRoom newRoomInstance(long roomId) {
        return new HomeClients.Room(roomId);
    }

    /** The scenes of homes. */
    public static ITuyaHomeSceneManager getSceneManagerInstance() {
        return new Scenes.Manager();
    }

    /** The app's handle of the scene {@code sceneId}. */
    public static ITuyaHomeScene newSceneInstance(String sceneId) {
        try {
            return (ITuyaHomeScene) Class.forName(SCENE_HANDLE).getMethod("getInstance", String.class).invoke(null, sceneId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app lacks " + SCENE_HANDLE, e);
        }
    }

    /** The app's member model, new for each call. */
    public static ITuyaHomeMember getMemberInstance() {
        return AppClasses.create(MEMBER_MODEL, ITuyaHomeMember.class, new Class<?>[0]);
    }

    /** Releases the home and device handles (the user API stays usable, e.g. for removeUser). */
    public static synchronized void onDestroy() {
        homeManager = null;
        dataManager = null;
    }
}
