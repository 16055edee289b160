/*
 * Shows the current home's devices room by room. The screen has a toolbar with the home name and
 * add and speech actions, and a pull-to-refresh list. The list header ("tools" layout) holds an
 * optional mesh banner, an optional dashboard and a scene view, in that order. A
 * FamilyHomePresenter, created while building the view, loads the data and calls back through the
 * view interface (loadStart, updateData, loadFinish, clearUICache) to fill the RoomDevAdapter.
 * onCreate registers for events and loads the icon font, and onCreateView builds the views and
 * starts the first load. onResume asks the presenter for the page again, and onDetach releases
 * every helper and leaves the event bus. The static sHomeId records which home the dashboard last
 * loaded, so a home switch reloads it.
 */
package com.tuya.smart.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.tuya.android.mist.flex.node.text.MistFontManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.api.tab.BackPressObserver;
import com.tuya.smart.dashboardapi.event.ChangeFaimilyLocationSuccessEvent;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.adapter.RoomDevAdapter;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.manager.SwipeSlideManager;
import com.tuya.smart.homepage.view.IFamilyHomeListFragmentView;
import com.tuya.smart.mesh.IBlueMeshViewManager;
import com.tuya.smart.scene.api.SceneService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.bean.RoomUIBean;
import com.syteno.stencil.config.TuyaAppConfig;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.EnvUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.TYRCTFileUtil;
import com.syteno.stencil.utils.ViewUtil;

import java.io.File;
import java.util.List;

import unnamed.AppContext;
import unnamed.BlueMeshViewHelper;
import unnamed.UrlRouter;
import unnamed.HomeLocation;
import unnamed.FamilyDevListView;
import unnamed.DashboardHeadView;
import unnamed.FamilyHomePresenter;
import unnamed.DensityUtil3;
import unnamed.LoadingDialogUtil;
import unnamed.ViewVisibilityUtils;

public class FamilyMistDeviceListFragment extends BaseFragment implements BackPressObserver, ChangeFaimilyLocationSuccessEvent, IFamilyHomeListFragmentView {

    /**
     * Static, so it is shared by every instance of this fragment. It is set whenever the dashboard
     * is loaded from initHeadViews or from a pull-to-refresh. clearUICache compares it with the
     * current home id to decide whether the dashboard needs a reload.
     */
    private static long sHomeId;
    /**
     * Set in onAttach and cleared in onDetach. loadStart checks it so it never shows a loading
     * dialog while the fragment has no host.
     */
    private boolean mIsAttached;

    private static final String TAG = "FamilyFragment";

    private FamilyDevListView mHomeFamilyDeviceListManager;

    private AbsFamilyListService mHomeFuncManager;

    private SceneService mSceneManager;

    private DashboardHeadView mHomeHeadViewManager;

    private IBlueMeshViewManager mMeshViewManager;
    /** 1 when the mesh search banner heads the tools, above the dashboard. */
    private int mMeshHeadCount;

    private RoomDevAdapter mRoomDevAdapter;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private SwipeToLoadLayout mSwipeRefreshLayout = null;

    private View mContentView;

    private FamilyHomePresenter mPresenter;
    private View mNetworkTip;

    /**
     * Expected header child counts, excluding the mesh banner. With the dashboard enabled, 2 means
     * dashboard plus scene and 1 means dashboard only. Without it, 1 means scene only and 0 means
     * an empty header.
     */
    private static final int NUM_VIEW_CONTAIN_DASHBOARD_SCENE = 2;
    private static final int NUM_VIEW_CONTAIN_DASHBOARD = 1;
    private static final int NUM_VIEW_NO_DASHBOARD_SCENE = 1;
    private static final int NUM_VIEW_NO_DASHBOARD = 0;

    /**
     * Read from a boolean resource in initHeadViews. Together with mMeshHeadCount it decides where
     * the scene view sits in the tools layout.
     */
    private boolean isDashboardEnable = false;

