/*
 * Shows one cleaning activity record and lets the user delete it. newInstance packs the record and
 * its list position into the arguments, and onCreate unpacks them. onCreateView then binds the
 * views and fills them from the record, mapping the power, water and mode codes to icons and
 * labels. After the user confirms a delete, the delete request runs; on success the position is
 * returned as a RESULT_OK fragment result and the fragment is popped, and on failure a toast shows
 * the server's error message.
 */
package com.tuya.smart.panel.schedule.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.bean.ActivityUiBean;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.base.fragment.BaseFragment;

import unnamed.ActivityBusiness;

public class ActivityDetailFragment extends BaseFragment {

    public static final String TAG = "ActivityDetailActivity";
    private TextView mTvDate;
    private TextView mTvCleanTime;
    private TextView mTvEco;
    private View mViewEco;
    private TextView mTvDrop;
    private View mViewDrop;
    private TextView mTvMode, mTvPowerTitle;
    private View mViewMode, mViewPowerIcon, mViewWaterIcon;

    /**
     * Created in onCreateView and used by the delete confirmation handler.
     */
    private ActivityBusiness mBussiness;
    private ActivityUiBean mActivityUiBean;
    private View mViewPower, mViewWater;
    private TextView mTvPower, mTvWaterTitle, mTvWater;
    /**
     * Returned to the caller after a successful delete so it can remove the matching row.
     */
    private int mPosition;

