/*
 * Loads and keeps the scene list of the current home, and runs, toggles and inspects scenes,
 * reporting to the presenter through resultSuccess and resultError codes. loadSceneList makes sure
 * the home detail has been fetched, then loadScenes converts each SDK scene into a SmartSceneBean.
 * It splits them into manual scenes (no conditions) and smart scenes (with conditions). The same
 * bean instances are shared by sceneMap, allScenes and the two lists, so enable-state changes made
 * through one are seen in all. Enable toggles repost the split lists with code 1235, the same code
 * a full load uses.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.model.ISceneListModel;
import com.tuya.smart.scene.house.bean.PreConditions;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneListModel extends BaseModel implements ISceneListModel {

    /**
     * Scene id to bean from the last conversion; cleared and refilled on each load.
     */
    private Map<String, SmartSceneBean> sceneMap = new HashMap<>();

    /**
     * Ids stored by the last successful requestSceneList and returned by getDefaultBgUrl; empty
     * before that.
     */
    private ArrayList<String> sceneIds = new ArrayList<>();

    /**
     * True when the last conversion found a manual scene marked top; smart scenes never set it.
     */
    private boolean hasTopScene = false;

    private ConditionHelper sceneBusiness = new ConditionHelper();

    /**
     * Manual scenes followed by smart scenes, cleared and refilled in place on each load;
     * getSmartScene searches it.
     */
    private ArrayList<SmartSceneBean> allScenes = new ArrayList<>();

    /**
     * Replaced by a new list on each conversion rather than cleared, so lists handed out earlier
     * keep their old contents.
     */
    private List<SmartSceneBean> manualScenes = new ArrayList<>();

    private List<SmartSceneBean> smartScenes = new ArrayList<>();

    public SceneListModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    /**
     * Tears down the helper and clears the shared local scene that executeZigbeeActions creates.
     */
    @Override
    public void onDestroy() {
        sceneBusiness.onDestroy();
        LocalSceneHolder.clearLocalScene();
    }

    /**
     * Fetches scene ids through the helper; success stores them and posts code 20005 with the
     * list, while failure posts nothing.
     */
    @Override
    public void requestSceneList() {
        sceneBusiness.querySceneIds(new Business.ResultListener<ArrayList<String>>() {

            public void onFailure(BusinessResponse businessResponse, ArrayList<String> sceneIds, String s) {

                handleListFailure(businessResponse, sceneIds, s);

            }

            public void onSuccess(BusinessResponse businessResponse, ArrayList<String> sceneIds, String s) {

                handleListSuccess(businessResponse, sceneIds, s);

            }

            public void handleListSuccess(BusinessResponse businessResponse, ArrayList<String> sceneIds, String s) {
                SceneListModel.this.sceneIds = sceneIds;
                resultSuccess(20005, sceneIds);
            }

            public void handleListFailure(BusinessResponse businessResponse, ArrayList<String> sceneIds, String s) {

            }

        });
    }

    @Override
    public ArrayList<String> getDefaultBgUrl() {
        return sceneIds;
    }

    @Override
    public void loadSceneList() {
        // A home id of 0 means no current home, so nothing loads and no result is posted.
        if (SceneUtils.getCurrentHomeId() == 0) {
            return;
        }

        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtils.getCurrentHomeId()).getHomeBean();

        // When the SDK has no cached home detail, it is fetched first. loadScenes runs on both
        // success and error, so the scene list is requested either way.
        if (homeBean == null) {

            TuyaHomeSdk.newHomeInstance(SceneUtils.getCurrentHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    loadScenes();
                }

                @Override
                public void onError(String errorCode, String msg) {
                    loadScenes();
                }
            });
        } else {
            loadScenes();
        }

    }

    private void loadScenes() {

        // Repeats the home check because this also runs from the home-detail callback.
        if (SceneUtils.getCurrentHomeId() == 0) {
            return;
        }

        TuyaHomeSdk.getSceneManagerInstance().getSceneList(SceneUtils.getCurrentHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {


                convertSceneBeans(result);


            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Failure posts code 1234 with the SDK error code and message.
                resultError(1234, errorCode, errorMsg);
            }

            // Rebuilds all shared state from scratch, then posts code 1235 with a map holding the
            // manual and smart lists.
            private void convertSceneBeans(List<SceneBean> result) {
                hasTopScene = false;

                List<SmartSceneBean> manualScenes = new ArrayList<>();

                List<SmartSceneBean> smartScenes = new ArrayList<>();

                sceneMap.clear();
                for (SceneBean sceneBean : result) {
                    SmartSceneBean smartSceneBean = new SmartSceneBean();
                    smartSceneBean.setEnabled(sceneBean.isEnabled());
                    smartSceneBean.setActions(sceneBean.getActions());
                    smartSceneBean.setBackground(sceneBean.getBackground());
                    smartSceneBean.setCode(sceneBean.getCode());
                    smartSceneBean.setId(sceneBean.getId());
                    smartSceneBean.setName(sceneBean.getName());
                    smartSceneBean.setConditions(sceneBean.getConditions());
                    smartSceneBean.setTop(sceneBean.isStickyOnTop());
                    smartSceneBean.setMatchType(sceneBean.getMatchType());
                    smartSceneBean.setBoundForPanel(sceneBean.isBoundForPanel());
                    Object preConditions = sceneBean.getPreConditions();
                    // Pre-conditions are copied into PreConditions by a JSON round trip; a scene
                    // without them gets an empty PreConditions instead of null.
                    smartSceneBean.setPreConditions(preConditions == null ? new PreConditions()
                            : JSON.parseObject(JSON.toJSONString(preConditions), PreConditions.class));
                    // A scene with a non-empty condition list is smart, and null or empty
                    // conditions make it manual. For example, one scene with a single condition
                    // and one with none yield one entry in each list.
                    if (sceneBean.getConditions() != null && sceneBean.getConditions().size() != 0) {
                        smartScenes.add(smartSceneBean);
                    } else {
                        if (smartSceneBean.isTop()) {
                            hasTopScene = true;
                        }
                        manualScenes.add(smartSceneBean);
                    }

                    // If ids repeat, the map keeps only the last bean while both stay in the
                    // lists.
                    sceneMap.put(sceneBean.getId(), smartSceneBean);
                }

                Map sceneBeans = new HashMap();
                sceneBeans.put("manual", manualScenes);
                sceneBeans.put("smart", smartScenes);

                SceneListModel.this.manualScenes = manualScenes;
                SceneListModel.this.smartScenes = smartScenes;

                allScenes.clear();
                allScenes.addAll(manualScenes);
                allScenes.addAll(smartScenes);


                resultSuccess(1235, sceneBeans);
            }
        });

    }


    public List<SmartSceneBean> getManualScenes() {
        return manualScenes;
    }

    public List<SmartSceneBean> getSmartScenes() {
        return smartScenes;
    }

    @Override
    public Map<String, SmartSceneBean> getSceneMap() {
        return sceneMap;
    }


    /**
     * Finds the bean whose id and code both match the menu item, or returns null, which
     * getSceneStatus turns into -1.
     */
    @Override
    public SmartSceneBean getSmartScene(SceneMenuBean sceneMenuBean) {

        for (SmartSceneBean smartSceneBean : allScenes) {
            if (TextUtils.equals(smartSceneBean.getId(), sceneMenuBean.getId())
                    && TextUtils.equals(smartSceneBean.getCode(), sceneMenuBean.getCode())) {
                return smartSceneBean;
            }
        }
        return null;
    }

    // -1: no scene or no actions; 0: some action usable; 1: devices offline;
    // 2: devices missing; 3: devices offline and missing, or nothing to check
    public static int getSceneDeviceStatus(SmartSceneBean sceneBean) {
        // For example, actions on one offline and one unknown device give 3. Adding a ruleEnable
        // action makes the result 0, because ruleEnable, ruleDisable and deviceGroupDpIssue
        // actions count as usable without any device lookup.
        if (sceneBean == null || sceneBean.getActions() == null) {
            return -1;
        }

        boolean hasNormal = false;
        boolean hasOffline = false;
        boolean hasNotFound = false;

        for (SceneTask action : sceneBean.getActions()) {
            // Any entity the SDK does not know as a device counts as missing, unless its executor
            // is one of the three listed below.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(action.getEntityId());
            String actionExecutor = action.getActionExecutor();
            if (TextUtils.equals(actionExecutor, "ruleEnable")
                    || TextUtils.equals(actionExecutor, "ruleDisable")
                    || TextUtils.equals(actionExecutor, "deviceGroupDpIssue")) {
                hasNormal = true;
                continue;
            }

            if (deviceBean == null) {
                hasNotFound = true;
                continue;
            } else if (!deviceBean.getIsOnline()) {
                hasOffline = true;
                continue;
            } else {
                hasNormal = true;
            }
        }

        int status = 0;
        if (hasNormal) {
            status = 0;
        } else if (hasOffline) {
            status = hasNotFound ? 3 : 1;
        } else if (hasNotFound) {
            status = 2;
        } else {
            status = 3;
        }

        return status;
    }


    @Override
    public int getSceneStatus(SceneMenuBean sceneMenuBean) {
        return getSceneDeviceStatus(getSmartScene(sceneMenuBean));
    }

    /**
     * Runs the scene by id; both outcomes post code 1236, success with an empty string.
     */
    @Override
    public void executeScene(SceneMenuBean sceneMenuBean) {
        TuyaHomeSdk.newSceneInstance(sceneMenuBean.getId()).executeScene(new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(1236, "");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(1236, errorCode, errorMsg);
            }
        });

    }


    /**
     * Replaces the shared local scene with a new empty one, then executes the given actions on it.
     * Outcomes are only logged, and nothing is posted to the presenter.
     */
    @Override
    public void executeZigbeeActions(List<SceneTask> actions) {

       LocalSceneHolder.createLocalScene(new ArrayList<>(), new ArrayList<>());

		LocalSceneHolder.getLocalScene().executeLocalScene(actions, new IResultCallback() {


            @Override
            public void onSuccess() {
                String testStr = "Zigbee";
                Log.i("HHHHHH_"+testStr, "exe local net zigbee suc");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                String testStr = "Zigbee";
                Log.i("HHHHHH_"+testStr, "exe local net zigbee error" + errorCode+":"+errorMsg);
            }
        });
    }


    /**
     * Rebuilds a SceneBean from the given bean and pushes its current enabled flag to the SDK. On
     * success the matching smart-scene entry gets that flag and nothing is posted. On failure,
     * code 20003 is posted through resultSuccess with the error text and both positions.
     */
    @Override
    public void moveScene(SmartSceneBean sceneBean, final int groupPosition, final int position) {
        SceneBean bean = new SceneBean();
        bean.setActions(sceneBean.getActions());
        bean.setBackground(sceneBean.getBackground());
        bean.setCode(sceneBean.getCode());
        bean.setConditions(sceneBean.getConditions());
        bean.setEnabled(sceneBean.isEnabled());
        bean.setStickyOnTop(sceneBean.isTop());
        bean.setId(sceneBean.getId());
        bean.setName(sceneBean.getName());

        if (bean.isEnabled()) {

            TuyaHomeSdk.newSceneInstance(bean.getId()).enableScene(bean.getId(), new IResultCallback() {
                @Override
                public void onSuccess() {


                    for (int i = 0; i < smartScenes.size(); i++) {
                        SmartSceneBean smartSceneBeanTmp = smartScenes.get(i);
                        if (TextUtils.equals(smartSceneBeanTmp.getId(), sceneBean.getId())) {
                            smartSceneBeanTmp.setEnabled(true);
                            break;
                        }

                    }
                    Log.i("SCENELISTMODEL", "scene");
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("error", errMsg);
                    map.put("groupPosition", groupPosition);
                    map.put("position", position);
                    resultSuccess(20003, map);
                }
            });

        } else {
            TuyaHomeSdk.newSceneInstance(bean.getId()).disableScene(bean.getId(), new IResultCallback() {
                @Override
                public void onSuccess() {


                    for (int i = 0; i < smartScenes.size(); i++) {
                        SmartSceneBean smartSceneBeanTmp = smartScenes.get(i);
                        if (TextUtils.equals(smartSceneBeanTmp.getId(), sceneBean.getId())) {
                            smartSceneBeanTmp.setEnabled(false);
                            break;
                        }

                    }
                    Log.i("SCENELISTMODEL", "scene");
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("error", errMsg);
                    map.put("groupPosition", groupPosition);
                    map.put("position", position);
                    resultSuccess(20003, map);
                }
            });
        }

    }

    /**
     * Sets the flag on the bean in sceneMap at once, then asks the SDK to enable or disable the
     * scene. Each callback settles the state through updateSmartSceneEnabled: the requested value
     * on success, the opposite on failure. For a scene in smartScenes, which is the same bean held
     * in sceneMap, a failure thus rolls back the immediate change. Unknown ids do nothing and send
     * no request.
     */
    public void setSceneEnabled(final String sceneId, boolean isNotClose) {

        if (sceneMap != null) {
            SmartSceneBean smartSceneBean = sceneMap.get(sceneId);
            if (smartSceneBean != null) {
                smartSceneBean.setEnabled(isNotClose);

                if (isNotClose) {
                    TuyaHomeSdk.newSceneInstance(sceneId).enableScene(sceneId, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            updateSmartSceneEnabled(sceneId, true);
                        }

                        @Override
                        public void onError(String errCode, String errMsg) {
                            updateSmartSceneEnabled(sceneId, false);
                        }
                    });

                } else {
                    TuyaHomeSdk.newSceneInstance(sceneId).disableScene(sceneId, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            updateSmartSceneEnabled(sceneId, false);
                        }

                        @Override
                        public void onError(String errCode, String errMsg) {
                            updateSmartSceneEnabled(sceneId, true);
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets the flag on the first smart scene with that id, then reposts both current lists with
     * code 1235 even when no entry matched.
     */
    public void updateSmartSceneEnabled(String sceneId, boolean isNotClose) {

        for (int i = 0; i < smartScenes.size(); i++) {
            SmartSceneBean smartSceneBean = smartScenes.get(i);
            if (TextUtils.equals(smartSceneBean.getId(), sceneId)) {
                smartSceneBean.setEnabled(isNotClose);
                break;
            }

        }

        Map sceneBeans = new HashMap();
        sceneBeans.put("manual", manualScenes);
        sceneBeans.put("smart", smartScenes);


        resultSuccess(1235, sceneBeans);
    }

    /**
     * Returns hasTopScene from the last conversion, which is false before any load.
     */
    @Override
    public boolean isMainSceneViewSynced() {
        return hasTopScene;
    }
}