    /**
     * The arguments bundle is empty; the fragment reads all its state from FamilyManager and the
     * presenter, not from arguments.
     */
    public static FamilyMistDeviceListFragment newInstance() {
        FamilyMistDeviceListFragment fragment = new FamilyMistDeviceListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after mHomeFamilyDeviceListManager exists, because the list's root view is placed
     * inside the swipe layout and set as its scroll target.
     */
    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout = mContentView.findViewById(R.id.swipe_layout_container);
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Called on every pull, before the network check, so it runs even when the device
                // is offline.
                mPresenter.openFamilyCreate();
                // With no network the spinner is stopped at once through loadFinish(false) instead
                // of waiting for a reload that cannot succeed.
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    loadFinish(false);
                } else {
                    mPresenter.reloadData();
                    if (mSceneManager != null) {
                        mSceneManager.getSceneList(getActivity());
                    }
                    if (mHomeHeadViewManager != null) {
                        L.i(TAG, "initSwipeRefreshLayout");
                        mHomeHeadViewManager.loadData(FamilyManager.getInstance().getCurrentHomeId());
                        // Recording the id here stops the next clearUICache for the same home from
                        // reloading the dashboard a second time.
                        sHomeId = FamilyManager.getInstance().getCurrentHomeId();
                    }
                }
            }
        });
        mSwipeRefreshLayout.addView(mHomeFamilyDeviceListManager.getRootView());
        mSwipeRefreshLayout.setTargetView(mHomeFamilyDeviceListManager.getRootView());
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the icon font with MistFontManager before any view is inflated in
        // onCreateView. Views built later can then look it up under the "iconfont" name.
        loadIconfontTypeface();

        // Paired with the unregister in onDetach; between the two, HomeLocation events reach
        // onEventMainThread.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void showUpdateBt(boolean isShow) {
        if (mContentView != null) {
            if(isShow){
                ViewVisibilityUtils.show(mContentView.findViewById(R.id.iv_update));
            } else {
                ViewVisibilityUtils.hide(mContentView.findViewById(R.id.iv_update));
            }
        }
    }

    private void checkNoticeTipsFromServer(){
        if(mPresenter!=null){
            mPresenter.loadNotice();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mPresenter!=null){
            mPresenter.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void setFamilyName(String name) {
        setTitle(name);
    }

    /**
     * The title and the title click rely on mContentView, so this must run after initView. Its
     * click handlers use mPresenter, which initView also creates.
     */
    protected void initMenu() {
        mToolBar = mContentView.findViewById(com.syteno.stencil.R.id.toolbar_top_view);
        setMenu(R.menu.homepage_toolbar_devices_support_scene);
        mToolBar.setTitleTextColor(Color.BLACK);
        mToolBar.findViewById(R.id.toolbar_title).setOnClickListener(mOnClickListener);
        View titleDownLine = mContentView.findViewById(R.id.v_title_down_line);
        titleDownLine.setVisibility(View.GONE);

        mNetworkTip = mContentView.findViewById(R.id.tv_network_tip);

        MenuItem item = mToolBar.getMenu().findItem(R.id.action_add_device);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each action uses its own inflated ImageButton as the menu item's action view, so clicks
        // go to the button's listener below, not to menu selection.
        ImageButton mDevice = (ImageButton) inflater.inflate(R.layout.homepage_action_layout_device_menu, null);
        mDevice.setImageResource(R.drawable.homepage_ty_family_add_device);
        item.setActionView(mDevice);
        item.getActionView().setClickable(true);

        MenuItem itemSpeech = mToolBar.getMenu().findItem(R.id.action_speech);
        ImageButton mDeviceSpeech = (ImageButton) inflater.inflate(R.layout.homepage_action_layout_device_menu, null);
        mDeviceSpeech.setImageResource(R.drawable.homepage_menu_micro);

        // The speech button is attached only when the app config supports speech. Otherwise its
        // listener is still set but the button never appears, so micropphone is unreachable.
        if(TuyaAppConfig.getAppConfigBean(getContext()).isSupportSpeech()){
            itemSpeech.setActionView(mDeviceSpeech);
            itemSpeech.getActionView().setClickable(true);
        }
        // The add and speech buttons are both wired through ViewUtil.preventRepeatedClick.
        ViewUtil.preventRepeatedClick(mDevice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeviceClick();
            }
        });
        ViewUtil.preventRepeatedClick(mDeviceSpeech, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                micropphone();
            }
        });
        // A home id of 0 means no current home, so the toolbar keeps its existing title.
        if (0 != FamilyManager.getInstance().getCurrentHomeId()) {
            setFamilyName(FamilyManager.getInstance().getCurFamilyName());
        }
    }

    private void onDeviceClick() {
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        // Without a current home there is no HomeBean to check rights against, so the click is
        // ignored.
        if (homeId == 0) {
            return;
        }

        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        // A missing HomeBean is handled the same as an admin, so only a known non-admin member
        // gets the dialog below.
        if (homeBean == null || homeBean.isAdmin()) {
            mPresenter.openMemberManage();
        } else {
            //没有权限操作
            String title = "";
            String content = "";
            // The strings stay empty if the fragment has no activity, and the dialog is still
            // requested with them.
            if (getActivity() != null) {
                title = getActivity().getString(R.string.ty_member_not_operate);
                content = getActivity().getString(R.string.ty_contact_manager);
            }
            DialogUtil.showSimpleDialog(getActivity(), title, content);
        }
    }

    /**
     * Shared by the toolbar title, the update button and the network tip, and dispatched on the
     * clicked view's id. The title opens the home list, the update button shows a loading dialog
     * and reloads, and the tip opens network diagnosis.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.toolbar_title) {

                mHomeFuncManager.show(getContext());
            } else if (v.getId() == R.id.iv_update) {
                if (getActivity() != null) {
                    LoadingDialogUtil.show(getActivity(), R.string.loading);
                }
                mPresenter.reloadData();
            } else if (v.getId() == R.id.tv_network_tip) {
                mPresenter.openNetDiagnosis();
            }
        }
    };
    /**
     * The order matters. initView creates the presenter and list container, initMenu needs the
     * inflated content, and initLoad fills the header. Notices are requested last, once the views
     * exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mContentView = initView(inflater, container);

        initMenu();

        initLoad();

        checkNoticeTipsFromServer();
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Runs on every resume, including the first, after onCreateView has already called
            // onRefresh through initLoad.
            mPresenter.initPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mPresenter!=null){
            mPresenter.cancelPanelLoading();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPresenter.onRequestPermissionsResult(requestCode,permissions,grantResults);

    }

    /**
     * Rebuilds the scene header and empties the list before new home data arrives. If a scene view
     * exists it sits at index (dashboard ? 1 : 0) + mMeshHeadCount. For example, with mesh and
     * dashboard it is at index 2, so it is removed and a fresh one is appended. If no scene view
     * exists yet, one is only appended.
     */
    @Override
    public void clearUICache() {
        if (isHeadContainDashboradAndScene()) {
            mHomeFamilyDeviceListManager.getToolsLayout().removeViewAt((isDashboardEnable ? 1 : 0) + mMeshHeadCount);
            addHeadScene();
        } else if (isHeadContainOnlyDashborad()) {
            addHeadScene();
        }
        mRoomDevAdapter.clear();
        mHomeFamilyDeviceListManager.clearPages();
        mHomeFamilyDeviceListManager.refreshTabs();
        mRoomDevAdapter.notifyDataSetChanged();

        // The dashboard reloads only when the current home differs from the one last loaded, which
        // avoids a duplicate request on a refresh of the same home.
        if (mHomeHeadViewManager != null && sHomeId != FamilyManager.getInstance().getCurrentHomeId()) {
            L.i(TAG,"update dashboard");
            mHomeHeadViewManager.loadData(FamilyManager.getInstance().getCurrentHomeId());
        }
    }

    /**
     * Same scene replacement as clearUICache, but the rooms, pages and dashboard are left alone.
     */
    @Override
    public void updateSceneView() {
        if (isHeadContainDashboradAndScene()) {
            mHomeFamilyDeviceListManager.getToolsLayout().removeViewAt((isDashboardEnable ? 1 : 0) + mMeshHeadCount);
            addHeadScene();
        } else if (isHeadContainOnlyDashborad()) {
            addHeadScene();
        }
    }

    /**
     * Appends the scene view at the end of the tools layout. After initHeadViews it therefore
     * follows the mesh banner and dashboard, which the index math elsewhere relies on. Nothing is
     * added when there is no current home or the scene service cannot be found. mSceneManager is
     * fetched again each time and is also used by refresh and onDetach.
     */
    private void addHeadScene() {
        if (0 != FamilyManager.getInstance().getCurrentHomeId()) {
            mSceneManager = (SceneService) AppContext.getInstance().getService(SceneService.class.getName());
            if (mSceneManager != null) {
                View headView = mSceneManager.getView(getActivity(), mInflater, mContainer, false);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Adds DP_VALUE (10 dp) of top padding to separate the scene view from the views
                // above it.
                headView.setPadding(0, DensityUtil3.dip2px(getContext(), DP_VALUE), 0, 0);
                headView.setLayoutParams(layoutParams);
                mHomeFamilyDeviceListManager.addToolsView(headView);
            }

        }
    }


    @Override
    public void sceneLoadFinish() {

    }
    private static final int DP_VALUE = 10;
    /**
     * onRefresh is requested first, then the header views are added in their fixed order: mesh
     * banner and dashboard from initHeadViews, then the scene view.
     */
    private void initLoad() {
        mPresenter.onRefresh();

        initHeadViews(mInflater, mContainer);
        // scene
        addHeadScene();
    }

    private void loadIconfontTypeface(){
        Typeface tf = null;
        // Uses a downloaded font file when the environment asks for it, or the bundled asset
        // otherwise. A missing file or a failed load leaves tf null, so the fallback is to
        // register nothing, not the asset.
        if (EnvUtils.needUseDownloadIconFont()) {
            String iconfontPath = TYRCTFileUtil.getFontsFileName();
            if (!TextUtils.isEmpty(iconfontPath)) {
                File iconFont = new File(iconfontPath);
                if (iconFont != null && iconFont.exists()) {
                    try {
                        tf = Typeface.createFromFile(iconfontPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            //asset
            if (getActivity() != null) {
                tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/iconfont.ttf");
            }
        }
        if(tf!=null){
            MistFontManager.getInstance().setTypeface("iconfont", Typeface.NORMAL, tf);
        }
    }

    /**
     * mHomeFamilyDeviceListManager must exist before initSwipeRefreshLayout adds its root view.
     * The presenter must exist before the adapter is given it.
     */
    private View initView(LayoutInflater inflater, ViewGroup container) {
        // manager roomset bar
        mContentView = inflater.inflate(R.layout.homepage_fragment_devlist, container, false);
        mHomeFamilyDeviceListManager = new FamilyDevListView(getActivity());
        mPresenter = new FamilyHomePresenter(this, this);
        initSwipeRefreshLayout();
        mRoomDevAdapter = new RoomDevAdapter(getActivity());
        mRoomDevAdapter.setPresenter(mPresenter);
        mHomeFamilyDeviceListManager.bindAdapter(mRoomDevAdapter);
        mHomeFamilyDeviceListManager.setRoomSetListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onRoomManageClick();
            }
        });

        // top
        mHomeFuncManager = (AbsFamilyListService) AppContext.getInstance().getService(AbsFamilyListService.class.getName());

        // list
        SwipeSlideManager helper = new SwipeSlideManager(mContentView, mHomeFamilyDeviceListManager.getAppBarLayout(),
                new SwipeSlideManager.OnSwipeRefreshEnable() {
                    @Override
                    public void setRefreshEnabled(boolean enabled) {
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshEnabled(enabled);

                        }
                    }
                },
                new SwipeSlideManager.OnListStatusListener() {
                    @Override
                    public boolean isAtTop() {
                        return mRoomDevAdapter.hasCurrentListOnTop(mHomeFamilyDeviceListManager.getCurrentPage());

                    }
                });


        // The adapter forwards list scrolling to the SwipeSlideManager so it can update the
        // refresh state.
        mRoomDevAdapter.setOnScrollListener(helper.getScrollListener());

        View updateView = mContentView.findViewById(R.id.iv_update);
        updateView.setOnClickListener(mOnClickListener);
        View netErrorView = mContentView.findViewById(R.id.tv_network_tip);
        netErrorView.setOnClickListener(mOnClickListener);
        return mContentView;
    }

    /**
     * Adds the mesh banner first when a mesh view manager supplies one, and sets mMeshHeadCount to
     * 1 so later index math skips it. The dashboard is added only when the resource flag is on. It
     * loads the home id stored in preferences, not FamilyManager's current id.
     */
    private void initHeadViews(LayoutInflater inflater, ViewGroup container) {
        mMeshViewManager = BlueMeshViewHelper.getMeshViewManager(getActivity());
        View meshHeadView = mMeshViewManager == null ? null : mMeshViewManager.createView(inflater, container, false);
        if (meshHeadView != null) {
            mHomeFamilyDeviceListManager.addToolsView(meshHeadView);
            mMeshHeadCount = 1;
        }
        isDashboardEnable = getContext().getResources().getBoolean(R.bool.is_dashboard_enable);
        if (!isDashboardEnable)
            return;
        mHomeHeadViewManager = new DashboardHeadView(getActivity());
        View homeHeadView = mHomeHeadViewManager.inflateView(inflater, container, false);
        mHomeFamilyDeviceListManager.addToolsView(homeHeadView);
        // mHomeHeadViewManager was just assigned, so this branch always runs once the dashboard is
        // enabled.
        if (mHomeHeadViewManager != null) {
            long homeId = PreferencesGlobalUtil.getLong("extra_current_family_id");
            L.i(TAG,"initHeadViews");
            mHomeHeadViewManager.loadData(homeId);
            sHomeId = homeId;
        }
    }


    /**
     * Always returns true, so the back press is reported as consumed whether or not a presenter
     * exists.
     */
    @Override
    public boolean onBackPressed() {
        if(mPresenter!=null){
            mPresenter.cancelPanel();
        }

        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mIsAttached = true;
    }

    /**
     * Tears down everything created in onCreate and onCreateView. The null checks cover a detach
     * that happens before those views and helpers were built.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        L.e(TAG, "onDetach......");
        mIsAttached = false;
        if (mHomeFuncManager != null) {
            mHomeFuncManager.onDestroy();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mHomeHeadViewManager != null) {
            mHomeHeadViewManager.destroy();
        }
        if (mMeshViewManager != null) {
            mMeshViewManager.destroy();
        }
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }
        if (mRoomDevAdapter != null) {
            mRoomDevAdapter.onDestroy();
        }
        if (mSceneManager != null) {
            mSceneManager.onDestroy(getActivity());
        }

        TuyaSdk.getEventBus().unregister(this);
    }


    /**
     * The update button appears only when there is nothing to show: no adapter or an empty one. A
     * failed load over data already listed keeps the old list without the button.
     */
    @Override
    public void updateNoneDataByError() {
        if (mRoomDevAdapter != null) {
            if (mRoomDevAdapter.getCount() == 0) {
                showUpdateBt(true);
            }
        } else {
            showUpdateBt(true);
        }
    }

    /**
     * updateRoomUIData reports whether the room set changed. If it did, the tabs are rebuilt and
     * the whole adapter is refreshed. If not, only the content is refreshed, so the current page
     * is kept.
     */
    @Override
    public void updateData(List<RoomUIBean> roomBeans, List<HomeItemUIBean> homePageUIBean) {
        if (null != mRoomDevAdapter) {
            int beforeSize = mRoomDevAdapter.getCount();
            boolean isRoomChanged = mRoomDevAdapter.updateRoomUIData(roomBeans);
            mRoomDevAdapter.updateHomeUIBeanData(homePageUIBean);
            if (isRoomChanged) {
                L.e("BaseRoomDevAdapter", "room update ... ");
                mHomeFamilyDeviceListManager.refreshTabs();

                mRoomDevAdapter.notifyDataSetChanged();

                // The list jumps to the first room only when it was empty before this update, such
                // as on the first load or after clearUICache, so a user's chosen page survives
                // later room changes.
                if (beforeSize == 0) {
                    mHomeFamilyDeviceListManager.resetToFirstPage();
                }
            } else {
                mRoomDevAdapter.notifyContentDataChanged();
            }
        }
    }

    @Override
    public void loadStart() {
        // A BadTokenException from showing the dialog, such as when the window is no longer valid,
        // is ignored so the load continues without a dialog.
        if (mIsAttached) {
            try {
                LoadingDialogUtil.show(getContext(), "");
            } catch (WindowManager.BadTokenException e) {
            }
        }
    }

    /**
     * True when the scene view is present. Example: dashboard on and mesh banner present gives an
     * expected count of 2 + 1 = 3.
     */
    private boolean isHeadContainDashboradAndScene() {
        return mHomeFamilyDeviceListManager != null && mHomeFamilyDeviceListManager.getToolsLayout().getChildCount()
                == (isDashboardEnable ? NUM_VIEW_CONTAIN_DASHBOARD_SCENE : NUM_VIEW_CONTAIN_DASHBOARD) + mMeshHeadCount;
    }

    /**
     * True when the header holds only the mesh banner and dashboard that are enabled, with no
     * scene view. Example: dashboard off, no mesh, gives 0 children.
     */
    private boolean isHeadContainOnlyDashborad() {
        return mHomeFamilyDeviceListManager != null && mHomeFamilyDeviceListManager.getToolsLayout().getChildCount()
                == (isDashboardEnable ? NUM_VIEW_NO_DASHBOARD_SCENE : NUM_VIEW_NO_DASHBOARD) + mMeshHeadCount;
    }

    private static final int NUM_300 = 300;
    @Override
    public void loadFinish(boolean isSuccess) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isHeadContainDashboradAndScene())
                    mHomeFamilyDeviceListManager.getToolsLayout().getChildAt((isDashboardEnable ? 1 : 0) + mMeshHeadCount).bringToFront();
            }
        }, NUM_300);
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }
    }

    @Override
    public void showNetWorkTipView(int activeCount) {
        // activeCount is not used; the tip is only shown.
        ViewVisibilityUtils.show(mNetworkTip);
    }

    @Override
    public void hideNetWorkTipView() {
        ViewVisibilityUtils.hide(mNetworkTip);
    }

    public void micropphone() {
        UrlRouter.open(UrlRouter.buildIntent(getContext(), "speech"));
    }

    @Override
    public void onEventMainThread(HomeLocation homeLocation) {
        L.i(TAG,"onEventMainThread");
        if (mHomeHeadViewManager != null) {
            L.i(TAG,"update dashboard");
            mHomeHeadViewManager.loadData(FamilyManager.getInstance().getCurrentHomeId());
        }
    }

    @Override
    protected String getPageName() {
        return "MistDeviceListFragment";
    }
}
