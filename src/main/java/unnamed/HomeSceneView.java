/*
 * Shows a pager of pinned manual scenes as an embeddable view and turns taps on them into
 * presenter actions. getInstance keeps one shared instance and holds the activity only weakly.
 * createView must come after it, because it reads that reference, inflates the layout, binds
 * widgets, creates the presenter and adapter, then asks the presenter to refresh. The presenter
 * answers through the list-view callbacks, mainly updateSceneList, which filters the scenes and
 * sizes the layout, and showExecuteDialog, which opens the execution screen. destroy tears down
 * the presenter and the static references, so a later getInstance builds a fresh object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.activity.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.view.ISceneListView;
import com.tuya.smart.scene.house.adapter.HomeScenePagerAdapter;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.FamilyDialogUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomeSceneView implements ISceneListView {
    /**
     * One object shared by all callers; destroy resets it.
     */
    private static HomeSceneView instance;
    private HouseScenePresenter presenter;
    private Activity activity;
    private ViewPager scenePager;
    private RelativeLayout sceneLayout;
    private HomeScenePagerAdapter pagerAdapter;
    private View rootView;
    private LinearLayout dotLayout;
    /**
     * Replaced on every getInstance call, so createView uses the activity passed in most recently.
     * It is held weakly so the static field does not keep that activity alive.
     */
    private static WeakReference<Activity> activityRef;

    public static HomeSceneView getInstance(Activity activity) {
        activityRef = new WeakReference<>(activity);
        if (instance == null) {
            instance = new HomeSceneView();
        }
        return instance;
    }

    private HomeSceneView() {
    }

    @Override
    public void setBgs(ArrayList<String> bgs) {
    }

    @Override
    public void removeScene(SceneMenuBean sceneMenuBean) {
    }

    public void refresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void loadStart() {
    }

    public View createView(LayoutInflater inflater, ViewGroup container, boolean attach) {
        // The activity is taken from the weak reference here, so getInstance must have been called
        // first; later methods use this strong copy.
        activity = activityRef.get();
        rootView = inflater.inflate(R.layout.scene_house_home_view, container, attach);
        bindViews();
        initPresenter();
        initAdapter();
        presenter.refresh();
        return rootView;
    }

    private void bindViews() {
        sceneLayout = (RelativeLayout) rootView.findViewById(R.id.home_scene_lay);
        scenePager = (ViewPager) rootView.findViewById(R.id.scenePager);
        dotLayout = (LinearLayout) rootView.findViewById(R.id.dot_lay);
        scenePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            // Scroll state changes are only logged; selecting a page does nothing here.
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        Log.i("SCROLL_STATE_", "IDLE:" + state);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        Log.i("SCROLL_STATE_", "DRAGGING:" + state);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        Log.i("SCROLL_STATE_", "SETTLING:" + state);
                        break;
                }
            }
        });
    }

    private void initAdapter() {
        pagerAdapter = new HomeScenePagerAdapter(activity);
        scenePager.setAdapter(pagerAdapter);
        pagerAdapter.setGridItemClickListener(new HomeScenePagerAdapter.GridItemClickListener() {
            @Override
            public void onGridItemClick(SmartSceneBean smartSceneBean) {
                // Admin rights are checked against the current home on each tap; if no home bean
                // is available, the tap is ignored.
                HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtils.getCurrentHomeId()).getHomeBean();
                if (homeBean == null) return;
                // A scene with an id goes to the presenter together with the admin flag. A scene
                // without an id goes to the manual editor, which only admins may open; everyone
                // else gets the no-permission dialog.
                if (smartSceneBean.getId() != null) {
                    presenter.handleSceneClick(smartSceneBean, homeBean.isAdmin());
                } else {
                    if (homeBean.isAdmin()) {
                        presenter.openManualEditor(smartSceneBean);
                    } else {
                        showNoPermissionDialog();
                    }
                }
            }
        });
    }

    private void initPresenter() {
        // An existing presenter is reused, so a second createView on the same instance keeps it.
        if (presenter == null) {
            presenter = new HouseScenePresenter(activity, this);
        }
    }

    public void destroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        // The weak reference is cleared and nulled only when createView has set activity. instance
        // is reset in every case, so the next getInstance creates a new view.
        if (activity != null) {
            activityRef.clear();
            activityRef = null;
        }
        instance = null;
    }

    @Override
    public void updateSceneList(Map<String, List<SmartSceneBean>> sceneMap) {
        // Only the manual list is read. From it, only scenes marked top are kept, at most 120 of
        // them, in list order.
        List<SmartSceneBean> tempList = sceneMap.get("manual");
        List<SmartSceneBean> beanList = new ArrayList<>();
        for (SmartSceneBean bean : tempList) {
            if (bean.isTop() && beanList.size() < 120) {
                beanList.add(bean);
            }
        }
        pagerAdapter.resetData(beanList);
        // An empty result hides the whole root view and leaves the height and dots as they were.
        // Three or more scenes show the page dots, while one or two hide them; both cases set the
        // scene area to 90 dp.
        rootView.setVisibility(beanList.isEmpty() ? View.GONE : View.VISIBLE);
        if (beanList.size() > 2) {
            dotLayout.setVisibility(View.VISIBLE);
            setSceneLayoutHeight(90f);
        } else if (beanList.size() > 0 && beanList.size() <= 2) {
            setSceneLayoutHeight(90f);
            dotLayout.setVisibility(View.GONE);
        }
    }

    private void setSceneLayoutHeight(float dpUnit) {
        ViewGroup.LayoutParams params = sceneLayout.getLayoutParams();
        params.height = dpToPx(activity, dpUnit);
        sceneLayout.setLayoutParams(params);
    }

    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 90 dp at density 2.75 gives
        // 247.5 + 0.5, which becomes 248 px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void showExecuteDialog(SmartSceneBean smartSceneBean) {
        Intent intent = new Intent(activity, MatrixSceneExecuteActivity.class);
        // The scene is passed as a JSON string and the presenter's scene map as a Serializable
        // extra, so the map's runtime type must implement Serializable or the cast throws.
        intent.putExtra("extra_execute_scene", JSONObject.toJSONString(smartSceneBean));
        intent.putExtra("extra_scene_contain", (Serializable) presenter.getSceneMap());
        ActivityUtils.startActivity(activity, intent, 5, false);
    }

    @Override
    public void updateFail(int contentId, int confirmStringId, String errorMsg) {
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(activity, msg);
    }

    @Override
    public void showToast(int strId) {
        ToastUtil.show(activity, strId);
    }

    @Override
    public void showNoPermissionDialog() {
        // The dialog is shown only while the referenced activity still exists and is not
        // finishing.
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            FamilyDialogUtils.showConfirmDialog(activity, activity.getString(R.string.ty_member_not_operate),
                    activity.getString(R.string.ty_contact_manager),
                    activity.getString(R.string.ty_smart_scene_pop_know), null);
        }
    }

    @Override
    public void loadFinish() {
    }
}
