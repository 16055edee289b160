/*
 * Shows and drives one robot cleaner from the home page: it finds the device in the current home,
 * draws its state and turns taps into data-point commands. dataDeal picks the device id, taking a
 * saved preference first and otherwise the first device in the home with a fixed product id.
 * isOffLine and refresh then read the device's data-point map and update the power, mode, fan,
 * water, battery, time and fault views. User input goes out through HomeControlPresenter: the
 * round direction pad publishes move and stop commands, and three WheelViewDialog pickers map a
 * chosen row to a value string. The m*Position fields carry the device's current values back into
 * each picker, and view updates are dropped while the fragment is detached.
 */
package com.tuya.smart.homepage.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.view.IControlDeviceFragmentView;
import com.tuya.smart.homepage.widget.RoundMenuView;
import com.tuya.smart.homepage.widget.WheelViewDialog;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContext;
import unnamed.HomeWheelItem;
import unnamed.AlertUtil;
import unnamed.HomeControlPresenter;
import unnamed.DensityUtil3;
import unnamed.LoadingDialogUtil;

/**
 * Acts as the view for HomeControlPresenter through IControlDeviceFragmentView, and handles the
 * clicks of the views registered in onCreateView itself.
 */
public class ControlDeviceFragment extends BaseFragment implements View.OnClickListener, IControlDeviceFragmentView {

    private static final String TAG = "ControlDeviceFragment";
    private ImageView mIvFind;
    private TextView mTvHome;
    private TextView mTvEco;
    private ImageView mIvEco;
    private TextView mTvDrop;
    private ImageView mIvDrop;
    private View mView;
    private ImageView mIvHome;
    private TextView mTvTime;
    private TextView mTvStatus;
    private TextView mTvPower;
    private AppCompatImageView mViewTop;
    private AppCompatImageView mViewBottom;
    private AppCompatImageView mViewLeft;
    private AppCompatImageView mViewRight;
    private View mViewBat;
    private ConstraintLayout mClBg;
    private HomeControlPresenter mPresenter;
    private TextView mTvError;
    private ImageView mIvNotice;
    private ImageView mIvMode;
    private TextView mTvMode;
    private TextView mTvOnLine;
    /**
     * Set true in setUserVisibleHint (when visible) and in onResume, and false in onPause;
     * dataDeal ignores home data while it is false.
     */
    private boolean isFront = false;
    /**
     * True between onAttach and onDetach. refresh, isOffLine, changeWorkStatus and loadStart check
     * it because they touch views or the activity.
     */
    private boolean mIsAttached = false;

    /**
     * Values for data point 102, in the same order as the mode picker rows, so a picked row index
     * selects its value directly; changeCleanModeStatus maps them back to mModePosition.
     */
    private String[] modeStatus = new String[]{"clean_auto", "clean_wall", "clean_sroom", "clean_spot"};
    /**
     * Values for data point 104 indexed by fan picker row: row 2 publishes FANNORAM, and
     * changeEcoStatus turns FANNORAM back into position 2. The picker has four rows, so index 4
     * (NONE) is never picked.
     */
    private String[] fanStatus = new String[]{"FANOFF", "FANHALTING", "FANNORAM", "FANMAX", "NONE"};
    /**
     * Values for data point 117 indexed by water picker row, in the same order as the rows built
     * in initWheel; as with the fan, index 4 is never reached from the four-row picker.
     */
    private String[] dropStatus = new String[]{"WATEROFF", "LOW", "MEDIUM", "HIGH", "NONE"};
    private RoundMenuView mRoundMenuView;
    /**
     * Options for playShakeAndVoice: 1 may vibrate, 2 may play sound and 3 may do both, each still
     * gated by its own preference.
     */
    private static final int OPTION_SHAKE = 1;
    private static final int OPTION_VOICE = 2;
    private static final int OPTION_VOICE_SHAKE = 3;

    /**
     * Bottom pickers built once in initWheel; each one publishes its picked value and dismisses
     * itself in resultSuccess.
     */
    WheelViewDialog wheelDropDialog;
    WheelViewDialog wheelEcoDialog;
    WheelViewDialog wheelModeDialog;

    /**
     * Row indexes of the device's current fan, water and mode values. The change*Status methods
     * write them, and onClick uses them to preselect a picker before showing it. They start at 0,
     * the first row.
     */
    private int mEcoPosition = 0;
    private int mDropPosition = 0;
    private int mModePosition = 0;

    /**
     * Creates the fragment with an empty argument bundle; its state is loaded later from the SDK
     * cache and preferences.
     */
    public static ControlDeviceFragment newInstance() {

        Bundle args = new Bundle();

        ControlDeviceFragment fragment = new ControlDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mIsAttached = true;
    }