    /**
     * Stores the record under "data" and the position under "position"; onCreate reads back these
     * same keys.
     */
    public static ActivityDetailFragment newInstance(int position, ActivityUiBean activityUiBean) {
        ActivityDetailFragment fragment = new ActivityDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", activityUiBean);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the record stays null, so initData needs the fragment to be built
        // through newInstance.
        if (bundle != null) {
            this.mActivityUiBean = (ActivityUiBean) bundle.getSerializable("data");
            // Falls back to position 0 when the key is absent.
            this.mPosition = bundle.getInt("position", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.panel_activity_activity_detail, container, false);
        mBussiness = new ActivityBusiness();
        // Views must be bound before initData writes into them.
        initView(rootView);
        initData();
        return rootView;
    }

    private void initData() {
        mTvDate.setText(mActivityUiBean.getYear() + "-" + mActivityUiBean.getMonth() + "-" + mActivityUiBean.getDay());
        // parseInt throws NumberFormatException if the clean time is not an integer string.
        mTvCleanTime.setText(Integer.parseInt(mActivityUiBean.getCleanTime()) + " " + getString(R.string.ty_control_time_min));
        setPower(mActivityUiBean.getWindMode());
        setWater(mActivityUiBean.getWaterMode());
        setMode(mActivityUiBean.getCleanMode());
    }

    private void initView(View rootView) {
        // Hides the image title and shows the text title instead.
        rootView.findViewById(R.id.iv_title).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        mTvDate = rootView.findViewById(R.id.tv_date);
        mTvCleanTime = rootView.findViewById(R.id.tv_time_value);
        mTvEco = rootView.findViewById(R.id.tv_eco);
        // Uses the same view id as mViewPowerIcon below, and mTvEco and mTvPower are also one
        // view, so the power setters reach the same views through either field; the water fields
        // share views in the same way.
        mViewEco = rootView.findViewById(R.id.view_icon_power);
        mTvDrop = rootView.findViewById(R.id.tv_drop);
        mViewDrop = rootView.findViewById(R.id.view_icon_water);
        mTvMode = rootView.findViewById(R.id.tv_mode);
        mViewMode = rootView.findViewById(R.id.view_icon_mode);

        mViewPower = rootView.findViewById(R.id.view_power);
        mViewWater = rootView.findViewById(R.id.view_water);
        mTvPowerTitle = rootView.findViewById(R.id.tv_power_title);
        mViewPowerIcon = rootView.findViewById(R.id.view_icon_power);
        mTvPower = rootView.findViewById(R.id.tv_eco);
        mTvWaterTitle = rootView.findViewById(R.id.tv_water_title);
        mViewWaterIcon = rootView.findViewById(R.id.view_icon_water);
        mTvWater = rootView.findViewById(R.id.tv_drop);

        rootView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete runs only after the user confirms in the dialog.
                DialogUtil.showConfirmDialog(getActivity(), getString(R.string.confirm_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any other button, such as cancel, closes the dialog with no request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The record's device id and uuid identify the history entry to
                            // delete.
                            mBussiness.deleteHistory(mActivityUiBean.getDevId(), mActivityUiBean.getUuid(), new Business.ResultListener() {
                                @Override
                                public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                                    // The response object is cast to String; an object of another
                                    // type would throw ClassCastException here.
                                    onDeleteFailure(businessResponse, (String) o, s);
                                }

                                @Override
                                public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                                    onDeleteSuccess(businessResponse, (String) o, s);
                                }

                                public void onDeleteSuccess(BusinessResponse businessResponse, String data, String errorMsg) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position", mPosition);
                                    // Returns RESULT_OK with the deleted position before popping,
                                    // so the previous screen receives it.
                                    setFragmentResult(Activity.RESULT_OK, bundle);
                                    pop();
                                }

                                public void onDeleteFailure(BusinessResponse businessResponse, String data, String errorMsg) {
                                    Activity activity = getActivity();
                                    // The response may arrive after the fragment has detached,
                                    // when getActivity returns null, so the toast is skipped then.
                                    if (activity != null) {
                                        Toast.makeText(activity, businessResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
        rootView.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    /**
     * Maps the power code to an icon and label: "0" gives Eco, "1" Normal, "2" Turbo and "4" Off,
     * while "3" hides the whole power row; any other value, including null, leaves the views as
     * inflated.
     */
    private void setPower(String power) {
        if ("0".equals(power)) {
            mViewPower.setVisibility(View.VISIBLE);
            mViewEco.setBackgroundResource(R.drawable.panel_eco_black);
            mTvEco.setText("Eco");
        } else if ("1".equals(power)) {
            mViewPower.setVisibility(View.VISIBLE);
            mViewEco.setBackgroundResource(R.drawable.panel_eco_normal);
            mTvEco.setText("Normal");
        } else if ("2".equals(power)) {
            mViewPower.setVisibility(View.VISIBLE);
            mViewEco.setBackgroundResource(R.drawable.panel_eco_turbo);
            mTvEco.setText("Turbo");
        } else if ("4".equals(power)) {
            mViewPower.setVisibility(View.VISIBLE);
            mViewEco.setBackgroundResource(R.drawable.panel_power_off_grey);
            mTvEco.setText("Off");
        } else if ("3".equals(power)) {
            // Hides the container and also its title, icon and label individually.
            mViewPower.setVisibility(View.GONE);
            mTvPower.setVisibility(View.GONE);
            mTvPowerTitle.setVisibility(View.GONE);
            mViewPowerIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors setPower for the water level: "0" gives Low, "1" Medium, "2" High and "4" Off, while
     * "3" hides the water row; other values change nothing.
     */
    private void setWater(String water) {
        if ("0".equals(water)) {
            mViewWater.setVisibility(View.VISIBLE);
            mViewDrop.setBackgroundResource(R.drawable.panel_drop_low);
            mTvDrop.setText("Low");
        } else if ("1".equals(water)) {
            mViewWater.setVisibility(View.VISIBLE);
            mViewDrop.setBackgroundResource(R.drawable.panel_drop_medium);
            mTvDrop.setText("Medium");
        } else if ("2".equals(water)) {
            mViewWater.setVisibility(View.VISIBLE);
            mViewDrop.setBackgroundResource(R.drawable.panel_drop_high);
            mTvDrop.setText("High");
        } else if ("4".equals(water)) {
            mViewWater.setVisibility(View.VISIBLE);
            mViewDrop.setBackgroundResource(R.drawable.panel_drop_off_grey);
            mTvDrop.setText("Off");
        } else if ("3".equals(water)) {
            mViewWater.setVisibility(View.GONE);
            mTvWater.setVisibility(View.GONE);
            mTvWaterTitle.setVisibility(View.GONE);
            mViewWaterIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the mode icon and a localized label for codes "0" and "2" through "5"; "1", "6" and any
     * other value leave the mode views unchanged.
     */
    private void setMode(String mode) {
        if ("0".equals(mode)) {
            mViewMode.setBackgroundResource(R.drawable.panel_auto_black);
            mTvMode.setText(getString(R.string.ty_control_mode_auto));
        } else if ("1".equals(mode)) {

        } else if ("2".equals(mode)) {
            mViewMode.setBackgroundResource(R.drawable.panel_edge_black);
            mTvMode.setText(getString(R.string.ty_control_mode_edge));
        } else if ("3".equals(mode)) {
            mViewMode.setBackgroundResource(R.drawable.panel_spiral_black);
            mTvMode.setText(getString(R.string.ty_control_mode_punctual));
        } else if ("4".equals(mode)) {
            mViewMode.setBackgroundResource(R.drawable.panel_room_black);
            mTvMode.setText(getString(R.string.ty_control_mode_room));
        } else if ("5".equals(mode)) {
            mViewMode.setBackgroundResource(R.drawable.panel_home_black);
            mTvMode.setText(getString(R.string.ty_control_home));
        } else if ("6".equals(mode)) {

        }

    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
