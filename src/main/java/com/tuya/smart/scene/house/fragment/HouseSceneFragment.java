/*
 * Shows the current home's scenes as two groups in a pinned-header expandable list inside a
 * pull-to-refresh layout: manual scenes at group 0 and smart scenes at group 1. onCreateView
 * builds the views, creates the presenter (which starts loading and registers for updates), and
 * then wires up refresh, menu and list listeners. The presenter reports back through the
 * ISceneListView callbacks. Those callbacks fill mItemList, toggle the refresh spinner, open the
 * execute screen, show errors and add background URLs. Actions that change scenes look up the
 * current home's HomeBean and continue only for admins; other members get the no-permission
 * dialog.
 */
package com.tuya.smart.scene.house.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.activity.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.view.ISceneListView;
import com.tuya.smart.scene.house.activity.SceneSortActivity;
import com.tuya.smart.scene.house.adapter.PinnedHeaderExpandableAdapter;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.widget.PinnedHeaderExpandableListView;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.FamilyDialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.HouseScenePresenter;
import unnamed.SceneUtils;
import unnamed.ToastUtil;

public class HouseSceneFragment extends BaseFragment implements ISceneListView {
    private PinnedHeaderExpandableAdapter mAdapter;
    private View mContentView;
    public static final String EXTRA_DEV_ID = "devId";
    public static final String EXTRA_DEFAULT_BG = "defaultBg";
    public static final String EXTRA_GATEWAY_ID = "gwId";
    public static final String EXTRA_IS_RN_ZIGBEE = "isRNZigbee";
    /**
     * Static, so every instance shares it: setBgs appends to it, and onDestroyView of any instance
     * empties it.
     */
    public static ArrayList<String> defualtBgs = new ArrayList<String>();


    private HouseScenePresenter mPresenter;
    private SwipeToLoadLayout mSwipeRefreshLayout;
    private PinnedHeaderExpandableListView mSceneList;
    private View mRl_empty;

    private TextView mEditScene;
    private ImageView mAddScene;
    /**
     * Set by newInstance and cleared in onDestroyView.
     */
    private static HouseSceneFragment mFragment;

    /**
     * Index 0 holds the manual list and index 1 the smart list, in the order updateSceneList adds
     * them. The list stays empty when both groups come back empty, so click handlers check its
     * size before indexing.
     */
    private List<List<SmartSceneBean>> mItemList = new ArrayList<>();

    /**
     * Creates the fragment with an empty arguments bundle and also keeps it in the static
     * mFragment.
     */
    public static HouseSceneFragment newInstance() {
        mFragment = new HouseSceneFragment();
        Bundle args = new Bundle();
        mFragment.setArguments(args);
        return mFragment;
    }


    @Override
    protected String getPageName() {
        return "HouseSceneFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must come first because it creates mAdapter, mSceneList, mSwipeRefreshLayout
        // and mRl_empty. The later steps and the presenter callbacks use those fields, and
        // setListener registers its callbacks on mAdapter.
        mContentView = inflater.inflate(R.layout.scene_fragment_house_scene, container, false);
        initView();
        initData();
        initPresenter();
        initSwipeRefreshLayout();
        initMenu();
        setListener();
        return mContentView;
    }