    /**
     * The page name reported to BaseFragment is the log tag.
     */
    @Override
    protected String getPageName() {
        return TAG;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible marks the fragment as in front before calling dataDeal, so the isFront
        // check there passes. The home is read from the SDK cache for the current family id and
        // may be null, which dataDeal ignores. Becoming hidden changes nothing here; isFront is
        // cleared only in onPause.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isFront = true;
            HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId());
            dataDeal(homeBean);
        }
    }

    @Override
    public void onResume() {
        // Marks the fragment as in front and asks the presenter to check for a new device;
        // mPresenter stays null until onCreateView has run, hence the check.
        super.onResume();
        isFront = true;
        if (mPresenter != null) {
            mPresenter.checkNewDevice();
        }
    }

    @Override
    public void onDetach() {
        // Clears the attach flag so later presenter callbacks skip their view updates, then
        // releases the presenter and closes any loading dialog left by loadStart.
        super.onDetach();
        mIsAttached = false;
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }
    }

    /**
     * Id of the controlled device, set by dataDeal. The power click reads its cached data points,
     * and onlineChange reacts only to events for this id. It is null until dataDeal picks a
     * device.
     */
    String deviceBeanId;

    @Override
    public void onDestroy() {
        // Releases the presenter and closes any open loading dialog, the same steps as onDetach.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and caches each view that the update methods use. The click listener
        // covers the power, find, mode, water, fan and home views.
        mView = inflater.inflate(R.layout.homepage_fragment_device_control, container, false);
        mTvEco = mView.findViewById(R.id.tv_eco);
        mTvDrop = mView.findViewById(R.id.tv_drop);
        mTvStatus = mView.findViewById(R.id.tv_status);
        mTvPower = mView.findViewById(R.id.tv_power);
        mIvHome = mView.findViewById(R.id.iv_home);
        mViewTop = mView.findViewById(R.id.view_top);
        mViewBottom = mView.findViewById(R.id.view_bottom);
        mViewLeft = mView.findViewById(R.id.view_left);
        mViewRight = mView.findViewById(R.id.view_right);
        mIvFind = mView.findViewById(R.id.iv_find);
        mTvHome = mView.findViewById(R.id.tv_home);
        mTvTime = mView.findViewById(R.id.tv_time);
        mIvEco = mView.findViewById(R.id.iv_eco);
        mIvDrop = mView.findViewById(R.id.iv_drop);
        mViewBat = mView.findViewById(R.id.view_bat);
        mClBg = mView.findViewById(R.id.cl_bg);
        mTvError = mView.findViewById(R.id.tv_error);
        mIvNotice = mView.findViewById(R.id.iv_notice);
        mIvMode = mView.findViewById(R.id.iv_mode);
        mTvMode = mView.findViewById(R.id.tv_mode);
        mTvOnLine = mView.findViewById(R.id.tv_online);
        mRoundMenuView = mView.findViewById(R.id.view_controller_middle);
        mTvPower.setOnClickListener(this);
        mIvFind.setOnClickListener(this);
        mIvMode.setOnClickListener(this);
        mTvDrop.setOnClickListener(this);
        mTvEco.setOnClickListener(this);
        mTvHome.setOnClickListener(this);
        mTvMode.setOnClickListener(this);
        mIvDrop.setOnClickListener(this);
        mIvEco.setOnClickListener(this);
        mIvHome.setOnClickListener(this);

        // initMenu can run before initPresenter because its callbacks use mPresenter only at touch
        // time. initLoad must come after initPresenter, since it calls mPresenter.loadHome at
        // once.
        initMenu();


        initPresenter();
        initWheel();
        initLoad();
        return mView;

    }

    /**
     * Adds four identical sectors to the round direction pad and sets the centre button. The
     * sector number the widget reports to the touch callbacks picks the direction: 0 backward, 1
     * left, 2 forward, 3 right.
     */
    private void initMenu() {
        RoundMenuView.MenuItem item = new RoundMenuView.MenuItem();
        // Pressed fill is white at alpha 74 of 255, a translucent highlight; the stroke is 1 dp
        // converted to pixels for this screen.
        item.pressedColor = Color.argb(74, 255, 255, 255);
        item.strokeColor = Color.parseColor("#ffffff");
        item.strokeWidth = DensityUtil3.dpToPx(getActivity(), 1.0F);
        item.backgroundColor = ContextCompat.getColor(getActivity(), R.color.color_3eb1c8);
        mRoundMenuView.addRoundMenu(item);

        RoundMenuView.MenuItem item1 = new RoundMenuView.MenuItem();
        item1.pressedColor = Color.argb(74, 255, 255, 255);
        item1.strokeColor = Color.parseColor("#ffffff");
        item1.strokeWidth = DensityUtil3.dpToPx(getActivity(), 1.0F);
        item1.backgroundColor = ContextCompat.getColor(getActivity(), R.color.color_3eb1c8);
        mRoundMenuView.addRoundMenu(item1);

        RoundMenuView.MenuItem item2 = new RoundMenuView.MenuItem();
        item2.pressedColor = Color.argb(74, 255, 255, 255);
        item2.strokeColor = Color.parseColor("#ffffff");
        item2.strokeWidth = DensityUtil3.dpToPx(getActivity(), 1.0F);
        item2.backgroundColor = ContextCompat.getColor(getActivity(), R.color.color_3eb1c8);

        mRoundMenuView.addRoundMenu(item2);

        RoundMenuView.MenuItem item3 = new RoundMenuView.MenuItem();
        item3.pressedColor = Color.argb(74, 255, 255, 255);
        item3.strokeColor = Color.parseColor("#ffffff");
        item3.strokeWidth = DensityUtil3.dpToPx(getActivity(), 1.0F);
        item3.backgroundColor = ContextCompat.getColor(getActivity(), R.color.color_3eb1c8);
        mRoundMenuView.addRoundMenu(item3);

        int coreMenuBg = ContextCompat.getColor(getActivity(), R.color.color_3eb1c8);
        // The centre button is drawn white on the theme colour; its empty listener means tapping
        // the centre sends no command.
        mRoundMenuView.setCoreMenu(Color.WHITE, Color.WHITE, coreMenuBg, 20, 0.446, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mRoundMenuView.setOnChildTouchClick(new RoundMenuView.OnChildTouchClick() {
            @Override
            public void onChildTouchDown(int startDirection) {
                if (startDirection == 1) {
                    mPresenter.publishDp("105", "MoveLeft");
                    ViewCompat.setBackgroundTintList(mViewLeft, ColorStateList.valueOf(Color.argb(0x80, 0xff, 0xff, 0xff)));
                } else if (startDirection == 3) {
                    mPresenter.publishDp("105", "MoveRight");
                    ViewCompat.setBackgroundTintList(mViewRight, ColorStateList.valueOf(Color.argb(0x80, 0xff, 0xff, 0xff)));
                } else if (startDirection == 2) {
                    mPresenter.publishDp("105", "MoveForward");
                    ViewCompat.setBackgroundTintList(mViewTop, ColorStateList.valueOf(Color.argb(0x80, 0xff, 0xff, 0xff)));
                } else if (startDirection == 0) {
                    mPresenter.publishDp("105", "MoveBackward");
                    ViewCompat.setBackgroundTintList(mViewBottom, ColorStateList.valueOf(Color.argb(0x80, 0xff, 0xff, 0xff)));
                }

            }

            @Override
            public void onChildTouchUp(int startDirection) {
                if (startDirection == 1) {
                    ViewCompat.setBackgroundTintList(mViewLeft, ColorStateList.valueOf(Color.WHITE));
                } else if (startDirection == 3) {
                    ViewCompat.setBackgroundTintList(mViewRight, ColorStateList.valueOf(Color.WHITE));
                } else if (startDirection == 2) {
                    ViewCompat.setBackgroundTintList(mViewTop, ColorStateList.valueOf(Color.WHITE));
                } else if (startDirection == 0) {
                    ViewCompat.setBackgroundTintList(mViewBottom, ColorStateList.valueOf(Color.WHITE));
                }

                mPresenter.publishDp("105", "stop");
            }
        });


    }

    /**
     * Builds the three pickers. Each createDatas list sets the row order, and that order must
     * match fanStatus, dropStatus and modeStatus, because resultSuccess indexes those arrays by
     * the picked row.
     */
    private void initWheel() {
        wheelEcoDialog = new WheelViewDialog(getActivity(), R.style.dialog_bottom_full) {
            @Override
            public ArrayList<HomeWheelItem> createDatas() {
                ArrayList<HomeWheelItem> homeWheelItems = new ArrayList<>();
                HomeWheelItem item = new HomeWheelItem();
                item.setName(getString(R.string.lesheng_control_wind_off));
                item.setIconRes(R.drawable.home_power_off_black);
                homeWheelItems.add(item);

                HomeWheelItem item1 = new HomeWheelItem();
                item1.setName(getString(R.string.lesheng_control_wind_eco));
                item1.setIconRes(R.drawable.home_eco_black);
                homeWheelItems.add(item1);

                HomeWheelItem item2 = new HomeWheelItem();
                item2.setName(getString(R.string.lesheng_control_wind_normal));
                item2.setIconRes(R.drawable.home_eco_normal);

                homeWheelItems.add(item2);


                HomeWheelItem item3 = new HomeWheelItem();
                item3.setName(getString(R.string.lesheng_control_wind_turbo));
                item3.setIconRes(R.drawable.home_eco_turbo);

                homeWheelItems.add(item3);
                return homeWheelItems;
            }

            @Override
            public void resultSuccess(int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("104", fanStatus[position]);
                mPresenter.publishDps(map);
                wheelEcoDialog.dismiss();
            }
        };

        wheelDropDialog = new WheelViewDialog(getActivity(), R.style.dialog_bottom_full) {
            @Override
            public ArrayList<HomeWheelItem> createDatas() {
                ArrayList<HomeWheelItem> homeWheelItems = new ArrayList<>();
                HomeWheelItem item = new HomeWheelItem();
                item.setName(getString(R.string.lesheng_control_water_off));
                item.setIconRes(R.drawable.home_drop_off_black);
                homeWheelItems.add(item);

                HomeWheelItem item1 = new HomeWheelItem();
                item1.setName(getString(R.string.lesheng_control_water_low));
                item1.setIconRes(R.drawable.home_drop_low);
                homeWheelItems.add(item1);

                HomeWheelItem item2 = new HomeWheelItem();
                item2.setName(getString(R.string.lesheng_control_water_medium));
                item2.setIconRes(R.drawable.home_drop_medium);
                homeWheelItems.add(item2);


                HomeWheelItem item3 = new HomeWheelItem();
                item3.setName(getString(R.string.lesheng_control_water_high));
                item3.setIconRes(R.drawable.home_drop_high);
                homeWheelItems.add(item3);
                return homeWheelItems;
            }

            @Override
            public void resultSuccess(int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("117", dropStatus[position]);
                mPresenter.publishDps(map);
                wheelDropDialog.dismiss();
            }
        };

        wheelModeDialog = new WheelViewDialog(getActivity(), R.style.dialog_bottom_full) {
            @Override
            public ArrayList<HomeWheelItem> createDatas() {
                ArrayList<HomeWheelItem> homeWheelItems = new ArrayList<>();
                HomeWheelItem item = new HomeWheelItem();
                item.setName(getString(R.string.ty_control_mode_auto));
                item.setIconRes(R.drawable.home_auto_black);
                homeWheelItems.add(item);

                HomeWheelItem item1 = new HomeWheelItem();
                item1.setName(getString(R.string.ty_control_mode_edge));
                item1.setIconRes(R.drawable.home_edge_black);
                homeWheelItems.add(item1);

                HomeWheelItem item2 = new HomeWheelItem();
                item2.setName(getString(R.string.ty_control_mode_room));
                item2.setIconRes(R.drawable.home_room_black);

                homeWheelItems.add(item2);


                HomeWheelItem item3 = new HomeWheelItem();
                item3.setName(getString(R.string.ty_control_mode_punctual));
                item3.setIconRes(R.drawable.home_spiral_black);

                homeWheelItems.add(item3);
                return homeWheelItems;
            }

            @Override
            public void resultSuccess(int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("102", modeStatus[position]);
                mPresenter.publishDps(map);
                wheelModeDialog.dismiss();
            }

        };
    }

    /**
     * Starts the home load through the presenter; results arrive through the
     * IControlDeviceFragmentView methods this class implements.
     */
    private void initLoad() {
        mPresenter.loadHome();
    }

    private void initPresenter() {
        // Passes this fragment as the view so the presenter can call back into it.
        mPresenter = new HomeControlPresenter(getActivity(), this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click first plays feedback. OPTION_VOICE allows only sound, and only when the
        // voice preference is on.
        playShakeAndVoice(ControlDeviceFragment.OPTION_VOICE);
        if (id == R.id.tv_eco || id == R.id.iv_eco) {
            // Preselects the row for the device's current fan value before showing the picker.
            wheelEcoDialog.setPosition(mEcoPosition);
            wheelEcoDialog.show();
        } else if (id == R.id.tv_drop || id == R.id.iv_drop) {
            wheelDropDialog.setPosition(mDropPosition);
            wheelDropDialog.show();
        } else if (id == R.id.iv_find) {
            showFindDialog();
        } else if (id == R.id.tv_power) {
            // Power toggle: the current value of data point 112 is taken from the SDK cache when
            // it is present and non-empty, and the opposite is published. Example: cached 112 is
            // "1", so "0" is sent.
            Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDps(deviceBeanId);
            String power = mTvPower.isSelected() ? "0" : "1";
            if (dps != null && !TextUtils.isEmpty((String) dps.get("112"))) {
                power = (String) dps.get("112");
            }
            mPresenter.publishDp("112", "1".equals(power) ? "0" : "1");
        } else if (id == R.id.tv_mode || id == R.id.iv_mode) {
            wheelModeDialog.setPosition(mModePosition);
            wheelModeDialog.show();
        } else if (id == R.id.tv_home || id == R.id.iv_home) {
            // The home action publishes find_sta on data point 102, the same key the mode picker
            // writes.
            Map<String, Object> map = new HashMap<>();
            map.put("102", "find_sta");
            mPresenter.publishDps(map);
        }
    }

    /**
     * Asks for confirmation. The positive button publishes true on data point 116, and the
     * negative button only dismisses the dialog.
     */
    private void showFindDialog() {
        DialogUtil.createAlertDialog(getActivity(),
                getActivity().getResources().getString(R.string.ty_control_find_me), "",
                getActivity().getResources().getString(R.string.ty_confirm),
                getActivity().getResources().getString(R.string.ty_cancel), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mPresenter.publishDp("116", true);
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                        }

                    }
                }).show();

    }

    @Override
    public void dataDeal(HomeBean bean) {
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }
        if (bean == null) {
            return;
        }
        if (!isFront || !mIsAttached) {
            return;
        }
        // The first pass only checks whether the home holds any device with the fixed product id;
        // without one, the add-device flow opens instead.
        boolean hasLsdevice = false;
        for (int i = 0, ct = bean.getDeviceList().size(); i < ct; ++i) {

            if ("j6wUila5MykirOYY".equals(bean.getDeviceList().get(i).getProductId())) {
                hasLsdevice = true;
                break;
            }

        }

        if (hasLsdevice) {
            // A device id saved in preferences wins over scanning the list; once it is non-empty,
            // it is used as it is.
            deviceBeanId = PreferencesUtil.getString("current_robot_deivice_id");
            if (!TextUtils.isEmpty(deviceBeanId)) {
                Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDps(deviceBeanId);
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBeanId);
                if (deviceBean != null) {
                    // isOffLine needs the device bean for the online flag. If the SDK cache has no
                    // bean, the views stay as they are but the device is still bound.
                    isOffLine(deviceBean.getIsOnline(), dps);
                }


                mClBg.setVisibility(View.VISIBLE);
                // Shows the control area and binds the device; the return skips the list scan
                // below.
                mPresenter.bindDevice(deviceBeanId);
                return;
            }

            // No saved id: take the first device in the home list that has the product id.
            for (int i = 0, ct = bean.getDeviceList().size(); i < ct; ++i) {
                DeviceBean deviceBean = bean.getDeviceList().get(i);

                if ("j6wUila5MykirOYY".equals(deviceBean.getProductId())) {
                    deviceBeanId = deviceBean.getDevId();
                    break;
                }
            }

            // Falls back to the add-device flow when the scan produced no id.
            if (TextUtils.isEmpty(deviceBeanId)) {
                mPresenter.openAddDevice();
                return;
            }
            Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDps(deviceBeanId);
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBeanId);
            if (deviceBean != null) {
                isOffLine(deviceBean.getIsOnline(), dps);
            }


            mClBg.setVisibility(View.VISIBLE);
            mPresenter.bindDevice(deviceBeanId);

        } else {
            mPresenter.openAddDevice();
        }

    }


    /**
     * Applies the online state to the controls, then refreshes the data-point views. Online:
     * arrows and centre turn white, battery and status show, the offline label hides, and views
     * refresh from the device bean's own data points. Offline: the same parts turn alpha 0x80
     * white, the battery hides, status goes invisible but keeps its space, and the offline label
     * shows. The passed dps is applied last; onlineChange passes null, so in that case only the
     * bean's data points are used.
     */
    private void isOffLine(boolean isOnLine, Map<String, Object> dps) {

        if (!mIsAttached) {
            return;
        }
        // Selected state sets the look of these views, and disabled views take no clicks;
        // setCanTouch gates the direction pad the same way.
        mIvFind.setSelected(isOnLine);
        mTvHome.setSelected(isOnLine);
        mTvMode.setSelected(isOnLine);
        mTvEco.setSelected(isOnLine);
        mTvDrop.setSelected(isOnLine);
        mTvMode.setEnabled(isOnLine);
        mTvHome.setEnabled(isOnLine);
        mIvMode.setEnabled(isOnLine);
        mTvPower.setEnabled(isOnLine);
        mIvHome.setEnabled(isOnLine);
        mRoundMenuView.setCanTouch(isOnLine);
        if (isOnLine) {
            ViewCompat.setBackgroundTintList(mViewLeft, ColorStateList.valueOf(Color.WHITE));
            ViewCompat.setBackgroundTintList(mViewRight, ColorStateList.valueOf(Color.WHITE));
            ViewCompat.setBackgroundTintList(mViewTop, ColorStateList.valueOf(Color.WHITE));
            ViewCompat.setBackgroundTintList(mViewBottom, ColorStateList.valueOf(Color.WHITE));
            mRoundMenuView.setCoreMenuColor(Color.WHITE);
            mViewBat.setVisibility(View.VISIBLE);
            mTvStatus.setVisibility(View.VISIBLE);
            mTvOnLine.setVisibility(View.GONE);
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBeanId);
            if (null != deviceBean) {
                Map<String, Object> dps_temp = deviceBean.getDps();
                refresh(deviceBean.getIsOnline(), dps_temp);
            }
        } else {

            int borderColor = Color.argb(0x80, 0xff, 0xff, 0xff);
            ViewCompat.setBackgroundTintList(mViewLeft, ColorStateList.valueOf(borderColor));
            ViewCompat.setBackgroundTintList(mViewRight, ColorStateList.valueOf(borderColor));
            ViewCompat.setBackgroundTintList(mViewTop, ColorStateList.valueOf(borderColor));
            ViewCompat.setBackgroundTintList(mViewBottom, ColorStateList.valueOf(borderColor));
            mRoundMenuView.setCoreMenuColor(borderColor);
            mViewBat.setVisibility(View.GONE);
            mTvStatus.setVisibility(View.INVISIBLE);
            mTvOnLine.setVisibility(View.VISIBLE);
        }
        refresh(isOnLine, dps);
    }

    /**
     * Shows a four-level battery icon by quarters of 0..100: 0-24 is level 1, 25-49 level 2, 50-74
     * level 3 and 75-100 level 4. Example: 60 gives level 3. It is hidden when offline or when
     * there is no value; a value outside 0..100 keeps the previous background.
     */
    private void changeElectricityStatus(boolean isOnLine, Integer eleStatus) {

        if (eleStatus == null || !isOnLine) {
            mViewBat.setVisibility(View.GONE);
        } else {
            mViewBat.setVisibility(View.VISIBLE);
            if (eleStatus >= 0 && eleStatus < 25) {
                mViewBat.setBackgroundResource(R.drawable.home_bat_lvl1);
            } else if (eleStatus >= 25 && eleStatus < 50) {
                mViewBat.setBackgroundResource(R.drawable.home_bat_lvl2);
            } else if (eleStatus >= 50 && eleStatus < 75) {
                mViewBat.setBackgroundResource(R.drawable.home_bat_lvl3);
            } else if (eleStatus >= 75 && eleStatus <= 100) {
                mViewBat.setBackgroundResource(R.drawable.home_bat_lvl4);
            }
        }

    }

    /**
     * Maps the fan value of data point 104 to an icon, a label and mEcoPosition, with blue icons
     * only while started and grey ones otherwise. NONE disables both views and keeps the label,
     * greying the icon that matches the label already shown. Any other value, including null, only
     * re-enables the views.
     */
    private void changeEcoStatus(String power, boolean isStart) {
        mIvEco.setEnabled(true);
        mTvEco.setEnabled(true);
        if ("FANHALTING".equals(power)) {
            mIvEco.setImageResource(isStart ? R.drawable.home_eco_blue : R.drawable.home_eco_grey);
            mTvEco.setText(R.string.ty_control_level_eco);
            mEcoPosition = 1;
        } else if ("FANNORAM".equals(power)) {
            mIvEco.setImageResource(isStart ? R.drawable.home_normal_blue : R.drawable.home_normal_grey);
            mTvEco.setText(R.string.ty_control_level_normal);
            mEcoPosition = 2;
        } else if ("FANMAX".equals(power)) {
            mIvEco.setImageResource(isStart ? R.drawable.home_turbo_blue : R.drawable.home_turbo_grey);
            mTvEco.setText(R.string.ty_control_level_turbo);
            mEcoPosition = 3;
        } else if ("FANOFF".equals(power)) {
            mIvEco.setImageResource(R.drawable.home_power_off_grey);
            mTvEco.setText(R.string.lesheng_control_wind_off);
            mEcoPosition = 0;
        } else if ("NONE".equals(power)) {
            mIvEco.setEnabled(false);
            mTvEco.setEnabled(false);
            // The label text is the only record of the last level here, so the comparison must use
            // the same string resources that setText used above.
            if (mTvEco.getText().toString().equals(getString(R.string.ty_control_level_turbo))) {
                mIvEco.setImageResource(R.drawable.home_turbo_grey);
            } else if (mTvEco.getText().toString().equals(getString(R.string.ty_control_level_normal))) {
                mIvEco.setImageResource(R.drawable.home_normal_grey);
            } else if (mTvEco.getText().toString().equals(getString(R.string.ty_control_level_eco))) {
                mIvEco.setImageResource(R.drawable.home_eco_grey);
            } else {
                mIvEco.setImageResource(R.drawable.home_power_off_grey);
            }
        }
    }

    /**
     * Water controls appear only when data point 121 is true; null or false hides them and frees
     * their space.
     */
    private void isShowWater(Boolean isStart) {
        if (null != isStart && isStart) {
            mTvDrop.setVisibility(View.VISIBLE);
            mIvDrop.setVisibility(View.VISIBLE);
        } else {
            mTvDrop.setVisibility(View.GONE);
            mIvDrop.setVisibility(View.GONE);
        }
    }

    /**
     * While started, shows the mode from data point 102 with a blue icon and a grey home icon;
     * find_sta instead lights the home icon and shows auto with a grey mode icon. When not
     * started, everything resets to auto in grey. An unknown mode while started changes nothing.
     */
    private void changeCleanModeStatus(String cleanMode, boolean isStart) {
        L.e("ControlDeviceFragment--> cleanMode-->", cleanMode);
        L.e("ControlDeviceFragment--> mode-->", String.valueOf(isStart));
        if (isStart) {
            if ("clean_auto".equals(cleanMode)) {
                mModePosition = 0;
                mTvMode.setText(getActivity().getString(R.string.ty_control_mode_auto));
                mIvMode.setImageResource(R.drawable.home_auto_blue);
                mIvHome.setImageResource(R.drawable.home_home_gray);
            } else if ("clean_wall".equals(cleanMode)) {
                mModePosition = 1;
                mTvMode.setText(getActivity().getString(R.string.ty_control_mode_edge));
                mIvMode.setImageResource(R.drawable.home_edge_blue);
                mIvHome.setImageResource(R.drawable.home_home_gray);
            } else if ("clean_sroom".equals(cleanMode)) {
                mModePosition = 2;
                mTvMode.setText(getActivity().getString(R.string.ty_control_mode_room));
                mIvMode.setImageResource(R.drawable.home_room_blue);
                mIvHome.setImageResource(R.drawable.home_home_gray);
            } else if ("clean_spot".equals(cleanMode)) {
                mModePosition = 3;
                mTvMode.setText(getActivity().getString(R.string.ty_control_mode_punctual));
                mIvMode.setImageResource(R.drawable.home_spiral_blue);
                mIvHome.setImageResource(R.drawable.home_home_gray);
            } else if ("find_sta".equals(cleanMode)) {
                mModePosition = 0;
                mTvMode.setText(getActivity().getString(R.string.ty_control_mode_auto));
                mIvHome.setImageResource(R.drawable.home_home_blue);
                mIvMode.setImageResource(R.drawable.home_auto_gray);
            }
        } else {
            mModePosition = 0;
            mTvMode.setText(getActivity().getString(R.string.ty_control_mode_auto));
            mIvHome.setImageResource(R.drawable.home_home_gray);
            mIvMode.setImageResource(R.drawable.home_auto_gray);
        }

    }

    /**
     * Same scheme as changeEcoStatus for water data point 117: LOW, MEDIUM and HIGH give rows 1 to
     * 3 with blue icons only while started, WATEROFF gives row 0, and NONE disables the views and
     * greys the icon that matches the current label.
     */
    private void changeDropStatus(String power, boolean isStart) {

        mTvDrop.setEnabled(true);
        mIvDrop.setEnabled(true);
        if ("LOW".equals(power)) {
            mIvDrop.setImageResource(isStart ? R.drawable.home_drop_blue : R.drawable.home_drop_gray);
            mTvDrop.setText(getActivity().getString(R.string.lesheng_control_water_low));
            mDropPosition = 1;
        } else if ("MEDIUM".equals(power)) {
            mIvDrop.setImageResource(isStart ? R.drawable.home_drop_meduim_blue : R.drawable.home_drop_meduim_grey);
            mTvDrop.setText(getActivity().getString(R.string.lesheng_control_water_medium));
            mDropPosition = 2;
        } else if ("HIGH".equals(power)) {
            mIvDrop.setImageResource(isStart ? R.drawable.home_drop_high_blue : R.drawable.home_drop_high_grey);
            mTvDrop.setText(getActivity().getString(R.string.lesheng_control_water_high));
            mDropPosition = 3;
        } else if ("WATEROFF".equals(power)) {
            mIvDrop.setImageResource(R.drawable.home_drop_off_grey);
            mTvDrop.setText(getActivity().getString(R.string.lesheng_control_water_off));
            mDropPosition = 0;
        } else if ("NONE".equals(power)) {
            mTvDrop.setEnabled(false);
            mIvDrop.setEnabled(false);

            if (mTvDrop.getText().toString().equals(getActivity().getString(R.string.lesheng_control_water_low))) {
                mIvDrop.setImageResource(R.drawable.home_drop_gray);
            } else if (mTvDrop.getText().toString().equals(getActivity().getString(R.string.lesheng_control_water_medium))) {
                mIvDrop.setImageResource(R.drawable.home_drop_meduim_grey);
            } else if (mTvDrop.getText().toString().equals(getActivity().getString(R.string.lesheng_control_water_high))) {
                mIvDrop.setImageResource(R.drawable.home_drop_high_grey);
            } else {
                mIvDrop.setImageResource(R.drawable.home_drop_off_grey);
            }
        }
    }

    @Override
    public void refresh(String data, String isOnline) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(data);
        if (null != deviceBean) {
            Map<String, Object> dps_temp = deviceBean.getDps();
            refresh(deviceBean.getIsOnline(), dps_temp);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    /**
     * Turns data point 101 into status text. Known states map to their strings, both charging
     * values share one string, and any other non-null value shows the fault text. It returns the
     * empty string when detached or for null, which clears mTvStatus.
     */
    private String changeWorkStatus(String power) {
        String status = "";
        if (mIsAttached) {
            if ("SLEEP".equals(power)) {
                return getActivity().getResources().getString(R.string.ty_control_mode_standby);
            } else if ("HALTING".equals(power)) {
                return getActivity().getResources().getString(R.string.ty_control_mode_halting);
            } else if ("CLEANING".equals(power)) {
                return getActivity().getResources().getString(R.string.ty_control_mode_cleaning);
            } else if ("CLEAN_COMP".equals(power)) {
                return getActivity().getResources().getString(R.string.ty_control_mode_clean_finish);
            } else if ("FIND_STA".equals(power)) {
                return getActivity().getResources().getString(R.string.ty_control_mode_dock);
            } else if ("CHARGING_DC".equals(power) || "CHARGING_STA".equals(power)) {
                return getActivity().getResources().getString(R.string.ty_control_mode_charging);
            } else if ("CHARG_COMP".equals(power)) {
                return getActivity().getResources().getString(R.string.ty_control_mode_full_charged);
            } else if (power != null) {
                return getActivity().getResources().getString(R.string.ty_control_mode_fault);
            }
        }
        return status;
    }

    @Override
    public void loadStart() {
        if (mIsAttached) {
            try {
                LoadingDialogUtil.show(getContext(), "");
            } catch (WindowManager.BadTokenException e) {
                // the hosting window may already be gone
            }
        }
    }


    @Override
    public void loadError(String errorCode, String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onlineChange(String device, boolean online) {

        if (TextUtils.equals(device, deviceBeanId)) {
            isOffLine(online, null);
        }

    }

    /**
     * Central view update from a data-point map; a null map is ignored. Keys: 17 fault bits, 101
     * work status, 102 mode, 104 fan, 107 clean time, 108 battery, 112 start flag, 117 water
     * level, 121 water-control visibility. Each cast requires the value to have the type named
     * here.
     */
    public void refresh(boolean isOnLine, Map<String, Object> dps) {
        if (dps == null) {
            return;
        }
        Integer errorCode = (Integer) dps.get("17");
        String workStatus = (String) dps.get("101");
        String cleanMode = (String) dps.get("102");
        String power = (String) dps.get("104");
        Integer cleanTime = (Integer) dps.get("107");
        Integer eleNum = (Integer) dps.get("108");
        String isStart = (String) dps.get("112");

        String drop = (String) dps.get("117");
        Boolean isWaterAlive = (Boolean) dps.get("121");
        // Values are read before the attach check, but no view is touched once the fragment is
        // detached.
        if (!mIsAttached) {
            return;
        }

        isShowWater(isWaterAlive);
        mTvStatus.setText(changeWorkStatus(workStatus));


        // Start flag "1" selects the power button and labels it stop; any other value labels it
        // clean. The same test decides the blue or grey icons in the calls below.
        mTvPower.setSelected("1".equals(isStart));
        mTvPower.setText(getString("1".equals(isStart) ? R.string.lesheng_stop : R.string.lesheng_clean));

        changeCleanModeStatus(cleanMode, "1".equals(isStart));

        changeEcoStatus(power, "1".equals(isStart));

        changeDropStatus(drop, "1".equals(isStart));

        changeElectricityStatus(isOnLine,eleNum);

        changeErrorStatus(errorCode);

        // Clean time is hidden for null or 0, but its text is set in every case, with the minute
        // label appended.
        mTvTime.setVisibility(cleanTime == null || cleanTime == 0 ? View.GONE : View.VISIBLE);
        mTvTime.setText(cleanTime + " " + getActivity().getResources().getString(R.string.ty_control_time_min));

    }


    /**
     * Shows a fault message for a non-zero bit mask from data point 17, and hides the error text
     * and notice icon for null or 0.
     */
    private void changeErrorStatus(Integer errorCode) {
        if (errorCode == null || errorCode == 0) {
            mTvError.setVisibility(View.GONE);
            mIvNotice.setVisibility(View.GONE);
        } else {
            mTvError.setVisibility(View.VISIBLE);
            mIvNotice.setVisibility(View.VISIBLE);
            int status = 0;
            // the highest set fault bit selects the entry in faultStatus
            int high = Integer.numberOfTrailingZeros(Integer.highestOneBit(errorCode));
            // Example: 10 is binary 1010, highestOneBit gives 8, which has three trailing zeros,
            // so index 3 selects FAULT_BRUSH. When several bits are set, only the highest one is
            // shown.
            String s = faultStatus[high];
            // The name is mapped to a number and the number to a string resource. The default -1
            // has no case in the second switch, so it would leave the previous error text.
            switch (s) {
                case "FAULT_CLIFF":
                    status = 0;
                    break;
                case "FAULT_IMP":
                    status = 1;
                    break;
                case "FAULT_WHL":
                    status = 2;
                    break;
                case "FAULT_BRUSH":
                    status = 3;
                    break;
                case "FAULT_FAN":
                    status = 4;
                    break;
                case "FAULT_ROLLBRUSH":
                    status = 5;
                    break;
                case "FAULT_LOWPOWER":
                    status = 6;
                    break;
                case "FAULT_GIVEUP":
                    status = 7;
                    break;
                case "FAULT_NODUST":
                    status = 8;
                    break;
                case "FAULT_NONE":
                    status = 9;
                    break;
                default:
                    status = -1;
                    break;
            }


            switch (status) {
                case 0:
                    mTvError.setText(getActivity().getResources().getString(R.string.ty_device_fault_cliff));
                    break;
                case 1:
                    mTvError.setText(getActivity().getResources().getString(R.string.ty_device_fault_imp));
                    break;
                case 2:
                    mTvError.setText(getActivity().getResources().getString(R.string.ty_device_fault_whl));
                    break;
                case 3:
                    mTvError.setText(getActivity().getResources().getString(R.string.ty_device_fault_brush));
                    break;
                case 4:
                    mTvError.setText(getActivity().getResources().getString(R.string.ty_device_fault_fan));
                    break;
                case 5:
                    mTvError.setText(getActivity().getResources().getString(R.string.ty_device_fault_rollbrush));
                    break;
                case 6:
                    mTvError.setText(getActivity().getResources().getString(R.string.ty_device_fault_lowpower));
                    break;
                case 7:
                    mTvError.setText(getActivity().getResources().getString(R.string.ty_device_fault_giveup));
                    break;
                case 8:
                    mTvError.setText(getActivity().getResources().getString(R.string.ty_device_fault_nodust));
                    break;
                case 9:
                    mTvError.setText(getActivity().getResources().getString(R.string.ty_device_fault_none));
                    break;
            }

        }
    }

    /**
     * Vibration is requested only when setting_shake_state is true and the option is 1 or 3; sound
     * only when setting_voice_state is true and the option is 2 or 3. Both preferences default to
     * false, so with no saved settings both flags passed to AlertUtil are false.
     */
    private void playShakeAndVoice(int option) {
        AlertUtil.alertUser(AppContext.getAppContext(),
                (PreferencesUtil.getBoolean("setting_shake_state", false)
                        && (option == ControlDeviceFragment.OPTION_SHAKE || option == ControlDeviceFragment.OPTION_VOICE_SHAKE)),
                (PreferencesUtil.getBoolean("setting_voice_state", false)
                        && (option == ControlDeviceFragment.OPTION_VOICE || option == ControlDeviceFragment.OPTION_VOICE_SHAKE)));
    }

    /**
     * Fault names indexed by bit position in data point 17, from bit 0 (FAULT_CLIFF) to bit 9
     * (FAULT_NONE). It is declared after its users, but as an instance field it is set during
     * construction, before any method runs.
     */
    private String[] faultStatus = new String[]{"FAULT_CLIFF",
            "FAULT_IMP", "FAULT_WHL", "FAULT_BRUSH",
            "FAULT_FAN", "FAULT_ROLLBRUSH", "FAULT_LOWPOWER", "FAULT_GIVEUP", "FAULT_NODUST", "FAULT_NONE"
    };


}
