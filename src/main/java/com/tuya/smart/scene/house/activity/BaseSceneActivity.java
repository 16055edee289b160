/*
 * Runs a single scene-editing screen in one of four modes (manual or smart, each as add or edit).
 * A subclass supplies the presenter through initPresenter and the mode through getType. onCreate
 * binds the views, shows or hides sections for the mode, and wires listeners and two
 * swipe-to-delete lists (conditions and tasks). It then lets the presenter load the scene, and the
 * presenter writes data back through the view callbacks such as updateTaskList,
 * updateConditionList, showSceneName, updateCover and the zigbee dialog methods. User actions such
 * as rename, add, edit, delete and save go the other way to the presenter. The shared hasClickOnce
 * flag stops repeated saves until a toast, a rename prompt or a zigbee dialog clears it, and
 * mDialog holds the current zigbee progress dialog so hideLoadingDialog can close it.
 */
package com.tuya.smart.scene.house.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.adapter.SceneConditionAdapter;
import com.tuya.smart.scene.base.adapter.SceneDeviceTaskAdapter;
import com.tuya.smart.scene.base.view.ISceneEditView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.FamilyDialogUtils;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.RecyclerViewUtils;
import com.syteno.stencil.utils.UmengHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ObjectCloner;
import unnamed.SceneEditPresenter;
import unnamed.SwipeMenuBridge;
import unnamed.SwipeMenuItemBuilder;
import unnamed.DensityUtil3;
import unnamed.ToastUtil;
import unnamed.UrlRouter;

/**
 * Subclasses must create mPresenter in initPresenter before anything else in onCreate uses it, and
 * override getType to pick one of the four mode constants. Without an override the screen behaves
 * as MANUAL_ADD.
 */
public abstract class BaseSceneActivity extends BaseActivity implements ISceneEditView {

    /**
     * Mode values returned by getType. Both MANUAL values send task kind 0 to the presenter and
     * both SMART values send kind 1, as seen in the task click and add-action handlers.
     */
    protected static final int MANUAL_ADD = 0;
    protected static final int MANUAL_EDIT = 1;
    protected static final int SMART_ADD = 2;
    protected static final int SMART_EDIT = 3;


    /**
     * Set by the subclass in initPresenter and set to null in onDestroy right after the
     * presenter's own onDestroy, so it is only usable between those two points.
     */
    protected SceneEditPresenter mPresenter;

    // 智能条件
    private CardView mSmartSceneTitle;
    protected SimpleDraweeView mSmartSceneBg;
    protected TextView mSmartSceneName;
    protected SwitchButton mSmartSceneSwitch;
    private ImageView mIv_smart_cover;
    private TextView mTvSmartTips;

    protected TextView mConditionTip;
    protected View mConditionLine;
    protected SwipeMenuRecyclerView mConditionList;
    protected ImageView mAddCondition;
    private TextView mTvManualTips;
    // 选择条件类型(满足其中一个/全部)
    private TextView mTv_condition_selector;

    // 手动条件
    protected SimpleDraweeView mManualBg;
    protected TextView mManualName;
    private ImageView mIvManualEdit;
    private ImageView mIvManualCover;

    private TextView mTv_device_tips;
    private View mManaul_gray_bg;

    /**
     * Built in initConditionAdapter. Its data is replaced wholesale on each updateConditionList
     * call, and the swipe-delete listener reads beans from it by adapter position.
     */
    private SceneConditionAdapter mConditionAdapter;

    // 自动化任务
    protected TextView mActionTip;
    protected View mActionLine;
    protected SwipeMenuRecyclerView mActionList;
    protected ImageView mAddAction;

    /**
     * Created while the activity is being constructed, so it posts to the main thread. It is used
     * to request input focus only after the rename dialog has been built.
     */
    private Handler mHandler = new Handler();

    /**
     * Holds the display list produced by updateTaskList, where one task may have been split into
     * several rows. Adapter positions therefore index that expanded list, not the presenter's raw
     * list.
     */
    protected SceneDeviceTaskAdapter mActionAdapter;

