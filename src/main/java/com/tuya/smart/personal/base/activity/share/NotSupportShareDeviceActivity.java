/*
 * Lists the current home's non-Wi-Fi devices, the same ones the add-share screen leaves out. It
 * reads the home synchronously from the Tuya home SDK cache and builds one bean per device with
 * its icon, name, home and room. For short lists it shrinks the content container. Confirm closes
 * the page, and help opens NotSupportShareHelpActivity with the current home id.
 */
package com.tuya.smart.personal.base.activity.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.NotSupportShareAdapter;
import com.tuya.smart.personal.base.bean.NotSupportShareBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CurrentHomeHolder;

public class NotSupportShareDeviceActivity extends AppCompatActivity {

    private TextView mConfirmView;
    private TextView mHelpView;
    private RecyclerView mRecyclerView;
    private NotSupportShareAdapter mAdapter;
    private RelativeLayout layout_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_not_spport_share_device);
        initView();
        initAdapter();
        initData();
        Constant.attachActivity(this);
    }


    private void initAdapter() {
        mAdapter = new NotSupportShareAdapter(this, new ArrayList<NotSupportShareBean>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Zero offsets, so rows sit with no extra spacing.
                outRect.set(0, 0, 0, 0);
            }
        });
    }

    private void initData() {
        // The home comes from CurrentHomeHolder, not from the intent.
        long currentHomeId = CurrentHomeHolder.getInstance().getFamilyManagerCurrentHomeId();
        ITuyaHome home=TuyaHomeSdk.newHomeInstance(currentHomeId);
        // Without a home or its cached bean, the adapter keeps its initial empty list.
        if(home==null || home.getHomeBean()==null){
            return;
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(currentHomeId).getHomeBean();
        List<NotSupportShareBean> notSupportShareBeanList = new ArrayList<>();
        //填充设备信息
        for (DeviceBean bean : homeBean.getDeviceList()) {
            // Only non-Wi-Fi devices are shown, the same test the add-share screen uses for its
            // filtered count.
            if (!bean.isWifiDevice()) {
                NotSupportShareBean notSupportShareBean = new NotSupportShareBean();
                notSupportShareBean.setIconUrl(bean.getIconUrl());
                notSupportShareBean.setName(bean.getName());
                notSupportShareBean.setBelongHomeName(homeBean.getName());
                RoomBean rs = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(bean.getDevId());
                // The room name is left unset when the device has no room.
                if (null != rs) {
                    notSupportShareBean.setBelongRoomName(rs.getName());
                }
                notSupportShareBeanList.add(notSupportShareBean);
            }
        }

        // With fewer than 5 devices the container is sized to (2 + n) × 60 dp. Example: 3 devices
        // give 300 dp. With 5 or more, the layout's own height is kept.
        if(notSupportShareBeanList.size()<5) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout_2.getLayoutParams();
            layoutParams.height=dip2px(this,2*60+notSupportShareBeanList.size()*60);
            layout_2.setLayoutParams(layoutParams);
        }

        mAdapter.setData(notSupportShareBeanList);
        mAdapter.notifyDataSetChanged();
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. Example: 300
        // dp at density 2.625 is 787.5, which becomes 788.
        return (int) (dipValue * scale + 0.5f);
    }

    private void initView() {
        layout_2=(RelativeLayout) this.findViewById(R.id.rl_content);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.rv_not_support_share_dev_list);
        mConfirmView = (TextView) this.findViewById(R.id.tv_confirm);
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHelpView = (TextView) this.findViewById(R.id.tv_help);
        mHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentHomeId = CurrentHomeHolder.getInstance().getFamilyManagerCurrentHomeId();
                Intent mIntent = new Intent(NotSupportShareDeviceActivity.this, NotSupportShareHelpActivity.class);
                // The help page reads this key, and -1 is its marker for no value.
                mIntent.putExtra("current_home_id", currentHomeId);
                ActivityUtils.startActivity(NotSupportShareDeviceActivity.this, mIntent, 3, true);
            }
        });

    }
}