    protected void initMenu() {
        mEditScene = (TextView) mContentView.findViewById(R.id.edit_scene);
        mAddScene = (ImageView) mContentView.findViewById(R.id.add_scene);
        mEditScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A home id of 0 means no current home, and this click then does nothing, whereas
                // addScene shows the no-permission dialog in that case.
                if (SceneUtils.getCurrentHomeId() == 0) return;
                HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtils.getCurrentHomeId()).getHomeBean();
                if (homeBean != null) {
                    boolean isAdmin = homeBean.isAdmin();
                    if (isAdmin) {
                        // Only the first two popup items act, and both open SceneSortActivity. The
                        // first passes type 0 and the second type 1, the same values as
                        // TYPE_SCENE_MANUAL and TYPE_SCENE_SMART.
                        FamilyDialogUtils.showBottomPopupWindow(getActivity(), false, "", "", getString(R.string.ty_update_scene), getString(R.string.ty_update_smart), "", "", new FamilyDialogUtils.PopWindowListener() {
                            @Override
                            public void onFirstItemClick() {
                                Intent intent = new Intent(getActivity(), SceneSortActivity.class);
                                intent.putExtra("type", 0);
                                startActivity(intent);
                            }

                            @Override
                            public void onSecondItemClick() {
                                Intent intent = new Intent(getActivity(), SceneSortActivity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }

                            @Override
                            public void onThirdItemClick() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        }, true, mContentView);
                    } else {
                        // Members who are not admins see the no-permission dialog instead of the
                        // sort menu.
                        showNoPermissionDialog();
                    }
                }
            }
        });

        mAddScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addScene();
            }
        });
    }

    /**
     * Shared by the add icon and the empty-state entry. A home id of 0 shows the no-permission
     * dialog, a null HomeBean does nothing, and only an admin reaches openSceneAdd.
     */
    private void addScene() {
        if (SceneUtils.getCurrentHomeId() != 0) {
            HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtils.getCurrentHomeId()).getHomeBean();
            if (homeBean != null) {
                boolean isAdmin = homeBean.isAdmin();
                if (isAdmin) {
                    mPresenter.openSceneAdd();
                } else {
                    showNoPermissionDialog();
                }
            }
        } else {
            showNoPermissionDialog();
        }
    }

    private void initData() {
        // Only logs navigation-bar information; it loads no data.
        Log.i("NAVBAR_", "hasNavBra:" + SceneUtils.hasNavigationBar(getActivity()) + ";showNaveBar:" + SceneUtils.hasBottomInset(getActivity().getWindowManager(), getActivity()));
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i("NAVBAR_", "resume");
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeToLoadLayout) mContentView.findViewById(R.id.swipe_layout_container);
        // The list is inflated on its own, added to the swipe layout and set as its target view,
        // so the pull gesture refreshes it.
        mSceneList = (PinnedHeaderExpandableListView) View.inflate(getActivity(), R.layout.scene_expandable_scene_list, null);
        View headerView = View.inflate(getContext(), R.layout.scene_list_item_expandable_head, null);
        mSceneList.setHeaderView(headerView);
        mSwipeRefreshLayout.addView(mSceneList);
        mSwipeRefreshLayout.setTargetView(mSceneList);
        mAdapter = new PinnedHeaderExpandableAdapter(getContext(), mSceneList);
        mRl_empty = mContentView.findViewById(R.id.rl_empty);
        //没有场景的添加类型入口
        mContentView.findViewById(R.id.tv_add_scene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addScene();
            }
        });
        mSceneList.setAdapter(mAdapter);
        mSceneList.setGroupIndicator(null);
        mSceneList.setVerticalScrollBarEnabled(false);
    }


    /**
     * refreshSceneList starts the first load and registerSmartUpdate subscribes to updates.
     * onDestroyView calls mPresenter.onDestroy to end both.
     */
    private void initPresenter() {
        mPresenter = new HouseScenePresenter(getActivity(), this);
        mPresenter.refreshSceneList();
        mPresenter.registerSmartUpdate();
    }

    private void initSwipeRefreshLayout() {
        // The spinner starts hidden; loadStart and loadFinish turn it on and off later.
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network connection no request is sent, and loadFinish only stops the
                // spinner that the pull gesture started.
                if (NetworkUtil.isNetworkAvailable(HouseSceneFragment.this.getContext())) {
                    //发起场景列表请求
                    mPresenter.loadScenes(true);
                } else {
                    loadFinish();
                }
            }
        });
    }

    @Override
    public void removeScene(SceneMenuBean bean) {

    }


    private void setListener() {
        mAdapter.setManualItemClick(new PinnedHeaderExpandableAdapter.ManualItemClick() {
            @Override
            public void onManualItemClick(int position) {
                // Manual item positions index group 0. The outer size check only guards against
                // the empty state before any data has arrived.
                if (mItemList.size() > 0) {
                    SmartSceneBean item = mItemList.get(0).get(position);
                    HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtils.getCurrentHomeId()).getHomeBean();
                    if (homeBean == null) return;
                    // A scene with an id goes to handleSceneClick together with the admin flag. A
                    // scene whose id is null opens the manual editor, and only for admins.
                    if (item.getId() != null) {
                        mPresenter.handleSceneClick(mItemList.get(0).get(position), homeBean.isAdmin());
                    } else {
                        if (homeBean.isAdmin()) {
                            mPresenter.openManualEditor(item);
                        } else {
                            showNoPermissionDialog();
                        }
                    }
                }
            }
        });
        mAdapter.setManualSettingClickListener(new PinnedHeaderExpandableAdapter.ManualSettingClickListener() {
            @Override
            public void onManualSettingClick(int position) {
                // The settings button on a manual row opens the editor for admins only, whatever
                // the scene's id.
                if (mItemList.size() > 0) {
                    SmartSceneBean bean = mItemList.get(0).get(position);
                    HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtils.getCurrentHomeId()).getHomeBean();
                    if (homeBean == null) return;
                    if (homeBean.isAdmin()) {
                        mPresenter.openManualEditor(bean);
                    } else {
                        showNoPermissionDialog();
                    }
                }
            }
        });
        mAdapter.setSmartItemClick(new PinnedHeaderExpandableAdapter.SmartItemClick() {
            @Override
            public void onSmartItemClick(int position) {
                //判断用于是否有该权限
                HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtils.getCurrentHomeId()).getHomeBean();
                if (homeBean == null) return;
                if (homeBean.isAdmin()) {
                    // The position is checked against group 1's size before the smart entry is
                    // read through a raw list and cast to SceneMenuBean for openSmartEditor.
                    if (mItemList != null && mItemList.size() > 0 && mItemList.get(1) != null
                            && position < mItemList.get(1).size()) {
                        mPresenter.openSmartEditor((SceneMenuBean) ((List) mItemList.get(1)).get(position));
                    }
                } else {
                    showNoPermissionDialog();
                }

            }

            @Override
            public void onSwitchChanged(int group, int child, boolean isChecked, View item) {
                //做switch开关处理
                Log.i("SWITCH CLICK", "group:" + group);
                // Switches index mItemList directly with group and child. The bean's enabled flag
                // is updated first, so the row redraws in its new state before moveScene passes
                // the change on.
                SmartSceneBean bean = mItemList.get(group).get(child);
                bean.setEnabled(isChecked);
                mAdapter.notifyDataSetChanged(mSceneList, group, child, item);
                mPresenter.moveScene(bean, group, child);
            }
        });
    }


    /**
     * Expects the map to hold lists under "manual" and "smart". Previous data is cleared first.
     */
    @Override
    public void updateSceneList(Map<String, List<SmartSceneBean>> scenes) {
        mItemList.clear();
        List<SmartSceneBean> manualScenes = scenes.get("manual");
        List<SmartSceneBean> smartScenes = scenes.get("smart");
        // When both lists are empty, only the empty view is shown and the adapter gets no new
        // data; mItemList stays empty.
        if (manualScenes.size() == 0 && smartScenes.size() == 0) {
            mRl_empty.setVisibility(View.VISIBLE);
        } else {
            mRl_empty.setVisibility(View.GONE);
            // The order of adding sets the group indexes that all click handlers rely on: manual
            // becomes 0 and smart becomes 1.
            mItemList.add(manualScenes);
            mItemList.add(smartScenes);
            mAdapter.setData(mItemList);
            // Each group is collapsed and expanded again after setData, so both groups end up
            // expanded and show their new children. For example, group 1 goes from collapsed to
            // expanded with its current smart list.
            mSceneList.collapseGroup(0);
            mSceneList.expandGroup(0);
            mSceneList.collapseGroup(1);
            mSceneList.expandGroup(1);
        }
    }

    public void checkDefaultSceneTip() {
    }

    @Override
    public void loadStart() {
        // Null checks let these callbacks arrive before the views exist without failing.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void loadFinish() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void showExecuteDialog(SmartSceneBean bean) {
        // The scene is passed as a fastjson string, and the presenter's scene map is cast to
        // Serializable to fit in the extras.
        Intent intent = new Intent(getContext(), MatrixSceneExecuteActivity.class);
        intent.putExtra("extra_execute_scene", JSONObject.toJSONString(bean));
        intent.putExtra("extra_scene_contain", (Serializable) mPresenter.getSceneMap());
        ActivityUtils.startActivity((Activity) getContext(), intent, 5, false);
    }

    @Override
    public void updateFail(int messageId, int errorCode, String errorMsg) {
        // Only errorMsg is shown; messageId and errorCode are not used.
        ToastUtil.showToast(getActivity(), errorMsg);
    }

    public static final String KEY_SCENE_TYPE_MANUAL = "manual";
    public static final String KEY_SCENE_TYPE_SMART = "smart";
    public static final int TYPE_SCENE_MANUAL = 0;
    public static final int TYPE_SCENE_SMART = 1;
    public static final int TYPE_SCENE_SMART_CONDITION = 2;

    @Override
    public void showNoPermissionDialog() {
        FamilyDialogUtils.showConfirmDialog(getActivity(), getString(R.string.ty_member_not_operate), getString(R.string.ty_contact_manager), getString(R.string.ty_smart_scene_pop_know), null);
    }

    @Override
    public void setBgs(ArrayList<String> bgs) {
        // Appends without removing duplicates, so repeated calls add up until onDestroyView clears
        // the list.
        defualtBgs.addAll(bgs);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the static instance, stops the presenter and empties the shared background
        // list. Any later presenter call into this view would no longer find a live fragment here.
        mFragment = null;
        mPresenter.onDestroy();
        if (defualtBgs != null) {
            defualtBgs.clear();
        }
    }

}