    private CardView mShowHome;
    protected SwitchButton mShowHomeSwitch;
    private LinearLayout mLl_delete;
    private RelativeLayout mRlCondition;
    private RelativeLayout mRlTask;
    private RelativeLayout mRl_add_condition;
    private RelativeLayout mRl_add_action;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters. The presenter must exist before initActionAdapter reads
        // getScenes, and findView must run before initView, initListener and the adapter setup,
        // because all of them dereference the bound view fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_base_scene);
        initToolbar();
        hideTitleBarLine();
        initPresenter();
        initMenu();
        findView();
        initView();
        initListener();
        initConditionAdapter();
        initActionAdapter();
        // Runs only after views, listeners and both adapters are in place, so any list or cover
        // update the presenter sends back finds them ready.
        mPresenter.initSceneBackground();
        setListener();

    }


    @Override
    protected String getPageName() {
        // Fixed page identifier, which is also inherited by subclasses that do not override it.
        return "BaseSceneActivity";
    }

    /**
     * 初始化menu
     */
    protected void initMenu() {
        setDisplayHomeAsUpEnabled();
        // The single toolbar action saves the scene. hasClickOnce makes repeated taps call
        // saveScene only once until something clears the flag, but the analytics event is recorded
        // on every tap, even when the save is skipped.
        setMenu(R.menu.toolbar_scene_edit,
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (!hasClickOnce) {
                            hasClickOnce = true;
                            mPresenter.saveScene();
                        }
                        UmengHelper.event(getApplicationContext(), "ty_event_scene_save");
                        return true;
                    }
                });
        // Made transparent so the scene background image behind the toolbar shows through.
        mToolBar.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Binds every view field once. The mode-specific visibility changes in initView and all
     * listeners depend on these references being set first.
     */
    private void findView() {
        //-----智能条件--------------------------------
        mSmartSceneTitle = findViewById(R.id.smart_scene_title);
        mSmartSceneBg = findViewById(R.id.smart_scene_bg);
        mSmartSceneName = findViewById(R.id.smart_scene_name);
        mSmartSceneSwitch = findViewById(R.id.smart_scene_switch);
        mIvEditName = findViewById(R.id.iv_edit_name);
        mIv_smart_cover = findViewById(R.id.iv_smart_cover);
        mTv_condition_selector = findViewById(R.id.tv_condition_selector);
        mAddCondition = findViewById(R.id.add_condition);
        // Tints the add icon with the primary button colour; the same tint is applied to the
        // add-action icon below.
        mAddCondition.setColorFilter(getResources().getColor(R.color.primary_button_bg_color)); // 设置图片颜色
        mRl_add_condition = findViewById(R.id.rl_add_condition);
        mConditionTip = findViewById(R.id.condition_tip);
        mConditionLine = findViewById(R.id.condition_line);
        mConditionList = findViewById(R.id.condition_list);
        //-----手动条件--------------------------------
        mManualBg = findViewById(R.id.manual_scene_bg);
        mManualName = findViewById(R.id.manual_scene_name);
        mIvManualEdit = findViewById(R.id.iv_manual_edit);
        mIvManualCover = findViewById(R.id.iv_manual_cover);
        mManaul_gray_bg = findViewById(R.id.manaul_gray_bg);

        //-----自动化任务----------------------------
        mAddAction = findViewById(R.id.add_action);
        mAddAction.setColorFilter(getResources().getColor(R.color.primary_button_bg_color)); // 设置图片颜色
        mRl_add_action = findViewById(R.id.rl_add_action);
        mActionTip = findViewById(R.id.action_tip);
        mActionLine = findViewById(R.id.action_line);
        mActionList = findViewById(R.id.action_list);

        //---在首页显示---------------------------------
        mShowHome = findViewById(R.id.show_home);
        mShowHomeSwitch = findViewById(R.id.show_home_switch);
        mLl_delete = findViewById(R.id.ll_delete);
        mTvManualTips = findViewById(R.id.tv_manual_tips);
        mTvSmartTips = findViewById(R.id.tv_smart_tips);
        mRlCondition = findViewById(R.id.rl_condition);
        mRlTask = findViewById(R.id.rl_task);
        mTv_device_tips = findViewById(R.id.tv_device_tips);
    }


    /***
     * 根据类型设置显示样式
     */

    protected void initView() {
        // The mode chosen by the subclass decides both the title and which sections stay visible.
        // A value outside the four constants matches no case and leaves the default layout and
        // title unchanged.
        switch (getType()) {
            case MANUAL_ADD:
                setTitle(R.string.ty_smart_setting);
                //样式设置
                showManualAdd();
                break;
            case MANUAL_EDIT:
                setTitle(R.string.edit);
                //样式设置
                showManualEdit();
                break;
            case SMART_ADD:
                setTitle(R.string.ty_smart_setting);
                showSmartAdd();
                break;
            case SMART_EDIT:
                setTitle(R.string.edit);
                showSmartEdit();
                break;
        }
    }

    /**
     * Sets up the rename and cover buttons for both the manual and smart headers, the show-on-home
     * switch, the effective-period row and the condition-type selector. Each one either opens a
     * dialog or hands off to the presenter.
     */
    private void initListener() {
        mIvManualEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the current name is still the placeholder text ty_edit_scene, the input is
                // pre-filled with an empty string instead of the placeholder. An empty
                // confirmation shows a toast and returns false, and the name is left unchanged.
                FamilyDialogUtils.simpleInputDialog(BaseSceneActivity.this, R.string.ty_update_name, getString(R.string.ty_input_name),
                        TextUtils.equals(mManualName.getText().toString(), getString(R.string.ty_edit_scene)) ? "" : mManualName.getText().toString(), R.string.cancel, R.string.save, new FamilyDialogUtils.DialogListener() {
                            @Override
                            public boolean onConfirm(String content) {
                                if (TextUtils.isEmpty(content)) {
                                    ToastUtil.showToast(getApplicationContext(), R.string.scene_name_not_empty);
                                    return false;
                                }
                                mManualName.setText(content);
                                // The tip string's %s is replaced with the quoted name. For
                                // example, entering Evening produces the tip text with "Evening"
                                // in double quotes where %s was.
                                mTvManualTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + content + "\""));
                                return true;
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                // Focus is requested in a posted runnable, so it runs after the dialog created
                // just above has been set up in this same message.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FamilyDialogUtils.focus(BaseSceneActivity.this);
                    }
                });
            }
        });
        mIvManualCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manual and smart cover icons both call the same presenter method; the
                // presenter later reports the chosen image through updateCover.
                mPresenter.openCoverSetting();
            }
        });
        mIvEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyDialogUtils.simpleInputDialog(BaseSceneActivity.this, R.string.ty_update_name, getString(R.string.ty_input_name),
                        TextUtils.equals(mSmartSceneName.getText().toString(), getString(R.string.ty_edit_scene)) ? "" : mSmartSceneName.getText().toString(), R.string.cancel, R.string.save, new FamilyDialogUtils.DialogListener() {
                            @Override
                            public boolean onConfirm(String content) {
                                if (TextUtils.isEmpty(content)) {
                                    ToastUtil.showToast(getApplicationContext(), R.string.scene_name_not_empty);
                                    return false;
                                }
                                mSmartSceneName.setText(content);
                                mTvSmartTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + content + "\""));
                                return true;
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FamilyDialogUtils.focus(BaseSceneActivity.this);
                    }
                });
            }
        });
        mIv_smart_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openCoverSetting();
            }
        });
        mShowHomeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read inside the click handler, so it holds the switch's new state after the tap
                // toggled it, and that state is sent to the presenter.
                boolean checked = mShowHomeSwitch.isChecked();
                mPresenter.setSceneEnabled(checked);
            }
        });

        findViewById(R.id.tv_effective_period).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.openEffectivePeriod();
            }
        });
        mTv_condition_selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bottom popup with two choices: the first item means all conditions must hold
                // (type 2) and the second means any one condition is enough (type 1). These codes
                // match updateConditionType, which shows the "and" text only for 2.
                FamilyDialogUtils.showBottomPopupWindow(BaseSceneActivity.this, true, true
                        , getString(R.string.scene_condition_type), "", getString(R.string.scene_condition_type_and)
                        , getString(R.string.scene_condition_type_or), "", "", new FamilyDialogUtils.PopWindowListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onFirstItemClick() {
                                // 满足全部条件
                                mPresenter.setConditionType(2);
                            }

                            @Override
                            public void onSecondItemClick() {
                                // 满足任一条件
                                mPresenter.setConditionType(1);
                            }

                            @Override
                            public void onThirdItemClick() {

                            }
                        }, false, getWindow().getDecorView().findViewById(android.R.id.content));
            }
        });
    }

    /**
     * Save guard shared by the toolbar save, the back-press save and the rename flow. It is set
     * when a save starts and cleared by showToast, showEditNameDialog and both zigbee dialogs.
     */
    private boolean hasClickOnce = false;

    private ImageView mIvEditName;

    @Override
    public void showEditNameDialog(boolean isManual) {
        hasClickOnce = false;
        if (isManual) {
            FamilyDialogUtils.simpleInputDialog(BaseSceneActivity.this, R.string.ty_update_name, getString(R.string.ty_input_name),
                    TextUtils.equals(mManualName.getText().toString(), getString(R.string.ty_edit_scene)) ? "" : mManualName.getText().toString(), R.string.cancel, R.string.save, new FamilyDialogUtils.DialogListener() {
                        @Override
                        public boolean onConfirm(String content) {
                            if (TextUtils.isEmpty(content)) {
                                ToastUtil.showToast(getApplicationContext(), R.string.scene_name_not_empty);
                                return false;
                            }
                            mManualName.setText(content);
                            mTvManualTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + content + "\""));
                            if (getType() == MANUAL_ADD) {
                                hasClickOnce = true;
                                mPresenter.saveScene();
                            }
                            return true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            FamilyDialogUtils.simpleInputDialog(BaseSceneActivity.this, R.string.ty_update_name, getString(R.string.ty_input_name),
                    TextUtils.equals(mSmartSceneName.getText().toString(), getString(R.string.ty_edit_scene)) ? "" : mSmartSceneName.getText().toString(), R.string.cancel, R.string.save, new FamilyDialogUtils.DialogListener() {
                        @Override
                        public boolean onConfirm(String content) {
                            if (TextUtils.isEmpty(content)) {
                                ToastUtil.showToast(getApplicationContext(), R.string.scene_name_not_empty);
                                return false;
                            }
                            mSmartSceneName.setText(content);
                            mTvSmartTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + content + "\""));
                            if (getType() == SMART_ADD) {
                                mPresenter.saveScene();
                            }

                            return true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

        }
        // Focus is requested after the dialog is shown, for the same reason as in the header
        // rename buttons.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FamilyDialogUtils.focus(BaseSceneActivity.this);
            }
        });
    }

    private void initConditionAdapter() {
        mConditionAdapter = new SceneConditionAdapter(this);
        // The condition list shares the swipe menu creator with the task list but has its own
        // click listener, so a delete swipe here removes a condition, not a task.
        mConditionList.setSwipeMenuItemClickListener(mMenuItemConditionClickListener);
        mConditionList.setSwipeMenuCreator(mSwipeMenuCreator);
        mConditionList.setAdapter(mConditionAdapter);
        mConditionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerViewUtils.initRecycler(mConditionList);
        mConditionAdapter.setmItemClickListener(new SceneConditionAdapter.OnSceneConditionItemClickListener() {
            @Override
            public void onItemClick(SceneDeviceConditionWapperBean bean, int position) {
                mPresenter.editCondition(bean, position);
            }
        });
    }

    private void initActionAdapter() {
        mActionList.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mActionList.setSwipeMenuCreator(mSwipeMenuCreator);

        // Returning false from onItemMove refuses every drag reorder, and dismiss does nothing, so
        // task order is set only by the data the presenter supplies.
        mActionList.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder fromViewHolder, RecyclerView.ViewHolder toViewHolder) {
                return false;//不支持拖动
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {

            }

        });

        mActionAdapter = new SceneDeviceTaskAdapter(this);
        mActionList.setAdapter(mActionAdapter);
        // The scene map is passed to the adapter only when the presenter already has one at setup
        // time.
        if (mPresenter.getScenes() != null) {
            mActionAdapter.setSceneMap(mPresenter.getScenes());
        }


        mActionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerViewUtils.initRecycler(mActionList);
        mActionAdapter.setmItemClickListener(new SceneDeviceTaskAdapter.OnSceneTaskItemClickListener() {
            @Override
            public void onItemClicked(SceneDeviceTaskWapperBean bean, int position) {
                // For group tasks the entity id must parse as a long group id. A group that cannot
                // be found, or has a null or empty device list, shows a toast and blocks editing.
                if (TextUtils.equals("deviceGroupDpIssue", bean.getTask().getActionExecutor())) {
                    GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(bean.getTask().getEntityId()));
                    if (groupBean == null || groupBean.getDeviceBeans() == null || groupBean.getDeviceBeans().isEmpty()) {
                        ToastUtil.showToast(getApplicationContext(), R.string.group_no_device);
                        return;
                    }
                }
                // Looks the device up by the device-task id. An offline zigbee sub-device cannot
                // be edited, and a device missing from the cache passes this check.
                String entityId = bean.getDeviceTaskBean().getDevId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                if (deviceBean != null && deviceBean.isZigBeeSubDev() && !deviceBean.getIsOnline()) {
                    Toast.makeText(getApplicationContext(), R.string.scene_zigbee_offline, Toast.LENGTH_SHORT).show();
                    return;
                }
                // 0: 手动场景任务, 1: 智能场景任务
                if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
                    mPresenter.editTask(bean, 0, position);
                } else {
                    mPresenter.editTask(bean, 1, position);

                }

            }
        });

        // A long-click listener is registered, but its handler does nothing.
        mActionAdapter.setmOnItemLongClickListener(new SceneDeviceTaskAdapter.OnSceneTaskItemLongClickListener() {
            @Override
            public void onItemLongClicked(SceneDeviceTaskWapperBean bean) {
            }
        });

    }

    private PopupWindow mPopWindow;

    /**
     * Builds a full-screen, focusable bottom popup from popup_scene_edit_more. Buttons are wired
     * only in MANUAL_ADD: rename, cover and cancel just dismiss it, and delete is hidden but would
     * confirm before calling handleDelete.
     */
    private void showBottomPopupWindow() {
        View mView = LayoutInflater.from(this).inflate(R.layout.popup_scene_edit_more, null);
        mPopWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // An empty ColorDrawable background works together with setOutsideTouchable so that
        // touching outside the popup dismisses it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.style.WindowBottomTranslateAnim);

        if (getType() == MANUAL_ADD) {
            TextView edit_scene = mView.findViewById(R.id.edit_scene_name);
            TextView update_cover = mView.findViewById(R.id.update_cover);
            TextView delete = mView.findViewById(R.id.delete);
            delete.setVisibility(View.GONE);
            TextView cancel = mView.findViewById(R.id.cancel);

            edit_scene.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();
                }
            });

            update_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();

                    DialogUtil.simpleConfirmDialog(BaseSceneActivity.this
                            , getString(R.string.ty_smart_scene_del_info_title), getString(R.string.ty_smart_scene_del_info_cont), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Only the positive button starts deletion; any other button
                                    // just closes the confirm dialog.
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        mPresenter.handleDelete();
                                    }
                                }
                            });
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();
                }
            });
        }


        // A freshly inflated copy of the activity layout is passed as the anchor view, and the
        // popup is placed at the bottom with zero offsets.
        View rootview = LayoutInflater.from(this).inflate(R.layout.scene_activity_base_scene, null);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Both the add row and the empty-state tip text lead to the same presenter action for each
     * list. This lets users add an item from either the header or the placeholder.
     */
    private void setListener() {

        mRl_add_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openConditionCreateList();
            }
        });

        mConditionTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openConditionCreateList();
            }
        });

        mRl_add_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An analytics event is logged before choosing the action list. The task kind sent
                // is 0 for both manual modes and 1 otherwise, and the tip-text listener below
                // repeats this exactly.
                UmengHelper.event(getApplicationContext(), "ty_event_add_work");
                if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
                    mPresenter.openActionChoose(0);
                } else {
                    mPresenter.openActionChoose(1);

                }
            }
        });

        mActionTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.event(getApplicationContext(), "ty_event_add_work");
                if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
                    mPresenter.openActionChoose(0);
                } else {
                    mPresenter.openActionChoose(1);

                }
            }
        });


        mLl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title puts getSceneName in quotes in place of %s, so a placeholder or empty
                // name shows as "". The popup's only action is the third item (ty_confirm), which
                // starts deletion through the presenter. The first two items are null and do
                // nothing.
                FamilyDialogUtils.showBottomPopupWindow(BaseSceneActivity.this, true, getString(R.string.ty_sure_delete_scene)
                        .replace("%s", "\"" + getSceneName() + "\""), getString(R.string.ty_delete_scene_tips), null, null, getString(R.string.ty_confirm), "", new FamilyDialogUtils.PopWindowListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFirstItemClick() {

                    }

                    @Override
                    public void onSecondItemClick() {

                    }

                    @Override
                    public void onThirdItemClick() {
                        mPresenter.handleDelete();
                    }
                }, getWindow().getDecorView().findViewById(android.R.id.content));
            }
        });
    }


    /**
     * 手动场景，无自动化任务
     */
    private void showManualAdd() {
        // Manual add keeps only the manual header and the condition section. It hides the smart
        // header, the action list and its divider, and the delete row, then gives the condition
        // block a 16dp bottom padding because nothing sits below it.
        mSmartSceneTitle.setVisibility(View.GONE);
        mActionLine.setVisibility(View.GONE);
        mActionList.setVisibility(View.GONE);
        mLl_delete.setVisibility(View.GONE);
        mRlCondition.setPadding(mRlCondition.getPaddingLeft(), mRlCondition.getPaddingTop(), mRlCondition.getPaddingRight(), DensityUtil3.dip2px(this, 16.0F));

    }

    /**
     * Manual edit hides the smart header and the empty-action tip; the action list and delete row
     * stay visible.
     */
    private void showManualEdit() {
        mSmartSceneTitle.setVisibility(View.GONE);
        mActionTip.setVisibility(View.GONE);

    }

    /**
     * Smart add hides every manual header view, both lists with their dividers, the show-on-home
     * card, the delete row and the smart tips. Both condition and task blocks get 16dp bottom
     * padding, leaving only the empty-state tips to add items.
     */
    private void showSmartAdd() {
        mConditionLine.setVisibility(View.GONE);
        mConditionList.setVisibility(View.GONE);
        mManualBg.setVisibility(View.GONE);
        mManualName.setVisibility(View.GONE);
        mActionLine.setVisibility(View.GONE);
        mActionList.setVisibility(View.GONE);
        mShowHome.setVisibility(View.GONE);
        mIvManualEdit.setVisibility(View.GONE);
        mIvManualCover.setVisibility(View.GONE);
        mLl_delete.setVisibility(View.GONE);
        mManaul_gray_bg.setVisibility(View.GONE);
        mTvSmartTips.setVisibility(View.GONE);
        mRlCondition.setPadding(mRlCondition.getPaddingLeft(), mRlCondition.getPaddingTop(), mRlCondition.getPaddingRight(), DensityUtil3.dip2px(this, 16.0F));
        mRlTask.setPadding(mRlTask.getPaddingLeft(), mRlTask.getPaddingTop(), mRlTask.getPaddingRight(), DensityUtil3.dip2px(this, 16.0F));

    }

    /**
     * Smart edit hides the empty-state tips for both lists and every manual header element, but
     * keeps the lists, the delete row and the smart header.
     */
    private void showSmartEdit() {
        mConditionTip.setVisibility(View.GONE);
        mManualBg.setVisibility(View.GONE);
        mManualName.setVisibility(View.GONE);
        mActionTip.setVisibility(View.GONE);
        mShowHome.setVisibility(View.GONE);
        mIvManualEdit.setVisibility(View.GONE);
        mIvManualCover.setVisibility(View.GONE);
        mManaul_gray_bg.setVisibility(View.GONE);
        mTvSmartTips.setVisibility(View.GONE);

    }


    //swipe 业务逻辑代码==================================

    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Each delete button is mg_68 wide. A height of -1 equals MATCH_PARENT, so the button
            // fills the row height.
            int width = getResources().getDimensionPixelSize(R.dimen.mg_68);

            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                SwipeMenuItemBuilder deleteItem = new SwipeMenuItemBuilder(BaseSceneActivity.this)
                        .setBackground(R.drawable.scene_shape_delete_red).setText(R.string.ty_delete)
                        .setTextColor(Color.WHITE).setWidth(width).setHeight(-1);
                // Only the right menu gets an item, so rows open with a delete button on the right
                // and the left menu stays empty.
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before any action, so the row snaps back even when deletion is
            // refused below.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getMenuPosition();
            // -1: 右侧菜单, 1: 左侧菜单
            if (direction == -1) {
                SceneDeviceTaskWapperBean taskBean = mActionAdapter.getBean(adapterPosition);
                String devId = taskBean.getTask().getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null && deviceBean.isZigBeeSubDev() && !deviceBean.getIsOnline()) {
                    Toast.makeText(getApplicationContext(), R.string.scene_zigbee_offline, Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.deleteTask(taskBean, adapterPosition);
                }
            } else if (direction == 1) {
                // Left-menu clicks only show a toast with the list position and the menu position.
                Toast.makeText(getApplicationContext(), "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }

        }
    };

    private SwipeMenuItemClickListener mMenuItemConditionClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getMenuPosition();
            if (direction == -1) {
                // Removing a condition has no device check; the bean at the swiped position is
                // handed to the presenter together with that position.
                mPresenter.deleteCondition(mConditionAdapter.getConditionBean(adapterPosition), adapterPosition);
            } else if (direction == 1) {
                Toast.makeText(getApplicationContext(), "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Holds the most recently created zigbee progress dialog. Each show method replaces it, and
     * hideLoadingDialog dismisses whichever one is current.
     */
    Dialog mDialog = null;

    @Override
    public void onBackPressed() {
        // Leaving with unsaved changes asks first. Save goes through the same once-only guard as
        // the toolbar and stays on the screen. Not-save logs an event and leaves, and any other
        // result does nothing. Without changes, the screen closes at once.
        if (mPresenter.isSceneChanged()) {
            // 弹框提示是否保存
            DialogUtil.customDialog(BaseSceneActivity.this, "", getString(R.string.is_save_smart_update)
                    , getString(R.string.save), getString(R.string.not_save), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                if (!hasClickOnce) {
                                    hasClickOnce = true;
                                    mPresenter.saveScene();
                                }
                                UmengHelper.event(getApplicationContext(), "ty_event_scene_save");

                            } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                                UmengHelper.event(getApplicationContext(), "ty_event_scene_cancel");
                                // The qualified super call is needed inside the anonymous listener
                                // to reach the activity's default back handling rather than this
                                // override.
                                BaseSceneActivity.super.onBackPressed();
                            }
                        }
                    }).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the display rows for the task list. It removes tasks whose device is missing, then
     * expands each multi-value task into one row per key. The removal uses the iterator, so it
     * also changes the caller's list.
     */
    @Override
    public void updateTaskList(final List<SceneDeviceTaskWapperBean> list) {
        //过滤掉为null的设备
        Iterator<SceneDeviceTaskWapperBean> iterator = list.iterator();

        List<SceneDeviceTaskWapperBean> multiList = new ArrayList<>();//存储回显时，有多个值需要切开显示的bean对象

        //过滤数据
        while (iterator.hasNext()) {
            SceneDeviceTaskWapperBean bean = iterator.next();
            String devId = bean.getDeviceTaskBean().getDevId();
            String executor = bean.getTask().getActionExecutor();

            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            // An empty executor marks a plain device task. If its device is missing from the cache
            // the task is dropped, and if it has more than one display entry it is queued for
            // splitting.
            if (TextUtils.isEmpty(executor)) {
                //如果设备为null 过滤掉
                if (deviceBean == null) {
                    iterator.remove();
                } else {
                    if (bean.getTask() != null && bean.getTask().getActionDisplayNew() != null && bean.getTask().getActionDisplayNew().size() > 1) {
                        multiList.add(bean);//回显时，有多个值需要切开显示的bean对象
                    }
                }
            } else {
                // Executors starting with "rule" are split only when they have more than one
                // display entry. "appPushTrigger" tasks are always queued, so a push task with one
                // entry just becomes a single cloned row.
                if (executor.startsWith("rule")) {
                    //存储动作执行下有多个值的任务。
                    if (bean.getTask() != null && bean.getTask().getActionDisplayNew() != null && bean.getTask().getActionDisplayNew().size() > 1) {
                        multiList.add(bean);
                    }
                } else if (TextUtils.equals(executor, "appPushTrigger")) {
                    multiList.add(bean);
                }
            }

        }

        List<SceneDeviceTaskWapperBean> listRefreshUI = new ArrayList<>();//准备刷新的ui的列表
        // The expansion works on a copy, so splitting replaces entries there while the filtered
        // input list keeps the original beans.
        listRefreshUI.addAll(list);

        for (SceneDeviceTaskWapperBean taskWapperBean : multiList) {
            Map<String, List<String>> displayValueMap = taskWapperBean.getTask().getActionDisplayNew();
            Map<String, Object> mExecutorProperty = taskWapperBean.getTask().getExecutorProperty();

            // A task without a display map or an executor-property map is left as a single unsplit
            // row.
            if (displayValueMap == null || mExecutorProperty == null) {
                continue;
            }
            //先移除原对象
            int index = listRefreshUI.indexOf(taskWapperBean);
            if (index < 0) {
                index = listRefreshUI.size();
            }
            listRefreshUI.remove(taskWapperBean);
            // 添加切割出来的多个对象数据到展示集合中
            for (Map.Entry<String, List<String>> entry : displayValueMap.entrySet()) {
                // A deep copy keeps each row's trimmed maps from changing the original bean or its
                // sibling rows.
                SceneDeviceTaskWapperBean clonedObject = ObjectCloner.deepCopy(taskWapperBean);//对象克隆
                Map<String, Object> executorPropertyTemp = new HashMap<>();
                Map<String, List<String>> displayValueTemp = new HashMap<>();
                displayValueTemp.put(entry.getKey(), entry.getValue());

                if (mExecutorProperty != null) {
                    // Each clone keeps only the property for its own key, which is null when the
                    // property map has no entry for that key.
                    executorPropertyTemp.put(entry.getKey(), mExecutorProperty.get(entry.getKey()));
                    clonedObject.getTask().setExecutorProperty(executorPropertyTemp);
                }
                clonedObject.getTask().setActionDisplayNew(displayValueTemp);
                // The post-increment keeps the clones together and in map iteration order. For
                // example, an original at index 2 with keys a and b becomes rows 2 and 3.
                listRefreshUI.add(index++, clonedObject);
            }
        }

        // With no rows the empty tip is shown instead of the list and the block gets 16dp bottom
        // padding; the adapter's previous data is not replaced in this branch. Otherwise the list
        // is shown with the new rows and the padding is removed because the list fills to the
        // bottom.
        if (listRefreshUI.size() == 0) {
            mActionTip.setVisibility(View.VISIBLE);
            mActionLine.setVisibility(View.GONE);
            mActionList.setVisibility(View.GONE);
            mRlTask.setPadding(mRlTask.getPaddingLeft(), mRlTask.getPaddingTop(), mRlTask.getPaddingRight(), DensityUtil3.dip2px(this, 16.0F));
        } else {
            mActionTip.setVisibility(View.GONE);
            mActionLine.setVisibility(View.VISIBLE);
            mActionList.setVisibility(View.VISIBLE);
            mActionAdapter.setData(listRefreshUI);
            mActionAdapter.notifyDataSetChanged();
            mRlTask.setPadding(mRlTask.getPaddingLeft(), mRlTask.getPaddingTop(), mRlTask.getPaddingRight(), 0);
        }
    }

    /**
     * Entity type 1 marks a device condition. Such a condition is dropped, from the caller's list
     * too, when its device is not in the cache. Other condition types are always kept.
     */
    @Override
    public void updateConditionList(List<SceneDeviceConditionWapperBean> list) {
        //过滤掉为null的设备
        Iterator<SceneDeviceConditionWapperBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            SceneDeviceConditionWapperBean bean = iterator.next();
            // 1: 设备条件
            if (bean.getConditionReqBean().getEntityType() == 1) {
                String devId = bean.getDeviceTaskBean().getDevId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean == null) {
                    iterator.remove();
                }

            }
        }


        // Unlike the task list, the adapter is given the empty list too, so its stale rows are
        // cleared before the tip is shown.
        if (list.size() == 0) {
            mConditionAdapter.setData(list);
            mConditionTip.setVisibility(View.VISIBLE);
            mConditionLine.setVisibility(View.GONE);
            mConditionList.setVisibility(View.GONE);
            mRlCondition.setPadding(mRlCondition.getPaddingLeft(), mRlCondition.getPaddingTop(), mRlCondition.getPaddingRight(), DensityUtil3.dip2px(this, 16.0F));
        } else {
            mConditionTip.setVisibility(View.GONE);
            mConditionLine.setVisibility(View.VISIBLE);
            mConditionList.setVisibility(View.VISIBLE);
            mConditionAdapter.setData(list);
            mConditionAdapter.notifyDataSetChanged();
            mRlCondition.setPadding(mRlCondition.getPaddingLeft(), mRlCondition.getPaddingTop(), mRlCondition.getPaddingRight(), 0);
        }
    }

    @Override
    public void showSceneName(String name) {
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT){
            mManualName.setText(name);
            if (!TextUtils.isEmpty(name)) {
                mTvManualTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + name + "\""));

            }
        }else{
            mSmartSceneName.setText(name);
        }
    }

    @Override
    public String getSceneName() {
        String name = null;
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT){
            name = mManualName.getText().toString();
        }else{
            name = mSmartSceneName.getText().toString();
        }
        if (TextUtils.isEmpty(name) || TextUtils.equals(name, getString(R.string.ty_edit_scene))) {
            name = "";
        }
        return name;
    }

    private String mBgUrl;

    @Override
    public void displaySceneImage(String url) {
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT){
            if (!TextUtils.isEmpty(url)) {
                mBgUrl = url;
                Uri uri = Uri.parse(mBgUrl);
                mManualBg.setImageURI(uri);
            }
        }else{
            if (!TextUtils.isEmpty(url)) {
                mBgUrl = url;
                Uri uri = Uri.parse(mBgUrl);
                mSmartSceneBg.setImageURI(uri);
            }
        }
    }

    @Override
    public void finishActivity() {
        ActivityUtils.back(this);
    }

    @Override
    public void updateCover(String url) {
        mBgUrl = url;
        if (TextUtils.isEmpty(url)){
            return;
        }
        Uri uri = Uri.parse(mBgUrl);
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT){
            mManualBg.setImageURI(uri);
        }else{
            mSmartSceneBg.setImageURI(uri);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        mPresenter = null;
    }


    protected abstract void initPresenter();

    /**
     * Default mode for subclasses that do not override it; initView, the click handlers and the
     * callbacks all branch on this value.
     */
    protected int getType() {
        return MANUAL_ADD;
    }

    @Override
    public String getBgUrl() {
        return mBgUrl;
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        hasClickOnce = false;
    }

    @Override
    public void showToast(int id) {
        super.showToast(id);
        hasClickOnce = false;
    }

    @Override
    public void isTop(boolean isTop) {
        // Sets the switch without its toggle animation when the presenter reports the stored
        // show-on-home state.
        mShowHomeSwitch.setCheckedImmediately(isTop);
    }

    @Override
    public boolean getSwitchTop() {
        return mShowHomeSwitch.isChecked();
    }

    @Override
    public void updateConditionType(int type) {
        if (type == 2) { // 满足全部
            mTv_condition_selector.setText(R.string.scene_condition_type_and);
        } else {
            mTv_condition_selector.setText(R.string.scene_condition_type_or);
        }
    }


    @Override
    public void showZigbeeValidateView() {
        hasClickOnce = false;
        mDialog = new Dialog(BaseSceneActivity.this);
        View zigbeeView = View.inflate(BaseSceneActivity.this, R.layout.scene_dialog_zigbee_validate, null);
        TextView tv_scene_name = (TextView) zigbeeView.findViewById(R.id.tv_scene_name);
        ImageView iv_validate_anim = zigbeeView.findViewById(R.id.iv_validate_anim);
        String name;
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT){
            name = mManualName.getText().toString();
        }else{
            name = mSmartSceneName.getText().toString();
        }
        iv_validate_anim.startAnimation(AnimationUtils.loadAnimation(BaseSceneActivity.this, R.anim.anim_scene_zigbee_alpha));
        tv_scene_name.setText(name);
        mDialog.setContentView(zigbeeView);
        mDialog.show();
        // Touching outside is disabled after show, so the dialog stays until hideLoadingDialog or
        // a back press closes it. The dismiss listener does nothing.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    @Override
    public void showDeleteZigbeeValidateView() {
        hasClickOnce = false;
        mDialog = new Dialog(BaseSceneActivity.this);
        View zigbeeView = View.inflate(BaseSceneActivity.this, R.layout.scene_dialog_zigbee_validate, null);
        TextView tv_is_validating = zigbeeView.findViewById(R.id.tv_is_validating);
        tv_is_validating.setText(R.string.scene_is_deleting);
        TextView tv_scene_name = (TextView) zigbeeView.findViewById(R.id.tv_scene_name);
        ImageView iv_validate_anim = zigbeeView.findViewById(R.id.iv_validate_anim);
        String name;
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT){
            name = mManualName.getText().toString();
        }else{
            name = mSmartSceneName.getText().toString();
        }
        iv_validate_anim.startAnimation(AnimationUtils.loadAnimation(BaseSceneActivity.this, R.anim.anim_scene_zigbee_alpha));
        tv_scene_name.setText(name);
        mDialog.setContentView(zigbeeView);
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    @Override
    public void hideZigbeeView(Map<String, Object> zigbeeTask) {
        hideLoadingDialog();
        Intent intent = new Intent(BaseSceneActivity.this, SceneZigbeeValidateActivity.class);
        intent.putExtra("zigbeeTask", (Serializable) zigbeeTask);
        if (getType() != MANUAL_ADD && getType() != SMART_ADD) {
            intent.putExtra("type", 30);
        } else {
            intent.putExtra("type", 20);
        }
        ActivityUtils.startActivity(this, intent, 0, false);
    }

    @Override
    public void hideZigbeeViewDelete(Map<String, Object> zigbeeTask) {
        // After a delete validation the dialog is closed and the presenter completes the deletion.
        hideLoadingDialog();
        mPresenter.finishDelete();
    }

    @Override
    public void showDeviceTips() {
        SpannableString spannableString = new SpannableString(getString(R.string.scene_only_support_special_device));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_device_tips.setText(spannableString);
        mTv_device_tips.setMovementMethod(LinkMovementMethod.getInstance());

        mTv_device_tips.setVisibility(View.VISIBLE);
        mTv_device_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String faqUrl = PreferencesUtil.getString("common_config_faq");
                if (!TextUtils.isEmpty(faqUrl)) {
                    UrlRouter.open(BaseSceneActivity.this, faqUrl);
                }
            }
        });

    }

    @Override
    public void hideLoadingDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
